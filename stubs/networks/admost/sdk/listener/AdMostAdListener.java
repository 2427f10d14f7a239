// Stand-in for the AdMost SDK's AdMostAdListener: the events of an AdMost ad.
package admost.sdk.listener;

public interface AdMostAdListener {
    void onReady(String network, int ecpm);

    void onFail(int errorCode);

    void onDismiss(String network);

    void onComplete(String network);

    void onClicked(String network);

    void onShown(String network);
}
