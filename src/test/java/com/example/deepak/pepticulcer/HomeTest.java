/*
 * Robolectric tests of the home screen, MainActivity. Each test builds the activity and then
 * checks what it did, either through the intents its shadow recorded as started or through the ads
 * SDK's static status. The third test clears a private static field of MobileAds by reflection
 * before it runs, so an initialization done by an earlier test in the same JVM cannot decide its
 * null check.
 */
package com.example.deepak.pepticulcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void backOnHomeOpensWelcomeScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back must both finish home and start Welcome_screen. getNextStartedActivity removes the
        // intent it returns.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(Welcome_screen.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareRowStartsChooserForText() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The line13 row shares text. The chooser intent carries the real ACTION_SEND intent in
        // EXTRA_INTENT, so the test unwraps it before checking the type and text.
        home.findViewById(R.id.line13).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Peptic Ulcer"));
    }

    @Test
    public void adsSdkStartsOnlyOnceConsentIsGathered() throws Exception {
        // initializationStatus is static, so it is set to null through a static set(null, null) to
        // start from an uninitialized SDK.
        Field status = MobileAds.class.getDeclaredField("initializationStatus");
        status.setAccessible(true);
        status.set(null, null);
        // Only create() is run, with no idle. Right afterwards the SDK must still be
        // uninitialized, and only running the queued main-looper work may initialize it.
        Robolectric.buildActivity(MainActivity.class).create();
        assertNull(MobileAds.getInitializationStatus());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MobileAds.getInitializationStatus());
    }
}
