package com.velsavio.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.velsavio.framework.Velsavio;

public class BannerUtils {
private static final String TAG = BannerUtils.class.getSimpleName();

	private static final float	DEFAULT_DENSITY_VALUE			= 1;
	private static final String	ERROR_FETCHING_SCREEN_DENSITY	= "getScreenDensity: Activity was null, so using default screen density.";

	/**
	 * Detaches an existing layout from its parent first, because a view with a parent cannot be
	 * added again by addContentView in show(). The parent is cast to FrameLayout, so it must be
	 * one or null.
	 */
	public static RelativeLayout prepLayout(final int p_position, RelativeLayout p_Layout) {
		if (p_Layout == null) {
			p_Layout = new RelativeLayout(Velsavio.getActivity());
		} else {
			final FrameLayout l_parent = (FrameLayout)p_Layout.getParent();
			if (l_parent != null) {
			l_parent.removeView(p_Layout);
			}
		}
        // Positions 0 to 6 map to the gravities below. Any other value leaves 0, which is
        // Gravity.NO_GRAVITY.
        int adPosition = Gravity.NO_GRAVITY;
		switch (p_position) {
			case 0: // top left
				adPosition = Gravity.TOP | Gravity.LEFT;
				break;
			case 1: // top middle
				adPosition = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				break;
			case 2: // top right
				adPosition = Gravity.TOP | Gravity.RIGHT;
				break;
			case 3: // center
				adPosition = Gravity.CENTER;
				break;
			case 4: // bottom left
				adPosition = Gravity.BOTTOM | Gravity.LEFT;
				break;
			case 5: // bottom middle
				adPosition = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				break;
			case 6: // bottom right
				adPosition = Gravity.BOTTOM | Gravity.RIGHT;
				break;
		}
		p_Layout.setGravity(adPosition);
		return p_Layout;
	}

	/**
	 * Returns the display's scale factor relative to 160 dpi, for example 2.0 on a 320 dpi screen.
	 * Callers multiply dp sizes by it to get pixels.
	 */
	public static float getScreenDensity() {
        // Get the metrics of the screen.
        final DisplayMetrics	l_DisplayMetrics	= new DisplayMetrics();
        final Activity			l_currentActivity	= Velsavio.getActivity();
        float					l_screenDensity;
        // Get the screen density, but do some error checking first.
        if(l_currentActivity != null) {
            // Get the screen density.
            final Display l_display= l_currentActivity.getWindowManager().getDefaultDisplay();
            l_display.getMetrics(l_DisplayMetrics);
            l_screenDensity = l_DisplayMetrics.density;
        } else {
            // There was a problem fetching the current activity since it was null, so just use
            // a default density (mdpi).
            Log.w(TAG, ERROR_FETCHING_SCREEN_DENSITY);
            l_screenDensity = DEFAULT_DENSITY_VALUE;
        }
        return l_screenDensity;
    }
}
