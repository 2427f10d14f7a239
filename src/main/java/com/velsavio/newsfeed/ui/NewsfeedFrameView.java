/*
 * Paints a single-colour background, rounded when the style says so, and sizes itself around the
 * given image size from two dimension resources.
 */
package com.velsavio.newsfeed.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.velsavio.mcservices.R;
import com.velsavio.newsfeed.NewsfeedStyleAndroid;
import com.velsavio.newsfeed.NewsfeedUtils;

/**
 * The frame drawn behind the image: the image size plus the padding on every side and the title
 * bar on top. The layout aligns its bottom with the image's, and the bottom margin set here moves
 * it one padding lower.
 */
public class NewsfeedFrameView extends View {

    public NewsfeedFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(NewsfeedStyleAndroid style, Point imageSize) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(style.frameHexColor));
        if (style.roundedCorners) {
            background.setCornerRadius(NewsfeedUtils.DEFAULT_CORNER_RADIUS);
        }
        setBackground(background);

        // getDimension returns pixels as a float, and the cast drops the fraction.
        int padding = (int) getResources().getDimension(R.dimen.newsfeed_frame_padding);
        int titleBarHeight = (int) getResources().getDimension(R.dimen.newsfeed_frame_title_height);
        // The cast needs a parent with margin layout params. With a 600 by 400 image, 16 px
        // padding and a 48 px title bar, the frame is 632 by 480 with a bottom margin of -16.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.width = imageSize.x + 2 * padding;
        params.height = imageSize.y + 2 * padding + titleBarHeight;
        params.bottomMargin = -padding;
        requestLayout();
    }
}
