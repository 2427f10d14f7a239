package com.velsavio.newsfeed.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.velsavio.newsfeed.NewsfeedStyleAndroid;
import com.velsavio.newsfeed.NewsfeedUtils;

import java.util.concurrent.Callable;

/**
 * Closes the board; it sits at the top-right corner of the image.
 */
public class NewsfeedCloseButton extends Button {

    private static final String TAG = "Newsfeed";

    private Callable<Void> callback;

    public NewsfeedCloseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    try {
                        callback.call();
                    } catch (Exception e) {
                        Log.e(TAG, "NewsfeedCloseButton callback failed", e);
                    }
                }
            }
        });
    }

    public void setStyle(NewsfeedStyleAndroid style, Callable<Void> callback) {
        this.callback = callback;
        setStyle(style);
    }

    public void setStyle(NewsfeedStyleAndroid style) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(style.closeButtonHexColor));
        if (style.roundedCorners) {
            background.setCornerRadius(NewsfeedUtils.DEFAULT_CORNER_RADIUS);
        }
        setBackground(background);
        setTextColor(Color.parseColor(style.buttonsTextHexColor));
    }

    /** Places the button's top-left corner at the point, in its parent's coordinates. */
    public void setPosition(Point position) {
        setX(position.x);
        setY(position.y);
    }
}
