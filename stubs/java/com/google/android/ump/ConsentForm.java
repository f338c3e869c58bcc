// Stand-in for the User Messaging Platform (not served by any reachable registry): only the members this app calls.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
