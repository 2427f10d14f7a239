/*
 * A ProgressBar whose only addition is setColor, which tints the indeterminate spinner drawable.
 */
package com.velsavio.newsfeed.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner shown while a video loads.
 */
public class NewsfeedLoadingView extends ProgressBar {

    public NewsfeedLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        // SRC_IN keeps the drawable's shape and replaces its colours with the given colour.
        getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
