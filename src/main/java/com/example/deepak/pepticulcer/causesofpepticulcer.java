/*
 * Shows the causes topic and, when ads are enabled, preloads an interstitial and adds a banner.
 * Back, whether from the system or the arrow, goes through onBackPressed. A stored rating state of
 * 3 opens the rating dialog. Otherwise the interstitial is shown when
 * MainActivity.ShowAdsRemaining is 0, and the screen finishes either directly or once the ad
 * closes or fails. The rating dialog and the in-app review flow save their outcome in "My Pref"
 * under "key" and "key1", which onCreate reads back on the next visit.
 */
package com.example.deepak.pepticulcer;

import android.app.Activity;
import android.app.AlertDialog;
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

/**
 * Topic screen on the causes of peptic ulcer. Back may first show the rating dialog or an
 * interstitial.
 */
public class causesofpepticulcer extends Activity {
    /**
     * Store page opened after a positive rating once an in-app review flow has completed.
     */
    String applink="https://play.google.com/store/apps/details?id=com.example.healthapp";
    SharedPreferences sp1,pref1;
    Boolean check1;
    boolean check;
    String appname;
    SharedPreferences pref;
    SharedPreferences sharedPreferences;
    /**
     * rate mirrors "key": 3 opens the dialog, and the dialog itself writes 4 or 0. rate1 mirrors
     * "key1": 3 after a completed review flow, 0 otherwise.
     */
    int rate,rate1;
    /**
     * flag is "delay"/"ads", default 1; ads load only while it is 1.
     */
    int flag;
    ImageView imgback;

    TextView back_Activity,Next_Activity;
    private AdView mAdView1,mAdView2;

