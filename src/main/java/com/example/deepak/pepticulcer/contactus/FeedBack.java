/*
 * Collects a free-text message and sends it through a mail-app chooser, refusing a blank one with
 * a prompt. The subject comes from subject(), which subclasses such as Enquiry_message override,
 * and Details also uses the static sendMail. A banner is requested only while "payment"/"stop_add"
 * is true, its default.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.deepak.pepticulcer.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Message screen. Send hands the typed message to a mail app, its subject naming the category
 * saved by the hub ("Choose"/"Choosekey") and Business_Enquiry ("Business"/"Businesskey").
 */
public class FeedBack extends Activity {

    EditText messageEdit;
    SharedPreferences pref1;
    boolean check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        messageEdit = findViewById(R.id.MessageEdit);

        pref1 = getSharedPreferences("payment", Context.MODE_PRIVATE);
        // Read only here, so a change to "stop_add" applies the next time this screen is created.
        check = pref1.getBoolean("stop_add", true);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(view -> {
            onBackPressed();
        });

        // A blank message is refused with the prompt and nothing is sent.
        findViewById(R.id.SendButton).setOnClickListener(view -> {
            String message = messageEdit.getText().toString();
            // trim() makes whitespace-only text count as blank.
            if (message.trim().isEmpty()) {
                textDialog();
            } else {
                sendMail(this, subject(), message);
            }
        });

        if (check) {
            AdView mAdView1 =findViewById(R.id.adView1);
            LinearLayout linearads1 =findViewById(R.id.linearads1);
            // The AdView is hidden before the request and shown, together with its row, only in
            // onAdLoaded; a failed load leaves it hidden.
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
     * Choosekey 1 (business) names the Businesskey category: 1 affiliated, 2 reseller, 3 other.
     * Anything else is feedback.
     */
    protected String subject() {
        // Both keys default to 0 when never saved, which yields "Feedback".
        int chooseNo = getSharedPreferences("Choose", MODE_PRIVATE).getInt("Choosekey", 0);
        int businessIntentNo = getSharedPreferences("Business", MODE_PRIVATE).getInt("Businesskey", 0);
        // Example: Choosekey 1 with Businesskey 2 gives "Business Enquiry: Reseller"; Choosekey 1
        // with Businesskey 0 gives plain "Business Enquiry"; Choosekey 3 gives "Feedback".
        if (chooseNo == 1) {
            if (businessIntentNo == 1) {
                return "Business Enquiry: Affiliated";
            } else if (businessIntentNo == 2) {
                return "Business Enquiry: Reseller";
            } else if (businessIntentNo == 3) {
                return "Business Enquiry: Other";
            }
            return "Business Enquiry";
        }
        return "Feedback";
    }

    /** Opens a chooser of mail apps with the subject and text filled in. */
    static void sendMail(Context context, String subject, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        // "message/rfc822" limits the chooser to apps that accept e-mail; no recipient is set, so
        // the user fills it in.
        send.setType("message/rfc822");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser shows the app list each time rather than using a saved default.
        context.startActivity(Intent.createChooser(send, "Send with"));
    }

    /** The same prompt as ContactDietician's. OK only dismisses it. */
    private void textDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Fill your Details");

        builder.setMessage("Please enter your details");
        builder.setPositiveButton("OK", (dialogInterface, i) -> {
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
