/*
 * Shows the screen on types of peptic ulcer, sets up its buttons, and on exit either opens a
 * rating dialog, shows an interstitial ad or simply closes. Stored flags from the "My Pref",
 * "delay", "payment" and "unlock" preference files are read in onCreate. An interstitial load and
 * the inline ad start only when "ads" is 1 and "stop_add" is true. onBackPressed, used by both the
 * system back key and the back image, tests the stored "key" value before the MainActivity ad
 * counter. The dialog and the in-app review record their result under "key" and "key1" for later
 * screens.
 */
package com.example.deepak.pepticulcer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class typesofpepticulcer extends Activity {
    String applink = "https://play.google.com/store/apps/details?id=com.example.healthapp";
    /**
     * Mirrors "key" from "My Pref"; when it equals 3 a back press opens the rating dialog, and the
     * dialog's buttons replace it with 4 or 0.
     */
    int rate;
    /**
     * Mirrors "key1" from "My Pref"; at 0 the star and awesome buttons start the in-app review, at
     * any other value they open the store listing.
     */
    int rate1;
    SharedPreferences pref;
    SharedPreferences pref1;
    SharedPreferences sharedPreferences;
    LinearLayout linearads1, linearads2, linearads3;
    FrameLayout frameLayout;
    int flag;
    /**
     * Taken from "stop_add" in "payment", true when missing; ads load only while it is true, and
     * onStart refreshes it.
     */
    boolean check;
    private AdView mAdView1;
    private AdView mAdView2;
    TextView Next_Activity, back_Activity;
    String appname;
    ImageView imgback;
    SharedPreferences sp1;
    Boolean check1;
    Button Pro_Button_D;
    /**
     * Holds an ad only between a successful load and its dismissal or failure to show; null means
     * back has no ad to show.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.typesofpepticulcer);
        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(view -> onBackPressed());
        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", 0);
        rate1 = pref.getInt("key1", 0);
        sharedPreferences = getSharedPreferences("delay", Context.MODE_PRIVATE);
        flag = sharedPreferences.getInt("ads", 1);
        pref1 = getSharedPreferences("payment", MODE_PRIVATE);
        check = pref1.getBoolean("stop_add", true);
        appname = getResources().getString(R.string.app_name);
        appname = getString(R.string.app_name);
        sp1 = getSharedPreferences("unlock", MODE_PRIVATE);
        check1 = sp1.getBoolean("pro", true);
        Pro_Button_D = findViewById(R.id.include2).findViewById(R.id.Pro_Button_D);
        Pro_Button_D.setOnClickListener(view -> {
            Intent intent = new Intent(typesofpepticulcer.this, ProFeatures.class);
            startActivity(intent);
        });
        back_Activity = findViewById(R.id.back_Activity);
        back_Activity.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), whatispepticulcer.class));
            finish();
        });
        Next_Activity = findViewById(R.id.Next_Activity);
        Next_Activity.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), symptomsofpepticulcer.class));
            finish();
        });
        // The previous and next links get listeners and are then hidden, so they do nothing unless
        // made visible.
        Next_Activity.setVisibility(View.GONE);
        back_Activity.setVisibility(View.GONE);
        Button contact = findViewById(R.id.contact);
        contact.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), Aboutus.class)));
        findViewById(R.id.Pro_Button).setOnClickListener(view -> {
            Intent intent = new Intent(typesofpepticulcer.this, ProFeatures.class);
            startActivity(intent);
        });
        linearads1 = findViewById(R.id.linearads1);
        linearads2 = findViewById(R.id.linearads2);
        linearads3 = findViewById(R.id.linearads3);
        linearads1.setVisibility(View.GONE);
        linearads2.setVisibility(View.GONE);
        linearads3.setVisibility(View.GONE);
        // Example: with no stored preferences, flag defaults to 1 and check to true, so the ad
        // load begins and AdMethod gets the placeholder; "ads" set to 0 or "stop_add" set to false
        // skips both.
        if (flag == 1) {
            if (check) {
                loadAd();
                frameLayout = findViewById(R.id.fl_adplaceholder);
                AdMethod.ShowAds(this, frameLayout, linearads3);
            }
        }
    }

    /**
     * No ready ad means an immediate finish; a ready ad leaves the finish to its callbacks below.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(typesofpepticulcer.this);
        } else {
            finish();
        }
    }

    /**
     * The load runs in the background with the unit id from resources; a back press that arrives
     * first finds mInterstitialAd still null.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(typesofpepticulcer.this, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called before the screen closes; back only reaches the ad branch
                                // when MainActivity.ShowAdsRemaining is 0L.
                                MainActivity.ShowAdsTimer();
                                finish();
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // The screen closes as it would with no ad.
                                mInterstitialAd = null;
                                finish();
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }
                });
    }

    /**
     * Because the dialog cannot be cancelled, the user must pick one of its buttons. If building
     * it throws, for example on a view absent from the layout, the trace is printed and the screen
     * does not close.
     */
    public void rateus() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setContentView(R.layout.rateus);
            dialog.setCancelable(false);
            final Button bawesome = dialog.findViewById(R.id.bawesome);
            final Button breason = dialog.findViewById(R.id.breason);
            final Button blater = dialog.findViewById(R.id.blater);
            LinearLayout linearLayout = dialog.findViewById(R.id.StarLinear);
            // Star row and awesome button behave alike: rate1 of 0 starts the review request and
            // closes the dialog before that request returns; any other rate1 saves 4 under "key"
            // and opens applink with ACTION_VIEW.
            linearLayout.setOnClickListener(view -> {
                if (rate1 == 0) {
                    showRateApp();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    finish();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    final Uri Uri = android.net.Uri.parse(applink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri);
                    startActivity(intent);
                }
            });
            bawesome.setOnClickListener(view -> {
                if (rate1 == 0) {
                    showRateApp();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    finish();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    final Uri Uri = android.net.Uri.parse(applink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri);
                    startActivity(intent);
                }
            });
            // The reason button saves 4 under "key", so later screens see a value other than 3 and
            // do not show this dialog.
            breason.setOnClickListener(view -> {
                dialog.dismiss();
                finish();
                rate = 4;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            });
            // Later saves 0 under "key"; since that also differs from 3, this value does not bring
            // the dialog back.
            blater.setOnClickListener(view -> {
                finish();
                rate = 0;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
                dialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two asynchronous steps, fetching review info and then launching the flow; every completion
     * branch ends with finish().
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(typesofpepticulcer.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {
                ReviewInfo reviewInfo = task1.getResult();
                Task<Void> flow = manager.launchReviewFlow(typesofpepticulcer.this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    if (task2.isSuccessful()) {
                        // Example: success writes 3 to "key1", so the next dialog's star and
                        // awesome buttons open the store page; failure writes 0, so the review is
                        // offered again.
                        rate1 = 3;
                    } else {
                        rate1 = 0;
                    }
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key1", rate1);
                    editor.apply();
                    finish();
                });
            } else {
                // The failure case changes rate1 in memory only. Nothing is saved and the screen
                // closes.
                rate1 = 0;
                finish();
            }

        });
    }

    @Override
    public void onBackPressed() {
        // The rating test runs first, so rate 3 opens the dialog even when ShowAdsRemaining is 0L.
        // Example: rate 4 and ShowAdsRemaining 0L call showInterstitial, which shows a loaded ad
        // or else finishes.
        if (rate == 3) {
            rateus();
        } else if(MainActivity.ShowAdsRemaining == 0L){
            showInterstitial();
        }
        else {
            finish();
        }
    }

    /**
     * Refreshes "pro" and "stop_add" on every start; onCreate has already chosen whether to load
     * ads, so a new "stop_add" value only changes the field.
     */
    @Override
    protected void onStart() {
        super.onStart();
        sp1 = getSharedPreferences("unlock", MODE_PRIVATE);
        check1 = sp1.getBoolean("pro", true);
        pref1 = getSharedPreferences("payment", MODE_PRIVATE);
        check = pref1.getBoolean("stop_add", true);
    }
}
