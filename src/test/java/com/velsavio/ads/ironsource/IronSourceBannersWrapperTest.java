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

@RunWith(RobolectricTestRunner.class)
public class IronSourceBannersWrapperTest {

    /** Job 6, banners: load, show, events, remove for the matching placement only. */
    @Test
    @Config(qualifiers = "hdpi")
    public void loadShowClickAndRemoveForItsPlacementOnly() {
        Robolectric.buildActivity(cocojava.class).setup();
        assertTrue(IronSourceBannersWrapper.init());
        IronSourceBannersWrapper.load("top", 1);
        shadowOf(getMainLooper()).idle();
        IronSourceBannerLayout banner = ReflectionHelpers.getStaticField(IronSourceBannersWrapper.class, "bannerAd");
        assertEquals(480, banner.getLayoutParams().width);
        assertEquals(75, banner.getLayoutParams().height);
        IronSourceBannersWrapper.show();
        shadowOf(getMainLooper()).idle();
        assertTrue(banner.isAttachedToWindow());

        BannerListener listener = ReflectionHelpers.getStaticField(IronSourceBannersWrapper.class, "s_ironSourceListener");
        listener.onBannerAdClicked();
        listener.onBannerAdLoadFailed(new IronSourceError(606, "No fill"));
        assertFalse(IronSourceBannersWrapper.removeBanner("bottom"));
        assertTrue(IronSourceBannersWrapper.removeBanner("top"));
        assertNull(banner.getParent());
        listener.onBannerAdClicked();
        assertEquals("[callSDKInitializedCallback[], onBannerLoaded[top, UNKNOWN], onBannerShown[top, UNKNOWN],"
                + " onBannerClicked[top, UNKNOWN], onBannerLoadFailed[top, UNKNOWN, errorCode:606, errorMessage:No fill],"
                + " onBannerDismissed[top, UNKNOWN]]", Engine.calls().toString().replace("IronSourceBannersWrapper.", ""));
    }
}
