/*
 * Shows a message's still image in a rounded black frame and cross-fades to the message's video,
 * with a mute button on top, once a VideoView has prepared it and begun rendering. changeVideo
 * resets the views and the player, sets the image, loads the video URL, shows the loading view and
 * starts a timeout that gives up if no video appears. From there the VideoView listeners drive
 * things: prepare starts muted playback and tells the media manager, rendering start fades the
 * video in, and completion or error fades back to the image and releases the player. init must run
 * before any other call, since it looks up the child views and installs the listeners.
 */
package com.velsavio.newsfeed.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.velsavio.mcservices.R;
import com.velsavio.newsfeed.INewsfeedMediaManager;
import com.velsavio.newsfeed.NewsfeedMessage;
import com.velsavio.newsfeed.NewsfeedStyleAndroid;
import com.velsavio.newsfeed.NewsfeedUtils;

import java.util.LinkedList;
import java.util.concurrent.Callable;

public class NewsfeedVideoPlayer extends RelativeLayout {

    private INewsfeedMediaManager	mediaManager;
    /**
     * Built in onSizeChanged only when rounded corners are on; while null, dispatchDraw draws the
     * children unclipped.
     */
    private Path					roundedCornersMaskPath;
    private boolean					roundedCorners;

    private VideoView 				videoPlayer;
    /**
     * The MediaPlayer handed over in onPrepared. It is null before preparation and after
     * releasePlayer, and muteChanged checks for that.
     */
    private MediaPlayer				mPlayer;

    private NewsfeedMuteButton		muteButton;
    private ImageButton				imageButton;
    private NewsfeedLoadingView		loadingView;

    private int iconColor;

    private NewsfeedMessage			currentMessage;
    private boolean					isLandscape;

    boolean							isSoundOn;
    /**
     * Set true only when a fade-in finishes, and set false by a fade-out, by releasePlayer and by
     * changeVideo. The timer, the error listener and switchAnimation all branch on it.
     */
    boolean							playerIsShowing;

    /**
     * Holds only the animators of the latest switch, because stopAllAnimations clears the list
     * before each new set is added.
     */
    LinkedList<ObjectAnimator>		animations;

    CountDownTimer					videoTimeoutTimer;


