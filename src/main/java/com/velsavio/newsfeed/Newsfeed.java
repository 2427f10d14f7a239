/*
 * Keeps a cache of newsfeed messages keyed by ID and opens a board showing a chosen subset of
 * them. preloadMessage fills the cache one orientation image at a time. showBoard keeps only the
 * requested messages that have an image for the current screen orientation. It hands them, with a
 * style from native code and the shared media manager, to a new NewsfeedActivity, which builds and
 * shows the dialog. showNext, showPrevious and dismissBoard forward to that board while it exists,
 * and dismissBoard drops it.
 */
package com.velsavio.newsfeed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;

import com.velsavio.framework.Velsavio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * {@link Newsfeed} - base class for all things Newsfeed.
 * {@link Velsavio} API functions are called from this class.
 * {@link NewsfeedActivity} is responsible for game specific
 * things to do with the Newsfeed, most of all displaying them.
 */
public class Newsfeed {
	
	/**
	 * Every preloaded message, keyed by message ID; entries stay until removeMessage or
	 * clearMessages, and showBoard only reads from it.
	 */
	private HashMap<Integer, NewsfeedMessage> messages = new HashMap<Integer, NewsfeedMessage>();
	/**
	 * The board from the latest showBoard call; null before any board and after dismissBoard, and
	 * replaced by each new showBoard call.
	 */
	private NewsfeedActivity activity;
	/**
	 * One manager instance is handed to every board this class creates, so the video setters below
	 * act on the object those boards use.
	 */
	private INewsfeedMediaManager mediaManager = new NewsfeedMediaManager();
	
	
	/** PUBLIC METHODS **/

    public boolean showBoard(int[] messageIDs) {
         // An empty ID array fails before any cache lookup; a null array would throw here.
         if(messageIDs.length == 0) {
             return false;
        }

        // Null when nothing requested is cached with an image for the current orientation, or the
        // Velsavio activity is missing.
        ArrayList<NewsfeedMessage> list = prepareMessages(messageIDs);
        if(list == null) {
            return false;
        }
        NewsfeedStyleAndroid style = getStyle();
        // The constructor queues view and dialog setup on the UI thread, and the board counts as
        // showing only once that setup has shown the dialog.
        activity = new NewsfeedActivity(style, list, this.mediaManager);
        if(activity == null) {
            return false;
        }

        if(!activity.isShowingNewsfeed()) {
            return false;
        }

        return true;
    }

	public void showNext() {
		if(isShowingNews()) {
			activity.showNext();
		}
	}
	
	public void showPrevious() {
		if(isShowingNews()) {
			activity.showPrevious();
		}
	}
	
	public void dismissBoard() {
	    if(activity != null) {
	        activity.dismissBoard();
	    }
	    // Cleared even when no board existed, so later showNext and showPrevious calls do nothing
	    // until a new board is shown.
	    activity = null;
	}
	
	public boolean isShowingNews() {
	    return activity != null ? activity.isShowingNewsfeed() : false;
	}

	/**
	 * First minimal check if there were any messages to show.
	 * Then loop through all requested messages and keep those
	 * that have the image for the current orientation.
	 */
	private ArrayList<NewsfeedMessage> prepareMessages(int[] messageIDs) {
        if(messageIDs.length < 1){
            Log.w("Newsfeed", "Show Board called for empty list of messages.");
            return null;
        }

		Activity velsavioActivity = Velsavio.getActivity();
		if(velsavioActivity == null){
		    Log.e("Newsfeed", "Cannot show board: Newsfeed could not find the Velsavio Activity.");
		    return null;
		}

        NewsfeedMessage msg;
        ArrayList<NewsfeedMessage> tempNewsfeedMessages = new ArrayList<NewsfeedMessage>();

        // Any orientation other than portrait counts as landscape here, while the two counting
        // methods below treat anything but landscape as portrait.
        boolean isPortrait = velsavioActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // Output keeps the order of the requested IDs; unknown IDs are logged and skipped, and a
        // repeated ID is added once per occurrence. Example: {3, 7, 3} in portrait, with 7 not
        // cached and 3 holding a portrait image, gives [3, 3].
        for(int i = 0;i < messageIDs.length; i++){
        	if(!messages.containsKey(messageIDs[i])){
        		Log.e("Newsfeed", "Message " + messageIDs[i] + " requested for show board was not found!!!");
        	}else{
                msg = messages.get(messageIDs[i]);
                if(msg != null && ((isPortrait ? (msg.messageBitmapPortrait != null) : (msg.messageBitmapLandscape != null)))){
                    tempNewsfeedMessages.add(messages.get(messageIDs[i]));
                }
        	}
        }

        // check if we have messages
        if(tempNewsfeedMessages.isEmpty()) {
            Log.e("Newsfeed", "Messages requested for show board not found!!!");
            return null;
        }

        // if the first message has neither a landscape nor a portrait image,
        // don't start showing the board, wait for images to load
        if(tempNewsfeedMessages.get(0).messageBitmapLandscape == null && tempNewsfeedMessages.get(0).messageBitmapPortrait == null){
            Log.e("Newsfeed", "Cannot show board: Images not loaded yet!");
            return null;
        }

        return tempNewsfeedMessages;
    }

