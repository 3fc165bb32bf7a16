/*
 * Runs an exit screen that reads all its labels, counters and ad settings from the "auditory"
 * preferences, then decides on each visit whether to load interstitial ads, offer a rating prompt,
 * or send the user elsewhere. onCreate loads the values and parses the JSON stored under "sherman"
 * into RemoteConfig. It then checks two ad tags against AdManager daily counts and the limits held
 * by AdConfig. The "cutting" preference is a marker shared by the click handlers and onResume: a
 * handler may write a marker before leaving, and each later resume reads it to choose between
 * staying and finishing, then resets it to cuttingDefault.
 */
package com.raldatec.roadwallpaper.cute.lovely.free.hd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class rohitasva extends Activity {




    /**
     * Shared editor that both onCreate and primaryClickListener reassign before each write, so it
     * holds no state between uses.
     */
    SharedPreferences.Editor editor;
    Button primaryButton, secondaryButton;
    /**
     * Counts onResume calls for this instance. It is reset in onCreate, so the first resume after
     * creation reads 1 and skips the marker check.
     */
    long resumeCount = 0;
    private InterstitialAd interstitialAd;
    RemoteConfig config;


    /**
     * Marker, ad-tag and matching strings, each loaded from the "auditory" preferences in onCreate
     * with "" as the default.
     */
    String cuttingDefault,
            firstAdTag,
            secondAdTag,
            resumeMarkerB,
            externalMarker,
            resumeMarkerA,
            rateTag,
            rakeMatchPrimary,
            rakeMatchSecondary,
            storePackage,
            crackValue,
            increaseValue,
            pleasedValue,
            infantsValue;

    /**
     * Persisted counters, read once in onCreate. rateShown and rateClicks are also incremented in
     * memory so later checks in this instance see the new values without rereading.
     */
    long launchCountA, launchCountB, visitCountA, visitCountB, chandakCount, rateClicks, rateShown;


    SharedPreferences cerevisiae;
    String defaultFlags,
            emptyValue,
            webUriPrefix;


    /**
     * Intent flags added to the redirect intent in primaryClickListener, parsed from the "galileo"
     * preference.
     */
    int redirectFlags;
    String storeUriPrefix;
    String redirectUriPrefix;
    String firozValue;
    String employingValue;
    String guyanaValue;
    String upskirtsValue;
    String variantValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;
        config = new RemoteConfig();

        // Every persisted value this activity reads or writes lives in this single private
        // preferences file.
        cerevisiae = getSharedPreferences("auditory", MODE_PRIVATE);

        cuttingDefault = cerevisiae.getString("sudden", "");
        firstAdTag = cerevisiae.getString("bimal", "");
        secondAdTag = cerevisiae.getString("peak", "");
        resumeMarkerA = cerevisiae.getString("mackay", "");
        resumeMarkerB = cerevisiae.getString("brazil", "");
        externalMarker = cerevisiae.getString("afforded", "");
        rateTag = cerevisiae.getString("parvesh", "");
        rakeMatchPrimary = cerevisiae.getString("otherwise", "");
        rakeMatchSecondary = cerevisiae.getString("barefoot", "");
        storePackage = cerevisiae.getString("austin", "");
        emptyValue = "";
        crackValue = cerevisiae.getString("crack", "");

        increaseValue = cerevisiae.getString("increase", "");
        pleasedValue = cerevisiae.getString("pleased", "");
        infantsValue = cerevisiae.getString("infants", "");

        guyanaValue = cerevisiae.getString("guyana", "");
        upskirtsValue = cerevisiae.getString("upskirts", "");
        employingValue = cerevisiae.getString("employing", "");
        storeUriPrefix = cerevisiae.getString("tray", "");
        webUriPrefix = cerevisiae.getString("fares", "");
        redirectUriPrefix = cerevisiae.getString("mythology", "");
        firozValue = cerevisiae.getString("firoz", "");
        defaultFlags = cerevisiae.getString("deepthroat", "");
        variantValue = cerevisiae.getString("potatoes", "");
        // Falls back to the "deepthroat" string when "galileo" is absent. Integer.parseInt throws
        // NumberFormatException if the chosen string is not a decimal integer, for example when
        // both keys are empty.
        redirectFlags = Integer.parseInt(cerevisiae.getString("galileo", defaultFlags));


        // Starts the visit with the default marker, so a later resume keeps the activity open
        // unless a handler overwrites "cutting" first.
        getSharedPreferences("auditory", MODE_PRIVATE).edit().putString("cutting", cuttingDefault).apply();


        Gson gson = new Gson();
        // Requires "sherman" to hold RemoteConfig JSON. Gson returns null for an empty string, and
        // the field accesses below would then fail.
        config = gson.fromJson(cerevisiae.getString("sherman", ""), RemoteConfig.class);


        launchCountA = cerevisiae.getLong("moderately", 0);
        launchCountB = cerevisiae.getLong("preferred", 0);
        visitCountA = cerevisiae.getLong("novelties", 0);
        visitCountB = cerevisiae.getLong("somalia", 0);

        chandakCount = cerevisiae.getLong("chandak", 0);
        rateClicks = cerevisiae.getLong("rash", 0);
        rateShown = cerevisiae.getLong("clemson", 0);


        setContentView(R.layout.inspector);


        primaryButton = (Button) findViewById(R.id.nauhar);

        // Button labels come from preferences rather than resources.
        primaryButton.setText(cerevisiae.getString("oni", ""));

        secondaryButton = (Button) findViewById(R.id.shadows);


        secondaryButton.setText(cerevisiae.getString("diana", ""));


        primaryButton.setOnClickListener(new primaryClickListener(this));
        secondaryButton.setOnClickListener(new secondaryClickListener(this));


        Button close = (Button) findViewById(R.id.lets);

        RatingBar ratingBar = (RatingBar) findViewById(R.id.aladdin);
        // Hidden by default; only the rating branch below makes it visible.
        ratingBar.setVisibility(View.GONE);

        close.setOnClickListener(new closeClickListener(this));


        // AdConfig is always given a non-null string even when the JSON lacks this field.
        if (config.prithu31 == null) {

            config.prithu31 = "";
        }


        AdManager.init(rohitasva.this);


        // The first ad tag is configured from prithu31, while every other check in this class uses
        // prithu32.
        AdConfig adConfig = new AdConfig(config.prithu31);


        // The first ad needs counts under firstAdTag below both limits, no rating click recorded
        // under "rash", the "cerevisiae" flag set, and the shouldShowAd check passing. It is
        // computed before the rating branch because that branch requires it to be false.
        boolean showFirstAd = ((AdManager.getDailyCount(rohitasva.this, firstAdTag) < adConfig.maxPresentations &&
                AdManager.getDailyCompletions(rohitasva.this, firstAdTag) < adConfig.maxCompletions) &&
                (cerevisiae.getLong("rash", 0) < 1) &&
                (cerevisiae.getBoolean("cerevisiae", false)))

                && (AdManager.shouldShowAd(this,
                firstAdTag, adConfig.minBeforeFirst, adConfig.skipCount, adConfig.ceiling));


        // Offer the rating prompt only when no ad is shown and it was not already used
        if (((AdManager.getDailyCount(rohitasva.this, rateTag) == 0) && (!showFirstAd) && (rateClicks < 1)) &&
                (rateShown < 5)) {


            ((TextView) findViewById(R.id.barn)).setText(cerevisiae.getString("archbishop", ""));


            ratingBar.setVisibility(View.VISIBLE);


            Gson gson2 = new Gson();
            config = gson2.fromJson(cerevisiae.getString("sherman", ""), RemoteConfig.class);

            if (config.prithu32 == null) {

                config.prithu32 = "";
            }


            adConfig = new AdConfig(config.prithu32);

            // By Java precedence this evaluates as (P && Q) || (R && S), where P is the
            // flag-or-zero-count test, Q is the launch-total and variant test, R is visits over 15
            // and S is launches over 1. For example, with 10 + 6 visits and 1 + 1 launches the
            // block runs whatever P and Q are.
            if (((!cerevisiae.getBoolean("cerevisiae", false)) ||
                    (AdManager.getDailyCount(rohitasva.this, rateTag) == 0)
            ) &&
                    (((launchCountA + launchCountB) > config.europa) &&
                            config.bigger.equals(variantValue)) || ((visitCountA + visitCountB) > 15) &&
                    ((launchCountA + launchCountB) > 1)) {


                // Hides the secondary button and centres the primary one, leaving a single choice.
                secondaryButton.setVisibility(View.GONE);


                Button btn1 = (Button) findViewById(R.id.nauhar);
                RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) btn1.getLayoutParams();
                // Passing 0 to addRule removes the right-alignment rule, so CENTER_IN_PARENT alone
                // positions the button.
                params0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params0.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                btn1.setLayoutParams(params0);

                editor = cerevisiae.edit();
                // Persists one more showing of the rating layout. The rating condition above
                // allows it while this count is below 5.
                editor.putLong("clemson", cerevisiae.getLong("clemson", 0) + 1);
                editor.apply();

                // Reopens the same preferences file so reads after the write use a fresh handle.
                cerevisiae = getSharedPreferences("auditory", MODE_PRIVATE);


                // Keeps the in-memory copy in step with "clemson", because primaryClickListener
                // compares activity.rateShown against 5 when choosing between rating and redirect.
                rateShown++;


            }


        } else {


            ((TextView) findViewById(R.id.barn)).setText(cerevisiae.getString("devadhipa", ""));


        }


        ((TextView) findViewById(R.id.sent)).setText(cerevisiae.getString("sudhan", ""));
        ((TextView) findViewById(R.id.rome)).setText(cerevisiae.getString("defensive", ""));


        // adConfig is still the prithu31 one here: it is replaced at the rating branch only when
        // showFirstAd is false.
        if (showFirstAd) {
            AdManager.setNetwork(adConfig.network);

            AdManager.loadInterstitial(adConfig.adUnit, this, adConfig.bound, firstAdTag);
        }


        // config may come from the parse at the top or from the rating branch. Either way prithu32
        // is normalised to "" before AdConfig reads it.
        if (config.prithu32 == null) {
            config.prithu32 = "";
        }


        adConfig = new AdConfig(config.prithu32);


        // The second ad uses the same gate as the first but without the shouldShowAd check.
        if ((AdManager.getDailyCount(rohitasva.this, secondAdTag) < adConfig.maxPresentations &&

                AdManager.getDailyCompletions(rohitasva.this, secondAdTag) < adConfig.maxCompletions) &&
                (cerevisiae.getLong("rash", 0) < 1) &&
                (cerevisiae.getBoolean("cerevisiae", false))
        ) {
            AdManager.setNetwork(adConfig.network);
            // Loads the second ad in advance, so onResume or the secondary button can find it
            // ready.
            AdManager.loadAd(adConfig.adUnit, this, secondAdTag);
        }


    }

    @Override
    protected void onDestroy() {
        // Resets the marker on teardown, so the next instance does not inherit a marker from this
        // one.
        getSharedPreferences("auditory", MODE_PRIVATE).edit().putString("cutting", cuttingDefault).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();


        // The first resume follows onCreate; only later resumes mean the user came back from
        // something this screen launched.
        resumeCount++;


        if (resumeCount > 1) {

            boolean keepOpen;

            keepOpen = false;
            // The marker stored under "cutting" decides whether the activity stays open after returning
            if (resumeCount > 1) {

                // A marker equal to resumeMarkerA keeps the activity open. resumeMarkerB keeps it
                // open only when AdManager.placement equals firstAdTag. cuttingDefault keeps it open. Any
                // other value, such as externalMarker written before an outside link, finishes it.
                if (!(getSharedPreferences("auditory", MODE_PRIVATE).
                        getString("cutting", "").equals(resumeMarkerA))) {

                    if (getSharedPreferences("auditory", MODE_PRIVATE).
                            getString("cutting", "").

                            equals(resumeMarkerB)) {
                        // With resumeMarkerB, keepOpen becomes true only when the ad placement is
                        // firstAdTag; otherwise it stays false and the activity finishes.
                        if (!AdManager.placement.equals(firstAdTag)) {

                            AdManager.placement.equals(secondAdTag);

                        } else {

                            keepOpen = true;
                        }
                    } else if (getSharedPreferences("auditory", MODE_PRIVATE).
                            getString("cutting", "").

                            equals(cuttingDefault)) {
                        keepOpen = true;
                    }


                } else {
                    keepOpen = true;

                }


            }


            if (keepOpen) {


                Gson gson3 = new Gson();
                // Reparses config on each qualifying resume, so a "sherman" value changed while
                // the user was away takes effect.
                config = gson3.fromJson(cerevisiae.getString("sherman", ""), RemoteConfig.class);

                if (config.prithu32 == null) {
                    config.prithu32 = "";
                }

                AdConfig adConfig = new AdConfig(config.prithu32);


                if (((AdManager.getDailyCount(rohitasva.this, secondAdTag) < adConfig.maxPresentations &&

                        AdManager.getDailyCompletions(rohitasva.this, secondAdTag) < adConfig.maxCompletions) &&
                        (cerevisiae.getLong("rash", 0) < 1) &&
                        (cerevisiae.getBoolean("cerevisiae", false)))) {


                    // When isAdReady reports true, the ad is shown only if AdManager.lastKey differs
                    // from secondAdTag, with destroyAds called first.
                    if (AdManager.isAdReady(this)) {


                        if (!AdManager.lastKey.equals(secondAdTag)) {

                            AdManager.destroyAds(this);


                            AdManager.setNetwork(adConfig.network);


                            AdManager.loadAd(adConfig.adUnit, this, secondAdTag);

                        }

                    } else {


                        // When no ad is ready, a load for the second tag is started
                        // unconditionally after passing the gate.
                        AdManager.setNetwork(adConfig.network);


                        AdManager.loadAd(adConfig.adUnit, this, secondAdTag);


                    }


                }


            }

            // Both outcomes reset "cutting" to cuttingDefault. The marker therefore affects only
            // the first resume after it is written.
            if (keepOpen == false) {

                getSharedPreferences("auditory", MODE_PRIVATE).edit().putString("cutting", cuttingDefault).apply();
                finish();
            } else {
                getSharedPreferences("auditory", MODE_PRIVATE).edit().putString("cutting", cuttingDefault).apply();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwards every result to AdManager; this activity itself handles no request codes.
        AdManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Handles the secondary button. This is an inner class, so config and cerevisiae refer to the
     * enclosing activity's fields.
     */
    class secondaryClickListener implements View.OnClickListener {

        final rohitasva activity;



        secondaryClickListener(rohitasva activity) {
            this.activity = activity;



        }



        @Override
        public void onClick(View v) {

            Gson gson = new Gson();
            // Overwrites the activity's config field, not a local.
            config = gson.fromJson(cerevisiae.getString("sherman", ""), RemoteConfig.class);

            if (config.prithu32 == null) {
                config.prithu32 = "";
            }

            AdConfig adConfig = new AdConfig(config.prithu32);



            // The secondary button either shows the second ad through showAd or closes the
            // activity.
            if (((AdManager.getDailyCount(activity, secondAdTag) < adConfig.maxPresentations &&
                    AdManager.getDailyCompletions(activity, secondAdTag) < adConfig.maxCompletions) &&
                    (cerevisiae.getLong("rash", 0) < 1) && cerevisiae.getBoolean("cerevisiae", false))



                    && (AdManager.shouldShowAd(activity,
                    secondAdTag, adConfig.minBeforeFirst, adConfig.skipCount, adConfig.ceiling))
                    ) {



                if (AdManager.isAdReady(activity)) {


                    AdManager.showAd(activity, adConfig.bound, secondAdTag);


                } else {

                    // An ad that is allowed but not yet loaded leads to finishing rather than
                    // waiting.
                    activity.finish();
                }



            } else {
                activity.finish();


            }


        }



    }


    // Opens the link in the configured store app if installed, otherwise in any viewer
    public void openStoreLink(Context context, String path) {
        // The store URI is storeUriPrefix followed by the path, which the primary listener
        // supplies as this app's package name.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUriPrefix + path));
        PackageManager packageManager = context.getPackageManager();


        boolean isAppInstalled = false;

        // Only the first resolved activity whose package equals storePackage is used. The explicit
        // component makes the view open there instead of in a chooser.
        for (ResolveInfo ri : packageManager.queryIntentActivities(intent, 0)) {


            String packageName = ri.activityInfo.applicationInfo.packageName;
            if (packageName.equals(storePackage)) {
                ActivityInfo activity = ri.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                isAppInstalled = true;
                break;
            }
        }


        // The fallback uses webUriPrefix. If nothing can handle it, startActivity throws
        // ActivityNotFoundException, which the caller catches.
        if (!isAppInstalled) {


            Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUriPrefix + path));

            context.startActivity(browseIntent);
        }
    }


    /**
     * Handles the primary button. Its own config field is parsed once when the listener is built
     * in onCreate and shadows the activity's config.
     */
    class primaryClickListener implements View.OnClickListener {


        final rohitasva activity;
        Gson gson = new Gson();
        RemoteConfig config = gson.fromJson(cerevisiae.getString("sherman", ""), RemoteConfig.class);


        primaryClickListener(rohitasva activity) {
            this.activity = activity;


        }


        @Override
        public void onClick(View v) {


            // Same limits as the rating prompt in onCreate except the ad condition. The button
            // acts as "rate" until one click is recorded or the prompt has been shown five times.
            if (((AdManager.getDailyCount(activity, rateTag) == 0) && (activity.rateClicks < 1)) &&
                    (activity.rateShown < 5)) {

                try {


                    openStoreLink(activity, activity.getPackageName());


                    activity.editor = activity.
                            cerevisiae.edit();
                    // Recording a rating click also disables every ad gate, since each one
                    // requires "rash" to be below 1.
                    activity.editor.putLong("rash", (activity.cerevisiae.getLong("rash", 0) + 1));


                    activity.editor.apply();


                    // Reassigns the enclosing activity's cerevisiae, which is the same object that
                    // activity.cerevisiae refers to.
                    cerevisiae = getSharedPreferences("auditory", Context.MODE_PRIVATE);

                    activity.rateClicks++;
                } catch (android.content.ActivityNotFoundException anfe) {


                    // Any failure to open either the store link or the web fallback closes the
                    // screen.
                    activity.finish();
                }


            } else {

                // True when the combined launch count is even. For example, 3 + 1 = 4 makes
                // rakeMatchPrimary eligible; an odd total allows only the rakeMatchSecondary
                // match.
                boolean remainder = (((activity.launchCountA + activity.launchCountB) % 2) == 0);


                if ((remainder &&
                        config.rake.toLowerCase().equals(rakeMatchPrimary)) || config.
                        rake.
                        toLowerCase().
                        equals(rakeMatchSecondary)) {


                    // The target is redirectUriPrefix followed by the "think" preference, with
                    // redirectFlags applied.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(redirectUriPrefix + activity.cerevisiae.getString("think", "")));

                    intent.addFlags(redirectFlags);


                    try {




                        // Written before leaving so that, on return, onResume finds
                        // externalMarker. Unless that value equals resumeMarkerA, resumeMarkerB or
                        // cuttingDefault, the activity then finishes.
                        getSharedPreferences("auditory", MODE_PRIVATE).edit().putString("cutting", externalMarker).apply();



                        activity.startActivity(intent);

                    } catch (ActivityNotFoundException ex) {


                        activity.finish();

                    }





                } else {
                    // No marker is written here, so "cutting" keeps its default and the activity
                    // stays open after returning from juniper.
                    activity.startActivity(new Intent(activity, juniper.class));

                }


            }


        }


    }

    /**
     * Close button: finishes at once, without any ad check or marker write.
     */
    class closeClickListener implements View.OnClickListener {

        final rohitasva activity;


        closeClickListener(rohitasva activity) {

            this.activity = activity;


        }


        @Override
        public void onClick(View v) {

            activity.finish();
        }


    }

}
