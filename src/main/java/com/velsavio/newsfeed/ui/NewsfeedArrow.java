package com.velsavio.newsfeed.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velsavio.newsfeed.NewsfeedStyleAndroid;
import com.velsavio.newsfeed.NewsfeedUtils;

import java.util.concurrent.Callable;

/**
 * Pages the board to the previous or next message; the layout gives it its word.
 */
public class NewsfeedArrow extends Button {

    private static final String TAG = "Newsfeed";

    private Callable<Void> callback;

    public NewsfeedArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    try {
                        callback.call();
                    } catch (Exception e) {
                        Log.e(TAG, "NewsfeedArrow callback failed", e);
                    }
                }
            }
        });
    }

    public void setStyle(NewsfeedStyleAndroid style, Callable<Void> callback) {
        this.callback = callback;
        setStyle(style);
    }

    /** Colours the arrow and sizes it DEFAULT_ARROW_WIDTH wide, twice that high. */
    public void setStyle(NewsfeedStyleAndroid style) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(style.arrowsHexColor));
        if (style.roundedCorners) {
            background.setCornerRadius(NewsfeedUtils.DEFAULT_CORNER_RADIUS);
        }
        setBackground(background);
        setTextColor(Color.parseColor(style.buttonsTextHexColor));

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.width = (int) NewsfeedUtils.DEFAULT_ARROW_WIDTH;
        params.height = 2 * params.width;
        params.leftMargin = (int) NewsfeedUtils.DEFAULT_ARROW_MARGIN;
        params.rightMargin = (int) NewsfeedUtils.DEFAULT_ARROW_MARGIN;
        requestLayout();
    }

    /** Centres the arrow on y, measured from the top of the frame the layout aligns it to. */
    public void setCenterY(int y) {
        setTranslationY(y - getLayoutParams().height / 2f);
    }
}
