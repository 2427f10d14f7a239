/*
 * A full-screen newsfeed board that shows one message at a time, lets the user step through the
 * messages with wrap-around, and sends every button press back to the owning NewsfeedActivity. The
 * constructor stores its inputs and then init inflates the layout, finds each child view and gives
 * it the style and click callbacks. It then shows the first message through displayMessage.
 * currentMessageIndex is shared by displayMessage, the dots, the media manager callbacks and the
 * native display hook. Any missing child view or a failed first display clears the views, so
 * isValid reports false and callers should not use the board.
 */
package com.velsavio.newsfeed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.velsavio.framework.Velsavio;
import com.velsavio.mcservices.R;
import com.velsavio.newsfeed.ui.NewsfeedArrow;
import com.velsavio.newsfeed.ui.NewsfeedBackToGameButton;
import com.velsavio.newsfeed.ui.NewsfeedCloseButton;
import com.velsavio.newsfeed.ui.NewsfeedDotsLayout;
import com.velsavio.newsfeed.ui.NewsfeedFrameView;
import com.velsavio.newsfeed.ui.NewsfeedGetItButton;
import com.velsavio.newsfeed.ui.NewsfeedMediaView;
import com.velsavio.newsfeed.ui.NewsfeedMoreGamesButton;

import java.util.concurrent.Callable;

public class NewsfeedView extends RelativeLayout {

    private NewsfeedStyleAndroid style;
    private boolean isLandscape;
    private Button backgroundButton;

    private NewsfeedActivity activity;
    private Point imageSize;
    private NewsfeedFrameView frameView;
    private NewsfeedBackToGameButton backButton;
    private NewsfeedGetItButton downloadButton;
    private NewsfeedMoreGamesButton moreGamesButton;
    private NewsfeedArrow leftArrow;
    private NewsfeedArrow rightArrow;
    private NewsfeedCloseButton closeButton;
    private NewsfeedDotsLayout dotsLayout;
    private NewsfeedMediaView mediaView;
    private INewsfeedMediaManager mediaManager;

    private NewsfeedMessage currentMessage;
    private int currentMessageIndex;
    private int totalMessages;

