package com.velsavio.platform;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

/**
 * A subclass of {@link android.app.Application} that enables support for the MultiDex package —
 * without needing to create your own application class.
 *
 * To use it, declare it in your manifest file:
 * <application
 *         android:name="MultiDexApplication"
 *               ...
 *                       >
 *                               ...
 *                                       </application>
 *                                       */
public class MultiDexApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install needs the base context, so super.attachBaseContext must run first.
        super.attachBaseContext(base);

        try {
            MultiDex.install(this);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // A failure is recorded as fatal error 1001, and MCViewManager.firstRun then stops
            // before creating the GL view.
            MCApplication.signalFatalError(1001);
        }
    }
}
