/*
 * Shows a static screen of three pictures about foods to avoid. It may show a full-screen ad on
 * leaving, and at one stored rating state it asks the user to rate the app instead. onCreate reads
 * the stored ad, payment and rating flags, wires the buttons and, when ads are allowed, starts
 * loading the interstitial. onBackPressed then chooses one of three exits: the rating dialog, the
 * interstitial, or a plain finish(). The rating dialog and the in-app review flow write their
 * outcome back to the "My Pref" preferences, and that state is shared with foodtoeat.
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

public class foodtoavoid  extends Activity {
    /**
     * These links lead to foodtoeat and howtoprevent, but onCreate hides both with GONE, so their
     * listeners fire only if something makes them visible again.
     */
    TextView Next_Activity,back_Activity;
    SharedPreferences sharedPreferences;
    ImageView imgback;
    String appname;
    /**
     * Holds the "ads" key of the "delay" preferences, which defaults to 1; only the value 1 allows
     * ads.
     */
    int flag;
    /**
     * Holds "stop_add" from the "payment" preferences, which defaults to true; ads load only while
     * it is true.
     */
    boolean check;
    SharedPreferences pref1;
    FrameLayout frameLayout;
    LinearLayout linearads1, linearads2, linearads3;
    ImageView image1,image2,image3;
    Boolean check1;
    Button Pro_Button_D;
    SharedPreferences sp1;
    private AdView mAdView1,mAdView2;


    /**
     * Stays null until the load callback delivers an ad, and goes back to null after a dismiss or
     * a failed show, so each loaded ad is shown at most once.
     */
    InterstitialAd mInterstitialAd;

    SharedPreferences pref;
    /**
     * Stored under "key"; onBackPressed opens the rating dialog only when this equals 3. The
     * dialog writes 4 after a rating or "reason" choice, and 0 for "later".
     */
    int rate ; // 0=not show
    /**
     * Stored under "key1"; 0 sends the dialog's rate buttons to the in-app review flow, and any
     * other value sends them to the store page. A completed review flow stores 3 here.
     */
    int rate1 ;
    /**
     * Opened with ACTION_VIEW from the rating dialog once an in-app review has been recorded.
     */
    String applink = "https://play.google.com/store/apps/details?id=com.example.placeholder";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foodtoavoidwithpepticulcer);
        imgback=findViewById(R.id.imgback);
        imgback.setOnClickListener(v-> onBackPressed());
        // Both rating values are read once per creation; each later write updates the field and
        // the preference together.
        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", 0);
        rate1 = pref.getInt("key1", 0);

        sharedPreferences = this.getSharedPreferences("delay", MODE_PRIVATE);
        // The default of 1 means ads are on when the key was never written.
        flag = sharedPreferences.getInt("ads", 1);
        pref1 = getSharedPreferences("payment", MODE_PRIVATE);
        check = pref1.getBoolean("stop_add",true);
        appname = getResources().getString(R.string.app_name);
        image1=findViewById(R.id.image1);
        image2=findViewById(R.id.image2);
        image3=findViewById(R.id.image3);

        image1.setImageResource(R.drawable.a1);
        image2.setImageResource(R.drawable.a2);
        image3.setImageResource(R.drawable.a3);
        appname = this.getString(R.string.app_name);
        sp1=getSharedPreferences("unlock",MODE_PRIVATE);
        check1=sp1.getBoolean("pro",true);
        // The pro button is looked up inside the included layout include2 rather than the whole
        // screen.
        Pro_Button_D=findViewById(R.id.include2).findViewById(R.id.Pro_Button_D);

        Pro_Button_D.setOnClickListener(view ->
        {

            Intent intent=new Intent(this, ProFeatures.class);
            startActivity(intent);});


        back_Activity = findViewById(R.id.back_Activity);
        back_Activity.setOnClickListener(v -> {
            // Calling finish() after the start keeps this screen from staying under the next one.
            Intent intent = new Intent(getApplicationContext(), foodtoeat.class);
            startActivity(intent);
            finish();
        });

        Next_Activity = findViewById(R.id.Next_Activity);
        Next_Activity.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), howtoprevent.class);
            startActivity(intent);
            finish();
        });
        Next_Activity.setVisibility(View.GONE);
        back_Activity.setVisibility(View.GONE);
        Button contact=findViewById(R.id.contact);
        contact.setOnClickListener(v -> {
            Intent i=new Intent(getApplicationContext(),Aboutus.class);
            startActivity(i);
        });
        findViewById(R.id.Pro_Button).setOnClickListener(view -> {

            Intent intent=new Intent(this, ProFeatures.class);
            startActivity(intent);});

        // All three ad containers start hidden, and only linearads3 is handed to AdMethod.ShowAds
        // below.
        linearads1 = findViewById(R.id.linearads1);
        linearads1.setVisibility(View.GONE);
        linearads2 = findViewById(R.id.linearads2);
        linearads2.setVisibility(View.GONE);
        linearads3 = findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);

        // Example: flag 1 with stop_add false skips this block, so mInterstitialAd stays null and
        // a back press simply closes the screen.
        if (flag == 1 && check)
        {
            // Loading is asynchronous and starts early so the ad can be ready by the time back is
            // pressed.
            loadAd();

            frameLayout = findViewById(R.id.fl_adplaceholder);
            AdMethod.ShowAds(this, frameLayout, linearads3);
        }
    }


        /**
         * With no loaded interstitial (still loading, failed, or ads off), the screen closes at
         * once. After a show, closing waits for the ad's callback.
         */
        private void showInterstitial() {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            }else {
                finish();
            }
        }

        private void loadAd() {
            AdRequest adRequest = new AdRequest.Builder().build();


            // The ad unit id comes from a string resource. No failure callback is overridden, so a
            // failed load leaves mInterstitialAd null.
            InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            MainActivity.ShowAdsTimer();
                            // Only the dismiss path calls MainActivity.ShowAdsTimer() before
                            // closing; the failed-show path just closes.
                            finish();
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
     * Builds a dialog that cannot be cancelled, so the user leaves it only through one of its
     * buttons. The custom layout is set after show(), and the buttons are then looked up inside
     * that layout.
     */
    public void rateus() {
        try {


            AlertDialog alert = new AlertDialog.Builder(this).create();
            alert.show();
            alert.setContentView(R.layout.rateus);
            alert.setCancelable(false);

            Button bawesome = alert.findViewById(R.id.bawesome);
            Button breason = alert.findViewById(R.id.breason);
            Button blater = alert.findViewById(R.id.blater);

            LinearLayout StarLinear = alert.findViewById(R.id.StarLinear);


            // The star row and the "awesome" button act alike. Example: with rate1 0, the review
            // flow starts and the activity closes when that flow completes. With rate1 3, rate
            // becomes 4, the screen closes and the store page opens.
            StarLinear.setOnClickListener(v -> {
                if (rate1 == 0) {
                    showRateApp();
                    alert.dismiss();

                } else {
                    alert.dismiss();
                    finish();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    Uri uri = Uri.parse(applink);
                    // startActivity still works after finish(), so the store page opens as this
                    // screen goes away.
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });

            bawesome.setOnClickListener(v -> {
                if (rate1 == 0) {
                    showRateApp();
                    alert.dismiss();
                } else {
                    alert.dismiss();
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

            // Writing 4 without opening anything keeps the dialog from reappearing, since only 3
            // triggers it.
            breason.setOnClickListener(v -> {
                alert.dismiss();
                finish();
                rate = 4;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();


            });


            // Writing 0 ends the prompt: onBackPressed shows the dialog only at 3, so the dialog
            // stays away until something stores 3 again.
            blater.setOnClickListener(v -> {

                finish();
                rate = 0;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
                alert.dismiss();


            });
        } catch (Exception e) {
            // If dialog setup throws, the trace is printed and the activity is not finished, so
            // that back press leaves the screen open.
            e.printStackTrace();
        }
    }

    /**
     * Works in two asynchronous steps, first requesting ReviewInfo and then launching the flow
     * with it. Each completion branch ends with finish().
     */
    public void showRateApp(){
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(foodtoavoid.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // Remember whether the review flow completed successfully
                    if (task1.isSuccessful()) {
                        // Stored under "key1", so later rating prompts open the store page instead
                        // of this flow.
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
                // Requesting the review flow failed
                rate1 = 0;
                finish();
            }
        });
    }

    /**
     * Example: rate 3 opens the dialog. With rate 0 and MainActivity.ShowAdsRemaining 0, the
     * interstitial path runs. With ShowAdsRemaining 2, the screen just closes.
     */
    @Override
    public void onBackPressed() {

        if (rate == 3) {
            rateus();
        }
        else
        {
            // ShowAdsRemaining is a static counter on MainActivity; the interstitial is tried only
            // when it is zero.
            if (MainActivity.ShowAdsRemaining == 0) {
                showInterstitial();
            } else {
                finish();
            }
        }

    }

    /**
     * Rereads the pro and stop_add flags each time the screen becomes visible. The ad-loading
     * decision was already made in onCreate, so these values do not start or stop loading here.
     */
    @Override
    protected void onStart() {

        super.onStart();
        sp1=getSharedPreferences("unlock",MODE_PRIVATE);
        check1=sp1.getBoolean("pro",true);

        pref1 = getSharedPreferences("payment", MODE_PRIVATE);
        check = pref1.getBoolean("stop_add", true);
    }

}
