// Stand-in for the AdMost SDK's AdMostInterstitial: an interstitial for one ad unit. On an ordinary
// day a request is filled, and a show opens, then closes, through the listener handed in, on the
// main looper.
package admost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import admost.sdk.listener.AdMostAdListener;

public final class AdMostInterstitial {
    /** The network AdMost names for an ad it serves from its own demand. */
    private static final String NETWORK = "ADMOST";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String zoneId;
    private final AdMostAdListener listener;
    private boolean loaded;

    public AdMostInterstitial(Activity activity, String zoneId, AdMostAdListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    /**
     * Every request is filled here, with an eCPM of 0, and autoLoad is ignored; the AdMost SDK
     * requests an ad over the network and can answer onFail instead.
     */
    public void refreshAd(boolean autoLoad) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onReady(NETWORK, 0);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onShown(NETWORK);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDismiss(NETWORK);
            }
        });
    }
}
