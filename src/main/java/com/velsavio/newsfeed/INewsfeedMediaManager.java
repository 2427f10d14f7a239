/*
 * Sets the limits the board's videos must meet and answers, per message, whether to play its
 * video. It also receives the board's events: opening, closing, video start and end, and presses
 * on an image or video at a given index.
 */
package com.velsavio.newsfeed;

/**
 * Decides whether a message plays its video or shows its still image, and hears what the board
 * does with its media.
 */
public interface INewsfeedMediaManager {

    /** Allows or forbids videos on the board. */
    void canShowVideo(boolean canShowVideo);

    /** Total device memory, in bytes, a video needs. */
    void setVideoMemoryRequirement(long bytes);

    /** Number of CPU cores a video needs. */
    void setVideoCPUCoresRequirement(int cores);

    /** Lowest Android version (major.minor.micro) that plays videos. */
    void setVideoOSRequirement(int major, int minor, int micro);

    /** How long a video may take to start before its still image stays; 0 or less for the default. */
    void setVideoTimeoutInSeconds(int seconds);

    /**
     * In NewsfeedMediaManager this is the raw value last set; turning 0 or less into the default
     * is left to the caller.
     */
    int getVideoTimeoutInSeconds();

    /**
     * True when videos are allowed, the device meets every requirement set and the message has a
     * valid video for the orientation.
     */
    boolean shouldShowVideoForMessage(NewsfeedMessage message, boolean isLandscape, int index);

    void willShowVideoForMessage(NewsfeedMessage message);

    void finishedShowingVideoForMessage(NewsfeedMessage message);

    void newsfeedWasOpened();

    void newsfeedWasClosed();

    void imageWasPressed(NewsfeedMessage message, int index);

    void videoWasPressed(NewsfeedMessage message, int index);
}
