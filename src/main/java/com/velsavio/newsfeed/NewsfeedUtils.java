/*
 * Converts fixed dp sizes to pixels once, using the system display density read when the class
 * loads. It also supplies the activity and a helper that puts a bitmap on an image button.
 */
package com.velsavio.newsfeed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageButton;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.velsavio.framework.Velsavio;

/**
 * Shared sizes (in pixels, from density-independent values) and helpers of the board.
 */
public final class NewsfeedUtils {

    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    /**
     * At density 2.0 this gives 20 px dots 12 px apart, 80 px arrows and a 24 px corner radius.
     */
    public static final float DEFAULT_DOT_WIDTH = 10 * DENSITY;
    public static final float DEFAULT_DOT_MARGIN = 6 * DENSITY;
    public static final float DEFAULT_SMALL_DEVICES_MARGIN = 4 * DENSITY;
    public static final float DEFAULT_ARROW_WIDTH = 40 * DENSITY;
    public static final float DEFAULT_ARROW_MARGIN = 4 * DENSITY;
    public static final float DEFAULT_CORNER_RADIUS = 12 * DENSITY;

    private NewsfeedUtils() {}

    /** The game's activity, which shows the board. */
    public static Activity getActivity() {
        // Null until the first VelsavioAndroidActivity has been created.
        return Velsavio.getActivity();
    }

    /** Shows the image on the button, with rounded corners when the style asks for them. */
    public static void setMediaImage(ImageButton button, Bitmap image, boolean roundedCorners) {
        // A null image, or a style without rounding, takes the plain path, where null clears the
        // button's image.
        if (image != null && roundedCorners) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(button.getResources(), image);
            drawable.setCornerRadius(DEFAULT_CORNER_RADIUS);
            button.setImageDrawable(drawable);
        } else {
            button.setImageBitmap(image);
        }
    }
}
