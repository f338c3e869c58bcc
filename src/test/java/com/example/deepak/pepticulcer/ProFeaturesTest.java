/*
 * Robolectric tests of the paid features: the four locked pro rows on home, the stop-ads icon, the
 * ProFeatures screen and the four pro content screens. Each test replaces the activity's
 * mBillingClient with one from watching, whose listener records every flow answer and then
 * forwards it to the activity's own onPurchasesUpdated, so the app's handling still runs.
 * BillingClient.setTestFlowsPurchased decides whether flows end paid or cancelled. It is a static
 * switch, so flowsEndUnpaid resets it around every test. Billing answers are posted to the main
 * looper, so each click is followed by idle() before preferences or started activities are
 * checked.
 */
package com.example.deepak.pepticulcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Issue 4: pro rows, purchases, stop-ads, ProFeatures and the pro content screens. */
@RunWith(RobolectricTestRunner.class)
public class ProFeaturesTest {

    /**
     * Index-aligned with PRO_ICONS and with the screens and headings arrays below: pro1 opens
     * homeremedies, pro2 opens dietrecommendation, pro3 opens Foods_to_eat_pro and pro4 opens
     * generaltips.
     */
    private static final int[] PRO_ROWS = {R.id.pro1, R.id.pro2, R.id.pro3, R.id.pro4};
    private static final int[] PRO_ICONS = {R.id.imgpro1, R.id.imgpro2, R.id.imgpro3, R.id.imgpro4};
    /**
     * Recorded by watching when a flow reports a null purchase list, which BillingClient does for
     * every flow while testFlowsPurchased is false.
     */
    private static final String UNPAID = "unpaid";

    @Before
    @After
    public void flowsEndUnpaid() {
        BillingClient.setTestFlowsPurchased(false);
    }

    @Test
    public void lockedProRowsStayLockedWhenUnpaid() {
        MainActivity home = home();
        List<String> flows = watchFlows(home);
        for (int row : PRO_ROWS) {
            home.findViewById(row).performClick();
            idle();
        }
        assertEquals(Arrays.asList(UNPAID, UNPAID, UNPAID, UNPAID), flows);
        // In these preferences false means bought. A cancelled flow must leave "pro" absent or
        // true, which the default true covers.
        assertTrue(prefs("unlock").getBoolean("pro", true));
        assertFalse(home.isFinishing());
        // After four cancelled flows, a fifth tap must still start no screen. A locked row runs
        // billing instead of opening its content.
        home.findViewById(R.id.pro1).performClick();
        idle();
        assertNull("locked row opened a screen", shadowOf(home).getNextStartedActivity());
        // The pro banner views stay visible while pro is not bought. After a paid unlock, the
        // restarted home hides both of them.
        assertEquals(View.VISIBLE, home.findViewById(R.id.FrameLayout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.View).getVisibility());
    }

