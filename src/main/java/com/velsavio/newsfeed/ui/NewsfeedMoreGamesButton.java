package com.velsavio.newsfeed.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.velsavio.newsfeed.NewsfeedStyleAndroid;

import java.util.concurrent.Callable;

/**
 * Asks the game to show more games.
 */
public class NewsfeedMoreGamesButton extends NewsfeedButton {

    public NewsfeedMoreGamesButton(Context context, AttributeSet attrs) {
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
}
