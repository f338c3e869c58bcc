/*
 * Two-step form that collects diet details into the "diet" preferences. Step one (linear1 and
 * txt1) saves age, height, weight, gender and zip. If any of the first four is empty, a dialog
 * asks for details; otherwise step two (linear2) is shown and backno is set to 2. Step two saves a
 * vegetarian or non-vegetarian choice plus zip, and opens Details only once zip is filled. backno
 * links the steps to back navigation: while it is 2, back returns to step one instead of closing
 * the screen.
 */
package com.example.deepak.pepticulcer.contactus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.deepak.pepticulcer.MainActivity;
import com.example.deepak.pepticulcer.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ContactDietician extends Activity {

    RadioButton category1, category2;
    ImageView backButton;
    RelativeLayout BackLayout, IssuesNextLayout, BackLayout1, IssuesNextLayout1;
    EditText ExtraTextEdit1, ExtraTextEdit2, ExtraTextEdit3, ExtraTextEdit4, ExtraTextEdit5;
    LinearLayout linear1, linear2;
    TextView txt1;
    /**
     * Set to 2 while step two is visible and 1 after returning to step one; it starts at 0, and
     * only the value 2 changes what onBackPressed does.
     */
    int backno;
    SharedPreferences pref1;
    FrameLayout frameLayout;
    LinearLayout linearads3;
    /**
     * Mirrors "stop_add"; true, also the default when the key is absent, enables the banner
     * request.
     */
    boolean check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_dietician);

        linear1 = findViewById(R.id.line1);
        linear2 = findViewById(R.id.line2);
        txt1 = findViewById(R.id.txt2);

        category1 = findViewById(R.id.category1);
        category2 = findViewById(R.id.category2);
        BackLayout = findViewById(R.id.BackLayout);
        IssuesNextLayout = findViewById(R.id.IssuesNextLayout);
        BackLayout1 = findViewById(R.id.BackLayout1);
        IssuesNextLayout1 = findViewById(R.id.IssuesNextLayout1);
        ExtraTextEdit1 = findViewById(R.id.ExtraTextEdit1);
        ExtraTextEdit2 = findViewById(R.id.ExtraTextEdit2);
        ExtraTextEdit3 = findViewById(R.id.ExtraTextEdit3);
        ExtraTextEdit4 = findViewById(R.id.ExtraTextEdit4);
        ExtraTextEdit5 = findViewById(R.id.ExtraTextEdit5);

        findViewById(R.id.HomeImg).setOnClickListener(view -> {
            startActivity(new Intent(ContactDietician.this, MainActivity.class));
        });

        pref1 = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = pref1.getBoolean("stop_add", true);

        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(view -> {
            onBackPressed();
        });

        // Every field is saved before validation, so empty entries are still written as empty
        // strings; zip is saved here as well but is not required until step two.
        IssuesNextLayout.setOnClickListener(v -> {

            String age = ExtraTextEdit1.getText().toString();
            String height = ExtraTextEdit2.getText().toString();
            String weight = ExtraTextEdit3.getText().toString();
            String gender = ExtraTextEdit4.getText().toString();
            String zip = ExtraTextEdit5.getText().toString();

            SharedPreferences dietPref = getSharedPreferences("diet",MODE_PRIVATE);
            SharedPreferences.Editor editor = dietPref.edit();

            editor.putString("age",age);
            editor.putString("height",height);
            editor.putString("gender",gender);
            editor.putString("weight",weight);
            editor.putString("zip",zip);
            editor.apply();

            // Zip is left out of this check, so step two can open with it blank, and its own check
            // then requires it.
            if (ExtraTextEdit1.getText().toString().isEmpty() || ExtraTextEdit2.getText().toString().isEmpty()
                    || ExtraTextEdit3.getText().toString().isEmpty() || ExtraTextEdit4.getText().toString().isEmpty()) {
                textDialog();
            } else {
                // Setting backno to 2 here is what makes a later back press return to step one
                // rather than finish.
                backno = 2;
                linear1.setVisibility(View.GONE);
                txt1.setVisibility(View.GONE);
                linear2.setVisibility(View.VISIBLE);
            }

        });

        // On step one backno is 0 or 1, so onBackPressed closes the screen.
        BackLayout.setOnClickListener(view -> {
            onBackPressed();
        });

        IssuesNextLayout1.setOnClickListener(v -> {

            String zip = ExtraTextEdit5.getText().toString();

            SharedPreferences dietPref = getSharedPreferences("diet", MODE_PRIVATE);
            SharedPreferences.Editor editor = dietPref.edit();

            // Whenever category1 is not checked, "Non Vegetarian" is stored, whatever the state of
            // category2.
            if (category1.isChecked())
            {
                editor.putString("veg", "Vegetarian");
            }
            else {
                editor.putString("veg", "Non Vegetarian");
            }

            // Zip is saved again from its current text, so an edit made after leaving step one is
            // kept.
            editor.putString("zip", zip);
            editor.apply();

            if (ExtraTextEdit5.getText().toString().isEmpty()) {
                textDialog();
            } else {
                // Details opens without finishing this screen, so going back from Details lands on
                // step two.
                startActivity(new Intent(ContactDietician.this, Details.class));
            }

        });

        // Does the same as onBackPressed's step-two branch, restoring step one and resetting
        // backno to 1.
        BackLayout1.setOnClickListener(view -> {
            backno = 1;
            linear2.setVisibility(View.GONE);
            linear1.setVisibility(View.VISIBLE);
            txt1.setVisibility(View.VISIBLE);
        });

        linearads3 = findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);

        frameLayout = findViewById(R.id.fl_adplaceholder1);

        // The banner stays hidden until onAdLoaded reveals it and linearads1; a failed load leaves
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

        // Checking category1 at startup means "Vegetarian" is saved if the user never touches
        // either option.
        category1.setChecked(true);

        category1.setOnClickListener(view -> {
            category1.setChecked(true);
        });

        category2.setOnClickListener(view -> {
            category2.setChecked(true);
        });
    }

    /**
     * Shared by both steps' validation; the OK handler is empty, so the dialog only closes and the
     * user stays on the current step.
     */
    private void textDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Fill your Details");

        builder.setMessage("Please enter your details");
        builder.setPositiveButton("OK", (dialogInterface, i) -> {
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Handles the system back button and is also called by both on-screen back controls, so
     * step-two state is unwound in one place.
     */
    @Override
    public void onBackPressed() {
        if (backno == 2) {
            backno = 1;
            linear2.setVisibility(View.GONE);
            linear1.setVisibility(View.VISIBLE);
            txt1.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }
}