    /**
     * Leaves style null, so a view built this way is never valid.
     */
    private NewsfeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The other arguments are kept only when style is non-null; with a null style nothing is
     * inflated and isValid returns false.
     */
    public NewsfeedView(Context context, AttributeSet attrs, NewsfeedStyleAndroid style, NewsfeedActivity activity, INewsfeedMediaManager mediaManager, Point imageSize, NewsfeedMessage firstMessage, int total, boolean isLandscape) {

        super(context, attrs);
        this.style = style;
        if (style != null) {
            this.isLandscape = isLandscape;
            this.imageSize = imageSize;
            this.activity = activity;
            this.mediaManager = mediaManager;
            this.totalMessages = total;
            // Starting at -1 makes the first forward displayMessage call in init land on index 0.
            currentMessageIndex = -1;//message adds 1 to index and JNI functions are called from there
            currentMessage = firstMessage;

            init();
        }
    }
    /**
     * frameView is set only after init finds it, and invalidateView clears it on any later
     * failure, so this is true only for a fully built board.
     */
    public boolean isValid()
    {
        return style != null && frameView != null;
    }
    /**
     * Drops the child view references so isValid turns false after a failed init.
     */
    private void invalidateView()
    {
        Log.e("Newsfeed","Invalidating views");
        frameView = null;
        dotsLayout = null;
        backButton = null;
        downloadButton = null;
        moreGamesButton = null;
        leftArrow = null;
        rightArrow = null;
        closeButton = null;
        imageSize = null;
    }
    /**
     * Children are looked up in a fixed order, and the first missing required one stops the rest.
     * currentMessage and imageSize must be non-null by now, because button texts and the media
     * size are read from them.
     */
    private void init() {
        inflate(getContext(), R.layout.newsfeed_layout, this);

        frameView = (NewsfeedFrameView)findViewById(R.id.newsfeed_frame);
        if( frameView != null ) {
            frameView.setStyle(style, imageSize);
        } else {
            Log.e("Newsfeed","Failed to find layout newsfeed_frame!");
            invalidateView();
            return;
        }

        backButton = (NewsfeedBackToGameButton)findViewById(R.id.newsfeed_back_to_game_button);
        if( backButton != null )
        {
            backButton.setStyle(style, currentMessage.backToGameButtonText,
                    new Callable<Void>() {
                        @Override
                        public Void call() {
                            dismiss();
                            return null;
                        }
                    }, isLandscape);
        } else {
            Log.e("Newsfeed","Failed to find layout newsfeed_back_to_game_button!");
            invalidateView();
            return;
        }

        downloadButton = (NewsfeedGetItButton)findViewById(R.id.newsfeed_download_button);
        if( downloadButton != null ) {
            downloadButton.setStyle(style, currentMessage.getItNowButtonText, new Callable<Void>() {

                @Override
                public Void call() {
                    activity.onClickedGetItNowButton();
                    return null;
                }

            },isLandscape);
        } else {
            Log.e("Newsfeed","Failed to find layout newsfeed_download_button!");
            invalidateView();
            return;
        }

        moreGamesButton = (NewsfeedMoreGamesButton)findViewById(R.id.newsfeed_more_games_button);
        if( moreGamesButton != null ) {
            moreGamesButton.setStyle(style, currentMessage.moreGamesButtonText, new Callable<Void>(){

                @Override
                public Void call() {
                    activity.showMoreGames();
                    return null;
                }

            },isLandscape);
        } else {
            Log.e("Newsfeed","Failed to find layout newsfeed_more_games_button!");
            invalidateView();
            return;
        }

        // The background button is optional: if it is missing, init goes on, and when present a
        // tap outside the frame dismisses the board.
        backgroundButton = (Button)findViewById(R.id.newsfeed_background_button);
        if(backgroundButton != null) {
            backgroundButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });
        }

        leftArrow = (NewsfeedArrow)findViewById(R.id.newsfeed_left_arrow);
        if( leftArrow != null ) {
            leftArrow.setStyle(style, new Callable<Void>() {

                @Override
                public Void call() {
                    activity.onClickedPreviousButton();
                    return null;
                }

            });
        } else {
            Log.e("Newsfeed","Failed to find layout newsfeed_left_arrow!");
            invalidateView();
            return;
        }

        rightArrow = (NewsfeedArrow)findViewById(R.id.newsfeed_right_arrow);
        if( rightArrow != null ) {
            rightArrow.setStyle(style, new Callable<Void>() {

                @Override
                public Void call() {
                    activity.onClickedNextButton();
                    return null;
                }

            });
        } else {
            Log.e("Newsfeed","Failed to find layout newsfeed_right_arrow!");
            invalidateView();
            return;
        }

        // INVISIBLE keeps the arrows' layout space. For example, a total of 1 hides both arrows
        // and a total of 3 shows them.
        setArrowsVisibility(totalMessages > 1);

        closeButton = (NewsfeedCloseButton)findViewById(R.id.newsfeed_close_button);
        if( closeButton != null ) {
            closeButton.setStyle(style, new Callable<Void>() {

                @Override
                public Void call() {
                    dismiss();
                    return null;
                }

            });
        } else {
            Log.e("Newsfeed","Failed to find layout newsfeed_close_button!");
            invalidateView();
            return;
        }

        dotsLayout = (NewsfeedDotsLayout)findViewById(R.id.newsfeed_dots_layout);
        if( dotsLayout != null ) {
        dotsLayout.setStyle(style);
        dotsLayout.setNumberOfDots(totalMessages);
        } else {
            Log.e("Newsfeed","Failed to find layout newsfeed_dots_layout!");
            invalidateView();
            return;
        }

        mediaView = (NewsfeedMediaView)findViewById(R.id.newsfeed_media_view);
        if( mediaView != null ) {
            // The media area is sized to exactly imageSize, which the frame was also styled with
            // above.
            mediaView.getLayoutParams().height = imageSize.y;
            mediaView.getLayoutParams().width = imageSize.x;
        } else {
            Log.e("Newsfeed","Failed to find layout newsfeed_media_view!");
            invalidateView();
            return;
        }

        // The two callbacks handle taps on the video and on the image; both report to the media
        // manager and then open the get-it-now action.
        mediaView.init(style, mediaManager, isLandscape, new Callable<Void>(){

            @Override
            public Void call() {
                videoWasPressed();
                return null;
            }
            
        } , new Callable<Void>(){

            @Override
            public Void call() {
                imageWasPressed();
                return null;
            }
            
        });

        // Passing next=true moves the index from -1 to 0. The media manager hears that the board
        // opened only after this first display succeeds.
        if (!displayMessage(currentMessage, true)) {
            Log.e("Newsfeed","Failed to set message media!");
            invalidateView();
            return;
        }
        if( mediaManager != null )
        {
            mediaManager.newsfeedWasOpened();
        }
    }

    /**
     * Puts the close button near the top-right corner of the centred image. The halves use integer
     * division before float math. For example, with w=1000, h=600, image 800x400, inner margin 10,
     * button 40 and padding 8, xPos = 500+400+10-40 = 870 and yPos = 300-200+10-40-16 = 54.
     * imageSize and closeButton must still be set, which holds only after a complete init.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float innerMargin = NewsfeedUtils.getActivity().getResources().getDimension(R.dimen.newsfeed_close_button_inner_padding);
        float buttonSize = Velsavio.getActivity().getResources().getDimension(R.dimen.newsfeed_frame_close_button_height);
        float padding = Velsavio.getActivity().getResources().getDimension(R.dimen.newsfeed_frame_padding);

        float xPos = w/2 + imageSize.x/2 + innerMargin - buttonSize;
        float yPos = h/2 - imageSize.y/2 + innerMargin - buttonSize - padding * 2;

        closeButton.setPosition(new Point((int)xPos, (int)yPos));
    }

    /**
     * The manager, when present, gets the message and its index first; the activity's get-it-now
     * action runs whether or not there is a manager.
     */
    private void imageWasPressed() {
        if( mediaManager != null )
        {
            mediaManager.imageWasPressed(currentMessage, currentMessageIndex);
        }
        activity.onClickedGetItNowButton();
    }

    private void videoWasPressed() {
        if( mediaManager != null )
        {
            mediaManager.videoWasPressed(currentMessage, currentMessageIndex);
        }
        activity.onClickedGetItNowButton();
    }

    /**
     * Shared by the back-to-game, background and close buttons. The activity dismisses the board
     * before the manager is told it closed.
     */
    private void dismiss() {
        activity.dismissBoard();
        if( mediaManager != null )
        {
            mediaManager.newsfeedWasClosed();
        }
    }

    /**
     * Only shrinks, and only the back button. For example, a layout height of 120 with a limit of
     * 100 becomes 100 minus DEFAULT_SMALL_DEVICES_MARGIN, while a height of 80 is left alone.
     */
    protected void setButtonMaxHeight(int height) {
        if (backButton.getLayoutParams().height > height) {
            backButton.setHeight((int) (height - NewsfeedUtils.DEFAULT_SMALL_DEVICES_MARGIN));
        }
    }

    protected void setArrowsCenterY(int y) {
        leftArrow.setCenterY(y);
        rightArrow.setCenterY(y);
    }

    private void setArrowsVisibility(boolean visible) {

        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        leftArrow.setVisibility(visibility);
        rightArrow.setVisibility(visibility);
    }

    /**
     * Restyles only when the styleId changes. These overloads pass no text or callbacks, so the
     * titles and click actions set in init stay as they are. The dot count is not touched, and
     * every child must still be non-null.
     */
    public void setStyle(NewsfeedStyleAndroid style)
    {
        if(style.styleId != this.style.styleId)
        {
            this.dotsLayout.setStyle(style);
            this.frameView.setStyle(style, imageSize);
            this.backButton.setStyle(style, isLandscape);
            this.downloadButton.setStyle(style, isLandscape);
            this.moreGamesButton.setStyle(style, isLandscape);
            this.leftArrow.setStyle(style);
            this.rightArrow.setStyle(style);
            this.closeButton.setStyle(style);
            this.style = style;
        }
    }
    /**
     * An invalid message returns false before any state changes. Otherwise the index moves and
     * wraps even if the media later fails, and the dots, native hook and button titles are still
     * updated. For example, with 3 messages, going forward from index 2 gives 0 and going back
     * from 0 gives 2.
     */
    public boolean displayMessage(NewsfeedMessage message, boolean next) {
        if( message.isValid() == false )
        {
            return false;
        } else {
            boolean success = false;
            // The video still playing belongs to the outgoing message, so its end is reported
            // before currentMessage is replaced.
            if(mediaView.isPlayingVideo())
            {
                mediaManager.finishedShowingVideoForMessage(currentMessage);
            }
            if (next) {
                currentMessageIndex++;
                if (currentMessageIndex >= totalMessages) {
                    currentMessageIndex = 0;
                }
            } else {
                currentMessageIndex--;
                if (currentMessageIndex < 0) {
                    currentMessageIndex = totalMessages - 1;
                }
            }
            currentMessage = message;
            // The manager decides between video and image for this message, orientation and index;
            // without a manager the image path is always taken.
            if(mediaManager != null && mediaManager.shouldShowVideoForMessage(message, isLandscape, currentMessageIndex))
            {
                success = setVideo(currentMessage.getVideoURL(isLandscape));
            } else {
                Bitmap image = message.getImage(isLandscape);
                // The image path needs the message's bitmap for the current orientation; without
                // it success stays false.
                if (mediaView != null && image != null) {
                    success = mediaView.displayMessage(currentMessage, false);
                } else {
                    Log.e("Newsfeed","image view for news_content was null. Trying to get next message");
                }
            }

            // The dots follow the index, which equals the message's position only if callers pass
            // messages in the same order they step through them.
            dotsLayout.setSelectedDot(currentMessageIndex);
            newsfeedMessageDisplayed(message.messageID);
            backButton.setTitleText(message.backToGameButtonText);
            moreGamesButton.setTitleText(currentMessage.moreGamesButtonText);
            downloadButton.setTitleText(currentMessage.getItNowButtonText);
            return success;
        }
    }

    /**
     * When the message has no valid video for the current orientation, its image is shown instead;
     * true asks the media view to show the video.
     */
    private boolean setVideo(String videoURL) {
        if(!currentMessage.videoIsValid(isLandscape))
        {
            return mediaView.displayMessage(currentMessage, false);
        } else {
            return mediaView.displayMessage(currentMessage, true);
        }
    }

    public void stopVideo() {
        mediaView.stopVideo();
    }

    public boolean isPlayingVideo()
    {
        return mediaView.isPlayingVideo();
    }

    /**
     * Reports the end of the video for whatever message is current at the time of the call.
     */
    public void newsfeedBoardFinishedShowingVideo() {
        mediaManager.finishedShowingVideoForMessage(currentMessage);
    }

    /**
     * Implemented natively through JNI; called once for each displayMessage call whose message
     * passes isValid, with the message's ID.
     */
    public native void newsfeedMessageDisplayed(int messageID);

}
