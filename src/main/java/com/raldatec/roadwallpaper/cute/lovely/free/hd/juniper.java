/*
 * Builds a screen whose texts and link targets all come from the "auditory" preferences, and may
 * load an interstitial ad when it opens. onCreate first copies the link prefixes, target package
 * and share type into fields. It then fills eight title/caption rows, each with an image that
 * calls openStoreLink, and parses the "sherman" JSON into RemoteConfig. If the counters and flags
 * allow, AdManager loads an interstitial. The options menu shares a link built from a prefix and
 * this app's package name, and onActivityResult hands every result to AdManager.
 */
package com.raldatec.roadwallpaper.cute.lovely.free.hd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class juniper extends Activity {
    /**
     * Read from "jaafar" and only written back under "cutting".
     */
    String cuttingValue;
    /**
     * Passed to every AdManager count and load call as the key for its counters.
     */
    String token;
    /**
     * Used twice: as the start of the shared text and as the start of openStoreLink's fallback
     * URI.
     */
    String shareUriPrefix;
    /**
     * Start of the URI that openStoreLink first tries to resolve.
     */
    String viewUriPrefix;
    String inningsValue;
    String enforcedValue;
    String hydroValue;
    /**
     * Package whose activity openStoreLink prefers when several apps can handle its view intent.
     */
    String targetPackage;
    String shareMimeType;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String emptyString;

    /**
     * Has the public (View) signature that an android:onClick attribute needs, and only finishes
     * the activity.
     */
    public void exits(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sanitary);


        Button bo =
                (Button) findViewById(R.id.genbank);
        // The "genbank" button closes the screen the same way exits does.
        bo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });


        // These fields are read once here, so the share menu and openStoreLink do not see preference
        // changes made later.
        prefs = getSharedPreferences("auditory", MODE_PRIVATE);
        emptyString = "";
        cuttingValue = prefs.getString("jaafar", emptyString);
        token = prefs.getString("reboot", emptyString);
        viewUriPrefix = prefs.getString("tray", emptyString);
        shareUriPrefix = prefs.getString("fares", emptyString);
        inningsValue = prefs.getString("mythology", emptyString);
        enforcedValue = prefs.getString("firoz", emptyString);
        targetPackage = prefs.getString("austin", emptyString);
        shareMimeType = prefs.getString("nigel", emptyString);
        hydroValue = prefs.getString("airline", emptyString);

        // The value written here is the one read from "jaafar" just above, not one re-read at this
        // point.
        SharedPreferences.Editor e = getSharedPreferences("auditory", MODE_PRIVATE).edit();
        e.putString("cutting", cuttingValue).apply();

        TextView dSTv = (TextView) findViewById(R.id.matched);
        dSTv.setText(prefs.getString("commanders", emptyString));
        TextView dTv = (TextView) findViewById(R.id.anshumat);
        dTv.setText(prefs.getString("broccoli", emptyString));
        ImageView bt = (ImageView) findViewById(R.id.bugs);
        TextView opit = (TextView) findViewById(R.id.david);
        opit.setText(prefs.getString("mysteries",  emptyString));
        // The link key is read from preferences at click time. The prefixes that openStoreLink
        // joins it with were read once in onCreate.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openStoreLink(juniper.this, prefs.getString("vishwanath", emptyString));
            }
        });


        // This row repeats the pattern above: the title has its own key, the caption uses the
        // shared "mysteries" text, and the link key is read on click.
        TextView DSTv = (TextView) findViewById(R.id.stringent);
        DSTv.setText(prefs.getString("qualifier", emptyString));
        ImageView bb = (ImageView) findViewById(R.id.stormwater);
        TextView DoptTv = (TextView) findViewById(R.id.jobs);
        DoptTv.setText(prefs.getString("mysteries", emptyString));
        bb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openStoreLink(juniper.this, prefs.getString("swinger", emptyString));
            }
        });


        TextView ACSTv = (TextView) findViewById(R.id.slavery);
        ACSTv.setText(prefs.getString("dune", emptyString));
        ImageView att = (ImageView) findViewById(R.id.respecting);
        TextView actoptTv = (TextView) findViewById(R.id.calorie);
        actoptTv.setText(prefs.getString("mysteries", emptyString));

        att.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openStoreLink(juniper.this, prefs.getString("madin", emptyString));
            }
        });


        TextView PSTv = (TextView) findViewById(R.id.seating);
        PSTv.setText(prefs.getString("nadal", emptyString));
        ImageView pit = (ImageView) findViewById(R.id.geile);
        TextView optDTv = (TextView) findViewById(R.id.foot);
        optDTv.setText(prefs.getString("mysteries", emptyString));
        pit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openStoreLink(juniper.this, prefs.getString("insertions", emptyString));
            }
        });


        TextView MHNNSTv = (TextView) findViewById(R.id.adhesion);
        MHNNSTv.setText(prefs.getString("chaman", emptyString));
        ImageView mhtn = (ImageView) findViewById(R.id.wondered);
        TextView ostp = (TextView) findViewById(R.id.edwin);
        ostp.setText(prefs.getString("mysteries", emptyString));
        mhtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openStoreLink(juniper.this, prefs.getString("frontal", emptyString));
            }
        });


        TextView TSTv = (TextView) findViewById(R.id.treasures);
        TSTv.setText(prefs.getString("heathrow", emptyString));
        ImageView tit = (ImageView) findViewById(R.id.meetings);
        TextView tpthat = (TextView) findViewById(R.id.thangarajan);
        tpthat.setText(prefs.getString("mysteries", emptyString));
        tit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openStoreLink(juniper.this, prefs.getString("urges", emptyString));
            }
        });


        TextView ETv = (TextView) findViewById(R.id.taraknath);
        ETv.setText(prefs.getString("watercolor", emptyString));
        ImageView cit = (ImageView) findViewById(R.id.classic);
        TextView coptTv = (TextView) findViewById(R.id.bhooshan);
        coptTv.setText(prefs.getString("mysteries", emptyString));
        cit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openStoreLink(juniper.this, prefs.getString("needle", emptyString));
            }
        });


        TextView OSTv = (TextView) findViewById(R.id.booty);
        OSTv.setText(prefs.getString("eaton", emptyString));
        ImageView sit = (ImageView) findViewById(R.id.shack);
        TextView soptTv = (TextView) findViewById(R.id.satyanarayan);
        soptTv.setText(prefs.getString("mysteries", emptyString));
        sit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openStoreLink(juniper.this, prefs.getString("delta", emptyString));
            }
        });

        RelativeLayout rlMainLL =
                (RelativeLayout) findViewById(R.id.mainLL);

        // The black background is set in code, so it replaces any background the layout declares
        // for mainLL.
        rlMainLL.setBackgroundColor(Color.BLACK);
        Gson gson = new Gson();

        // prithu41 holds the comma-separated line that AdConfig parses. A null becomes an empty
        // string, so AdConfig always gets a string and falls back to zeros.
        final RemoteConfig remoteConfig = gson.fromJson(prefs.getString("sherman", emptyString), RemoteConfig.class);
        if (remoteConfig.prithu41 == null)
        {
            remoteConfig.prithu41 = "";
        }
        // AdManager.init runs before any count, check or load call below.
        AdManager.init(this);
        AdConfig adConfig = new AdConfig(remoteConfig.prithu41);
        // All four must hold: both counts below their configured limits, "rash" still below 1 and
        // "cerevisiae" set. With a malformed config, both limits are 0, so the first two
        // tests fail unless the counts are negative.
        if (AdManager.getDailyCount(this, token) < adConfig.maxPresentations &&
                AdManager.getDailyCompletions(this, token) < adConfig.maxCompletions &&
                prefs.getLong("rash", 0) < 1 &&
                prefs.getBoolean("cerevisiae", false)) {
            // shouldShowAd receives the token and three spacing values from AdConfig. Only when it
            // returns true is the network set, right before the interstitial is loaded with the ad
            // unit and bound.
            if (AdManager.shouldShowAd(this, token, adConfig.minBeforeFirst, adConfig.skipCount, adConfig.ceiling)) {
                AdManager.setNetwork(adConfig.network);
                AdManager.loadInterstitial(adConfig.adUnit, juniper.this, adConfig.bound, token);
            }

        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.comply, menu);

        return super.onCreateOptionsMenu(menu);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The shared text is shareUriPrefix followed by this package name. For example, a prefix
        // "p/" and package "com.x" give "p/com.x". The MIME type comes from "nigel", and the
        // intent is started directly, without a chooser.
        if (id == R.id.action_share) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, shareUriPrefix
                    + getPackageName());
            intent.setType(shareMimeType);
            startActivity(intent);

            return true;
        }
        // Items other than share go to the default handling.
        return super.onOptionsItemSelected(item);
    }


    protected void onPause() {

        super.onPause();

    }

    protected void onResume() {
        super.onResume();
    }


    // Opens the link in the preferred app if it handles it, otherwise via the fallback prefix.
    public void openStoreLink(Context context, String packageName) {
        boolean handled = false;
        // The view URI is viewUriPrefix plus the given name. For example, "v/" and "com.a" give
        // "v/com.a".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUriPrefix + packageName));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infoList = pm.queryIntentActivities(intent, 0);
        // Only the first resolved activity that belongs to targetPackage is used; the break ends
        // the search.
        for (ResolveInfo info : infoList) {
            ComponentName comp;
            if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                ActivityInfo activityInfo = info.activityInfo;
                comp = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from any Context, not only an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Setting the component makes the intent explicit, so the chosen app opens
                // directly without a picker.
                intent.setComponent(comp);
                context.startActivity(intent);
                handled = true;
                break;
            }
        }
        // The fallback is used when no resolved activity belongs to targetPackage, including when
        // targetPackage is empty. It uses shareUriPrefix instead of viewUriPrefix and sets no
        // component, so the system picks the handler.
        if (!handled) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareUriPrefix + packageName)));
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to AdManager, and super is not called.
        AdManager.onActivityResult(requestCode, resultCode, data);
    }


}
