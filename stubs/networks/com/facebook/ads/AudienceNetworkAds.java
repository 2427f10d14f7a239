// Stand-in for the Facebook Audience Network SDK's AudienceNetworkAds: starts the SDK.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean s_initialized;

    private AudienceNetworkAds() {}

    /**
     * This only sets a flag here; the Audience Network SDK starts its initialization.
     */
    public static void initialize(Context context) {
        s_initialized = true;
    }
}
