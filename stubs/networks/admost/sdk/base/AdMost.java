// Stand-in for the AdMost SDK's AdMost: the SDK instance. On an ordinary day it starts with the
// configuration given and answers through the listener handed in, on the main looper; consent can
// be changed on the running instance.
package admost.sdk.base;

import android.os.Handler;
import android.os.Looper;

import admost.sdk.listener.AdMostInitListener;

public final class AdMost {
    private static final AdMost instance = new AdMost();

    private AdMostConfiguration configuration;
    private String userId;
    private boolean subjectToGDPR;
    private boolean userConsent;

    private AdMost() {}

    public static AdMost getInstance() {
        return instance;
    }

    /**
     * This always answers onInitCompleted and never onInitFailed; the AdMost SDK starts its
     * networks first and can report a failure.
     */
    public void init(AdMostConfiguration configuration, final AdMostInitListener listener) {
        this.configuration = configuration;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitCompleted();
            }
        });
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSubjectToGDPR(boolean subjectToGDPR) {
        this.subjectToGDPR = subjectToGDPR;
    }

    public void setUserConsent(boolean userConsent) {
        this.userConsent = userConsent;
    }
}
