/*
 * A horizontal row of plain views used as dots. The colours can be set at any time, since each
 * setter ends by repainting every dot from its selected state.
 */
package com.velsavio.newsfeed.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velsavio.newsfeed.NewsfeedStyleAndroid;
import com.velsavio.newsfeed.NewsfeedUtils;

/**
 * One dot per message of the board in a row; the dot of the message on screen is selected and
 * drawn in the selected colour.
 */
public class NewsfeedDotsLayout extends LinearLayout {

    /**
     * Used until setStyle supplies the style's colours.
     */
    private int dotColor = Color.GRAY;
    private int selectedDotColor = Color.WHITE;

    public NewsfeedDotsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStyle(NewsfeedStyleAndroid style) {
        dotColor = Color.parseColor(style.dotsHexColor);
        selectedDotColor = Color.parseColor(style.selectedDotHexColor);
        colorDots();
    }

    public void setNumberOfDots(int number) {
        // Rebuilding makes all-new, unselected dots, so setSelectedDot must be called again after
        // this. A count of 0 or less leaves the row empty.
        removeAllViews();
        // Half the margin on every side puts a full DEFAULT_DOT_MARGIN between neighbours: at
        // density 2.0, 6 px on each side and 12 px between 20 px dots.
        int margin = (int) (NewsfeedUtils.DEFAULT_DOT_MARGIN / 2);
        for (int i = 0; i < number; i++) {
            LayoutParams params = new LayoutParams((int) NewsfeedUtils.DEFAULT_DOT_WIDTH, (int) NewsfeedUtils.DEFAULT_DOT_WIDTH);
            params.setMargins(margin, margin, margin, margin);
            addView(new View(getContext()), params);
        }
        colorDots();
    }

    public void setSelectedDot(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        colorDots();
    }

    private void colorDots() {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(dot.isSelected() ? selectedDotColor : dotColor);
            dot.setBackground(shape);
        }
    }
}
