/*
 * A NewsfeedButton in every other way; its click runs the callback given to setStyle.
 */
package com.velsavio.newsfeed.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Closes the board and goes back to the game.
 */
public class NewsfeedBackToGameButton extends NewsfeedButton {

    public NewsfeedBackToGameButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Also sets the layout height, which the layout file fixes, so the button really shrinks. */
    @Override
    public void setHeight(int pixels) {
        super.setHeight(pixels);
        // Needs layout params, so call this only once the button is in its parent.
        getLayoutParams().height = pixels;
        requestLayout();
    }
}
