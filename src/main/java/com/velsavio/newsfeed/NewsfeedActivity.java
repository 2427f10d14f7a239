/*
 * Shows a list of newsfeed messages in a fullscreen translucent dialog hosting a NewsfeedView, and
 * reports board events to native code. The constructor queues setViews on the UI thread. setViews
 * sizes the image frame from the first image for the current orientation, builds the view and
 * dialog, shows it, and only then registers for activity lifecycle callbacks. Navigation moves
 * messageIndex with wrap-around and asks the view to draw that message. dismissBoard, also run
 * from onStop, stops video, reports the last message shown and queues the dialog's dismissal,
 * whose listener sends the final native callback.
 */
package com.velsavio.newsfeed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;
import com.velsavio.mcservices.R;

import java.util.ArrayList;
import java.util.List;

/**
 * NewsfeedActivity listens to the activity lifecycle and shows
 * the board inside a Dialog. All the content is drawn directly
 * inside {@link NewsfeedView}.
 */
public class NewsfeedActivity extends AbstractActivityListener {

	/**
	 * True only between a successful show in setViews and dismissBoard or the dialog's dismiss
	 * listener; dismissBoard does nothing while it is false.
	 */
	protected boolean showingNews = false;
	private Activity activity;
	private Dialog nDialog;
	private List<NewsfeedMessage> messages = new ArrayList<NewsfeedMessage>();
	/**
	 * Index into messages of the message on screen; starts at 0 because setViews builds the view
	 * with messages.get(0).
	 */
	private int messageIndex = 0;
	NewsfeedView newsfeedView;

