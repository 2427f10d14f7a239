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
    @Test
    public void loadShowClickPauseResumeAndRemove() throws Exception {
        ActivityController<cocojava> controller =
                Robolectric.buildActivity(cocojava.class).setup();
        String google = "com.google.ads.mediation.admob.AdMobAdapter";
        assertTrue(AdMobBannersWrapper.init());
        AdMobBannersWrapper.load("unit", 5, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("unit", google), Engine.last("AdMobBannersWrapper.onBannerLoaded").args);

        AdMobBannersWrapper.show();
        assertEquals(Arrays.asList("unit", google), Engine.last("AdMobBannersWrapper.onBannerShown").args);
        shadowOf(Looper.getMainLooper()).idle();
        AdView banner = (AdView) ReflectionHelpers.getStaticField(AdMobBannersWrapper.class, "bannerAd");
        RelativeLayout layout = (RelativeLayout) banner.getParent();
        assertSame(controller.get().findViewById(android.R.id.content), layout.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, layout.getGravity());
        assertEquals(640, banner.getLayoutParams().width);
        assertEquals(100, banner.getLayoutParams().height);

        ((AdListener) ReflectionHelpers.getStaticField(AdMobBannersWrapper.class, "s_adMoblistener")).onAdClicked();
        assertEquals(Arrays.asList("unit", google), Engine.last("AdMobBannersWrapper.onBannerClicked").args);

        controller.pause();
        assertTrue((Boolean) ReflectionHelpers.getField(banner, "paused"));
        controller.resume();
        assertFalse((Boolean) ReflectionHelpers.getField(banner, "paused"));

        assertFalse(AdMobBannersWrapper.removeBanner("other"));
        assertSame(layout, banner.getParent());
        assertTrue(AdMobBannersWrapper.removeBanner("unit"));
        assertNull(banner.getParent());
        assertEquals(Arrays.asList("unit", "AdMob"), Engine.last("AdMobBannersWrapper.onBannerDismissed").args);
    }
}
