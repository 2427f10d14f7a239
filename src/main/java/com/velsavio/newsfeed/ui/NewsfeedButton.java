/*
 * Base of the board's buttons. The constructor installs one click listener that runs whatever
 * callback is stored at click time. Subclasses swap the callback and pass their own colour through
 * paint.
 */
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
 * A button of the board: runs its callback when clicked, and is filled with one colour of the
 * style.
 */
public class NewsfeedButton extends Button {

    private static final String TAG = "Newsfeed";

    /**
     * Null until a setStyle that takes a callback runs; a click before then does nothing.
     */
    protected Callable<Void> callback;

    public NewsfeedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    try {
                        // A throwing callback is logged with the subclass name and swallowed, so
                        // it never propagates to the UI thread.
                        callback.call();
                    } catch (Exception e) {
                        Log.e(TAG, getClass().getSimpleName() + " callback failed", e);
                    }
                }
            }
        });
    }

    /** For the buttons that carry a text: the text, the callback and the style's colours. */
    public void setStyle(NewsfeedStyleAndroid style, String text, Callable<Void> callback, boolean isLandscape) {
        // Each call replaces the previous callback and text.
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

    /** Fills the button with the colour, with rounded corners when the style has them. */
    protected void paint(NewsfeedStyleAndroid style, String hexColor) {
        // Uses a fresh drawable per call, so restyling never alters a background another view
        // shares.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(hexColor));
        if (style.roundedCorners) {
            background.setCornerRadius(NewsfeedUtils.DEFAULT_CORNER_RADIUS);
        }
        setBackground(background);
        // The text colour is always buttonsTextHexColor, whatever fill colour a subclass passes.
        setTextColor(Color.parseColor(style.buttonsTextHexColor));
    }
}
