package com.velsavio.newsfeed.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.velsavio.newsfeed.NewsfeedStyleAndroid;

import java.util.concurrent.Callable;

/**
 * Reports the message on screen to the game, which opens its offer.
 */
public class NewsfeedGetItButton extends NewsfeedButton {

    public NewsfeedGetItButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(NewsfeedStyleAndroid style, String text, Callable<Void> callback, boolean isLandscape) {
        this.callback = callback;
        setTitleText(text);
        setStyle(style, isLandscape);
    }

    public void setStyle(NewsfeedStyleAndroid style, boolean isLandscape) {
        paint(style, style.getItButtonHexColor);
    }

    public void setTitleText(String text) {
        setText(text);
    }
}