    public NewsfeedVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up the child views by id and wires their callbacks, so the layout must already contain
     * them. The icon colour is shared by the loading view and the mute button.
     */
    public void init(NewsfeedStyleAndroid style, INewsfeedMediaManager mediaManager, final boolean isLandscape, final Callable<Void> videoCallback) {

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(NewsfeedUtils.DEFAULT_CORNER_RADIUS);
        drawable.setColor(Color.BLACK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }

        this.roundedCorners = style.roundedCorners;
        this.mediaManager = mediaManager;
        this.isLandscape = isLandscape;

        // An empty hex string falls back to white; a non-empty string goes to Color.parseColor,
        // which throws on a malformed value.
        if (!style.videoIconsHexColor.isEmpty()) {
            iconColor = Color.parseColor(style.videoIconsHexColor);
        } else {
            iconColor = Color.WHITE;
        }

        instantiatePlayer();

        imageButton = (ImageButton) findViewById(R.id.newsfeed_video_image_view);
        imageButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (videoCallback!=null)
                        try{
                            videoCallback.call();
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }
                }
                // Returning false lets the touch go on to the button's normal handling, so the
                // callback only adds to it.
                return false;
            }
        });

        loadingView = (NewsfeedLoadingView) findViewById(R.id.newsfeed_video_loading_view);
        loadingView.setColor(iconColor);

        isSoundOn = false;
        muteButton  = (NewsfeedMuteButton) findViewById(R.id.newsfeed_video_mute_view);
        muteButton.setInfo(iconColor, isSoundOn, new Callable<Void>() {
            public Void call() {
                muteChanged();
                return null;
            }
        });

        // Created here, so any animation call made before init returns early on the null list.
        animations = new LinkedList<>();

        ViewTreeObserver vto = imageButton.getViewTreeObserver();
        // A one-shot listener: on the first layout pass it sets the current message's image again,
        // then removes itself so later layouts do not reload it.
        vto.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener () {
            @Override
            public void onGlobalLayout () {

                if (imageButton.getVisibility() == VISIBLE &&
                        currentMessage != null) {
                    NewsfeedUtils.setMediaImage(imageButton, currentMessage.getImage(isLandscape), roundedCorners);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imageButton.getViewTreeObserver().removeOnGlobalLayoutListener (this);
                }
                else {
                    imageButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {

        super.onVisibilityChanged(changedView, visibility);

        // Reacts only to INVISIBLE, not GONE. The manager hears that the video finished only if it
        // was actually playing, but the player is hidden and released either way.
        if (INVISIBLE == visibility && videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                this.mediaManager.finishedShowingVideoForMessage(this.currentMessage);
            }
            videoPlayer.setAlpha(0);
            releasePlayer();
        }
    }

    /**
     * Returns true once a video load has started, and false when the message has no video URL. The
     * image is still set in that case. The cancel, reset and release steps run before the new
     * message is stored, so nothing from the previous video shows over the new one.
     */
    public boolean changeVideo(NewsfeedMessage message) {

        stopAllAnimations();
        setViewsDefaultState();
        releasePlayer();
        // Cleared after stopAllAnimations has run, because cancelling a pending fade-in calls its
        // end listener, which sets this flag true.
        playerIsShowing = false;
        this.currentMessage = message;

        NewsfeedUtils.setMediaImage(imageButton, message.getImage(isLandscape), roundedCorners);

        String videoURL =  message.getVideoURL(isLandscape);

        if (videoURL == null) {
            return false;
        }

        Uri videoURI = Uri.parse(videoURL);

        if (videoURI == null) {
            return false;
        }

        showLoading(true);
        showMuteButton(false);


        // Preparation is asynchronous; playback starts later from onPrepared, not here.
        videoPlayer.setVideoURI(videoURI);


        startTimeoutTimer();

        return true;
    }

    private void startTimeoutTimer() {
        if (videoTimeoutTimer != null)
            videoTimeoutTimer.cancel();
        int videoTimeoutInSeconds = this.mediaManager.getVideoTimeoutInSeconds();
        // For example, a manager timeout of 8 gives 8000 ms, while 0 or a negative value gives the
        // 5000 ms default. Either way the timer ticks once a second.
        videoTimeoutTimer = new CountDownTimer(videoTimeoutInSeconds > 0 ? videoTimeoutInSeconds * 1000 : 5000, 1000) {

            public void onTick(long millisUntilFinished) {

                // If we're already playing, there's no need for the timer
                if (playerIsShowing) {
                    cancel();
                }
            }

            // If the video never reached the screen, the load is abandoned and the still image
            // stays in place without a spinner.
            public void onFinish() {

                // Video is already showing, nothing to do here
                if (playerIsShowing) {
                    return;
                }
                releasePlayer();
                showLoading(false);
            }

        }.start();
    }

    private void instantiatePlayer() {
        videoPlayer = (VideoView) findViewById(R.id.newsfeed_video_player_view);



        // Completion notifies the manager and fades back to the image. Clearing the info listener
        // stops late buffering events from showing the spinner again.
        videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                videoFinishedPlaying();

                if (mp != null) {
                    mp.setOnInfoListener(null);
                }
            }
        });
        videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // Returning false below leaves the error unhandled, so VideoView applies its own
                // handling after this.
                showLoading(false);

                if (playerIsShowing) {
                    switchAnimation(false);
                }

                return false;
            }
        });

        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                mPlayer = mp;
                // Every prepared video starts muted, whatever the sound state was for the previous
                // one.
                setDefaultVolume();

                videoFinishedLoading();

                // The info listener is added only above JELLY_BEAN, since the rendering-start code
                // was introduced in the next API level. On older devices the fade-in is never
                // triggered.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {

                            switch (what) {
                                // Fading in waits for the first rendered frame rather than
                                // preparation, so a black frame never covers the image. It still
                                // returns false.
                                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                    switchAnimation(true);
                                    break;
                                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                    showLoading(true);
                                    return true;
                                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                    showLoading(false);
                                    return true;
                                default:
                                    break;
                            }

                            return false;
                        }
                    });
                }
            }
        });
    }

    public boolean isPlayingVideo() {
        return this.videoPlayer != null && this.videoPlayer.isPlaying();
    }

    public void stopPlayer() {

        releasePlayer();
    }

    /**
     * Each teardown step has its own try, so a failure in suspend or in clearing the URI does not
     * skip the steps after it.
     */
    private void releasePlayer() {

        if (videoPlayer != null) {

            videoPlayer.stopPlayback();

            try {
                videoPlayer.suspend();
            }
            catch (Exception e) {

            }
            try	{
                videoPlayer.setVideoURI(null);
            }
            catch (Exception e) {

            }

            mPlayer = null;
        }

        playerIsShowing = false;
    }

    private void setDefaultVolume() {

        mPlayer.setVolume(0,0);
        isSoundOn = false;
    }

    /**
     * Does nothing until a player is prepared. When on, for example, both channels get volume 1;
     * when off, both get 0.
     */
    private void muteChanged() {

        if (mPlayer != null) {
        	isSoundOn = !isSoundOn;
        	
        	float volume = isSoundOn ? 1 : 0;
            mPlayer.setVolume(volume, volume);
        }
    }

    private void videoFinishedPlaying() {

        mediaManager.finishedShowingVideoForMessage(currentMessage);
        switchAnimation(false);
    }

    private void videoFinishedLoading() {
        mediaManager.willShowVideoForMessage(currentMessage);

        showLoading(false);
        // The view becomes visible but stays at alpha 0 from setViewsDefaultState until the
        // fade-in raises it.
        this.videoPlayer.setVisibility(VISIBLE);

        videoPlayer.start();
    }

    /**
     * Cross-fades over 500 ms between the still image and the video. A call that asks for the
     * state already showing returns at once. The flag changes only in the end listener of the hide
     * animator, so it reflects a finished fade.
     */
    private void switchAnimation(boolean showVideo) {

        ObjectAnimator hideAnimator, showAnimator, muteButtonAnimator;
        View showView, hideView;
        AnimatorListenerAdapter listener;

        if (showVideo) {

            // Currently Showing
            if (playerIsShowing) {
                return;
            }
            // The mute button is made visible at alpha 0 so that its animator can fade it in from
            // nothing.
            showMuteButton(true);

            showView = this.videoPlayer;
            hideView = imageButton;
            listener = new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    playerIsShowing = true;
                }
            };
            muteButtonAnimator = ObjectAnimator.ofFloat(muteButton, "alpha", 0, 1);
        }
        else	{

            // Currently Hidden
            if (!playerIsShowing) {
                return;
            }

            showView = imageButton;
            hideView = this.videoPlayer;

            listener = new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Releasing after the fade-out ends keeps the last frame on screen while it
                    // fades, instead of the video going black at once.
                    try {
                        playerIsShowing = false;
                        releasePlayer();
                    } catch (Exception e) {

                        Log.e("Newsfeed", "videoPlayer had an error while releasing the player");
                    }
                }
            };
            muteButtonAnimator = ObjectAnimator.ofFloat(muteButton, "alpha", 1, 0);
        }

        hideAnimator = ObjectAnimator.ofFloat(hideView, "alpha", 1, 0);
        showAnimator = ObjectAnimator.ofFloat(showView,  "alpha", 0.0f, 1.0f);


        hideAnimator.setDuration(500);
        showAnimator.setDuration(500);
        muteButtonAnimator.setDuration(500);
        hideAnimator.addListener(listener);

        // The list is emptied by stopAllAnimations, here and in changeVideo, so startAllAnimations
        // starts only these three.
        stopAllAnimations();
        animations.add(hideAnimator);
        animations.add(showAnimator);
        animations.add(muteButtonAnimator);

        startAllAnimations();
    }

    /**
     * bringToFront moves the image above the video in the child order, so the opaque image covers
     * the transparent player.
     */
    private void setViewsDefaultState() {

        showLoading(false);
        showMuteButton(false);

        imageButton.setAlpha(1);
        videoPlayer.setAlpha(0);

        imageButton.bringToFront();
        invalidate();
    }

    private void startAllAnimations() {

        if (animations == null) {
            return;
        }

        for (ObjectAnimator anim : animations) {
            anim.start();
        }
    }

    private void stopAllAnimations() {

        if (animations == null) {
            return;
        }

        // cancel still calls each animator's end listener, so a pending switch's listener runs and
        // can change playerIsShowing.
        for (ObjectAnimator anim : animations) {
            anim.cancel();
        }
        animations.clear();
    }

    private void showLoading(boolean show) {

        if (show) {

            loadingView.setVisibility(VISIBLE);
            // Brought to the front so the spinner draws above both the image and the video.
            loadingView.bringToFront();
            return;
        }

        loadingView.setVisibility(GONE);
    }

    private void showMuteButton(boolean show) {

        if (show) {
            muteButton.setAlpha(0);
            muteButton.setVisibility(VISIBLE);
            muteButton.videoChanged();
            muteButton.bringToFront();
            return;
        }

        // Hiding uses GONE at once with no fade, unlike the fade-out in switchAnimation.
        muteButton.setVisibility(GONE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

        // Round Corners
        if (roundedCorners) {

            float cornerRadius = NewsfeedUtils.DEFAULT_CORNER_RADIUS;
            // For example, a 300 by 200 view gets a 300 by 200 mask with DEFAULT_CORNER_RADIUS on
            // every corner. The mask is rebuilt on each size change, so it always matches the
            // current bounds.
            RectF maskRect = new RectF (0, 0, w, h);
            roundedCornersMaskPath = new Path();
            roundedCornersMaskPath.addRoundRect(maskRect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Only the children are clipped here; the background was already drawn with rounded
        // corners by its GradientDrawable.
        if(roundedCornersMaskPath!=null) {
            canvas.clipPath(roundedCornersMaskPath);
        }

        // Draw Children
        super.dispatchDraw(canvas);
    }

}
