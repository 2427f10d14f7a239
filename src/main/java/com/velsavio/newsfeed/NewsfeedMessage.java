/*
 * Holds what the board shows for one message. The constructor resolves the three button texts once
 * from Velsavio's activity. Images arrive later, one orientation per preloadImage call, and the
 * message is not valid until one arrives. Its video counts only for an orientation whose still
 * image is present.
 */
package com.velsavio.newsfeed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.velsavio.mcservices.R;

/**
 * One message of the board: its id, its image for each orientation (decoded from the bytes the
 * engine preloads), its button texts and, for a video message, the video's URL.
 */
public class NewsfeedMessage {

    private static final String TAG = "Newsfeed";

    public final int messageID;
    /** Null until the image for that orientation has been preloaded. */
    public Bitmap messageBitmapLandscape;
    public Bitmap messageBitmapPortrait;

    public final String backToGameButtonText;
    /** The message's action when it has one, otherwise the plain Get It Now text. */
    public final String getItNowButtonText;
    public final String moreGamesButtonText;

    private final boolean isVideo;
    private final String videoURL;

    public NewsfeedMessage(Integer id, boolean isVideo, String title, String description, String action, String link, String videoURL) {
        // The Integer id is unboxed here, so a null id throws NullPointerException.
        this.messageID = id;
        this.isVideo = isVideo;
        this.videoURL = videoURL;

        // Needs a created activity; the texts follow the locale at construction and stay fixed
        // afterwards.
        Activity activity = NewsfeedUtils.getActivity();
        this.backToGameButtonText = activity.getString(R.string.newsfeed_back_to_game);
        this.moreGamesButtonText = activity.getString(R.string.newsfeed_more_games);
        this.getItNowButtonText = (action != null && !action.isEmpty()) ? action : activity.getString(R.string.newsfeed_get_it_now);
    }

    /**
     * Decodes the image for one orientation. Bytes that do not decode leave that orientation
     * without an image.
     */
    public void preloadImage(byte[] imageData, boolean isLandscape) {
        // Null bytes skip decoding and take the same path as bytes that fail to decode.
        Bitmap image = imageData == null ? null : BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        if (image == null) {
            Log.e(TAG, "Could not decode the " + (isLandscape ? "landscape" : "portrait") + " image of message " + messageID + ".");
            // Returning leaves any image already stored for that orientation in place; a later
            // successful call replaces it.
            return;
        }
        if (isLandscape) {
            messageBitmapLandscape = image;
        } else {
            messageBitmapPortrait = image;
        }
    }

    /** A message can be shown once it has an image for at least one orientation. */
    public boolean isValid() {
        return messageBitmapLandscape != null || messageBitmapPortrait != null;
    }

    public Bitmap getImage(boolean isLandscape) {
        // May be null for one orientation even when isValid is true.
        return isLandscape ? messageBitmapLandscape : messageBitmapPortrait;
    }

    /** The video's URL, or null when the message has no valid video for this orientation. */
    public String getVideoURL(boolean isLandscape) {
        return videoIsValid(isLandscape) ? videoURL : null;
    }

    /**
     * True for a video message with a URL and the still image for this orientation, which is shown
     * while the video loads.
     */
    public boolean videoIsValid(boolean isLandscape) {
        // A video message missing its image for this orientation therefore has no video there,
        // which also makes shouldShowVideoForMessage false.
        return isVideo && videoURL != null && !videoURL.isEmpty() && getImage(isLandscape) != null;
    }
}
