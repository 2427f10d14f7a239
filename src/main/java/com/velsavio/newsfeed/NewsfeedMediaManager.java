/*
 * Keeps the video limits in fields and checks them live each time the board asks about a message.
 * It tests the switch first, then total device memory, the processor count and the Android release
 * string, and last the message's own video. The event callbacks only write debug logs.
 */
package com.velsavio.newsfeed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The board's media rules: videos are off until the engine allows them, and then play only on a
 * device that meets the memory, CPU core and OS requirements set (none by default).
 */
public class NewsfeedMediaManager implements INewsfeedMediaManager {

    private static final String TAG = "Newsfeed";

    private boolean canShowVideo = false;
    /**
     * Zero memory, zero cores and OS 0.0.0 make every device pass until the engine sets limits.
     */
    private long videoMemoryRequirement = 0;
    private int videoCPUCoresRequirement = 0;
    private int[] videoOSRequirement = {0, 0, 0};
    private int videoTimeoutInSeconds = 0;

    @Override
    public void canShowVideo(boolean canShowVideo) {
        this.canShowVideo = canShowVideo;
    }

    @Override
    public void setVideoMemoryRequirement(long bytes) {
        videoMemoryRequirement = bytes;
    }

    @Override
    public void setVideoCPUCoresRequirement(int cores) {
        videoCPUCoresRequirement = cores;
    }

    @Override
    public void setVideoOSRequirement(int major, int minor, int micro) {
        videoOSRequirement = new int[] {major, minor, micro};
    }

    @Override
    public void setVideoTimeoutInSeconds(int seconds) {
        videoTimeoutInSeconds = seconds;
    }

    @Override
    public int getVideoTimeoutInSeconds() {
        return videoTimeoutInSeconds;
    }

    @Override
    public boolean shouldShowVideoForMessage(NewsfeedMessage message, boolean isLandscape, int index) {
        // Short-circuits in this order, so with videos off no system service is queried; index
        // takes no part in the answer.
        return canShowVideo && meetsMemoryRequirement() && meetsCPUCoresRequirement() && meetsOSRequirement()
                && message.videoIsValid(isLandscape);
    }

    private boolean meetsMemoryRequirement() {
        // Goes through Velsavio's activity, so this needs a created activity. totalMem is the
        // device's total RAM in bytes: 3,000,000,000 passes a requirement of 2,000,000,000.
        ActivityManager activityManager = (ActivityManager) NewsfeedUtils.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem >= videoMemoryRequirement;
    }

    private boolean meetsCPUCoresRequirement() {
        // Uses the processors available to the VM at this moment, compared as at-least.
        return Runtime.getRuntime().availableProcessors() >= videoCPUCoresRequirement;
    }

    /** Compares the release ("15", "8.1.0") part by part; missing parts count as 0. */
    private boolean meetsOSRequirement() {
        // lookingAt only anchors the start, so "13 beta" reads as 13.0.0, and a release that does
        // not begin with a digit gets no video.
        Matcher m = Pattern.compile("(\\d+)(?:\\.(\\d+))?(?:\\.(\\d+))?").matcher(Build.VERSION.RELEASE);
        if (!m.lookingAt()) {
            Log.w(TAG, "Unknown OS version " + Build.VERSION.RELEASE + ", no video.");
            return false;
        }
        // Parts compare in order and the first difference decides. With a requirement of 8.1.0,
        // "8.0" fails at the minor part (0 < 1), "9" passes at the major part, and "8.1" matches
        // every part and passes.
        for (int i = 0; i < 3; i++) {
            int part = m.group(i + 1) == null ? 0 : Integer.parseInt(m.group(i + 1));
            if (part != videoOSRequirement[i]) {
                return part > videoOSRequirement[i];
            }
        }
        return true;
    }

    @Override
    public void willShowVideoForMessage(NewsfeedMessage message) {
        Log.d(TAG, "Video of message " + message.messageID + " starts.");
    }

    @Override
    public void finishedShowingVideoForMessage(NewsfeedMessage message) {
        Log.d(TAG, "Video of message " + message.messageID + " finished.");
    }

    @Override
    public void newsfeedWasOpened() {
        Log.d(TAG, "Board opened.");
    }

    @Override
    public void newsfeedWasClosed() {
        Log.d(TAG, "Board closed.");
    }

    @Override
    public void imageWasPressed(NewsfeedMessage message, int index) {
        Log.d(TAG, "Image of message " + message.messageID + " pressed at " + index + ".");
    }

    @Override
    public void videoWasPressed(NewsfeedMessage message, int index) {
        Log.d(TAG, "Video of message " + message.messageID + " pressed at " + index + ".");
    }
}
