/*
 * Robolectric tests of the ten free topic screens reached from home. They cover the heading each
 * row opens, the rating counter and ad switch stored in SharedPreferences, the rating dialog shown
 * on back and its buttons, interstitial and banner ads, and the About and pro buttons. Most tests
 * go through home() and open(), which build activities from the very intents the app started and
 * then idle the main looper so posted work such as ad loads has run. MainActivity's static
 * countDownTimer and ShowAdsRemaining carry the interstitial cool-down across activities, so
 * resetStatics clears them around every test.
 */
package com.example.deepak.pepticulcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 3: the ten topic screens, their back / rating / ads behaviour and the About screen. */
@RunWith(RobolectricTestRunner.class)
public class TopicScreensTest {

    /**
     * ROWS, TOPICS and HEADINGS are index-aligned: line1 opens whatispepticulcer with
     * what_heading, through line10, which opens howtoprevent with prevent_heading.
     */
    private static final int[] ROWS = {R.id.line1, R.id.line2, R.id.line3, R.id.line4, R.id.line5,
            R.id.line6, R.id.line7, R.id.line8, R.id.line9, R.id.line10};
    private static final Class<?>[] TOPICS = {whatispepticulcer.class, typesofpepticulcer.class,
            symptomsofpepticulcer.class, causesofpepticulcer.class, diagnosisofpepticulcer.class,
            treatementofpepticulcer.class, complicationofpepticulcer.class, foodtoeat.class,
            foodtoavoid.class, howtoprevent.class};
    private static final int[] HEADINGS = {R.string.what_heading, R.string.types_heading,
            R.string.symptoms_heading, R.string.causes_heading, R.string.diagnosis_heading,
            R.string.treatment_heading, R.string.complication_heading, R.string.eat_heading,
            R.string.avoid_heading, R.string.prevent_heading};

    @Before
    @After
    public void resetStatics() {
        // Cancelling before nulling stops a timer left by an earlier test from ticking into this
        // one. Zero remaining means no cool-down, so back may show an interstitial.
        if (MainActivity.countDownTimer != null) MainActivity.countDownTimer.cancel();
        MainActivity.countDownTimer = null;
        MainActivity.ShowAdsRemaining = 0;
    }

    @Test
    public void eachHomeRowOpensItsTopicShowingItsText() {
        // One home serves all ten rows. open() removes each recorded start, so rows do not see
        // each other's intents.
        MainActivity home = home(new Intent());
        for (int i = 0; i < ROWS.length; i++) {
            Activity topic = open(home, ROWS[i]);
            assertEquals(TOPICS[i], topic.getClass());
            // hasText ignores visibility, so the heading only has to be somewhere in the content
            // tree.
            assertTrue(TOPICS[i].getSimpleName(), hasText(topic.findViewById(android.R.id.content),
                    topic.getString(HEADINGS[i])));
        }
    }

