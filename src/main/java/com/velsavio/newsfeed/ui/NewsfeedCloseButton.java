/*
 * Stores its click callback, paints itself in the close colour, and is placed by absolute
 * coordinates rather than by layout alone.
 */
package com.velsavio.newsfeed.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;

import com.velsavio.newsfeed.NewsfeedStyleAndroid;

import java.util.concurrent.Callable;

/**
 * Closes the board; it sits at the top-right corner of the image.
 */
public class NewsfeedCloseButton extends NewsfeedButton {

    public NewsfeedCloseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(NewsfeedStyleAndroid style, Callable<Void> callback) {
        this.callback = callback;
        setStyle(style);
    }

    public void setStyle(NewsfeedStyleAndroid style) {
        paint(style, style.closeButtonHexColor);
    }

    /** Places the button's top-left corner at the point, in its parent's coordinates. */
    public void setPosition(Point position) {
        // setX and setY store the offset from the laid-out position as translation, so a later
        // layout move shifts the button by the same amount.
        setX(position.x);
        setY(position.y);
    }
}
