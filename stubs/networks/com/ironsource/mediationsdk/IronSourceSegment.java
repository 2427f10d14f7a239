// Stand-in for the IronSource SDK's IronSourceSegment: a named user segment with custom values.
package com.ironsource.mediationsdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class IronSourceSegment {
    private String segmentName;
    private final Map<String, String> customs = new LinkedHashMap<String, String>();

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    public void setCustom(String key, String value) {
        customs.put(key, value);
    }

    @Override
    public String toString() {
        return segmentName + " " + customs;
    }
}
