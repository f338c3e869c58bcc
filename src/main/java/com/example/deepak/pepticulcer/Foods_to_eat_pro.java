/*
 * Shows the pro foods-to-eat page; its info icon opens Aboutus on top of this screen, and closing
 * Aboutus comes back here.
 */
package com.example.deepak.pepticulcer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

public class Foods_to_eat_pro extends Activity {
    ImageView imgback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foods_to_eat_pro);
        imgback=findViewById(R.id.imgback);
        ImageView imgabout=findViewById(R.id.imgabout);
        imgabout.setOnClickListener(v -> {
            // The application context only names the package for the component; the launch itself
            // goes through this activity.
            Intent i=new Intent(getApplicationContext(),Aboutus.class);
            startActivity(i);
        });
        // The back arrow calls onBackPressed. With no override here, that simply finishes the
        // activity.
        imgback.setOnClickListener(v-> onBackPressed());
    }  }