    @Test
    public void paidUnlockRestartsHomeAndOpensProScreens() {
        BillingClient.setTestFlowsPurchased(true);
        Intent restart = null;
        for (int row : PRO_ROWS) { // each locked row runs the "unlock.pro" flow
            // Clearing "unlock" gives every row a freshly locked home, so each row's own click is
            // what runs the flow. The "payment" preferences are not cleared.
            prefs("unlock").edit().clear().commit();
            MainActivity home = home();
            List<String> flows = watchFlows(home);
            home.findViewById(row).performClick();
            idle();
            assertEquals(Collections.singletonList("unlock.pro"), flows);
            assertFalse(prefs("unlock").getBoolean("pro", true));
            // Each sku writes only its own key. Buying unlock.pro must leave stop_add unset; the
            // message names the failure where it is stored as stop-ads instead.
            assertTrue("stored as stop-ads", prefs("payment").getBoolean("stop_add", true));
            assertTrue(home.isFinishing());
            // A paid unlock finishes home and starts a new MainActivity. The last restart intent
            // is kept to build the restarted home below.
            restart = assertStarted(home, MainActivity.class);
        }
        // "unlock" still holds the false written by the last row's purchase, so this home is built
        // in pro mode.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(View.GONE, restarted.findViewById(R.id.FrameLayout).getVisibility());
        assertEquals(View.GONE, restarted.findViewById(R.id.View).getVisibility());
        for (int icon : PRO_ICONS) {
            // In pro mode the lock icons are cleared to no drawable, not hidden.
            assertNull(((ImageView) restarted.findViewById(icon)).getDrawable());
        }
        Class<?>[] screens = {homeremedies.class, dietrecommendation.class, Foods_to_eat_pro.class,
                generaltips.class};
        int[] headings = {R.string.remedies_heading, R.string.dietrec_heading,
                R.string.proeat_heading, R.string.tips_heading};
        // Index i pairs PRO_ROWS[i] with screens[i] and headings[i]. Each pro screen must show its
        // heading, open Aboutus from imgabout and finish on imgback.
        for (int i = 0; i < 4; i++) {
            restarted.findViewById(PRO_ROWS[i]).performClick();
            Activity screen = follow(restarted, screens[i]);
            assertTrue(screens[i].getSimpleName() + " text", shows(screen, headings[i]));
            screen.findViewById(R.id.imgabout).performClick();
            assertStarted(screen, Aboutus.class);
            screen.findViewById(R.id.imgback).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void stopAdsIconBuysStopAdsOnlyWhenPaid() {
        // The first tap is unpaid, so ads stay on and nothing restarts. The second tap is paid: it
        // records stop.ads, sets stop_add false, leaves "pro" unset and restarts home with no
        // banner.
        MainActivity home = home();
        List<String> flows = watchFlows(home);
        home.findViewById(R.id.stopadds).performClick();
        idle();
        assertEquals(Collections.singletonList(UNPAID), flows);
        assertTrue(prefs("payment").getBoolean("stop_add", true));
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());

        BillingClient.setTestFlowsPurchased(true);
        home.findViewById(R.id.stopadds).performClick();
        idle();
        // flows covers both taps because the same watching client stays in place on home.
        assertEquals(Arrays.asList(UNPAID, "stop.ads"), flows);
        assertFalse(prefs("payment").getBoolean("stop_add", true));
        assertTrue("stored as pro", prefs("unlock").getBoolean("pro", true));
        MainActivity again = follow(home, MainActivity.class);
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.fl_adplaceholder)).getChildCount());
        again.findViewById(R.id.line1).performClick();
        Activity topic = follow(again, whatispepticulcer.class);
        // Idling lets any posted ad work run first, and the topic's slot must still be empty
        // afterwards.
        idle();
        assertEquals(0, ((ViewGroup) topic.findViewById(R.id.fl_adplaceholder)).getChildCount());
        assertEquals(View.GONE, topic.findViewById(R.id.linearads3).getVisibility());
    }

    @Test
    public void proFeaturesOpensFromHomeAndUnlocksPro() {
        // The controller is kept so home can be paused and stopped while ProFeatures is in front,
        // then restarted and resumed as the same instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        // Both the linearpro banner and the ProFeatures row must open ProFeatures.
        home.findViewById(R.id.linearpro).performClick();
        ProFeatures fromBanner = follow(home, ProFeatures.class);
        fromBanner.findViewById(R.id.imgback).performClick();
        assertTrue(fromBanner.isFinishing());

        home.findViewById(R.id.ProFeatures).performClick();
        ProFeatures pro = follow(home, ProFeatures.class);
        controller.pause().stop();
        List<String> flows = new ArrayList<>();
        // ProFeatures has its own mBillingClient. It is replaced the same way watchFlows replaces
        // home's, and answers are forwarded to pro itself.
        pro.mBillingClient = watching(pro, pro, flows);
        pro.findViewById(R.id.unlock_pro).performClick();
        idle();
        assertEquals(Collections.singletonList(UNPAID), flows);
        assertTrue(prefs("unlock").getBoolean("pro", true));
        assertFalse(pro.isFinishing());

        BillingClient.setTestFlowsPurchased(true);
        pro.findViewById(R.id.unlock_pro).performClick();
        idle();
        assertEquals(Arrays.asList(UNPAID, "unlock.pro"), flows);
        assertFalse(prefs("unlock").getBoolean("pro", true));
        assertTrue(prefs("payment").getBoolean("stop_add", true));
        assertTrue(pro.isFinishing());

        // Back on home: the banner and icons follow "pro", and the rows open the pro screens.
        controller.restart().resume();
        // home is the same instance built before the purchase, so these checks need it to pick up
        // "pro" when it comes back through restart and resume, not only in onCreate.
        assertEquals(View.GONE, home.findViewById(R.id.FrameLayout).getVisibility());
        assertNull(((ImageView) home.findViewById(R.id.imgpro1)).getDrawable());
        home.findViewById(R.id.pro1).performClick();
        assertStarted(home, homeremedies.class);
    }

    /** Puts the app's billing flows through a client that notes each answer (unpaid, or the sku bought). */
    private static List<String> watchFlows(MainActivity home) {
        List<String> flows = new ArrayList<>();
        // Overwriting the field after setup routes every later click's flow through the watching
        // client.
        home.mBillingClient = watching(home, home, flows);
        return flows;
    }

    /**
     * Builds a client whose listener logs each answer and then forwards it to app. A null list
     * logs UNPAID; otherwise each sku of each purchase is added, so one paid unlock.pro flow adds
     * "unlock.pro".
     */
    private static BillingClient watching(Context context, PurchasesUpdatedListener app, List<String> flows) {
        return BillingClient.newBuilder(context).enablePendingPurchases().setListener((result, purchases) -> {
            if (purchases == null) {
                flows.add(UNPAID);
            } else {
                for (Purchase purchase : purchases) {
                    flows.addAll(purchase.getSkus());
                }
            }
            // Forwarding after logging keeps the app's own handling in the flow, such as the
            // preference writes, finish and restart.
            app.onPurchasesUpdated(result, purchases);
        }).build();
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        // BillingClient posts every listener call to the main looper, so idling here is what
        // delivers flow results to the app.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences prefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    private static Intent assertStarted(Activity from, Class<?> expected) {
        // Removes the recorded start it returns, so a second call for the same start does not see
        // it again.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Activity from, Class<?> expected) {
        Intent next = assertStarted(from, expected);
        return Robolectric.buildActivity((Class<T>) expected, next).setup().get();
    }

    /**
     * Unlike hasText in TopicScreensTest, this requires isShown, so a heading inside a hidden view
     * does not count.
     */
    private static boolean shows(Activity activity, int stringId) {
        return shows(activity.getWindow().getDecorView(), activity.getString(stringId));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown()
                && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
