// Stand-in for Play Billing (not served by any reachable registry): only the members this app calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers every call at once, without a store: setup succeeds, each requested sku has details,
 * flows end unpaid (USER_CANCELED) unless a test has called {@link #setTestFlowsPurchased(boolean)},
 * and consumes succeed. All listener calls are posted on the main looper.
 */
public class BillingClient {

    /** Response codes used by this app. */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {
        }
    }

    /** Product types used by this app. */
    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static volatile boolean testFlowsPurchased;
    private static int tokenCounter;

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only; nothing in the app calls it. When true, flows launched afterwards end OK with
     * one PURCHASED purchase of the flow's sku; when false (the default) they end USER_CANCELED
     * with a null list.
     */
    public static void setTestFlowsPurchased(boolean purchased) {
        testFlowsPurchased = purchased;
    }

    public void startConnection(BillingClientStateListener listener) {
        post(() -> listener.onBillingSetupFinished(ok()));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku));
        }
        post(() -> listener.onSkuDetailsResponse(ok(), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result;
        final List<Purchase> purchases;
        if (testFlowsPurchased) {
            String sku = params.getSkuDetails().getSku();
            String token = "token-" + sku + "-" + nextToken();
            result = ok();
            purchases = Collections.singletonList(
                    new Purchase(sku, token, Purchase.PurchaseState.PURCHASED));
        } else {
            result = BillingResult.newBuilder()
                    .setResponseCode(BillingResponseCode.USER_CANCELED)
                    .setDebugMessage("")
                    .build();
            purchases = null;
        }
        post(() -> {
            if (purchasesUpdatedListener != null) {
                purchasesUpdatedListener.onPurchasesUpdated(result, purchases);
            }
        });
        return ok();
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        post(() -> listener.onConsumeResponse(ok(), token));
    }

    private static synchronized int nextToken() {
        return ++tokenCounter;
    }

    private static BillingResult ok() {
        return BillingResult.newBuilder()
                .setResponseCode(BillingResponseCode.OK)
                .setDebugMessage("")
                .build();
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