    /**
     * The first call for an ID creates the message from that call's video flag and texts; later
     * calls for the same ID reuse it, ignore their texts and only add an image.
     */
    public void preloadMessage(int messageID, byte[] imageData, boolean isLandscape, boolean isVideo, String title, String description, String action, String link, String videoURL) {
        Integer mID = new Integer(messageID);
        NewsfeedMessage msg;
        //	check if this message already exists, if not create it
        if(messages.containsKey(mID)) {
            msg = messages.get(mID);
        }
        else {
            msg = new NewsfeedMessage(mID, isVideo, title, description, action, link, videoURL);
            messages.put(mID, msg);
        }

        // An image already loaded for this orientation is kept and the new data dropped, so
        // replacing it needs removeMessage first.
        if((isLandscape && msg.messageBitmapLandscape != null) || (!isLandscape && msg.messageBitmapPortrait != null)){
            Log.i("Newsfeed", " Repeated request for message (" + messageID + ") to load (" + (isLandscape ? "landscape" : "portrait") + ").");
            return;
        }
        else {
            msg.preloadImage(imageData, isLandscape);
        }
    }

	public void removeMessage(int messageID) {
		// The int is boxed to an Integer, so this removes by key; an unknown ID leaves the map
		// unchanged.
		messages.remove(messageID);
	}
	
	public void clearMessages() {
		messages.clear();
	}

    /** Returns the number of loaded images based on orientation. */
	public int numberLoadedMesssages(){
		// Returns -1 rather than 0 so callers can tell a missing activity from an empty cache.
		if(Velsavio.getActivity() == null){
			Log.e("Newsfeed", "Number of loaded messages requested but Newsfeed can't find the Velsavio activity.");
			return -1;
		}
		
		int loadedCounter = 0;
		boolean isLandscape = Velsavio.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		// Counts every cached message with an image for the current orientation, whether or not it
		// was ever requested for a board.
		Iterator<NewsfeedMessage> messageIt = messages.values().iterator();
		while(messageIt.hasNext()){
			NewsfeedMessage msg = messageIt.next();
		    if(isLandscape ? msg.messageBitmapLandscape != null : msg.messageBitmapPortrait != null){ 
		    	loadedCounter++;
		    }
		}
		
		return loadedCounter;
	}

    /** Returns the IDs of the messages loaded for the current orientation. */
	public int[] getLoadedMessages(){
		if(Velsavio.getActivity() == null){
			Log.e("Newsfeed", "Number of loaded messages requested but Newsfeed can't find the Velsavio activity.");
			return new int[0];
		}
		ArrayList<Integer> loaded = new ArrayList<Integer>();
		boolean isLandscape = Velsavio.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// IDs come out in HashMap iteration order, not preload order.
		Iterator<NewsfeedMessage> messageIt = messages.values().iterator();
		while(messageIt.hasNext()){
			NewsfeedMessage msg = messageIt.next();
			if(isLandscape){
				if(msg.messageBitmapLandscape != null){
					loaded.add(msg.messageID);
				}
			}else{
				if(msg.messageBitmapPortrait != null){
					loaded.add(msg.messageID);
				}
			}
		}
		int[] loadedArray = new int[loaded.size()];
		for(int i = 0; i < loaded.size(); i++){
			loadedArray[i] = loaded.get(i);
		}
		return loadedArray;
	}

	// OPEN URL API
	public static void openURL(String url){
		Activity activity = Velsavio.getActivity();
		if(activity == null){
            Log.e("Newsfeed", "Cannot openURL: Newsfeed could not find the Velsavio Activity.");
			return;
		}

		try{
			// ACTION_VIEW lets the system pick an app for the URI; if none can handle it the
			// exception is only logged, so callers get no failure signal.
			activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
		}catch(ActivityNotFoundException e){
            e.printStackTrace();
            Log.e("Newsfeed", "Failed to open message link.");
		}
	}

	public void setCanShowVideo(boolean canShowVideo) {
		mediaManager.canShowVideo(canShowVideo);
	}

	public void setVideoMemoryRequirement(long bytes) {
		mediaManager.setVideoMemoryRequirement(bytes);
	}

	public void setVideoCPUCoresRequirement(int cores) {
		mediaManager.setVideoCPUCoresRequirement(cores);
	}

	public void setVideoOSRequirement(int major, int minor, int micro) {
		mediaManager.setVideoOSRequirement(major, minor, micro);
	}

	public void setVideoTimeout(int seconds) {
		mediaManager.setVideoTimeoutInSeconds(seconds);
	}

	/**
	 * Implemented in native code through JNI; each new board receives its result.
	 */
	public native NewsfeedStyleAndroid getStyle();
}
