/*
 * Checks BannerUtils against a Robolectric activity at xhdpi. The density is 1 until an activity
 * exists and 2 afterwards, and prepLayout, given an attached layout, returns that same layout
 * detached with the gravity for each position.
 */
package com.velsavio.ads;

import static android.view.Gravity.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.velsavio.nativeJNI.cocojava;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BannerUtilsTest {

    /** The only test here, as no activity must have been created before it. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void prepLayoutPlacesAndDetachesAndDensityComesFromDisplay() {
        assertEquals(1f, BannerUtils.getScreenDensity(), 0f);
        Activity activity = Robolectric.buildActivity(cocojava.class).setup().get();
        assertEquals(2f, BannerUtils.getScreenDensity(), 0f);

        // A null layout makes prepLayout create one. Attaching it to the content view lets the
        // first loop pass prove that prepLayout detaches it.
        RelativeLayout layout = BannerUtils.prepLayout(6, null);
        activity.addContentView(layout, new LayoutParams(-1, -1));
        // Any other position sets NO_GRAVITY, which RelativeLayout reads back as START | TOP.
        int[] positions = {0, 1, 2, 3, 4, 5, 6, 7, -1};
        int[] gravities = {TOP | LEFT, TOP | CENTER_HORIZONTAL, TOP | RIGHT, CENTER, BOTTOM | LEFT,
                BOTTOM | CENTER_HORIZONTAL, BOTTOM | RIGHT, START | TOP, START | TOP};
        for (int i = 0; i < positions.length; i++) {
            // After the first pass the layout is already detached, so later passes check that a
            // layout with no parent is reused as is.
            assertSame(layout, BannerUtils.prepLayout(positions[i], layout));
            assertNull(layout.getParent());
            assertEquals(gravities[i], layout.getGravity());
        }
    }
}
