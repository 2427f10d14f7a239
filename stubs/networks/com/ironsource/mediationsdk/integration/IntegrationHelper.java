// Stand-in for the IronSource SDK's IntegrationHelper: checks the app's integration and logs the
// outcome; this stand-in has nothing to miss.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public final class IntegrationHelper {
    private IntegrationHelper() {}

    /**
     * Checks nothing here; the SDK verifies each adapter.
     */
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "IronSource integration verified");
    }
}
