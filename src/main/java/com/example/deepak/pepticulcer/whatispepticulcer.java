/*
 * Information screen whose exit may trigger a rating prompt or an interstitial ad. At creation it
 * reads rate ("key") and rate1 ("key1") from "My Pref", flag from "delay", and "stop_add". It
 * loads an interstitial and fills the ad placeholder via AdMethod.ShowAds only when flag is 1 and
 * ads are enabled. On back, rate 3 opens the rating dialog. Otherwise, when
 * MainActivity.ShowAdsRemaining is 0, the interstitial is shown and its callbacks finish the
 * screen; in the remaining cases the screen simply finishes. The dialog buttons save rate as 4 or
 * 0, and rate1 decides whether the in-app review flow or the store listing is used.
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

public class whatispepticulcer extends Activity {

    /**
     * Value of "ads" in the "delay" preferences, defaulting to 1; only 1 enables ad loading in
     * onCreate.
     */
    int flag;
    /**
     * Stored under "key"; 3 makes back open the rating dialog, and the dialog replaces it with 4
     * or 0, after which back no longer shows the prompt.
     */
    int rate;
    /**
     * Stored under "key1"; 0 means the in-app review flow is tried, and showRateApp saves 3 when
     * that flow completes successfully.
     */
    int rate1;

    Boolean check1;

    FrameLayout frameLayout;

    LinearLayout linearads1;
    LinearLayout linearads2;
    LinearLayout linearads3;
    /**
     * Null until a load succeeds, and set back to null after the ad is dismissed or fails to show;
     * showInterstitial relies on this null check.
     */
    InterstitialAd mInterstitialAd;

    private AdView mAdView1;
    private AdView mAdView2;

    Button Pro_Button_D;

    SharedPreferences sharedPreferences, sp1, pref, pref1;

    boolean check;
    TextView back_Activity, Next_Activity;
    ImageView imgback;
    String appname;

    /**
     * Store listing that the rating dialog opens through ACTION_VIEW when rate1 is not 0.
     */
    String applink = "https://play.google.com/store/apps/details?id=com.OneLife2Care.PeptiUlcerHelp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatispepticulcer);

        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(view -> {
            onBackPressed();
        });

        pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
        rate = pref.getInt("key", 0);
        rate1 = pref.getInt("key1", 0);

        sharedPreferences = getSharedPreferences("delay", Context.MODE_PRIVATE);
        // 1 is used when "ads" was never saved, so ads are enabled by default.
        flag = sharedPreferences.getInt("ads", 1);

        pref1 = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = pref1.getBoolean("stop_add", true);

        appname = getResources().getString(R.string.app_name);
        appname = getString(R.string.app_name);


        sp1 = getSharedPreferences("unlock", Context.MODE_PRIVATE);
        check1 = sp1.getBoolean("pro", true);
        Pro_Button_D = findViewById(R.id.include2).findViewById(R.id.Pro_Button_D);
        Pro_Button_D.setOnClickListener(view -> {
            startActivity(new Intent(whatispepticulcer.this, ProFeatures.class));
        });

        back_Activity = findViewById(R.id.back_Activity);
        back_Activity.setVisibility(View.INVISIBLE);

        Next_Activity = findViewById(R.id.Next_Activity);
        Next_Activity.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), typesofpepticulcer.class));
            finish();
        });
        // Both navigation arrows end up GONE, so the Next listener set above cannot be triggered
        // while they stay hidden.
        Next_Activity.setVisibility(View.GONE);
        back_Activity.setVisibility(View.GONE);

        Button btncontactus = findViewById(R.id.contact);
        btncontactus.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), Aboutus.class));
        });

        findViewById(R.id.Pro_Button).setOnClickListener(view -> {
            startActivity(new Intent(whatispepticulcer.this, ProFeatures.class));
        });


        linearads1 = findViewById(R.id.linearads1);
        linearads2 = findViewById(R.id.linearads2);
        linearads3 = findViewById(R.id.linearads3);
        linearads1.setVisibility(View.GONE);
        linearads2.setVisibility(View.GONE);
        linearads3.setVisibility(View.GONE);

        // The interstitial load is asynchronous; if back is pressed before it completes,
        // mInterstitialAd is still null and showInterstitial finishes the screen without an ad.
        if (flag == 1) {
            if (check) {
                loadAd();
                frameLayout = findViewById(R.id.fl_adplaceholder);
                AdMethod.ShowAds(whatispepticulcer.this, frameLayout, linearads3);
            }
        }

    }

    /**
     * Without a loaded ad the screen closes at once; with one, closing is left to the full-screen
     * callbacks set in loadAd.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(whatispepticulcer.this);
        }
        else {
            finish();
        }
    }

    private void loadAd() {

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // The ad unit id comes from a string resource, and the request has no extra targeting.
        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.

                        mInterstitialAd = interstitialAd;
                        // The dismiss and failure-to-show callbacks both finish this screen and
                        // clear the reference, so showing an ad always ends with the screen
                        // closing once the ad goes away.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                MainActivity.ShowAdsTimer();
                                whatispepticulcer.this.finish();
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                                finish();
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }
                });
    }

    /**
     * The custom layout is set after show() so it replaces the dialog's content, and the buttons
     * are then looked up on the dialog. setCancelable(false) means only the buttons close it, and
     * any exception is printed, leaving the screen open.
     */
    public void rateus() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setContentView(R.layout.rateus);
            dialog.setCancelable(false);
            Button btnawesome = dialog.findViewById(R.id.bawesome);
            Button btnreason = dialog.findViewById(R.id.breason);
            Button btnlater = dialog.findViewById(R.id.blater);

            LinearLayout starLayout = dialog.findViewById(R.id.StarLinear);
            starLayout.setOnClickListener(view -> {

                // With rate1 at 0 the in-app review runs, and showRateApp finishes the screen
                // itself. Otherwise rate becomes 4 and the listing opens; finish() only schedules
                // the close, so startActivity after it still launches the viewer.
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

                    Uri uri = Uri.parse(applink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }

            });

            // Same behaviour as tapping the star row.
            btnawesome.setOnClickListener(view -> {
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

                    Uri uri = Uri.parse(applink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });

            // Stores 4 without opening anything, which also stops the prompt on later back presses
            // because only 3 triggers it.
            btnreason.setOnClickListener(view -> {
                dialog.dismiss();
                finish();

                rate = 4;

                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            });

            // Stores 0, which also stops the prompt on back since only a stored 3 triggers it.
            btnlater.setOnClickListener(view -> {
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
     * Runs in two stages: requestReviewFlow fetches a ReviewInfo, then launchReviewFlow shows it.
     * A successful flow task only means the flow finished, not that a review was left; success
     * saves rate1 as 3 under "key1", failure saves 0, and both paths close the screen.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(whatispepticulcer.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    if (task1.isSuccessful()) {
                        rate1 = 3;
                    } else {
                        rate1 = 0;
                    }

                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key1", rate1);
                    editor.apply();

                    finish();
                });
            } else {
                // When the request fails, rate1 is reset only in memory: nothing is saved and the
                // screen closes.
                rate1 = 0;
                finish();
            }
        });
    }

    /**
     * The rating check comes first, so with rate at 3 no interstitial is shown on that back press.
     */
    @Override
    public void onBackPressed() {
        if (rate == 3) {
            rateus();
        } else {
            if (MainActivity.ShowAdsRemaining == 0) {
                showInterstitial();
            } else {
                finish();
            }
        }
    }

    /**
     * Refreshes check and check1 on every start, but ad loading is decided only in onCreate, so a
     * change to "stop_add" affects ads here only when the screen is next created.
     */
    @Override
    protected void onStart() {
        super.onStart();

        sp1 = getSharedPreferences("unlock", Context.MODE_PRIVATE);
        check1 = sp1.getBoolean("pro", true);

        pref1 = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = pref1.getBoolean("stop_add", true);
    }
}
