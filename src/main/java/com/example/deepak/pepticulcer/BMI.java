/*
 * Reads weight in kilograms and height in centimetres, computes BMI when Calculate is tapped and
 * writes it with its band into the result view; an unparsable field clears the result and shows a
 * prompt instead.
 */
package com.example.deepak.pepticulcer;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

/**
 * Body mass index: weight (kg) / (height in metres)^2, shown to one decimal place with its band.
 */
public class BMI extends Activity {

    EditText weight, height;
    TextView result;
    ImageView imgback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bmi);

        weight = findViewById(R.id.weight);
        height = findViewById(R.id.height);
        result = findViewById(R.id.result);
        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(view -> onBackPressed());

        Button calculate = findViewById(R.id.calculate);
        calculate.setOnClickListener(view -> {
            double bmi;
            try {
                // Height is typed in centimetres: 175 becomes 1.75 m, so 70 kg gives 70 / 3.0625 ≈
                // 22.86, shown as 22.9.
                double metres = Double.parseDouble(height.getText().toString()) / 100;
                bmi = Double.parseDouble(weight.getText().toString()) / (metres * metres);
            } catch (NumberFormatException e) {
                result.setText("");
                textDialog();
                return;
            }
            // Locale.US keeps the decimal separator a dot whatever the device locale is.
            result.setText(String.format(Locale.US, "BMI %.1f: %s", bmi, band(bmi)));
        });
    }

    /**
     * Each band includes its lower limit: 18.5 is Normal, 25 Overweight and 30 Obese.
     */
    static String band(double bmi) {
        if (bmi < 18.5) {
            return "Underweight";
        } else if (bmi < 25) {
            return "Normal";
        } else if (bmi < 30) {
            return "Overweight";
        }
        return "Obese";
    }

    private void textDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Fill your Details");
        builder.setMessage("Please enter your details");
        builder.setPositiveButton("OK", (dialogInterface, i) -> {
        });
        builder.create().show();
    }
}
