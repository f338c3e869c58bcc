/*
 * Builds one text block from the "diet" preferences and shows it. Send mails that same text with
 * the subject "Dietician Support" through FeedBack.sendMail.
 */
package com.example.deepak.pepticulcer.contactus;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.deepak.pepticulcer.R;

/**
 * Shows the details ContactDietician saved under "diet" and sends them to a mail app.
 */
public class Details extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        SharedPreferences diet = getSharedPreferences("diet", MODE_PRIVATE);
        // Missing keys read as "", so an unsaved field still appears with its label and an empty
        // value.
        String details = "Age: " + diet.getString("age", "")
                + "\nHeight (cm): " + diet.getString("height", "")
                + "\nWeight (kg): " + diet.getString("weight", "")
                + "\nGender: " + diet.getString("gender", "")
                + "\nDiet: " + diet.getString("veg", "")
                + "\nZip code: " + diet.getString("zip", "");

        TextView detailsText = findViewById(R.id.DetailsText);
        detailsText.setText(details);

        ImageView back = findViewById(R.id.back);
        // Back uses the default onBackPressed, which closes this screen.
        back.setOnClickListener(view -> {
            onBackPressed();
        });

        // details is built once in onCreate, so later changes to "diet" are not sent until the
        // screen is created again.
        findViewById(R.id.SendButton).setOnClickListener(view -> {
            FeedBack.sendMail(this, "Dietician Support", details);
        });
    }
}
