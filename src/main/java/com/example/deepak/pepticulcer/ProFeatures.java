/*
 * Sells the one-time "unlock.pro" product. onCreate connects the billing client, and only after
 * setup succeeds does loadSku fetch the product and wire the unlock button, so a tap before then
 * does nothing. onPurchasesUpdated is the listener given to the builder: it records a completed or
 * already-owned purchase in SharedPreferences and closes the screen.
 */
package com.example.deepak.pepticulcer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.List;

/**
 * Pro purchase screen: its button runs the billing flow for "unlock.pro", and a purchase stores
 * "unlock"/"pro" = false as MainActivity does.
 */
public class ProFeatures extends Activity implements PurchasesUpdatedListener {

    BillingClient mBillingClient;
    SharedPreferences sp1;
    /**
     * Inverted flag from "unlock"/"pro": true, which is also the default, means Pro is not yet
     * unlocked.
     */
    boolean check1;
    ImageView imgback;
    Button unlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profeatures);

        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(view -> onBackPressed());
        unlock = findViewById(R.id.unlock_pro);

        sp1 = getSharedPreferences("unlock", 0);
        check1 = sp1.getBoolean("pro", true);

        // enablePendingPurchases lets purchases that are paid later reach onPurchasesUpdated with
        // a pending state, and the check below does not count that state as bought.
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Any other setup result leaves the unlock button without a listener.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadSku();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    void loadSku() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList("unlock.pro"))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        mBillingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            // A failed query or a null list also leaves the button without a listener.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && skuDetailsList != null) {
                unlock.setOnClickListener(v -> {
                    // check1 is read at tap time, so a purchase recorded in this session switches
                    // the button to the toast.
                    if (check1) {
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetailsList.get(0))
                                .build();
                        mBillingClient.launchBillingFlow(ProFeatures.this, flowParams);
                    } else {
                        Toast.makeText(ProFeatures.this, "Pro features are unlocked", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        // ITEM_ALREADY_OWNED counts as bought even when the list is null, so an account that
        // already owns the product is unlocked when it tries again.
        boolean purchased = responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED;
        if (responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    purchased = true;
                }
            }
        }
        // Cancelled or failed results change nothing and keep the screen open.
        if (purchased) {
            SharedPreferences.Editor editor = sp1.edit();
            editor.putBoolean("pro", false);
            editor.apply();
            check1 = false;
            finish();
        }
    }
}
