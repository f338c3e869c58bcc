/*
 * Runs the app's home screen: it routes deep-link extras to content screens, wires the menu rows
 * to their activities, and manages ads and two paid unlocks. Unlock state lives in
 * SharedPreferences as booleans that start true and become false once bought: "stop_add" in
 * "payment" gates ads, and "pro" in "unlock" gates the pro topics. setupBillingClient connects to
 * Play Billing, and loadAllSKUs then attaches purchase flows to the ad-removal button and the four
 * pro rows. Play Billing reports results to onPurchasesUpdated, which uses the purchaseType set by
 * the last click to decide which flag to clear. Ads start only after the User Messaging Platform
 * consent check allows them.
 */
package com.example.deepak.pepticulcer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.example.deepak.pepticulcer.contactus.Choose_Bussiness_support;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registers itself as the PurchasesUpdatedListener, so every billing flow launched from this
 * screen reports back through onPurchasesUpdated.
 */
public class MainActivity extends Activity implements PurchasesUpdatedListener {

    RelativeLayout line1, line2, line3, line4, line5, line6, line7, line8, line9, line10, line13;
    LinearLayout line11, line12,linearads1,linearads2,linearads3;
    /**
     * pref holds the "My Pref" store behind rate; pref1 holds the "payment" store behind check.
     */
    SharedPreferences pref, pref1;
    /**
     * Mirror of the "ads" value in the "delay" store; ads_pref moves it from 0 to 1 at most once.
     */
    int flag;

    /**
     * Static, so the count is shared by every instance and kept across recreation; onStart reloads
     * it from "My Pref".
     */
    public static int rate;
    SharedPreferences sharedPreferences;
    /**
     * Static timer and its remaining seconds, written by ShowAdsTimer and shared across instances.
     */
    static CountDownTimer countDownTimer;
    static long ShowAdsRemaining;
    public static int showAds;
    /**
     * True while ads are still on, meaning the ad-removal purchase has not been recorded; it is
     * static and reloaded in onCreate and onStart.
     */
    static boolean check;
    ImageView icon1, icon2, icon3, icon4, image_aboutus;
    ImageView imgpro1,imgpro2,imgpro3,imgpro4;
    TextView pro1,pro2,pro3,pro4;

    ImageView stop_adds;


    LinearLayout proLayout;
    View proDivider;


    AdView mAdView1;
    AdView mAdView2;

    /**
     * Value of the "key1" extra, used only to choose a screen to open at once; 1, 2 and 3 each map
     * to a page.
     */
    int key;


    /**
     * Guards initializeMobileAdsSdk, which can be reached from the consent callback and again at
     * the end of onCreate.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

//for billing

    BillingClient mBillingClient;

    /**
     * True while the pro content is still locked; loaded from "pro" in the "unlock" store with a
     * default of true.
     */
    boolean check1;

    SharedPreferences sp1;


    // This variable keeps track of the purchase that is invoked by the user:
    int purchaseType = 0;

    ConsentInformation consentInformation;

    FrameLayout frameLayout;

