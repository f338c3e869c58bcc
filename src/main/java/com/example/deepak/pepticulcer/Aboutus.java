/*
 * Static about screen; the back arrow calls onBackPressed, which is not overridden here and so
 * just finishes the activity.
 */
package com.example.deepak.pepticulcer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

public class Aboutus extends Activity {
    ImageView imgback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);
        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(view -> onBackPressed());
    }
}
