// Stand-in for the MoPub SDK's PersonalInfoManager: applies the user's consent, and logs each change.
package com.mopub.common.privacy;

import com.mopub.common.logging.MoPubLog;

public class PersonalInfoManager {
    /**
     * Only logs here; the SDK records the consent.
     */
    public void grantConsent() {
        MoPubLog.i("Consent granted");
    }

    public void revokeConsent() {
        MoPubLog.i("Consent revoked");
    }
}
