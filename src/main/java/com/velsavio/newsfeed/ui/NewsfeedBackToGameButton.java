package com.velsavio.newsfeed.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.velsavio.newsfeed.NewsfeedStyleAndroid;
import com.velsavio.newsfeed.NewsfeedUtils;

import java.util.concurrent.Callable;

/**
 * Closes the board and goes back to the game.
 */
public class NewsfeedBackToGameButton extends Button {

    private static final String TAG = "Newsfeed";

    private Callable<Void> callback;

    public NewsfeedBackToGameButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    try {
                        callback.call();
                    } catch (Exception e) {
                        Log.e(TAG, "NewsfeedBackToGameButton callback failed", e);
                    }
                }
            }
        });
    }

    public void setStyle(NewsfeedStyleAndroid style, String text, Callable<Void> callback, boolean isLandscape) {
        this.callback = callback;
        setTitleText(text);
        setStyle(style, isLandscape);
    }

    public void setStyle(NewsfeedStyleAndroid style, boolean isLandscape) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(style.buttonsHexColor));
        if (style.roundedCorners) {
            background.setCornerRadius(NewsfeedUtils.DEFAULT_CORNER_RADIUS);
        }
        setBackground(background);
        setTextColor(Color.parseColor(style.buttonsTextHexColor));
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
