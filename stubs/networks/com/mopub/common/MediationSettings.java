// Stand-in for the MoPub SDK's MediationSettings: per-network settings handed to a rewarded load.
package com.mopub.common;

public interface MediationSettings {
}
