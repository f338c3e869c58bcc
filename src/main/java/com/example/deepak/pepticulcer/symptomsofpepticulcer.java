/*
 * Shows a static page listing symptoms and controls how the user leaves it. onCreate loads rating
 * values, the ad switch and the purchase flag from shared preferences. It hides the previous and
 * next links and the ad slots. Only when ads are allowed does it request a full-screen ad and pass
 * the placeholder to AdMethod.ShowAds. The back image and the system back key both go through
 * onBackPressed, which picks the rating dialog, the ad or a plain close. The dialog and
 * showRateApp store results under "key" and "key1" in "My Pref", which onCreate reads back.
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
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class symptomsofpepticulcer extends Activity {
    /**
     * Opened from the rating dialog's star row or top button when rate1 is already non-zero,
     * meaning a review flow has succeeded before.
     */
    String applink="https://play.google.com/store/apps/details?id=com.example.healthapp";
    SharedPreferences sp1,pref1;
    Boolean check1;
    boolean check;
    String appname;
    SharedPreferences pref;
    SharedPreferences sharedPreferences;
    /**
     * rate tracks "key" and rate1 tracks "key1". rate 3 triggers the dialog on back, and the
     * dialog replaces it with 4 or 0. rate1 becomes 3 only after a successful review flow.
     */
    int rate,rate1;
    /**
     * Comes from the "delay" file and defaults to 1, so with nothing stored the ad branch in
     * onCreate can run.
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
        setContentView(R.layout.symptomsofpepticulcer);
        imgback=findViewById(R.id.imgback) ;
        // Sending the image click to onBackPressed keeps one exit path, so the dialog and ad rules
        // also apply to the on-screen back control.
        imgback.setOnClickListener(v -> {
            onBackPressed();
        });




        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        // Absent keys read as 0, so rate is not 3 and the dialog is not offered until "key" holds
        // 3.
        rate = pref.getInt("key", 0);
        rate1 = pref.getInt("key1", 0);

        sharedPreferences = getSharedPreferences("delay", MODE_PRIVATE);
        flag = sharedPreferences.getInt("ads", 1);

        pref1 = getSharedPreferences("payment", 0);
        // A missing "stop_add" reads as true, which keeps ads on; storing false turns the ad
        // branch off.
        check = pref1.getBoolean("stop_add", true);
        appname = getResources().getString(R.string.app_name);
        appname = this.getString(R.string.app_name);


        sp1 = getSharedPreferences("unlock", 0);
        check1 = sp1.getBoolean("pro", true);
        // The button belongs to the included view with id include2, so the lookup goes through
        // that view first.
        Pro_Button_D=  findViewById(R.id.include2).findViewById(R.id.Pro_Button_D);
        Pro_Button_D.setOnClickListener(view -> startActivity(new Intent(this, ProFeatures.class)));

        back_Activity=findViewById(R.id.back_Activity);
        back_Activity.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(),typesofpepticulcer.class));
            finish();

        });
        Next_Activity=findViewById(R.id.Next_Activity);
        Next_Activity.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(),causesofpepticulcer.class));
            finish();

        });

        // Both page links have listeners that open the neighbouring page and finish this one. They
        // are hidden here, so neither is reachable while gone.
        Next_Activity.setVisibility(View.GONE);

        back_Activity.setVisibility(View.GONE);

        Button con=findViewById(R.id.contact);
        con.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), Aboutus.class)));


        findViewById(R.id.Pro_Button).setOnClickListener(view -> startActivity(new Intent(this, ProFeatures.class)));
        linearads1=findViewById(R.id.linearads1);
        linearads1.setVisibility(View.GONE);

        linearads2=findViewById(R.id.linearads2);
        linearads2.setVisibility(View.GONE);

        linearads3=findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);
        // Both must hold. Otherwise mInterstitialAd is never set, and a back press that reaches
        // showInterstitial just calls finish().
        if(flag==1&&check) {
            loadAd();
            frameLayout=findViewById(R.id.fl_adplaceholder);
            AdMethod.ShowAds(this, frameLayout,linearads3);
        }
    }
    InterstitialAd mInterstitialAd;

    private void showInterstitial() {
        // Show the ad if it's ready, otherwise close the screen.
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
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // Attached before the ad can be shown so that dismissal or show failure
                        // closes the screen. showInterstitial calls finish() only when no ad
                        // exists.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                MainActivity.ShowAdsTimer();
                                finish();
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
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


    public void rateus() {
        try {
            // show() runs first because an AlertDialog sets up its own layout when first shown and
            // would overwrite a view set before that. The dialog cannot be cancelled, so one of
            // its four click targets must be used.
            final AlertDialog dialog = new AlertDialog.Builder(symptomsofpepticulcer.this).create();
            dialog.show();
            dialog.setContentView(R.layout.rateus);
            dialog.setCancelable(false);
            Button bawesome=dialog.findViewById(R.id.bawesome);
            Button breason=dialog.findViewById(R.id.breason);
            Button blater=dialog.findViewById(R.id.blater);
            LinearLayout star=dialog.findViewById(R.id.StarLinear);
            // Star row and top button share one rule. rate1 0 starts the in-app review flow. Any
            // other value records rate 4, finishes this screen and opens the store page.
            star.setOnClickListener(view -> {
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

            // Records 4 and closes the screen with no store page. Since 4 is not 3, back will skip
            // the dialog after this.
            breason.setOnClickListener(view -> {
                dialog.dismiss();
                finish();
                rate=4;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            });
            // Records 0 rather than 4; it is still not 3, so the dialog is not shown again on
            // back.
            blater.setOnClickListener(view -> {
                finish();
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
        // The review info request and the launched flow are separate tasks with their own
        // completion listeners. finish() is called on each outcome, success or failure.
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // Remember the outcome and close the screen either way.
                    if (task1.isSuccessful()) {
                        // Once "key1" holds 3, the dialog's star row and top button switch from
                        // the review flow to the store link.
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
                // If the review request fails, only the field is reset. Nothing is stored and the
                // screen closes.
                rate1=0;
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The order matters: the dialog is checked before the ad. The ad path needs
        // MainActivity.ShowAdsRemaining to equal 0 exactly, and any other value simply closes the
        // screen.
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
        super.onStart();

            // Runs on every start, including a return from ProFeatures, so the unlock and payment
            // fields pick up values stored in the meantime.
            sp1 = getSharedPreferences("unlock", 0);
            check1 = sp1.getBoolean("pro", true);

            pref1 = getSharedPreferences("payment", 0);
            check = pref1.getBoolean("stop_add", true);


    }
}
