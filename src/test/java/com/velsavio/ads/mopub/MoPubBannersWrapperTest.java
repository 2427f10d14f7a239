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

@RunWith(RobolectricTestRunner.class)
public class MoPubBannersWrapperTest {

    /** Job 7, banners: load, show, events, remove for the matching id only. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void loadShowEventsAndRemove() {
        Robolectric.buildActivity(cocojava.class).setup();
        assertTrue(MoPubBannersWrapper.init());
        MoPubBannersWrapper.load("unit", 5);
        shadowOf(getMainLooper()).idle();
        MoPubView banner = ReflectionHelpers.getStaticField(MoPubBannersWrapper.class, "bannerAd");
        assertEquals(640, banner.getLayoutParams().width);
        assertEquals(100, banner.getLayoutParams().height);
        MoPubBannersWrapper.show();
        shadowOf(getMainLooper()).idle();
        assertTrue(banner.isAttachedToWindow());

        MoPubView.BannerAdListener listener = ReflectionHelpers.getStaticField(MoPubBannersWrapper.class, "s_moPubListener");
        listener.onBannerClicked(banner);
        assertFalse(MoPubBannersWrapper.removeBanner("other"));
        assertTrue(MoPubBannersWrapper.removeBanner("unit"));
        assertNull(banner.getParent());
        MoPubBannersWrapper.load("next", 0);
        shadowOf(getMainLooper()).idle();
        listener.onBannerFailed((MoPubView) ReflectionHelpers.getStaticField(MoPubBannersWrapper.class, "bannerAd"),
                MoPubErrorCode.NO_FILL);
        assertEquals("[onBannerLoaded[unit, UNKNOWN], onBannerShown[unit, UNKNOWN], onBannerClicked[unit, UNKNOWN],"
                + " onBannerDismissed[unit, UNKNOWN], onBannerLoaded[next, UNKNOWN], onBannerLoadFailed[next, UNKNOWN,"
                + " NO_FILL]]", Engine.calls().toString().replace("MoPubBannersWrapper.", ""));
    }
}