    @Test
    public void visitsMoveRatingCounterToThreeAndAdSwitchToOne() {
        MainActivity home = home(new Intent());
        // Traced: before the first visit delay/ads is absent (0), and after it, it is 1 and stays
        // 1. My Pref/key goes 1, 2, 3 over the first three visits and holds at 3 on the fourth.
        int[] expected = {1, 2, 3, 3};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(i == 0 ? 0 : 1, prefs("delay").getInt("ads", 0));
            open(home, ROWS[i]);
            assertEquals(expected[i], prefs("My Pref").getInt("key", 0));
        }
        assertEquals(1, prefs("delay").getInt("ads", 0));
    }

    @Test
    public void extraKey1OpensSymptomsCausesOrFoodsToAvoid() {
        Class<?>[] expected = {symptomsofpepticulcer.class, causesofpepticulcer.class, foodtoavoid.class};
        for (int key = 1; key <= 3; key++) {
            // A key1 extra on home's intent makes home start a topic during setup: 1 opens
            // symptoms, 2 opens causes and 3 opens foods to avoid, so expected[key - 1] maps each
            // one.
            MainActivity home = home(new Intent().putExtra("key1", key));
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(new ComponentName(home, expected[key - 1]), next.getComponent());
        }
    }

    @Test
    public void backAtRatingCounterThreeOpensRatingDialog() {
        // A counter at 3 makes back show the rating dialog instead of finishing.
        prefs("My Pref").edit().putInt("key", 3).commit();
        Activity topic = Robolectric.buildActivity(typesofpepticulcer.class).setup().get();
        topic.findViewById(R.id.imgback).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.StarLinear));
        assertFalse(topic.isFinishing());
    }

    @Test
    public void backShowsLoadedInterstitialWhoseDismissalFinishesAndStartsTimer() {
        Activity topic = open(home(new Intent()), R.id.line5);
        // Ads are on and no cool-down is running. Back shows the interstitial loaded while open()
        // idled, so the topic is not finishing yet. Idling runs the dismissal, which finishes the
        // topic and starts the cool-down timer.
        topic.onBackPressed();
        assertFalse(topic.isFinishing());
        idle();
        assertTrue(topic.isFinishing());
        assertNotNull(MainActivity.countDownTimer);
        assertTrue(MainActivity.ShowAdsRemaining > 0);
    }

    @Test
    public void backJustFinishesWhileAdTimerRunsOrWithAdsOff() {
        Activity topic = open(home(new Intent()), R.id.line6);
        // A positive ShowAdsRemaining means the cool-down is running, so back finishes at once
        // without an ad.
        MainActivity.ShowAdsRemaining = 30;
        topic.onBackPressed();
        assertTrue(topic.isFinishing());

        MainActivity.ShowAdsRemaining = 0;
        // stop_add false turns ads off. With no cool-down, back still finishes directly and idling
        // starts no timer.
        prefs("payment").edit().putBoolean("stop_add", false).commit();
        topic = Robolectric.buildActivity(complicationofpepticulcer.class).setup().get();
        topic.onBackPressed();
        assertTrue(topic.isFinishing());
        idle();
        assertNull(MainActivity.countDownTimer);
    }

    @Test
    public void starsAndAwesomeRunInAppReviewUntilReviewed() {
        // The star row and the Awesome button must behave alike. key1 at 0 means not yet reviewed,
        // so after idling the review flow must set key1 to 3 and finish the topic without starting
        // any activity.
        for (int id : new int[] {R.id.StarLinear, R.id.bawesome}) {
            prefs("My Pref").edit().putInt("key1", 0).commit();
            Activity topic = ratingDialogOn(whatispepticulcer.class);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
            idle();
            assertEquals(3, prefs("My Pref").getInt("key1", 0));
            assertTrue(topic.isFinishing());
            assertNull(shadowOf(topic).getNextStartedActivity());
        }
    }

    @Test
    public void starsAndAwesomeOpenStorePageOnceReviewed() {
        for (int id : new int[] {R.id.StarLinear, R.id.bawesome}) {
            // key1 at 3 marks the app as reviewed, so the same buttons instead open the Play Store
            // details page and store 4 in key.
            prefs("My Pref").edit().putInt("key1", 3).putInt("key", 3).commit();
            Activity topic = ratingDialogOn(symptomsofpepticulcer.class);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(4, prefs("My Pref").getInt("key", 0));
            assertTrue(topic.isFinishing());
            Intent store = shadowOf(topic).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("play.google.com", store.getData().getHost());
            assertEquals("/store/apps/details", store.getData().getPath());
        }
    }

    @Test
    public void reasonStoresFourAndLaterStoresZero() {
        // Each case pairs a dialog button with the value it must store in key: reason stores 4,
        // and later resets the counter to 0.
        int[][] cases = {{R.id.breason, 4}, {R.id.blater, 0}};
        for (int[] c : cases) {
            Activity topic = ratingDialogOn(symptomsofpepticulcer.class);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(c[0]).performClick();
            assertFalse(dialog.isShowing());
            // The default -1 tells a stored 0 apart from an absent key.
            assertEquals(c[1], prefs("My Pref").getInt("key", -1));
            assertTrue(topic.isFinishing());
            assertNull(shadowOf(topic).getNextStartedActivity());
        }
    }

    @Test
    public void contactOpensAboutWhoseBackFinishesAndProButtonsOpenProFeatures() {
        Activity topic = open(home(new Intent()), R.id.line8);
        topic.findViewById(R.id.contact).performClick();
        Intent about = shadowOf(topic).getNextStartedActivity();
        assertEquals(new ComponentName(topic, Aboutus.class), about.getComponent());
        Activity aboutus = Robolectric.buildActivity(Aboutus.class, about).setup().get();
        aboutus.findViewById(R.id.imgback).performClick();
        assertTrue(aboutus.isFinishing());

        topic.findViewById(R.id.Pro_Button).performClick();
        assertEquals(new ComponentName(topic, ProFeatures.class),
                shadowOf(topic).getNextStartedActivity().getComponent());
        // Searching within include2 picks the Pro_Button_D of that included layout.
        topic.findViewById(R.id.include2).findViewById(R.id.Pro_Button_D).performClick();
        assertEquals(new ComponentName(topic, ProFeatures.class),
                shadowOf(topic).getNextStartedActivity().getComponent());
    }

    @Test
    public void freshInstallShowsBannerOnHomeAndTopicOnceLoaded() {
        MainActivity home = home(new Intent());
        assertBanner(home, true);
        // Only create() is run. The slot already holds an AdView while linearads3 stays GONE, and
        // only after idling lets the ad load is the row visible.
        Activity topic = Robolectric.buildActivity(foodtoavoid.class,
                new Intent(home, foodtoavoid.class)).create().get();
        FrameLayout slot = topic.findViewById(R.id.fl_adplaceholder);
        assertTrue(slot.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, topic.findViewById(R.id.linearads3).getVisibility());
        idle();
        assertBanner(topic, true);
        assertBanner(open(home, R.id.line10), true);
    }

    @Test
    public void adsOffRequestNoBanner() {
        // stop_add false means ads off, so neither home nor a topic adds an AdView.
        prefs("payment").edit().putBoolean("stop_add", false).commit();
        MainActivity home = home(new Intent());
        assertBanner(home, false);
        assertBanner(open(home, R.id.line2), false);
    }

    // --- helpers ---

    private static void assertBanner(Activity activity, boolean shown) {
        // Shown means exactly one child, an AdView, with linearads3 visible. Not shown means an
        // empty slot with linearads3 GONE.
        ViewGroup slot = activity.findViewById(R.id.fl_adplaceholder);
        assertEquals(shown ? 1 : 0, slot.getChildCount());
        if (shown) assertTrue(slot.getChildAt(0) instanceof AdView);
        assertEquals(shown ? View.VISIBLE : View.GONE,
                activity.findViewById(R.id.linearads3).getVisibility());
    }

    private static Activity ratingDialogOn(Class<? extends Activity> screen) {
        // Setting key to 3 makes back show the rating dialog. The topic is returned with that
        // dialog as ShadowDialog's latest.
        prefs("My Pref").edit().putInt("key", 3).commit();
        Activity topic = Robolectric.buildActivity(screen).setup().get();
        topic.onBackPressed();
        return topic;
    }

    private static MainActivity home(Intent intent) {
        // setClass turns the given intent, with any extras such as key1, into an explicit
        // MainActivity intent. Idling lets posted work such as ad loads run before the test acts.
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return home;
    }

    /** Taps a home row and starts the screen it asks for. */
    private static Activity open(MainActivity home, int row) {
        home.findViewById(row).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(c, next).setup().get();
            idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean hasText(View v, String text) {
        // There is no isShown check here, so hidden text also counts.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (hasText(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as ad callbacks and the rating flow.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
