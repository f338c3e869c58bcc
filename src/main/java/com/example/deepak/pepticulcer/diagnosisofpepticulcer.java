/*
 * Shows the diagnosis article screen, wrapped with ads, a rating prompt and header buttons; its
 * hidden links point back to causesofpepticulcer and on to treatementofpepticulcer. onCreate loads
 * the rating ints and the ad, payment and unlock flags from SharedPreferences. An interstitial
 * load and a banner via AdMethod start only when "ads" is 1 and "stop_add" is true. onBackPressed
 * chooses the exit: a stored "key" of 3 opens rateus, otherwise the interstitial is tried when
 * MainActivity.ShowAdsRemaining is 0. rateus and showRateApp update rate and rate1 and write them
 * back to "My Pref".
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

public class diagnosisofpepticulcer extends Activity {
    ImageView imgback;
    FrameLayout frameLayout;
    SharedPreferences pref;
    SharedPreferences sp1;
    SharedPreferences pref1;
    SharedPreferences sharedPreferences;
    int flag;
    boolean check;
    private AdView mAdView1;
    private AdView mAdView2;
    LinearLayout linearads1,linearads2,linearads3;
    Boolean check1;
    Button Pro_Button_D;
    TextView Next_Activity,back_Activity;
    String appname;
    /**
     * Opened by the rating dialog through ACTION_VIEW, only when rate1 is not 0.
     */
    String applink = "https://play.google.com/store/apps/details?id=com.sampleapps.stomachguide";

    /**
     * Null means no ad is ready; it is set by a successful load and cleared after dismissal or a
     * failed show, so showInterstitial never reuses a shown ad.
     */
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diagnosisofpepticulcer);

        imgback=findViewById(R.id.imgback);
        // Routing the back image through onBackPressed gives it the rating and ad handling of the
        // system back key.
        imgback.setOnClickListener(view -> onBackPressed());

        pref =getSharedPreferences("My Pref",MODE_PRIVATE);
        // Absent keys give 0, so on a first run rate is 0 and the rating dialog is not offered on
        // back.
        rate=pref.getInt("key",0);
        rate1=pref.getInt("key1",0);

        sharedPreferences=getSharedPreferences("delay",MODE_PRIVATE);
        // With nothing stored, "ads" reads 1 and "stop_add" reads true, which turns the ad branch
        // below on.
        flag = sharedPreferences.getInt("ads",1);
        pref1=getSharedPreferences("payment",MODE_PRIVATE);
        check=pref1.getBoolean("stop_add",true);
        appname = getResources().getString(R.string.app_name);
        appname = getString(R.string.app_name);

        sp1 = getSharedPreferences("unlock",MODE_PRIVATE);
        check1 = sp1.getBoolean("pro",true);

        // The Pro button belongs to the included layout, so it is found through that view.
        View include = findViewById(R.id.include2);
        Pro_Button_D=include.findViewById(R.id.Pro_Button_D);
        Pro_Button_D.setOnClickListener(v -> startActivity(new Intent(diagnosisofpepticulcer.this,ProFeatures.class)));

        back_Activity = findViewById(R.id.back_Activity);
        back_Activity.setOnClickListener(view -> {
            // Starting causesofpepticulcer and finishing this screen replaces it instead of
            // stacking it.
            Intent intent = new Intent(getApplicationContext(), causesofpepticulcer.class);
            startActivity(intent);
            finish();
        });
        Next_Activity = findViewById(R.id.Next_Activity);
        Next_Activity.setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), treatementofpepticulcer.class);
            startActivity(intent);
            finish();
        });
        // These links are hidden as soon as their listeners are attached, so the listeners only
        // matter if the views are shown again.
        Next_Activity.setVisibility(View.GONE);
        back_Activity.setVisibility(View.GONE);

        Button btncontact = findViewById(R.id.contact);
        btncontact.setOnClickListener(view -> startActivity(new Intent(getApplicationContext() ,  Aboutus.class)));

        findViewById(R.id.Pro_Button).setOnClickListener(v -> startActivity(new Intent(diagnosisofpepticulcer.this,ProFeatures.class)));

        // Every ad container is hidden up front; linearads3 is the one handed to AdMethod.ShowAds.
        linearads1 = findViewById(R.id.linearads1);
        linearads1.setVisibility(View.GONE);
        linearads2 = findViewById(R.id.linearads2);
        linearads2.setVisibility(View.GONE);
        linearads3 = findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);

        // Both conditions must hold. The defaults (1 and true) load ads, while "ads" 0 or
        // "stop_add" false leaves mInterstitialAd null, so back presses that reach
        // showInterstitial simply finish.
        if (flag == 1 && check)
        {
            loadAd();
            frameLayout = findViewById(R.id.fl_adplaceholder);
            AdMethod.ShowAds(this, frameLayout, linearads3);
        }
    }

    /**
     * Used only by onBackPressed when ShowAdsRemaining is 0. When the ad shows, closing waits for
     * the full-screen callback rather than happening here.
     */
    private void showInterstitial() {

        // Show the ad if it's ready, otherwise just close the screen.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            finish();
        }
    }

    /**
     * The load is asynchronous and sets mInterstitialAd only on success; a failed load leaves it
     * null. The attached callback finishes the screen after dismissal or a failed show, so the ad
     * path closes there.
     */
    private void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            // MainActivity.ShowAdsTimer is called only after a real dismissal; a
                            // failed show further down skips it.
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

    /**
     * Shows a non-cancelable rating dialog. The star row and the "awesome" button start the in-app
     * review when rate1 is 0; otherwise they save "key"=4, close the screen and open the store
     * page. "reason" saves 4 and closes; "later" saves 0 and closes. A failure while building the
     * dialog is only printed, leaving the screen open. Example: with rate1 at 3, pressing
     * "awesome" writes 4, so the next visit's back press skips this dialog.
     */
    public void rateus()
    {
        try
        {
            final AlertDialog dialog = new AlertDialog.Builder(diagnosisofpepticulcer.this).create();
            // show() comes first because an AlertDialog sets up its own content when shown;
            // setting the custom layout afterwards keeps it in place.
            dialog.show();
            dialog.setContentView(R.layout.rateus);
            // The dialog ignores back and outside taps, so one of its controls must be used.
            dialog.setCancelable(false);
            Button bawesome = dialog.findViewById(R.id.bawesome);
            Button breason = dialog.findViewById(R.id.breason);
            Button blater = dialog.findViewById(R.id.blater);
            LinearLayout starLinear  =dialog.findViewById(R.id.StarLinear);
            starLinear.setOnClickListener(v -> {

                // A rate1 of 0 means no stored successful review launch. The dialog is dismissed
                // here, and showRateApp closes the screen once its tasks finish.
                if (rate1==0)
                {

                    showRateApp();

                    dialog.dismiss();
                }
                else
                {
                    // Writing 4 to "key" means rate will no longer be 3, so later back presses
                    // skip this dialog.
                    dialog.dismiss();
                    finish();
                    rate=4;
                    pref=getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key",rate);
                    editor.apply();

                    Uri uri = Uri.parse(applink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });
            // Mirrors the star row, so either control gives the same result.
            bawesome.setOnClickListener(v -> {
                if (rate1==0)
                {
                    showRateApp();
                    dialog.dismiss();

                }
                else
                {
                    dialog.dismiss();
                    finish();
                    rate=4;
                    pref=getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key",rate);
                    editor.apply();

                    Uri uri = Uri.parse(applink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });

            // Saves 4 like the rating path but launches neither the review nor the store page.
            breason.setOnClickListener(v -> {
                dialog.dismiss();
                finish();
                rate=4;
                pref=getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key",rate);
                editor.apply();
            });
            // Saves 0 into "key", so the next back press takes the ad path.
            blater.setOnClickListener(v -> {
                finish();
                rate=0;
                pref=getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key",rate);
                editor.apply();
                dialog.dismiss();
            });


        }catch (Exception e)
        {e.printStackTrace();}
    }

    /**
     * rate mirrors "key" and rate1 mirrors "key1" in "My Pref", both loaded in onCreate; Java
     * allows these fields to be declared after the methods that use them.
     */
    int rate,rate1;
    /**
     * Requests a ReviewInfo and, when that works, launches the review flow with it. The outcome
     * writes "key1" as 3 for a successful launch or 0 otherwise, then finishes the screen. A
     * failed request finishes without writing anything.
     */
    public void showRateApp(){

        ReviewManager reviewManager = ReviewManagerFactory.create(diagnosisofpepticulcer.this);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(diagnosisofpepticulcer.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    if (task1.isSuccessful()) {
                        rate1 = 3;
                    } else {
                        rate1 = 0;
                    }
                    pref=getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key1",rate1);
                    editor.apply();
                    finish();
                });
            } else {
                // There was some problem, continue regardless of the result.
                rate1=0;
                // Only the in-memory rate1 is reset here; the stored "key1" is left as it was.
                finish();

            }
        });
    }
    @Override
    public void onBackPressed() {
        // The dialog opens only for a stored "key" of exactly 3. The shown code only ever writes 4
        // or 0 to "key", so once a dialog choice is made this branch is not taken again.
        if (rate==3)
        {
            rateus();
        }
        else
        {
            // The interstitial is tried only when ShowAdsRemaining is 0; any other count closes
            // the screen directly.
            if (MainActivity.ShowAdsRemaining == 0) {
                showInterstitial();
            }
            else {
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshed on every start, so the fields reflect changes made on other screens such as
        // ProFeatures.
        sp1 = getSharedPreferences("unlock",MODE_PRIVATE);
        check1 =sp1.getBoolean("pro",true);

        pref1=getSharedPreferences("payment",MODE_PRIVATE);
        check=pref1.getBoolean("stop_add",true);
    }
}
