// Stand-in for the User Messaging Platform (not served by any reachable registry): only the members this app calls.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private boolean consentInfoUpdated;

    ConsentInformation() {
    }

    /** Always succeeds, posted on the main looper; no consent is ever required afterwards. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess,
            OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            consentInfoUpdated = true;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    /** False until the consent information has been updated. */
    public boolean canRequestAds() {
        return consentInfoUpdated;
    }
}
