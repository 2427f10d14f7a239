/*
 * Checks that click reporting lays an invisible overlay over the ad activity's content, never over
 * the game's, and forwards each touch's coordinates to the engine. A configuration change rebuilds
 * the overlay to the new display width, and pausing the ad activity removes it. Everything runs in
 * one test because registration for application events happens once per JVM.
 */
package com.velsavio.ads.clickreporting;

import static org.junit.Assert.*;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdActivity;
import com.velsavio.engine.Engine;
import com.velsavio.nativeJNI.cocojava;
import com.velsavio.platform.MCViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GestureSignalTrackerTest {

    /** The only test here, as the dispatcher registers once per JVM. */
    @Test
    public void overlayOverAdActivityReportsTouchesAndFollowsItsLifecycle() {
        // The game activity starts click reporting; no overlay goes over the game itself.
        ActivityController<cocojava> game = Robolectric.buildActivity(cocojava.class).create();
        EventDispatcher.registerForApplicationEvents(); // a second call must not deliver twice
        game.start().resume().visible();
        // After resuming, the game activity's content still holds only the main layout, so no
        // overlay was added there.
        assertEquals(1, content(game.get()).getChildCount());
        assertSame(MCViewManager.getMainLayout(), content(game.get()).getChildAt(0));

        // Setting up an ad activity is what brings in the overlay, which becomes the single child
        // of its content view.
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class).setup();
        ViewGroup content = content(ad.get());
        assertEquals(1, content.getChildCount());
        View overlay = content.getChildAt(0);
        // Alpha 0 keeps the overlay invisible while it still receives touches.
        assertEquals(0f, overlay.getAlpha(), 0f);
        // The touch at x 10, y 20 is reported as onClick with those two coordinates.
        touch(overlay);
        assertEquals(Arrays.asList(10f, 20f), Engine.last("GestureSignalTracker.onClick").args);

        // Switching to landscape and notifying the application rebuilds the overlay: there is
        // still one child, and it is now as wide as the real display.
        RuntimeEnvironment.setQualifiers("+land");
        ad.get().getApplication().onConfigurationChanged(ad.get().getResources().getConfiguration());
        assertEquals(1, content.getChildCount());
        View rebuilt = content.getChildAt(0);
        Point size = new Point();
        ad.get().getWindowManager().getDefaultDisplay().getRealSize(size);
        assertTrue(size.x > size.y);
        assertEquals(size.x, rebuilt.getLayoutParams().width);
        touch(rebuilt);
        // After the rotation the same touch at (10, 20) is reported as (20, 10).
        assertEquals(Arrays.asList(20f, 10f), Engine.last("GestureSignalTracker.onClick").args);

        // Pausing the ad activity removes the overlay from its content.
        ad.pause();
        assertEquals(0, content.getChildCount());
    }

    private static ViewGroup content(android.app.Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Sends one ACTION_DOWN at x 10, y 20, with times 0 and no meta state.
     */
    private static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
    }
}
