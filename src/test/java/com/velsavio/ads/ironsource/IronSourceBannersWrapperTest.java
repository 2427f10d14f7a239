/*
 * Runs the IronSource banner wrapper through one sequence at hdpi density, checking both the view
 * state and the full ordered list of engine calls. A load creates a banner sized from the density,
 * and show attaches it. Listener callbacks are reported with the loaded placement. A second load
 * and show replaces the old banner, and removeBanner acts only for the placement that is loaded.
 * The main looper must be idled after each step because the view work runs there.
 */
package com.velsavio.ads.ironsource;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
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
public class IronSourceBannersWrapperTest {

    /**
     * Banners: load, show (twice), events, a new load replacing the banner on screen, and
     * remove for the matching placement only, from the engine's own thread.
     */
    @Test
    @Config(qualifiers = "hdpi")
    public void loadShowClickAndRemoveForItsPlacementOnly() throws Exception {
        Robolectric.buildActivity(cocojava.class).setup();
        assertTrue(IronSourceBannersWrapper.init());
        IronSourceBannersWrapper.load("top", 1);
        shadowOf(getMainLooper()).idle();
        IronSourceBannerLayout banner = ReflectionHelpers.getStaticField(IronSourceBannersWrapper.class, "bannerAd");
        // At hdpi, with density 1.5, the layout is 480 by 75 pixels, which is 320 by 50 scaled by
        // 1.5.
        assertEquals(480, banner.getLayoutParams().width);
        assertEquals(75, banner.getLayoutParams().height);
        // Two shows attach the banner only once, but the expected call list records onBannerShown
        // for each show.
        IronSourceBannersWrapper.show();
        IronSourceBannersWrapper.show();
        shadowOf(getMainLooper()).idle();
        assertTrue(banner.isAttachedToWindow());

        BannerListener listener = ReflectionHelpers.getStaticField(IronSourceBannersWrapper.class, "s_ironSourceListener");
        // Callbacks on the stored listener are reported with placement top and network UNKNOWN.
        // The load failure also carries errorCode 606 and the message.
        listener.onBannerAdClicked();
        listener.onBannerAdLoadFailed(new IronSourceError(606, "No fill"));
        // removeBanner for a placement other than the loaded one returns false and leaves the
        // banner attached.
        assertFalse(IronSourceBannersWrapper.removeBanner("bottom"));
        // Loading and showing again detaches the previous banner and marks it destroyed, and the
        // new banner read next is the attached one.
        IronSourceBannersWrapper.load("top", 1);
        IronSourceBannersWrapper.show();
        shadowOf(getMainLooper()).idle();
        assertNull(banner.getParent());
        assertTrue(ReflectionHelpers.<Boolean>getField(banner, "destroyed"));
        banner = ReflectionHelpers.getStaticField(IronSourceBannersWrapper.class, "bannerAd");
        assertTrue(banner.isAttachedToWindow());
        // removeBanner is called from a separate thread, like the engine's, and returns true; the
        // banner only leaves its parent once the main looper runs.
        assertTrue(Executors.newSingleThreadExecutor().submit(() -> IronSourceBannersWrapper.removeBanner("top")).get());
        shadowOf(getMainLooper()).idle();
        assertNull(banner.getParent());
        // A click after removal adds no call, since the expected list ends with onBannerDismissed.
        listener.onBannerAdClicked();
        String shown = " onBannerShown[top, UNKNOWN],";
        assertEquals("[callSDKInitializedCallback[], onBannerLoaded[top, UNKNOWN]," + shown + shown
                + " onBannerClicked[top, UNKNOWN], onBannerLoadFailed[top, UNKNOWN, errorCode:606, errorMessage:No fill],"
                + shown + " onBannerLoaded[top, UNKNOWN], onBannerDismissed[top, UNKNOWN]]",
                Engine.calls().toString().replace("IronSourceBannersWrapper.", ""));
    }
}
