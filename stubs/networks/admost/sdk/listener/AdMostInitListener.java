// Stand-in for the AdMost SDK's AdMostInitListener: the outcome of the SDK start.
package admost.sdk.listener;

public interface AdMostInitListener {
    void onInitCompleted();

    void onInitFailed(int errorCode);
}