	public NewsfeedActivity(
            final NewsfeedStyleAndroid style,
			List<NewsfeedMessage> messages,
            final INewsfeedMediaManager manager)
    {
		// The caller's list is kept by reference, not copied; setViews rejects it if null or
		// empty.
		this.messages = messages;

        Activity nDialogActivity = NewsfeedUtils.getActivity();

        // Setup runs on the UI thread and its boolean result is dropped, so success is visible
        // only through isShowingNewsfeed.
        nDialogActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setViews(style, manager);
            }
        });
	}
	
	public void onPause(){
		super.onPause();
		// setViews registers this listener only after newsfeedView has been built and the dialog
		// shown.
		newsfeedView.stopVideo();
	}

	public void setStyle(NewsfeedStyleAndroid style){
		if(newsfeedView != null){
			newsfeedView.setStyle(style);
		}
	}
	
	private boolean setViews(NewsfeedStyleAndroid style, INewsfeedMediaManager manager) {

        if(messages == null || messages.isEmpty()) {
        	return false;
        }

		activity = Velsavio.getActivity();
		// Reset before any check so a failed setup leaves the board reported as not showing.
		showingNews = false;

		// get necessary dimensions
		boolean isLandscape = Velsavio.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Null when no message has an image for this orientation; the board then never shows.
        Point dimensions = calculatePopupDimensions(isLandscape);
        if(dimensions == null) {
        	return false;
        }
		int frameHeight = dimensions.y;
		// get title bar height
		float titleBarHeight = activity.getResources().getDimension(R.dimen.newsfeed_frame_title_height);
		// get padding
		float padding = activity.getResources().getDimension(R.dimen.newsfeed_frame_padding);

		// Half the display height left outside the frame, less one. Example: display height 1280
		// and frame height 800 give 480 / 2 - 1 = 239, and with padding 10 the button limit set
		// below is 239 - 30 = 209.
		float buttonMaxHeight = (((float) activity.getWindowManager().getDefaultDisplay().getHeight() - frameHeight) / 2.0f - 1.0f);
		
		// frameHeight/2 is integer division. E.g. title 60 and frame 800 give 60 + 400 = 460.
		float arrowsCenterY = (titleBarHeight + frameHeight/2);

        NewsfeedMessage msg = messages.get(0);
		
		newsfeedView = new NewsfeedView(
                activity,
                null,
                style,
                this,
                manager,
                dimensions,
                msg,
                messages.size(),
                isLandscape);

        if(newsfeedView == null || !newsfeedView.isValid()) {
            Log.e("Newsfeed", "NewsfeedView couldn't be created/isn't valid. Newsfeed will not show");
        	return false;
        }

		// set arrows center Y to keep it in alignment with the image
		newsfeedView.setArrowsCenterY((int) arrowsCenterY);
		newsfeedView.setButtonMaxHeight((int)(buttonMaxHeight - 3*padding));
		
		// The will-appear callback reaches native code before the dialog exists; if setup or show
		// throws, the exception is printed and no did-appear callback follows.
		newsfeedBoardWillAppear();

        try {
            setupDialog();
            nDialog.show();

            newsfeedBoardDidAppear();
            showingNews = true;
            // Added as a Velsavio listener only after a successful show, so a board whose setup
            // failed is never registered.
            Velsavio.addListener(this);
            return true;
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
	}
	
	protected void onClickedGetItNowButton() {
		// Reports the ID of the message now on screen to native code.
		newsfeedMessageGetItPressed(messages.get(messageIndex).messageID);
	}

	public void dismissBoard() {
		if (!showingNews)
			return;

        // A playing video is stopped and its end reported before the board is marked hidden.
        if(newsfeedView.isPlayingVideo()) {
            newsfeedView.stopVideo();
            newsfeedView.newsfeedBoardFinishedShowingVideo();
        }

		showingNews = false;
		
		//send message displayed
		if(messageIndex < messages.size() && messageIndex >= 0){
			newsfeedView.newsfeedMessageDisplayed(messages.get(messageIndex).messageID);
		}

		if(nDialog != null){
			newsfeedBoardWillDisappear();

            // Captured now because the dismiss listener sets nDialog to null; the dismissal itself
            // is queued in the AndroidUi threading context.
            final Dialog finalDialog = nDialog;
            Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
                @Override
                public void run() {
                    if(finalDialog != null) {
                        finalDialog.dismiss();
                    }
                }
            });
		}
		
	}

	private native void newsfeedMessageGetItPressed(int messageID);
	
	public native void showMoreGames();

	protected void setupDialog() {
		// Translucent fullscreen theme without a title bar, so the activity underneath stays
		// visible around the board.
		nDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		nDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		nDialog.setContentView(newsfeedView);

		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.copyFrom(nDialog.getWindow().getAttributes());
		nDialog.getWindow().setAttributes(layoutParams);
		
		activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
	    

	    int visibility = 0; 
	    // Flags add up by API level: hide navigation and status bar from Ice Cream Sandwich,
	    // stable layout from Jelly Bean, sticky immersive from KitKat; below Ice Cream Sandwich
	    // none are set.
	    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
	        visibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
		    // stable layout flags were introduced in JELLY_BEAN
	    	if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
	    		visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
	    		// immersive mode was introduced in KITKAT
		    	if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
					visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		    	}		
	    	}
	        nDialog.getWindow().getDecorView().setSystemUiVisibility(visibility);	
	    }

	    // The only place that sends did-disappear and clears nDialog, whichever path dismissed the
	    // dialog.
	    nDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				showingNews = false;
	            newsfeedBoardDidDisappear();
	            nDialog = null;
			}
		});
	}
	
	private native void newsfeedBoardDidAppear();
	private native void newsfeedBoardDidDisappear();
	private native void newsfeedBoardWillAppear();
	private native void newsfeedBoardWillDisappear();

	protected Point calculatePopupDimensions(boolean isLandscape) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

        // get the dimensions of the first loaded image
        int bitmapHeight = 0;
        int bitmapWidth = 0;

		if(!isLandscape){
			// This local shadows the messageIndex field, which stays untouched; the loop stops at
			// the first message with an image for this orientation, and that image's size sets the
			// frame.
			int messageIndex = 0;
			while(bitmapWidth == 0 && messageIndex < messages.size()){
				NewsfeedMessage msg = messages.get(messageIndex);
				if(msg.messageBitmapPortrait == null){
				    messageIndex += 1;
				}
				else {
					bitmapWidth = msg.messageBitmapPortrait.getWidth();
					bitmapHeight = msg.messageBitmapPortrait.getHeight();
				}
			} 
		}else{
			int messageIndex = 0;
			while(bitmapWidth == 0 && messageIndex < messages.size()){
				NewsfeedMessage msg = messages.get(messageIndex);
				if(msg.messageBitmapLandscape == null){
					messageIndex += 1;
				}
				else {
					bitmapWidth = msg.messageBitmapLandscape.getWidth();
					bitmapHeight = msg.messageBitmapLandscape.getHeight();
				}
			} 
		}

        if(bitmapHeight == 0 || bitmapWidth == 0) {
            return null;
        }

		//calculate how the image desires to be scaled
		float desiredScale;
		// Wide images scale to the display width, all others to its height. Example: 1024x512 on a
		// 1280x720 display is wide, so desiredScale is 1.25 and the scaled size is 1280x640.
		boolean imageIsWide = bitmapWidth/(float)bitmapHeight > 1;
		if(imageIsWide){
			desiredScale = width/(float)bitmapWidth;
		}else{
			desiredScale = height/(float)bitmapHeight;
		}

		// get necessary dimensions
		// get title bar height
		float titleBarHeight = activity.getResources().getDimension(R.dimen.newsfeed_frame_title_height);
		// get dot size
		float dotWidth = NewsfeedUtils.DEFAULT_DOT_WIDTH + NewsfeedUtils.DEFAULT_DOT_MARGIN;
		// get bottom button size
		float buttonHeight = activity.getResources().getDimension(R.dimen.newsfeed_bottom_button_height) + NewsfeedUtils.DEFAULT_SMALL_DEVICES_MARGIN;
		//get padding
		float padding = activity.getResources().getDimension(R.dimen.newsfeed_frame_padding);
		//get arrows width & margin
		float arrowsWidth = NewsfeedUtils.DEFAULT_ARROW_WIDTH + 3*NewsfeedUtils.DEFAULT_ARROW_MARGIN;

        buttonHeight += padding;
		//calculate frame rect dimensions
		int popupWidth = Math.round(width - 2*(arrowsWidth + padding));
		int popupHeight = Math.round(height - (buttonHeight + dotWidth + titleBarHeight + 6*padding));

		float scaledWidth = bitmapWidth * desiredScale;
		float scaledHeight = bitmapHeight * desiredScale;
		float frameWidth;
		float frameHeight;

		// fit the scaled image inside the frame rect while keeping its aspect ratio,
		// constraining the longest side first
		if(scaledWidth/scaledHeight > 1){
			frameWidth = popupWidth;
			if(scaledWidth > frameWidth){
				frameHeight = frameWidth/scaledWidth*scaledHeight;
			}else{
				frameWidth = scaledWidth;
				frameHeight = scaledHeight;
			}

			if(frameHeight > popupHeight){
				frameWidth = popupHeight/scaledHeight*scaledWidth;
				frameHeight = popupHeight;
			}
		}else{
			frameHeight = popupHeight;
			if(scaledHeight > frameHeight){
				frameWidth = frameHeight/scaledHeight*scaledWidth;
			}else{
				frameWidth = scaledWidth;
				frameHeight = scaledHeight;
			}

			if(frameWidth > popupWidth){
				frameWidth = popupWidth;
				frameHeight = scaledHeight*(popupWidth/scaledWidth);
			}
		}
		// Fractional sizes are truncated toward zero by the int casts.
		return new Point((int) frameWidth, (int) frameHeight);
	}

	@Override
	public void onStop() {
		dismissBoard();
	}

	protected void onClickedPreviousButton() {
		// Wraps to the last message. Example: with 3 messages, previous from index 0 goes to 2.
		messageIndex--;
		if(messageIndex < 0){
			messageIndex = messages.size()-1;
		}
		displayMessage(false);
	}
	
	protected void onClickedNextButton() {
		// Wraps back to the first message after the last one.
		messageIndex++;
		if(messageIndex >= messages.size()){
			messageIndex = 0;
		}
		displayMessage(true);
	}

	void displayMessage(boolean nextRightSide){
		// Without a view or messages the board is closed instead of drawn.
		if(newsfeedView == null){
			Log.e("Newsfeed", "Can't display messages - newsfeedView is null!");
			dismissBoard();
			return;
		}
		if(messages.isEmpty()){
			Log.e("Newsfeed", "List of sorted messages is empty");
			dismissBoard();
			return;
		}
		if(messageIndex >= messages.size()){
			Log.e("Newsfeed", "Messages index out of bounds -- going back to 0");
			messageIndex = 0;
		}
		NewsfeedMessage message = messages.get(messageIndex);
		// The flag tells the view the direction: true when reached through next, false through
		// previous.
		newsfeedView.displayMessage(message, nextRightSide);
	}
	
	public boolean isShowingNewsfeed() {
		return showingNews;
	}
	
	public void showNext() {
		// Posted to the main looper so callers on any thread only change messageIndex and the view
		// from the UI thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run () {
				onClickedNextButton();
			}
		});
	}
	
	public void showPrevious() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run () {
				onClickedPreviousButton();
			}
		});
	}
}
