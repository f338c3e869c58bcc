// Stand-in for the User Messaging Platform (not served by any reachable registry): only the members this app calls.
package com.google.android.ump;

public final class ConsentRequestParameters {

    public static final class Builder {
        private ConsentDebugSettings consentDebugSettings;

        public Builder() {
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings consentDebugSettings) {
            this.consentDebugSettings = consentDebugSettings;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(consentDebugSettings);
        }
    }

    private final ConsentDebugSettings consentDebugSettings;

    private ConsentRequestParameters(ConsentDebugSettings consentDebugSettings) {
        this.consentDebugSettings = consentDebugSettings;
    }
}
