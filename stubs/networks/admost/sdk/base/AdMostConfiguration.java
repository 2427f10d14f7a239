// Stand-in for the AdMost SDK's AdMostConfiguration: the app key and GDPR settings the SDK starts
// with, set through its Builder.
package admost.sdk.base;

import android.app.Activity;

public final class AdMostConfiguration {
    private final String appId;
    private final boolean subjectToGDPR;
    private final boolean userConsent;

    private AdMostConfiguration(Builder builder) {
        this.appId = builder.appId;
        this.subjectToGDPR = builder.subjectToGDPR;
        this.userConsent = builder.userConsent;
    }

    public static final class Builder {
        private final String appId;
        private boolean subjectToGDPR;
        private boolean userConsent;

        public Builder(Activity activity, String appId) {
            this.appId = appId;
        }

        public Builder setSubjectToGDPR(boolean subjectToGDPR) {
            this.subjectToGDPR = subjectToGDPR;
            return this;
        }

        public Builder setUserConsent(boolean userConsent) {
            this.userConsent = userConsent;
            return this;
        }

        public AdMostConfiguration build() {
            return new AdMostConfiguration(this);
        }
    }
}
