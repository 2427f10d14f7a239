// Stand-in for the MoPub SDK's MoPubView: a banner view. On an ordinary day a load is filled with
// a 320x50 dp banner, told on the main looper to the listener set at that time.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    public enum MoPubAdSize {
        HEIGHT_50(50);

        final int height;

        MoPubAdSize(int height) {
            this.height = height;
        }
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private static final int BANNER_WIDTH = 320;

    private String adUnitId;
    private MoPubAdSize adSize = MoPubAdSize.HEIGHT_50;
    private BannerAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdSize(MoPubAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Every load succeeds on the next main-looper turn without an ad request, so onBannerFailed
     * never comes here, unlike the real view, which fetches an ad and can fail.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onBannerLoaded(MoPubView.this);
                }
            }
        });
    }

    /** The loaded ad's width in dp, 0 before a load. */
    public int getAdWidth() {
        return loaded ? BANNER_WIDTH : 0;
    }

    /** The loaded ad's height in dp, 0 before a load. */
    public int getAdHeight() {
        return loaded ? adSize.height : 0;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
