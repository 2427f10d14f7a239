/*
 * Drives AdMobBannersWrapper through a whole banner life in one Robolectric activity, reading the
 * calls it reports to Engine and its private static fields by reflection. Work the wrapper posts
 * to the main thread only happens when the main looper is idled, so each step is followed by an
 * idle before its results are checked.
 */
package com.velsavio.ads.admob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.velsavio.engine.Engine;
import com.velsavio.nativeJNI.cocojava;
import java.util.Arrays;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AdMobBannersWrapperTest {
    /**
     * Banners: load, show (twice), click, pause and resume, a new load replacing the banner on
     * screen, remove from the engine's thread, and remove of a banner never shown.
     */
    @Test
    public void loadShowClickPauseResumeAndRemove() throws Exception {
        ActivityController<cocojava> controller =
                Robolectric.buildActivity(cocojava.class).setup();
        // This is the network name reported with load, show and click events; the dismiss event
        // reports plain "AdMob" instead.
        String google = "com.google.ads.mediation.admob.AdMobAdapter";
        assertTrue(AdMobBannersWrapper.init());
        AdMobBannersWrapper.load("unit", 5, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("unit", google), Engine.last("AdMobBannersWrapper.onBannerLoaded").args);

        AdMobBannersWrapper.show();
        // Showing twice is reported twice; nothing removes the duplicate.
        AdMobBannersWrapper.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Engine.calls("AdMobBannersWrapper.onBannerShown").size());
        assertEquals(Arrays.asList("unit", google), Engine.last("AdMobBannersWrapper.onBannerShown").args);
        AdView banner = (AdView) ReflectionHelpers.getStaticField(AdMobBannersWrapper.class, "bannerAd");
        RelativeLayout layout = (RelativeLayout) banner.getParent();
        assertSame(controller.get().findViewById(android.R.id.content), layout.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, layout.getGravity());
        // Position 5 gives bottom centre, and 640x100 pixels is 320x50 dp at the xhdpi density of
        // 2.
        assertEquals(640, banner.getLayoutParams().width);
        assertEquals(100, banner.getLayoutParams().height);

        ((AdListener) ReflectionHelpers.getStaticField(AdMobBannersWrapper.class, "s_adMoblistener")).onAdClicked();
        assertEquals(Arrays.asList("unit", google), Engine.last("AdMobBannersWrapper.onBannerClicked").args);

        // Activity pause and resume reach the banner, as its paused field shows.
        controller.pause();
        assertTrue((Boolean) ReflectionHelpers.getField(banner, "paused"));
        controller.resume();
        assertFalse((Boolean) ReflectionHelpers.getField(banner, "paused"));

        AdMobBannersWrapper.load("unit", 5, false);
        AdMobBannersWrapper.show();
        shadowOf(Looper.getMainLooper()).idle();
        // A second load and show detach and destroy the banner on screen, and its replacement
        // takes its place in the same layout.
        assertNull(banner.getParent());
        assertTrue((Boolean) ReflectionHelpers.getField(banner, "destroyed"));
        banner = (AdView) ReflectionHelpers.getStaticField(AdMobBannersWrapper.class, "bannerAd");
        // An unknown ad unit is refused and leaves the shown banner in place.
        assertFalse(AdMobBannersWrapper.removeBanner("other"));
        assertSame(layout, banner.getParent());
        // Called off the main thread, removeBanner answers true at once, but the banner is only
        // detached once the main looper runs the posted work.
        assertTrue(Executors.newSingleThreadExecutor().submit(() -> AdMobBannersWrapper.removeBanner("unit")).get());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(banner.getParent());
        assertEquals(Arrays.asList("unit", "AdMob"), Engine.last("AdMobBannersWrapper.onBannerDismissed").args);

        AdMobBannersWrapper.load("unit", 5, false);
        shadowOf(Looper.getMainLooper()).idle();
        // A banner that was loaded but never shown can still be removed.
        assertTrue(AdMobBannersWrapper.removeBanner("unit"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
