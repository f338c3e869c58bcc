/*
 * Finishing right after starting MainActivity takes this screen off the back stack, so Back from
 * the home screen does not come back to it.
 */
package com.example.deepak.pepticulcer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

/**
 * Launcher screen: Start opens the home screen and closes this one.
 */
public class Welcome_screen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_screen);
        Button start = findViewById(R.id.start);
        start.setOnClickListener(view -> {
            startActivity(new Intent(Welcome_screen.this, MainActivity.class));
            finish();
        });
    }
}
