/*
 * Runs the MoPub banner wrapper through one ordered sequence at xhdpi density, then compares the
 * full list of engine calls. A show before any load does nothing, and a load creates a banner
 * sized from the density. Repeated shows are reported each time. removeBanner acts only for the
 * loaded ad unit and works from another thread. A reload after a failure destroys the banner that
 * was never shown. The main looper must be idled after each step before its effect appears.
 */
package com.velsavio.ads.mopub;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.velsavio.engine.Engine;
import com.velsavio.nativeJNI.cocojava;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class MoPubBannersWrapperTest {

    /**
     * Banners: show before a load, load, show (twice), events, remove for the matching id
     * only from the engine's thread, a new load replacing a banner never shown, and its removal.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void loadShowEventsAndRemove() throws Exception {
        Robolectric.buildActivity(cocojava.class).setup();
        assertTrue(MoPubBannersWrapper.init());
        // Show with nothing loaded records no call; the expected list starts with onBannerLoaded.
        MoPubBannersWrapper.show();
        MoPubBannersWrapper.load("unit", 5);
        shadowOf(getMainLooper()).idle();
        MoPubView banner = ReflectionHelpers.getStaticField(MoPubBannersWrapper.class, "bannerAd");
        // At xhdpi, with density 2, the layout is 640 by 100 pixels.
        assertEquals(640, banner.getLayoutParams().width);
        assertEquals(100, banner.getLayoutParams().height);
        MoPubBannersWrapper.show();
        MoPubBannersWrapper.show();
        shadowOf(getMainLooper()).idle();
        assertTrue(banner.isAttachedToWindow());

        MoPubView.BannerAdListener listener = ReflectionHelpers.getStaticField(MoPubBannersWrapper.class, "s_moPubListener");
        // Callbacks on the stored listener are reported with the loaded ad unit id and network
        // UNKNOWN.
        listener.onBannerClicked(banner);
        assertFalse(MoPubBannersWrapper.removeBanner("other"));
        // Removal from another thread returns true and reports onBannerDismissed; the view leaves
        // its parent only after the looper runs.
        assertTrue(Executors.newSingleThreadExecutor().submit(() -> MoPubBannersWrapper.removeBanner("unit")).get());
        shadowOf(getMainLooper()).idle();
        assertNull(banner.getParent());
        MoPubBannersWrapper.load("next", 0);
        shadowOf(getMainLooper()).idle();
        MoPubView next = ReflectionHelpers.getStaticField(MoPubBannersWrapper.class, "bannerAd");
        // A failure is reported with the error code's name, here NO_FILL.
        listener.onBannerFailed(next, MoPubErrorCode.NO_FILL);
        // Loading the same id again marks the earlier banner destroyed and reports a second
        // onBannerLoaded.
        MoPubBannersWrapper.load("next", 0);
        shadowOf(getMainLooper()).idle();
        assertTrue(ReflectionHelpers.<Boolean>getField(next, "destroyed"));
        // The replacement was never shown, yet removing it still returns true and reports
        // onBannerDismissed.
        assertTrue(MoPubBannersWrapper.removeBanner("next"));
        shadowOf(getMainLooper()).idle();
        String shown = " onBannerShown[unit, UNKNOWN],";
        String loaded = " onBannerLoaded[next, UNKNOWN],";
        assertEquals("[onBannerLoaded[unit, UNKNOWN]," + shown + shown + " onBannerClicked[unit, UNKNOWN],"
                + " onBannerDismissed[unit, UNKNOWN]," + loaded + " onBannerLoadFailed[next, UNKNOWN,"
                + " NO_FILL]," + loaded + " onBannerDismissed[next, UNKNOWN]]",
                Engine.calls().toString().replace("MoPubBannersWrapper.", ""));
    }
}
