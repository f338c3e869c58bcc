/*
 * Shows three business enquiry options. Tapping one stores its number (1, 2 or 3) under
 * "Businesskey" in the "Business" preferences and then opens FeedBack, which can read that key. On
 * creation, a nonzero "Supportkey" in the "Support" preferences is reset to 0. A banner ad is
 * requested only when "stop_add" in the "payment" preferences is true, and the banner appears only
 * after it loads. onStart reloads all three stored numbers into fields each time the screen
 * becomes visible.
 */
package com.example.deepak.pepticulcer.contactus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.deepak.pepticulcer.MainActivity;
import com.example.deepak.pepticulcer.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Business_Enquiry extends Activity {

    LinearLayout resellerLayout, affiliatedLayout, otherLayout;
    FrameLayout frameLayout;

    LinearLayout linearads3;

    /**
     * Holds "stop_add" as read in onCreate; true is also the default when the key was never
     * written, so ads load unless the key is explicitly false.
     */
    boolean check;
    SharedPreferences businessEnquiry, chooseCategories, supportEnquiry, pref1;
    /**
     * In-memory copies of "Choosekey", "Supportkey" and "Businesskey"; this screen writes intentNo
     * and businessIntentNo back, while chooseNo is only read.
     */
    int intentNo, chooseNo, businessIntentNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_enquiry);

        affiliatedLayout = findViewById(R.id.AffiliatedLayout);
        resellerLayout = findViewById(R.id.ResellerLayout);
        otherLayout = findViewById(R.id.OtherLayout);

        chooseCategories = getSharedPreferences("Choose", MODE_PRIVATE);
        // getInt returns 0 when the key was never stored, so 0 stands for "no choice recorded".
        chooseNo = chooseCategories.getInt("Choosekey", 0);
        supportEnquiry = getSharedPreferences("Support", MODE_PRIVATE);
        intentNo = supportEnquiry.getInt("Supportkey", 0);
        businessEnquiry = getSharedPreferences("Business", MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey", 0);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(view -> {
            onBackPressed();
        });

        pref1 = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = pref1.getBoolean("stop_add", true);

        // The write is skipped when the stored value is already 0; otherwise 0 is saved so the
        // support route's number no longer lingers under "Supportkey".
        if (intentNo != 0)
        {
            intentNo = 0;
            supportEnquiry = getSharedPreferences("Support", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = supportEnquiry.edit();
            editor.putInt("Supportkey", intentNo);
            editor.apply();
        }

        // The number is stored before FeedBack starts; apply() updates the in-memory preferences
        // at once and writes to disk later, so FeedBack reading "Businesskey" during its start
        // already sees 1.
        affiliatedLayout.setOnClickListener(view -> {
            businessIntentNo = 1;
            businessEnquiry = getSharedPreferences("Business", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = businessEnquiry.edit();
            editor.putInt("Businesskey", businessIntentNo);
            editor.apply();
            startActivity(new Intent(Business_Enquiry.this, FeedBack.class));
        });

        // Same sequence as the first option, storing 2.
        resellerLayout.setOnClickListener(view ->{
            businessIntentNo = 2;
            businessEnquiry = getSharedPreferences("Business", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = businessEnquiry.edit();
            editor.putInt("Businesskey", businessIntentNo);
            editor.apply();
            startActivity(new Intent(Business_Enquiry.this, FeedBack.class));
        });

        // Same sequence again, storing 3.
        otherLayout.setOnClickListener(view -> {
            businessIntentNo = 3;
            businessEnquiry = getSharedPreferences("Business", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = businessEnquiry.edit();
            editor.putInt("Businesskey", businessIntentNo);
            editor.apply();
            startActivity(new Intent(Business_Enquiry.this, FeedBack.class));
        });

        // MainActivity is started without finishing this screen, so this screen stays on the back
        // stack beneath it.
        findViewById(R.id.HomeImg).setOnClickListener(view -> {
            startActivity(new Intent(Business_Enquiry.this, MainActivity.class));
        });

        linearads3 = findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);

        frameLayout = findViewById(R.id.fl_adplaceholder1);

        // The AdView is hidden before loadAd so an empty banner takes no space; onAdLoaded then
        // shows it and its linearads1 container, and with no failure override a failed load leaves
        // the AdView hidden.
        if (check) {
            AdView mAdView1 =findViewById(R.id.adView1);
            LinearLayout linearads1 =findViewById(R.id.linearads1);
            mAdView1.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView1.loadAd(adRequest);
            mAdView1.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView1.setVisibility(View.VISIBLE);
                    linearads1.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * The stored values are re-read before super.onStart(), so the fields match the preferences
     * whenever the user returns here, for example from FeedBack.
     */
    @Override
    protected void onStart() {

        chooseCategories = getSharedPreferences("Choose", MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey", 0);
        supportEnquiry = getSharedPreferences("Support", MODE_PRIVATE);
        intentNo = supportEnquiry.getInt("Supportkey", 0);
        businessEnquiry = getSharedPreferences("Business", MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey", 0);

        super.onStart();
    }
}