    /**
     * Set to 0 when ads are on and a network is present, otherwise to 2; onStart recomputes it
     * each time the screen becomes visible.
     */
    int exitno = 0;






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.main);


        try {
            // Throws NullPointerException when the intent has no extras bundle; the catch below
            // absorbs it, key stays 0 and the home screen builds as usual.
            key=getIntent().getExtras().getInt("key1");

            // Each match starts the target screen on top of this one, and the rest of onCreate
            // still runs, so back navigation returns here.
            if(key==1){

                Intent i=new Intent(MainActivity.this,symptomsofpepticulcer.class);
                startActivity(i);
            }
            if(key==2){

                Intent i1=new Intent(MainActivity.this,causesofpepticulcer.class);
                startActivity(i1);
            }
            if(key==3)
            {
                Intent i2 = new Intent(MainActivity.this, foodtoavoid.class );
                startActivity(i2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        image_aboutus=findViewById(R.id.imgabout);
        stop_adds=findViewById(R.id.stopadds);



        pref1 = getSharedPreferences("payment", 0);
        // Defaults to true, so ads stay enabled until a purchase writes false.
        check = pref1.getBoolean("stop_add", true);


        sharedPreferences = getSharedPreferences("delay", MODE_PRIVATE);
        flag = sharedPreferences.getInt("ads", 0);

//Billing  Pro

        sp1 = getSharedPreferences("unlock", 0);
        // Default true means a fresh install shows the pro upsell layout; it is hidden once a
        // purchase stores false.
        check1 = sp1.getBoolean("pro", true);


        proLayout = findViewById(R.id.FrameLayout);
        proDivider = findViewById(R.id.View);



        // Same visibility rule as in onStart; it runs here too so the first frame is already
        // right.
        if(!check1){
            proLayout.setVisibility(View.GONE);
            proDivider.setVisibility(View.GONE);
        }else{
            proLayout.setVisibility(View.VISIBLE);
            proDivider.setVisibility(View.VISIBLE);
        }





        image_aboutus.setOnClickListener(v -> {

            Intent i = new Intent(MainActivity.this, Aboutus.class );
            startActivity(i);

        });

        // onStart has not run yet for a new instance, so rate here is the static value left by an
        // earlier instance or 0 in a new process.
        if (rate == 4) {
            showAds = 2;
        }

        // The connection is asynchronous; until loadAllSKUs succeeds, stop_adds and pro1 to pro4
        // keep the empty listeners set below.
        setupBillingClient();


        linearads1 = findViewById(R.id.linearads1);
        // All three ad containers start hidden; any later display goes through AdMethod.ShowAds.
        linearads1.setVisibility(View.GONE);

        linearads2 = findViewById(R.id.linearads2);
        linearads2.setVisibility(View.GONE);




        linearads3 = findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);






        // Empty placeholder, replaced by a purchase launcher once loadAllSKUs gets product
        // details.
        stop_adds.setOnClickListener(v -> {
        });




        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        line5 = findViewById(R.id.line5);
        line6 = findViewById(R.id.line6);
        line7 = findViewById(R.id.line7);
        line8 = findViewById(R.id.line8);
        line9 = findViewById(R.id.line9);
        line10 = findViewById(R.id.line10);
        line11 = findViewById(R.id.line11);
        line12 = findViewById(R.id.line12);
        line13 = findViewById(R.id.line13);





        pro1=findViewById(R.id.pro1);
        pro2=findViewById(R.id.pro2);
        pro3=findViewById(R.id.pro3);
        pro4=findViewById(R.id.pro4);



        // Debug settings make the consent flow act as if the device were in the EEA, so the
        // consent form path is used whatever the real location.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Asynchronous: the success lambda runs later and shows the consent form only when one is
        // required, and the error lambda only logs.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            loadAndShowError -> {
                                // A form error is logged but not fatal; canRequestAds below still
                                // decides from any consent status already stored.
                                if (loadAndShowError != null) {
                                    Log.w("ContentValues", String.format("%s: %s",
                                            loadAndShowError.getErrorCode(),
                                            loadAndShowError.getMessage()));
                                }
                                // Consent has been gathered.
                                if (consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk();
                                }
                            }
                    );
                },
                requestConsentError -> {
                    // When the consent info update fails, ads are not started from this path; the
                    // canRequestAds check at the end of onCreate may still start them from earlier
                    // consent.
                    Log.w("ContentValues", String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                });

        // Asks the runtime for a collection and drops cached ResourceBundles; the JVM may ignore
        // the gc request.
        System.gc();
        Runtime.getRuntime().gc();
        ResourceBundle.clearCache();


        imgpro1=findViewById(R.id.imgpro1);
        imgpro2=findViewById(R.id.imgpro2);
        imgpro3=findViewById(R.id.imgpro3);
        imgpro4=findViewById(R.id.imgpro4);

        System.gc();
        Runtime.getRuntime().gc();
        ResourceBundle.clearCache();

        icon1 = findViewById(R.id.icon1);
        icon2 = findViewById(R.id.icon2);
        icon3 = findViewById(R.id.icon3);
        icon4 = findViewById(R.id.icon4);


        System.gc();
        Runtime.getRuntime().gc();
        ResourceBundle.clearCache();

        // Row icons are set in code; icon3 and icon4 take pic14 and pic13 in that order.
        icon1.setImageResource(R.drawable.pic11);
        icon2.setImageResource(R.drawable.pic12);
        icon3.setImageResource(R.drawable.pic14);
        icon4.setImageResource(R.drawable.pic13);

        imgpro1.setImageResource(R.drawable.pro);
        imgpro2.setImageResource(R.drawable.pro);
        imgpro3.setImageResource(R.drawable.pro);
        imgpro4.setImageResource(R.drawable.pro);

        System.gc();
        Runtime.getRuntime().gc();
        ResourceBundle.clearCache();

        // Titles for the four pro rows; each row's real target is chosen in loadAllSKUs from
        // check1.
        pro1.setText("Home Remedies");
        pro2.setText("Important Diet Recommendations for Ulcer Patients");
        pro3.setText("Foods to Eat");
        pro4.setText("General Tips for Peptic Ulcer");






        line1.setOnClickListener(v -> {
            // Each topic row first updates the one-shot ads flag and the visit counter in
            // rate_sharedpref, then opens its page.
            ads_pref();
            rate_sharedpref();
            Intent i = new Intent(MainActivity.this, whatispepticulcer.class);
            startActivity(i);

        });

        line2.setOnClickListener(v -> {
            ads_pref();
            rate_sharedpref();

            Intent i = new Intent(MainActivity.this, typesofpepticulcer.class);
            startActivity(i);

        });

        line3.setOnClickListener(v -> {
            ads_pref();
            rate_sharedpref();

            Intent i = new Intent(MainActivity.this, symptomsofpepticulcer.class);
            startActivity(i);

        });

        line4.setOnClickListener(v -> {
            ads_pref();
            rate_sharedpref();

            Intent i = new Intent(MainActivity.this, causesofpepticulcer.class);
            startActivity(i);
        });

        line5.setOnClickListener(v -> {
            ads_pref();
            rate_sharedpref();
            Intent i = new Intent(MainActivity.this, diagnosisofpepticulcer.class);
            startActivity(i);

        });

        line6.setOnClickListener(v -> {
            ads_pref();
            rate_sharedpref();
            Intent i = new Intent(MainActivity.this, treatementofpepticulcer.class);
            startActivity(i);

        });

        line7.setOnClickListener(v -> {
            ads_pref();
            rate_sharedpref();
            Intent i = new Intent(MainActivity.this, complicationofpepticulcer.class);

            startActivity(i);

        });

        line8.setOnClickListener(v -> {
            ads_pref();
            rate_sharedpref();
            Intent i = new Intent(MainActivity.this, foodtoeat.class);
            startActivity(i);

        });

        line9.setOnClickListener(v -> {
            ads_pref();
            rate_sharedpref();
            Intent i = new Intent(MainActivity.this, foodtoavoid.class);
            startActivity(i);
        });

        line10.setOnClickListener(v -> {
            ads_pref();
            rate_sharedpref();
            Intent i = new Intent(MainActivity.this, howtoprevent.class );
            startActivity(i);
        });

        // The about, support and share rows skip ads_pref and rate_sharedpref, so they do not
        // count as topic visits.
        line11.setOnClickListener(v -> {
            Intent i = new Intent(MainActivity.this, Aboutus.class );
            startActivity(i);
        });

        line12.setOnClickListener(v -> {
            Intent i = new Intent(MainActivity.this, Choose_Bussiness_support.class );
            startActivity(i);
        });

        // Builds a plain-text share intent carrying a subject and a recommendation message with a
        // store link.
        line13.setOnClickListener(v -> {
            Intent shareintent = new Intent(Intent.ACTION_SEND);
            shareintent.setType("text/plain");
            // Opens the share target as a separate document task rather than inside this task.
            shareintent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            String sharebody = "Help & Home Remedies for Peptic Ulcer";
            shareintent.putExtra(Intent.EXTRA_SUBJECT, sharebody);
            shareintent.putExtra(Intent.EXTRA_TEXT, "Hey! I recommend this App for Tips and Remedies for Peptic Ulcer \n\n https://play.google.com/store/apps/details?id=com.example.healthapp");
            // Wrapping in a chooser makes the user pick the target app each time.
            startActivity(Intent.createChooser(shareintent, "Share link!"));

        });




        // linearpro and ProFeatures are two separate views that both open the ProFeatures screen.
        View linearProFeatures = findViewById(R.id.linearpro);
        linearProFeatures.setOnClickListener(view -> {
            Intent i = new Intent(MainActivity.this, ProFeatures.class);
            startActivity(i);
        });

        View relativeProFeatures = findViewById(R.id.ProFeatures);
        relativeProFeatures.setOnClickListener(view -> {
            Intent i = new Intent(MainActivity.this, ProFeatures.class);
            startActivity(i);
        });

        View relativeBmi = findViewById(R.id.line0);
        relativeBmi.setOnClickListener(view -> {
            Intent i = new Intent(MainActivity.this, BMI.class);
            startActivity(i);
        });

        // Empty until loadAllSKUs replaces them; before billing connects, tapping a pro row does
        // nothing.
        pro1.setOnClickListener(v -> {

        });


        pro2.setOnClickListener(v -> {

        });


        pro3.setOnClickListener(v -> {

        });


        pro4.setOnClickListener(v -> {

        });


        // The network test below always overwrites this value, so the stored ad flag has no effect
        // on exitno in onCreate.
        if (check == false) {
            exitno = 2;

        } else if (check == true) {
            exitno = 0;
        }
        // Connected means 0 and offline means 2, whatever check holds.
        if(isNetworkConnected()) {
            exitno = 0;
        }else{
            exitno = 2;
        }

        // Covers consent already given in an earlier session; initializeMobileAdsSdk ignores this
        // call if the consent callback has already started the SDK.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }


    }


    /**
     * Runs after onCreate and whenever the screen returns to view, re-reading every preference so
     * unlocks saved elsewhere show up.
     */
    @Override
    public void onStart() {
        super.onStart();


        pref1 = getSharedPreferences("payment", 0);
        check = pref1.getBoolean("stop_add", true);

        sp1 = getSharedPreferences("unlock", 0);
        check1 = sp1.getBoolean("pro", true);


        sharedPreferences = getSharedPreferences("delay", MODE_PRIVATE);
        flag = sharedPreferences.getInt("ads", 0);

        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        // The only place rate is loaded from storage; rate_sharedpref advances it from this value.
        rate = pref.getInt("key", 0);

        if(!check1){
            proLayout.setVisibility(View.GONE);
            proDivider.setVisibility(View.GONE);
        }else{
            proLayout.setVisibility(View.VISIBLE);
            proDivider.setVisibility(View.VISIBLE);
        }

        // After the pro unlock, the lock images on the four pro rows are cleared; resource id 0
        // shows no image.
        if(!check1){

            imgpro1.setImageResource(0);
            imgpro2.setImageResource(0);
            imgpro3.setImageResource(0);
            imgpro4.setImageResource(0);
        }



        // Unlike onCreate, both conditions count here: ads on and a network present give 0,
        // anything else gives 2.
        if (check && isNetworkConnected()) {
            exitno = 0;
        } else {
            exitno = 2;
        }

    }

    /**
     * Returns whether the system reports any active network, without checking that it is actually
     * connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Null means no default network, such as in airplane mode.
        return (activeNetwork != null);
    }


    /**
     * Back closes this screen and starts Welcome_screen rather than returning to the previous
     * activity.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(MainActivity.this,Welcome_screen.class));
    }




    /**
     * Advances the visit counter 0 to 1 to 2 to 3 and stops there; for example rate 1 becomes 2,
     * and 3 stays 3.
     */
    public void rate_sharedpref() {
        // From 0 the value is saved here and again by the shared block below, since that block
        // runs after every branch.
        if (rate == 0) {

            rate = 1;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("key", rate);
            editor.apply();
        }


        else if (rate == 1) {
            rate = 2;
            showAds = 2;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("key", rate);
            editor.apply();

        }


        else if (rate == 2) {
            // The 2 to 3 step is saved only by the shared block below.
            rate = 3;

        }
        // Runs for every value of rate, so any topic tap sets showAds to 2 and rewrites "key",
        // even when rate was already 3.
        showAds = 2;
        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("key", rate);
        editor.apply();

    }





    //For ads
    public void ads_pref() {
        // One-shot switch: the first topic tap stores 1 in "ads", and nothing here sets it back to
        // 0.
        if (flag == 0) {
            flag = 1;


            sharedPreferences = getSharedPreferences("delay", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("ads", flag);
            editor.apply();
        }

    }

    public void showAds(){
        // With the ad-removal flag cleared, no ad is requested.
        if(check==true) {
            frameLayout = findViewById(R.id.fl_adplaceholder);
            // Passes the placeholder frame and the third ad container to AdMethod.ShowAds, which
            // performs the load.
            AdMethod.ShowAds(MainActivity.this, frameLayout,linearads3);
        }
    }

    private void setupBillingClient() {
        // Pending purchases are enabled, and this activity is the listener, so results arrive in
        // onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        // Products load only after a successful setup; nothing reconnects after a disconnect, so
        // product details are not loaded again then.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }



    /**
     * Requests details for the two in-app products and, once they arrive, puts real purchase
     * listeners on the ad button and the pro rows.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<> ();
        skuList.add("stop.ads");
        skuList.add("unlock.pro");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        // The callback may run off the main thread, and it only swaps click listeners; the
        // purchase flow itself launches later, on a click.
        mBillingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    // On any failure or a null list the placeholder listeners stay, so purchase
                    // taps keep doing nothing.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && skuDetailsList != null) {

                        // Launches a flow for the first returned product; purchaseType 1 tells
                        // onPurchasesUpdated to clear "stop_add".
                        stop_adds.setOnClickListener(v -> {
                            try {
                                // Set before launching, because the result callback has no other
                                // way to tell which unlock was bought.
                                purchaseType = 1;


                                // Uses entry 0 with no size check; an IndexOutOfBoundsException
                                // here is caught by the general catch.
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, flowParams);
                                int responseCode1 = responseCode.getResponseCode();


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });


                        // While locked, each pro row launches a flow for the second returned
                        // product with purchaseType 2; once unlocked, it opens its content screen.
                        pro1.setOnClickListener(v -> {
                            if(check1) {
                                purchaseType = 2;

                                // Only IllegalStateException is caught and answered with a toast
                                // asking for an account; other exceptions are not caught.
                                try {
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetailsList.get(1))
                                            .build();
                                    BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, flowParams);
                                    int responseCode1 = responseCode.getResponseCode();


                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                // Reached only after check1 became false, from a saved preference
                                // or a recorded purchase.
                                Intent i = new Intent(MainActivity.this,homeremedies.class);
                                startActivity(i);
                            }
                        });


                        pro2.setOnClickListener(v -> {
                            if(check1) {
                                purchaseType = 2;
                                try {
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetailsList.get(1))
                                            .build();
                                    BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, flowParams);
                                    int responseCode1 = responseCode.getResponseCode();


                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Intent i = new Intent(MainActivity.this,dietrecommendation.class);
                                startActivity(i);
                            }
                        });


                        pro3.setOnClickListener(v -> {
                            if(check1){
                                purchaseType = 2;
                                try {
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetailsList.get(1))
                                            .build();
                                    BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, flowParams);
                                    int responseCode1 = responseCode.getResponseCode();


                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Intent i = new Intent(MainActivity.this,Foods_to_eat_pro.class);
                                startActivity(i);
                            }
                        });


                        pro4.setOnClickListener(v -> {
                            if(check1) {
                                purchaseType = 2;
                                try {
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetailsList.get(1))
                                            .build();
                                    BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, flowParams);
                                    int responseCode1 = responseCode.getResponseCode();


                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Intent i = new Intent(MainActivity.this,generaltips.class);
                                startActivity(i);
                            }
                        });


                    }
                });
    }



    /**
     * Play Billing calls this for every flow launched with this activity; it records unlocks,
     * restarts the screen and consumes completed purchases.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();

        // On OK, the code checks whether any purchase in the list is in the PURCHASED state before
        // granting anything.
        if (responseCode == BillingClient.BillingResponseCode.OK) {

            boolean purchased = false;
            // The list may be null even on OK, and pending purchases do not count as bought.
            if (list != null) {
                for (Purchase purchase : list) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                }
            }

            if (purchased) {
                // purchaseType picks the flag: 1 clears "stop_add" and 2 clears "pro"; 0 means no
                // flow was started here and grants nothing.
                if(purchaseType == 1) {
                    if(check) {
                        SharedPreferences.Editor editor = pref1.edit();
                        editor.putBoolean("stop_add", false);
                        editor.apply();
                        check = false;
                    }
                }else if (purchaseType == 2) {
                    if(check1){
                        SharedPreferences.Editor editor = sp1.edit();
                        editor.putBoolean("pro", false);
                        editor.apply();
                        check1 = false;
                    }
                }
            }


            // Restarts with the same intent so the new instance reads the updated preferences in
            // onCreate and onStart.
            finish();
            startActivity(getIntent());

            // Consuming runs after finish; its listener still writes through this instance's
            // fields and preferences.
            if (list != null) {
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }
            }
        }else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            Log.d("a","a");
        }else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            // When the store says the item is already owned, the unlock is recorded locally
            // without restarting the screen or consuming.
            if(purchaseType == 1){
                if(check) {
                    SharedPreferences.Editor editor = pref1.edit();
                    editor.putBoolean("stop_add", false);
                    editor.apply();
                    check = false;
                }

            }else if (purchaseType == 2) {
                if(check1){
                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                    check1 = false;
                }
            }



        }


    }

    /**
     * Consumes a completed purchase and records the unlock again once the consumption succeeds.
     */
    void handlePurchase(Purchase purchase) {
        // Pending or other states are skipped, so only finished purchases are consumed.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Grant entitlement to the user.
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            // Runs asynchronously; it reads purchaseType at callback time, which is still the
            // value set by the last click.
            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                Log.i("ContentValues", billingResult.getDebugMessage());

                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    // The check and check1 guards skip the write when onPurchasesUpdated has
                    // already cleared the flag.
                    if(purchaseType == 1) {
                        if(check) {
                            SharedPreferences.Editor editor = pref1.edit();
                            editor.putBoolean("stop_add", false);
                            editor.apply();
                            check = false;
                        }
                    }else if (purchaseType == 2) {
                        if(check1){
                            SharedPreferences.Editor editor = sp1.edit();
                            editor.putBoolean("pro", false);
                            editor.apply();
                            check1 = false;
                        }
                    }
                }
            };

            // A consumed in-app product can be bought again, so the app relies on its own
            // preferences, not store ownership, to keep the unlock.
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Starts the Mobile Ads SDK at most once per instance and then loads the on-screen ad if ads
     * are still on.
     */
    private void initializeMobileAdsSdk() {
        // getAndSet returns the old value, so only the first caller sees false and goes on; later
        // callers return here.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this);

        // Load an ad.
        if(check==true) {
            showAds();
        }

    }


    /**
     * Static 60-second countdown that publishes the remaining whole seconds in ShowAdsRemaining
     * and sets it to 0 at the end.
     */
    public static void ShowAdsTimer() {

        // 60000 ms in total with a tick each 1000 ms; each call builds and starts a new timer and
        // stores it in the static field.
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // toSeconds truncates, so the +1 rounds up: 59400 ms gives 59 + 1 = 60, and 400 ms
                // gives 0 + 1 = 1.
                ShowAdsRemaining = (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1);
                Log.e("Abc", "Time:-" + ShowAdsRemaining);
            }

            @Override
            public void onFinish() {
                // onFinish sets exactly 0, which the tick formula never gives because it adds 1.
                ShowAdsRemaining = 0;
            }
        }.start();

    }


}
