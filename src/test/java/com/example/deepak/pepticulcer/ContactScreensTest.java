/*
 * Robolectric tests of the contact screens, each reached by real clicks from MainActivity. open
 * starts the next screen from the intent a click produced, send unwraps the mail chooser, and
 * expectPrompt checks the "Fill your Details" dialog. Tests seed and read SharedPreferences
 * through the application context to check what each screen saves and reads: the hub's choice
 * code, the business category, the dietician form and the "stop_add" ad switch.
 */
package com.example.deepak.pepticulcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.deepak.pepticulcer.contactus.Business_Enquiry;
import com.example.deepak.pepticulcer.contactus.Choose_Bussiness_support;
import com.example.deepak.pepticulcer.contactus.ContactDietician;
import com.example.deepak.pepticulcer.contactus.Details;
import com.example.deepak.pepticulcer.contactus.Enquiry_message;
import com.example.deepak.pepticulcer.contactus.FeedBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Contact hub (home row line12) and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {

    private static SharedPreferences prefs(String name) {
        // This is the same store the activities use, so a test can seed a value before a screen
        // opens and inspect what it wrote.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Clicks a view and opens the screen it starts, checking which one it is. */
    private static Activity open(Activity from, int viewId, Class<? extends Activity> expected) {
        from.findViewById(viewId).performClick();
        // The shadow only records the intent; a null here means the click started nothing.
        // Building from that intent passes its extras to the next screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static Activity hub() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        return open(home, R.id.line12, Choose_Bussiness_support.class);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks a send button and returns the ACTION_SEND carried in the chooser it starts. */
    private static Intent send(Activity a, int id) {
        a.findViewById(id).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // sendMail wraps the ACTION_SEND in the chooser's EXTRA_INTENT, so the subject and text
        // are read from the inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /** Clicks a view and checks the "Fill your Details" prompt shows and nothing starts. */
    private static void expectPrompt(Activity a, int id) {
        a.findViewById(id).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Fill your Details", shadowOf(dialog).getTitle().toString());
        // Dismissed so the next check starts with no open dialog; getNextStartedActivity must then
        // be null, proving the prompt took the place of the launch.
        dialog.dismiss();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void hubButtonsSaveChoiceAndOpenTheirScreens() {
        Activity hub = hub();
        int[] buttons = {R.id.BusinessRadioButton, R.id.SupportRadioButton, R.id.FeedBackRadioButton, R.id.QueryRelated};
        Class<?>[] screens = {Business_Enquiry.class, ContactDietician.class, FeedBack.class, Enquiry_message.class};
        // Button i saves Choosekey i + 1 (business 1, support 2, feedback 3, query 4); each
        // getNextStartedActivity consumes one intent, so every pass sees only its own click.
        for (int i = 0; i < 4; i++) {
            hub.findViewById(buttons[i]).performClick();
            assertEquals(i + 1, prefs("Choose").getInt("Choosekey", 0));
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The query button also passes extra "intent" = 2, which Enquiry_message turns into
            // the "Query" subject.
            if (i == 3) assertEquals(2, next.getIntExtra("intent", 0));
        }
    }

    @Test
    public void businessEnquiryResetsSupportAndHomeOpensMain() {
        // Supportkey 2 is seeded so the reset to 0 is visible; the default -1 tells a reset apart
        // from a missing key.
        prefs("Support").edit().putInt("Supportkey", 2).commit();
        Activity enquiry = open(hub(), R.id.BusinessRadioButton, Business_Enquiry.class);
        assertEquals(0, prefs("Support").getInt("Supportkey", -1));
        open(enquiry, R.id.HomeImg, MainActivity.class);
    }

    @Test
    public void businessRowsSaveCodeAndFeedBackSendsTheirSubject() {
        Activity enquiry = open(hub(), R.id.BusinessRadioButton, Business_Enquiry.class);
        int[] rows = {R.id.AffiliatedLayout, R.id.ResellerLayout, R.id.OtherLayout};
        String[] names = {"Affiliated", "Reseller", "Other"};
        // The rows save Businesskey 1, 2 and 3, and FeedBack.subject maps these to Affiliated,
        // Reseller and Other because Choosekey is already 1 from the hub's Business button.
        for (int i = 0; i < 3; i++) {
            Activity feedback = open(enquiry, rows[i], FeedBack.class);
            assertEquals(i + 1, prefs("Business").getInt("Businesskey", 0));
            type(feedback, R.id.MessageEdit, "Stock query " + i);
            Intent mail = send(feedback, R.id.SendButton);
            assertEquals("Business Enquiry: " + names[i], mail.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("Stock query " + i, mail.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void feedbackAndQuerySendTheMessageAndRefuseAnEmptyOne() {
        Activity hub = hub();
        int[] buttons = {R.id.FeedBackRadioButton, R.id.QueryRelated};
        Class<?>[] screens = {FeedBack.class, Enquiry_message.class};
        String[] subjects = {"Feedback", "Query"};
        for (int i = 0; i < 2; i++) {
            // The unchecked cast is needed because screens is a Class<?> array while open takes
            // Activity subclasses.
            @SuppressWarnings("unchecked")
            Activity screen = open(hub, buttons[i], (Class<? extends Activity>) screens[i]);
            // The first Send, with the field still empty, must only prompt; then the typed text is
            // sent under the subject for that screen.
            expectPrompt(screen, R.id.SendButton);
            type(screen, R.id.MessageEdit, "Hello " + i);
            Intent mail = send(screen, R.id.SendButton);
            assertEquals(subjects[i], mail.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("Hello " + i, mail.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    private static void assertStep(Activity form, boolean stepTwo) {
        // line1 holds step one and line2 holds step two; exactly one of them is visible at a time.
        assertEquals(stepTwo ? View.VISIBLE : View.GONE, form.findViewById(R.id.line2).getVisibility());
        assertEquals(stepTwo ? View.GONE : View.VISIBLE, form.findViewById(R.id.line1).getVisibility());
    }

    private static Activity dieticianStepOneFilled() {
        Activity form = open(hub(), R.id.SupportRadioButton, ContactDietician.class);
        type(form, R.id.ExtraTextEdit1, "45");
        type(form, R.id.ExtraTextEdit2, "170");
        // ExtraTextEdit4 is left empty, so each test decides whether step one can pass.
        type(form, R.id.ExtraTextEdit3, "68");
        return form;
    }

    @Test
    public void dieticianStepOneChecksFieldsAndBackReturnsToIt() {
        Activity form = dieticianStepOneFilled();
        // With ExtraTextEdit4 empty, Next is refused and step one stays shown.
        expectPrompt(form, R.id.IssuesNextLayout);
        assertStep(form, false);

        type(form, R.id.ExtraTextEdit4, "Male");
        form.findViewById(R.id.IssuesNextLayout).performClick();
        assertStep(form, true);
        // Back on step two returns to step one without finishing; only Back on step one closes the
        // form.
        form.onBackPressed();
        assertStep(form, false);
        assertFalse(form.isFinishing());

        form.findViewById(R.id.IssuesNextLayout).performClick();
        assertStep(form, true);
        // BackLayout1 does the same as the system Back on step two.
        form.findViewById(R.id.BackLayout1).performClick();
        assertStep(form, false);
        form.onBackPressed();
        assertTrue(form.isFinishing());
    }

    @Test
    public void dieticianStepTwoSavesDietChecksZipAndDetailsSendsThem() {
        Activity form = dieticianStepOneFilled();
        type(form, R.id.ExtraTextEdit4, "Male");
        form.findViewById(R.id.IssuesNextLayout).performClick();

        form.findViewById(R.id.category2).performClick();
        // category1 and category2 behave as a radio pair: choosing one unchecks the other.
        assertFalse(((RadioButton) form.findViewById(R.id.category1)).isChecked());
        expectPrompt(form, R.id.IssuesNextLayout1);
        // By the time the refused Next returns, the diet choice is already saved, even though the
        // zip code field is still empty.
        assertEquals("Non Vegetarian", prefs("diet").getString("veg", null));

        type(form, R.id.ExtraTextEdit5, "110001");
        Activity details = open(form, R.id.IssuesNextLayout1, Details.class);
        String shown = ((TextView) details.findViewById(R.id.DetailsText)).getText().toString();
        String sent = send(details, R.id.SendButton).getStringExtra(Intent.EXTRA_TEXT);
        // Every value typed in the form must appear both on the Details screen and in the mailed
        // text.
        for (String value : new String[] {"45", "170", "68", "Male", "Non Vegetarian", "110001"}) {
            assertTrue(value + " not shown", shown.contains(value));
            assertTrue(value + " not sent", sent.contains(value));
        }
    }

    /** Walks to every contact screen with a banner, as the user reaches it, idling after each. */
    private static List<Activity> contactScreens() {
        List<Activity> screens = new ArrayList<>();
        Activity hub = hub();
        Activity enquiry = open(hub, R.id.BusinessRadioButton, Business_Enquiry.class);
        screens.add(hub);
        screens.add(enquiry);
        screens.add(open(enquiry, R.id.AffiliatedLayout, FeedBack.class));
        screens.add(open(hub, R.id.SupportRadioButton, ContactDietician.class));
        screens.add(open(hub, R.id.QueryRelated, Enquiry_message.class));
        // Running the main looper's pending tasks here lets the asynchronous banner callbacks
        // reach every screen before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return screens;
    }

    @Test
    public void bannerShowsOnEachContactScreenOnceLoaded() {
        for (Activity screen : contactScreens()) {
            String name = screen.getClass().getSimpleName();
            // Expects both the AdView and its row to be visible, meaning onAdLoaded has run on
            // every screen.
            assertEquals(name, View.VISIBLE, screen.findViewById(R.id.adView1).getVisibility());
            assertEquals(name, View.VISIBLE, screen.findViewById(R.id.linearads1).getVisibility());
        }
    }

    @Test
    public void noBannerWhenAdsStopped() {
        // Written with commit before any screen is created, since FeedBack reads "stop_add" only
        // in onCreate.
        prefs("payment").edit().putBoolean("stop_add", false).commit();
        for (Activity screen : contactScreens()) {
            String name = screen.getClass().getSimpleName();
            assertEquals(name, View.GONE, screen.findViewById(R.id.linearads1).getVisibility());
            // isShown is false if the AdView or any ancestor is not visible, so this holds whether
            // the banner or its row is hidden.
            assertFalse(name, screen.findViewById(R.id.adView1).isShown());
        }
    }
}