    LinearLayout linearads1,linearads2,linearads3;
    FrameLayout frameLayout;
    Button Pro_Button_D;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.causesofpepticulcer);
        imgback=findViewById(R.id.imgback);
        imgback.setOnClickListener(v -> {
            onBackPressed();
        });

        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", 0);
        rate1 = pref.getInt("key1", 0);

        sharedPreferences = getSharedPreferences("delay", MODE_PRIVATE);
        flag = sharedPreferences.getInt("ads", 1);

        pref1 = getSharedPreferences("payment", 0);
        // "stop_add" defaults to true, so ads show until something stores false.
        check = pref1.getBoolean("stop_add", true);
        appname = getResources().getString(R.string.app_name);
        appname = this.getString(R.string.app_name);

        sp1 = getSharedPreferences("unlock", 0);
        check1 = sp1.getBoolean("pro", true);
        // The second Pro button lives inside the included layout, so it is looked up within that
        // include.
        Pro_Button_D=  findViewById(R.id.include2).findViewById(R.id.Pro_Button_D);
        Pro_Button_D.setOnClickListener(view -> startActivity(new Intent(this, ProFeatures.class)));

        back_Activity=findViewById(R.id.back_Activity);
        back_Activity.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(),symptomsofpepticulcer.class));
            finish();
        });
        Next_Activity=findViewById(R.id.Next_Activity);
        Next_Activity.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(),diagnosisofpepticulcer.class));
            finish();
        });

        // Both neighbouring-topic links are wired but hidden here, so this screen offers neither.
        Next_Activity.setVisibility(View.GONE);

        back_Activity.setVisibility(View.GONE);

        Button con=findViewById(R.id.contact);
        con.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), Aboutus.class)));

        findViewById(R.id.Pro_Button).setOnClickListener(view -> startActivity(new Intent(this, ProFeatures.class)));
        linearads1=findViewById(R.id.linearads1);
        // All three ad rows start hidden; only linearads3 is passed to AdMethod, which reveals it
        // when the banner loads.
        linearads1.setVisibility(View.GONE);

        linearads2=findViewById(R.id.linearads2);
        linearads2.setVisibility(View.GONE);

        linearads3=findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);
        // Both the "delay" flag and "stop_add" must allow ads; the interstitial is preloaded here
        // so it can be ready by the time Back is pressed.
        if(flag==1&&check) {
            loadAd();
            frameLayout=findViewById(R.id.fl_adplaceholder);
            AdMethod.ShowAds(this, frameLayout,linearads3);
        }
    }
    /**
     * Null until a load succeeds, and null again after the ad is dismissed or fails to show, so
     * each loaded ad is shown at most once.
     */
    InterstitialAd mInterstitialAd;

    private void showInterstitial() {
        // If loading failed or is still pending, Back just closes the screen.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            finish();
        }
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dismissing the ad ends the screen, the same outcome Back has
                                // when no ad is shown.
                                MainActivity.ShowAdsTimer();
                                finish();
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show still finishes, so Back still leaves the screen.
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

    public void rateus() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(causesofpepticulcer.this).create();
            // The custom layout is set after show() because AlertDialog installs its own content
            // when first shown and would replace a layout set earlier.
            dialog.show();
            dialog.setContentView(R.layout.rateus);
            // Not cancelable, so the dialog closes only through its buttons or the star row.
            dialog.setCancelable(false);
            Button bawesome=dialog.findViewById(R.id.bawesome);
            Button breason=dialog.findViewById(R.id.breason);
            Button blater=dialog.findViewById(R.id.blater);
            LinearLayout star=dialog.findViewById(R.id.StarLinear);
            star.setOnClickListener(view -> {
                // With no completed review recorded, the in-app review flow runs instead, and that
                // flow finishes the screen itself when done.
                if(rate1==0){
                    showRateApp();
                    dialog.dismiss();
                }
                else{
                    dialog.dismiss();
                    finish();
                    // Storing 4 keeps the dialog from opening on later visits, since onBackPressed
                    // opens it only for 3.
                    rate=4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    Uri uri = Uri.parse(applink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });
            bawesome.setOnClickListener(view -> {
                if(rate1==0){
                    showRateApp();
                    dialog.dismiss();
                }
                else{
                    dialog.dismiss();
                    finish();
                    rate=4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    Uri uri = Uri.parse(applink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }

            });

            breason.setOnClickListener(view -> {
                dialog.dismiss();
                finish();
                // "Reason" also stores 4 but opens nothing.
                rate=4;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            });
            blater.setOnClickListener(view -> {
                finish();
                // "Later" stores 0, which also keeps the dialog from opening on the next Back.
                rate=0;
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

    public void showRateApp() {
        com.google.android.play.core.review.ReviewManager manager = com.google.android.play.core.review.ReviewManagerFactory.create(this);
        com.google.android.gms.tasks.Task<com.google.android.play.core.review.ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                com.google.android.play.core.review.ReviewInfo reviewInfo = task.getResult();
                com.google.android.gms.tasks.Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The outcome is stored in "key1": after 3, the dialog's star row and Awesome
                    // button open the store page instead of this flow.
                    if (task1.isSuccessful()) {
                        rate1=3;
                    }
                    else
                    {
                        rate1=0;
                    }

                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key1",rate1);
                    editor.apply();
                    finish();
                });
            }
            else {
                // A failed request finishes without writing "key1", so the stored value stays as
                // it was.
                rate1=0;
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // rate comes from onCreate and the dialog only ever sets 4 or 0, so 3 must have been
        // stored before this screen opened.
        if (rate==3) {
            rateus();
        }
        else if(MainActivity.ShowAdsRemaining==0L){
            showInterstitial();
        }
        else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        // Preferences are read again on every start, so a purchase or ad setting stored while this
        // screen was in the background is reflected in these fields.
        super.onStart();
        sp1 = getSharedPreferences("unlock", 0);
        check1 = sp1.getBoolean("pro", true);

        pref1 = getSharedPreferences("payment", 0);
        check = pref1.getBoolean("stop_add", true);
    }
}
