// Stand-in for Google Mobile Ads (not served by any reachable registry): only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;

public final class MobileAds {

    private static InitializationStatus initializationStatus;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initializationStatus = new InitializationStatus();
    }

    /** Null until initialize is called. */
    public static InitializationStatus getInitializationStatus() {
        return initializationStatus;
    }
}
