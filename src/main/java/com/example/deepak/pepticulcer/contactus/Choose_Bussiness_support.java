/*
 * Entry point of the contact section. Four buttons each save a category number under "Choosekey"
 * in the "Choose" preferences: business 1, support 2, feedback 3, query 4. Each then opens its
 * screen: Business_Enquiry, ContactDietician, FeedBack, or Enquiry_message with an "intent" extra
 * of 2. Later screens can tell which route was taken by reading that shared key. A banner ad is
 * requested only when "stop_add" in "payment" is true. onStart refreshes the cached preference
 * values on every return to this screen.
 */
package com.example.deepak.pepticulcer.contactus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.deepak.pepticulcer.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Choose_Bussiness_support extends Activity {

    Button businessRB, supportRB, feedbackRB, QueryRelated;
    FrameLayout frameLayout;
    boolean check;
    SharedPreferences chooseCategories, supportEnquiry, businessEnquiry, pref1;
    /**
     * Cached copies of "Choosekey", "Supportkey" and "Businesskey"; only chooseNo is ever written
     * back from this screen, the other two are only read.
     */
    int chooseNo, intentNo, businessIntentNo;

    LinearLayout linearads3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bussiness_support);

        businessRB = findViewById(R.id.BusinessRadioButton);
        supportRB = findViewById(R.id.SupportRadioButton);
        feedbackRB = findViewById(R.id.FeedBackRadioButton);
        QueryRelated = findViewById(R.id.QueryRelated);

        pref1 = getSharedPreferences("payment", Context.MODE_PRIVATE);
        // Defaults to true when "stop_add" was never saved, so ads load unless it was explicitly
        // set to false.
        check = pref1.getBoolean("stop_add", true);


        chooseCategories = getSharedPreferences("Choose", MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey", 0);
        supportEnquiry = getSharedPreferences("Support", MODE_PRIVATE);
        intentNo = supportEnquiry.getInt("Supportkey", 0);
        businessEnquiry = getSharedPreferences("Business", MODE_PRIVATE);
        // Each getInt falls back to 0 when its key is absent.
        businessIntentNo = businessEnquiry.getInt("Businesskey", 0);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(view -> {
            onBackPressed();
        });

        // Support stores 2 and opens ContactDietician; apply() updates the in-memory preferences
        // before startActivity, so the next screen can read the new value immediately.
        supportRB.setOnClickListener(view -> {
            chooseNo = 2;
            chooseCategories = getSharedPreferences("Choose", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = chooseCategories.edit();
            editor.putInt("Choosekey", chooseNo);
            editor.apply();
            startActivity(new Intent(Choose_Bussiness_support.this, ContactDietician.class));
        });

        // Business stores 1, and Business_Enquiry then records its own sub-choice under
        // "Businesskey".
        businessRB.setOnClickListener(view -> {
            chooseNo = 1;
            chooseCategories = getSharedPreferences("Choose", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = chooseCategories.edit();
            editor.putInt("Choosekey", chooseNo);
            editor.apply();
            startActivity(new Intent(Choose_Bussiness_support.this, Business_Enquiry.class));
        });

        // Feedback stores 3 and opens FeedBack directly, so "Businesskey" is not rewritten on this
        // route and keeps any value an earlier business visit left there.
        feedbackRB.setOnClickListener(view -> {
            chooseNo = 3;
            chooseCategories = getSharedPreferences("Choose", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = chooseCategories.edit();
            editor.putInt("Choosekey", chooseNo);
            editor.apply();
            startActivity(new Intent(Choose_Bussiness_support.this, FeedBack.class));
        });

        linearads3 = findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);

        frameLayout = findViewById(R.id.fl_adplaceholder1);

        // The banner is hidden until onAdLoaded makes it and its linearads1 container visible; a
        // failed load has no handler and leaves the AdView hidden.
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

        // Query stores 4 and also passes 2 in the Intent's "intent" extra, so Enquiry_message
        // receives a value directly as well as the shared "Choosekey".
        QueryRelated.setOnClickListener(view -> {
            chooseNo = 4;
            chooseCategories = getSharedPreferences("Choose", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = chooseCategories.edit();
            editor.putInt("Choosekey", chooseNo);
            editor.apply();
            Intent intent = new Intent(Choose_Bussiness_support.this, Enquiry_message.class);
            intent.putExtra("intent", 2);
            startActivity(intent);
        });
    }

    /**
     * Values are refreshed before super.onStart() each time the screen becomes visible, including
     * after returning from any of the four destinations.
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
