/*
 * Launches cocojava in a landscape configuration over a display whose real size is set portrait.
 * It checks the main layout, its black background, the immersive system UI flags and the display
 * size MCViewManager records, then turns the device and expects the same activity and layout to
 * remain.
 */
package com.velsavio.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import com.velsavio.nativeJNI.cocojava;
import com.velsavio.platform.MCViewManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LaunchTest {
    /** Black full-screen main layout, immersive flags, a portrait-reported size swapped in landscape. */
    @Test public void launch() {
        // The real size is set portrait, 1080 wide and 1920 tall, while the qualifier is land, so
        // MCViewManager is expected to swap it to 1920 by 1080.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealWidth(1080);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealHeight(1920);
        ActivityController<cocojava> app = Robolectric.buildActivity(cocojava.class).setup();
        cocojava activity = app.get();
        assertSame(Screen.main(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(Color.BLACK, ((ColorDrawable) Screen.main().getBackground()).getColor());
        int immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Masking with the three flags checks that all of them are set while ignoring any other
        // visibility bits.
        assertEquals(immersive, activity.getWindow().getDecorView().getSystemUiVisibility() & immersive);
        assertEquals(1920, MCViewManager.displayWidth);
        assertEquals(1080, MCViewManager.displayHeight);
        RuntimeEnvironment.setQualifiers("port"); // the device turns: the same activity keeps running
        // Robolectric keeps the activity here only if its manifest entry declares that it handles
        // this change; otherwise it recreates the activity, and the assertSame below would fail.
        app.configurationChange();
        assertSame(activity, app.get());
        assertSame(Screen.main(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }
}
