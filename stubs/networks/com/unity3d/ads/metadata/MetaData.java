// Stand-in for the Unity Ads SDK's MetaData: values set on it reach the SDK when committed.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private static final Map<String, Object> s_committed = new HashMap<String, Object>();

    private final Map<String, Object> values = new HashMap<String, Object>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    public void commit() {
        s_committed.putAll(values);
    }
}
