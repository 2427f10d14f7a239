package com.velsavio.newsfeed.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.velsavio.newsfeed.NewsfeedStyleAndroid;

import java.util.concurrent.Callable;

/**
 * Closes the board and goes back to the game.
 */
public class NewsfeedBackToGameButton extends NewsfeedButton {

    public NewsfeedBackToGameButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(NewsfeedStyleAndroid style, String text, Callable<Void> callback, boolean isLandscape) {
        this.callback = callback;
        setTitleText(text);
        setStyle(style, isLandscape);
    }

    public void setStyle(NewsfeedStyleAndroid style, boolean isLandscape) {
        paint(style, style.buttonsHexColor);
    }

    public void setTitleText(String text) {
        setText(text);
    }

    /** Also sets the layout height, which the layout file fixes, so the button really shrinks. */
    @Override
    public void setHeight(int pixels) {
        super.setHeight(pixels);
        getLayoutParams().height = pixels;
        requestLayout();
    }
}
