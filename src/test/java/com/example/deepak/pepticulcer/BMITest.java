/*
 * Robolectric tests that reach BMI the way a user does, through home row line0 on MainActivity,
 * then type into both fields, tap Calculate and read the result text. They cover a normal reading,
 * the band limits and the prompt for an empty field.
 */
package com.example.deepak.pepticulcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BMITest {

    private BMI openFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.line0).performClick();
        // The shadow records the started intent instead of launching it, so the BMI activity is
        // built from that intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BMI.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BMI.class, intent).setup().get();
    }

    private static String calculate(BMI bmi, String weight, String height) {
        ((EditText) bmi.findViewById(R.id.weight)).setText(weight);
        ((EditText) bmi.findViewById(R.id.height)).setText(height);
        bmi.findViewById(R.id.calculate).performClick();
        return ((TextView) bmi.findViewById(R.id.result)).getText().toString();
    }

    @Test
    public void homeRowOpensBmiWhichShowsIndexAndBand() {
        BMI bmi = openFromHome();
        // 70 / 1.75² ≈ 22.86, rounded to 22.9 in the Normal band; the back arrow must then finish
        // the screen.
        assertEquals("BMI 22.9: Normal", calculate(bmi, "70", "175"));
        bmi.findViewById(R.id.imgback).performClick();
        assertTrue(bmi.isFinishing());
    }

    @Test
    public void bandsChangeAtTheirLowerLimits() {
        BMI bmi = openFromHome();
        // With 100 cm the divisor is 1, so each BMI equals the weight and lands just below or
        // exactly on a band limit.
        assertEquals("BMI 18.4: Underweight", calculate(bmi, "18.4", "100"));
        assertEquals("BMI 18.5: Normal", calculate(bmi, "18.5", "100"));
        assertEquals("BMI 25.0: Overweight", calculate(bmi, "25", "100"));
        assertEquals("BMI 30.0: Obese", calculate(bmi, "30", "100"));
    }

    @Test
    public void emptyFieldIsRefusedWithPrompt() {
        BMI bmi = openFromHome();
        // The empty height makes parseDouble throw, so the result stays empty and the prompt is
        // the latest dialog.
        assertEquals("", calculate(bmi, "70", ""));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Fill your Details", shadowOf(dialog).getTitle().toString());
    }
}
