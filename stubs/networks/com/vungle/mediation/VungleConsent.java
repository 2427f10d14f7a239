// Stand-in for the Vungle mediation adapter's VungleConsent: the consent status handed to Vungle
// and the version of the consent message it was given under.
package com.vungle.mediation;

import com.vungle.warren.Vungle;

public final class VungleConsent {
    private static final String CONSENT_MESSAGE_VERSION = "1.0.0";

    private static Vungle.Consent consentStatus;
    private static String consentMessageVersion = CONSENT_MESSAGE_VERSION;

    private VungleConsent() {}

    public static void updateConsentStatus(Vungle.Consent status, String messageVersion) {
        consentStatus = status;
        consentMessageVersion = messageVersion;
    }

    public static String getCurrentVungleConsentMessageVersion() {
        return consentMessageVersion;
    }
}
