/*
 * Shows a static diet page; its back image runs the standard back handling and its about image
 * opens Aboutus.
 */
package com.example.deepak.pepticulcer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

public class dietrecommendation extends Activity {
    ImageView imgback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dietrecommendation);
        imgback=findViewById(R.id.imgback);
        ImageView imgabout=findViewById(R.id.imgabout);
        imgabout.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(),Aboutus.class)));
        // No onBackPressed override exists here, so the back image closes the screen the standard
        // way.
        imgback.setOnClickListener(view -> onBackPressed());
    }

}
