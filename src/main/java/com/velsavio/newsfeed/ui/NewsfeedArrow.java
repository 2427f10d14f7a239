/*
 * Paints itself in the arrow colour, sizes itself through its layout params, and moves vertically
 * only by translation.
 */
package com.velsavio.newsfeed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.velsavio.newsfeed.NewsfeedStyleAndroid;
import com.velsavio.newsfeed.NewsfeedUtils;

import java.util.concurrent.Callable;

/**
 * Pages the board to the previous or next message; the layout gives it its word.
 */
public class NewsfeedArrow extends NewsfeedButton {

    public NewsfeedArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(NewsfeedStyleAndroid style, Callable<Void> callback) {
        this.callback = callback;
        setStyle(style);
    }

    /** Colours the arrow and sizes it DEFAULT_ARROW_WIDTH wide, twice that high. */
    public void setStyle(NewsfeedStyleAndroid style) {
        paint(style, style.arrowsHexColor);

        // The cast needs the arrow to sit in a parent whose layout params carry margins. At
        // density 2.0 the arrow becomes 80 by 160 px with 8 px side margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.width = (int) NewsfeedUtils.DEFAULT_ARROW_WIDTH;
        params.height = 2 * params.width;
        params.leftMargin = (int) NewsfeedUtils.DEFAULT_ARROW_MARGIN;
        params.rightMargin = (int) NewsfeedUtils.DEFAULT_ARROW_MARGIN;
        requestLayout();
    }

    /** Centres the arrow on y, measured from the top of the frame the layout aligns it to. */
    public void setCenterY(int y) {
        // Reads the height from the layout params, so call setStyle first. With a height of 160, y
        // = 300 gives a translation of 220.
        setTranslationY(y - getLayoutParams().height / 2f);
    }
}
