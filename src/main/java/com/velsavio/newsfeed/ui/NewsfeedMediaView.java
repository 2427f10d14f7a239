/*
 * Switches one frame between a video player and an image button, both found among its child views
 * by id, so the layout must already hold them when init runs. init must come before
 * displayMessage, stopVideo or isPlayingVideo, which all use the views it finds. displayMessage
 * remembers the message, so stopVideo can fall back to that message's still image.
 */
package com.velsavio.newsfeed.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.velsavio.mcservices.R;
import com.velsavio.newsfeed.INewsfeedMediaManager;
import com.velsavio.newsfeed.NewsfeedMessage;
import com.velsavio.newsfeed.NewsfeedStyleAndroid;
import com.velsavio.newsfeed.NewsfeedUtils;

import java.util.concurrent.Callable;

/**
 * Shows a message's media: its still image in an image button, or its video through the
 * {@link NewsfeedVideoPlayer}. A tap on the image runs the image callback; the player runs the
 * video callback.
 */
public class NewsfeedMediaView extends FrameLayout {

    private static final String TAG = "Newsfeed";

    private NewsfeedVideoPlayer videoPlayer;
    private ImageButton imageButton;
    private boolean isLandscape;
    private boolean roundedCorners;
    /**
     * The last message given to displayMessage; while it is null, stopVideo stops the player but
     * shows nothing in its place.
     */
    private NewsfeedMessage currentMessage;

    public NewsfeedMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(NewsfeedStyleAndroid style, INewsfeedMediaManager mediaManager, boolean isLandscape, Callable<Void> videoCallback, final Callable<Void> imageCallback) {
        this.isLandscape = isLandscape;
        this.roundedCorners = style.roundedCorners;

        videoPlayer = (NewsfeedVideoPlayer) findViewById(R.id.newsfeed_video_player);
        videoPlayer.init(style, mediaManager, isLandscape, videoCallback);

        imageButton = (ImageButton) findViewById(R.id.newsfeed_media_image_view);
        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failing callback is logged and not rethrown, so the exception never leaves the
                // click handler.
                try {
                    imageCallback.call();
                } catch (Exception e) {
                    Log.e(TAG, "Image callback failed", e);
                }
            }
        });
    }

    /** Plays the message's video, or shows its still image; false when there is nothing to show. */
    public boolean displayMessage(NewsfeedMessage message, boolean asVideo) {
        currentMessage = message;
        if (asVideo) {
            imageButton.setVisibility(GONE);
            videoPlayer.setVisibility(VISIBLE);
            // The player's answer is passed back unchanged, and the image button stays hidden even
            // when that answer is false.
            return videoPlayer.changeVideo(message);
        }
        // INVISIBLE makes the player release a video it was playing.
        videoPlayer.setVisibility(INVISIBLE);
        imageButton.setVisibility(VISIBLE);
        Bitmap image = message.getImage(isLandscape);
        NewsfeedUtils.setMediaImage(imageButton, image, roundedCorners);
        // With no image for this orientation, the button is still made visible and setMediaImage
        // gets a null bitmap; the caller learns of it only through false.
        return image != null;
    }

    /** Stops a video and shows the message's still image in its place. */
    public void stopVideo() {
        videoPlayer.stopPlayer();
        // The visibility check makes stopVideo swap in the image only when the video was the view
        // on screen; if the image is already up, nothing is redrawn.
        if (currentMessage != null && videoPlayer.getVisibility() == VISIBLE) {
            displayMessage(currentMessage, false);
        }
    }

    public boolean isPlayingVideo() {
        return videoPlayer.isPlayingVideo();
    }
}
