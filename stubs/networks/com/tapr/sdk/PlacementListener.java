// Stand-in for the TapResearch SDK's PlacementListener: the answer to initPlacement.
package com.tapr.sdk;

public interface PlacementListener {
    void onPlacementReady(TRPlacement placement);
}
