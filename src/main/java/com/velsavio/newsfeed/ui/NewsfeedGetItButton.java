/*
 * A NewsfeedButton whose style ignores the orientation flag and paints itself with the style's
 * getItButtonHexColor through the paint method it inherits.
 */
package com.velsavio.newsfeed.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.velsavio.newsfeed.NewsfeedStyleAndroid;

/**
 * Reports the message on screen to the game, which opens its offer.
 */
public class NewsfeedGetItButton extends NewsfeedButton {

    public NewsfeedGetItButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setStyle(NewsfeedStyleAndroid style, boolean isLandscape) {
        paint(style, style.getItButtonHexColor);
    }
}
