/*
 * Shows the peptic ulcer treatment screen, wires its navigation and upgrade buttons, and on
 * leaving chooses between a rating dialog, a full-screen ad and a plain close. onCreate reads
 * stored flags from several preference files, hides the ad rows and the previous/next links, and
 * starts loading an interstitial only when "ads" is 1 and "stop_add" is true. onBackPressed,
 * reached from the system back key or the back image, checks the stored "key" value first and then
 * the shared MainActivity counter. The rating dialog and the review flow write "key" and "key1"
 * back to "My Pref", so later screens read the outcome.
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

public class treatementofpepticulcer extends Activity {
    String applink = "https://play.google.com/store/apps/details?id=com.example.healthapp";
    /**
     * Copy of "key" in "My Pref"; 3 makes back open the rating dialog, and the dialog buttons
     * overwrite it with 4 or 0.
     */
    int rate;
    /**
     * Copy of "key1" in "My Pref"; 0 sends the star and awesome buttons to the in-app review, any
     * other value sends them to the store page.
     */
    int rate1;
    SharedPreferences pref;
    SharedPreferences pref1;
    SharedPreferences sharedPreferences;
    LinearLayout linearads1, linearads2, linearads3;
    FrameLayout frameLayout;
    int flag;
    /**
     * Read from "stop_add" in "payment" with default true, and it must be true for ads to load;
     * onStart reads it again on each start.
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
     * Set only once a load succeeds and cleared after the ad is dismissed or fails to show, so
     * null means no ad is ready.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treatementofpepticulcer);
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
            Intent intent = new Intent(treatementofpepticulcer.this, ProFeatures.class);
            startActivity(intent);
        });
        back_Activity = findViewById(R.id.back_Activity);
        back_Activity.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), diagnosisofpepticulcer.class));
            finish();
        });
        Next_Activity = findViewById(R.id.Next_Activity);
        Next_Activity.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), complicationofpepticulcer.class));
            finish();
        });
        // Both links are hidden right after their listeners are set, so those paths stay inactive
        // unless something makes them visible again.
        Next_Activity.setVisibility(View.GONE);
        back_Activity.setVisibility(View.GONE);
        Button contact = findViewById(R.id.contact);
        contact.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), Aboutus.class)));
        findViewById(R.id.Pro_Button).setOnClickListener(view -> {
            Intent intent = new Intent(treatementofpepticulcer.this, ProFeatures.class);
            startActivity(intent);
        });
        linearads1 = findViewById(R.id.linearads1);
        linearads2 = findViewById(R.id.linearads2);
        linearads3 = findViewById(R.id.linearads3);
        linearads1.setVisibility(View.GONE);
        linearads2.setVisibility(View.GONE);
        linearads3.setVisibility(View.GONE);
        // Example: a fresh install has no stored values, so flag is 1 and check is true, and both
        // the interstitial load and the inline ad start; storing 0 under "ads" or false under
        // "stop_add" skips both.
        if (flag == 1) {
            if (check) {
                loadAd();
                frameLayout = findViewById(R.id.fl_adplaceholder);
                AdMethod.ShowAds(this, frameLayout, linearads3);
            }
        }
    }

    /**
     * With no loaded ad, the screen closes at once so back still works; with one, closing is left
     * to the ad's dismiss or failure callback.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(treatementofpepticulcer.this);
        } else {
            finish();
        }
    }

    /**
     * Loads asynchronously with the unit id from resources, and nothing waits on it, so a back
     * press before the load ends takes the no-ad path.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(treatementofpepticulcer.this, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Runs before the screen closes; onBackPressed offers an ad only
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
     * The dialog is not cancelable, so only its own buttons close it. Any exception while building
     * it, such as a view missing from the layout, is printed and the screen stays open.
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
            // The star row and the awesome button share one rule: with rate1 at 0 the review flow
            // starts and the dialog closes while that request is still pending; otherwise rate
            // becomes 4 in memory and in "My Pref", and applink opens in a viewer.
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
            // Declining stores 4 under "key", so later screens read a value other than 3 and skip
            // this dialog.
            breason.setOnClickListener(view -> {
                dialog.dismiss();
                finish();
                rate = 4;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            });
            // Postponing stores 0 under "key", which is not 3 either, so the dialog is not offered
            // again from this value.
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
     * Requests review info, then launches the review flow; both steps finish asynchronously, and
     * each completion path closes the screen.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(treatementofpepticulcer.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {
                ReviewInfo reviewInfo = task1.getResult();
                Task<Void> flow = manager.launchReviewFlow(treatementofpepticulcer.this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    if (task2.isSuccessful()) {
                        // Example: a completed flow stores 3 under "key1", so the next rating
                        // dialog sends its star and awesome buttons to the store page; a failed
                        // flow stores 0 and the review is tried again.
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
                // A failed request sets rate1 in memory only. Nothing is saved and the screen
                // closes.
                rate1 = 0;
                finish();
            }

        });
    }

    @Override
    public void onBackPressed() {
        // The rating check comes before the ad check, so with rate at 3 no interstitial is shown
        // even when ShowAdsRemaining is 0L. Example: rate 0, ShowAdsRemaining 0L and no loaded ad
        // lead to showInterstitial, which just finishes.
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
     * Reads "pro" and "stop_add" again each time the screen becomes visible; the ad decision in
     * onCreate has already run, so a changed "stop_add" only updates the field.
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
