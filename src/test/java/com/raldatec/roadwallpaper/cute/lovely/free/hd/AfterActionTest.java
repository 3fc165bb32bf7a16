/*
 * Robolectric tests of rohitasva, the screen reached from kiev's Set button, and of juniper, the
 * grid of other apps that it opens. settings clears state and launches kiev, whose launch writes
 * the "sherman" config that the config helper edits in place. storeApp makes the package manager
 * resolve a view link to a given package, which decides whether a link opens through that app or
 * as a plain web intent. Counters in preferences ("rash" for rated, "clemson" for prompt showings,
 * "moderately" for launches) and the "cutting" marker drive most of the branches checked here.
 */
package com.raldatec.roadwallpaper.cute.lovely.free.hd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// rohitasva after Set or Save, and juniper, the more-apps screen.
@RunWith(RobolectricTestRunner.class)
public class AfterActionTest {

    SharedPreferences prefs;
    kiev main;

    @Before
    public void settings() throws Exception {
        Fresh.process();
        // The launcher activity is kiev, whose buttons the first test clicks.
        main = (kiev) Start.launch();
        prefs = main.getSharedPreferences("auditory", 0);
    }

    String tag(String key) {
        return prefs.getString(key, "");
    }

    String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the config that the launch stored, changes only rake, europa and bigger, and writes it
     * back. Screens built afterwards read the new values.
     */
    void config(String rake, long europa, String bigger) {
        RemoteConfig config = new Gson().fromJson(tag("sherman"), RemoteConfig.class);
        config.rake = rake;
        config.europa = europa;
        config.bigger = bigger;
        prefs.edit().putString("sherman", new Gson().toJson(config)).apply();
    }

    /**
     * Registers a resolver for ACTION_VIEW on exactly this link, so a lookup of any other link
     * still finds no store app.
     */
    static void storeApp(String store, String link) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "Store";
        info.activityInfo.packageName = store;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = store;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
    }

    ActivityController<rohitasva> after() {
        // Built without an intent, as when rohitasva is opened directly.
        return Robolectric.buildActivity(rohitasva.class).setup();
    }

    @Test
    public void afterSetTheRatingPromptOpensTheStoreAndOnceRatedThePrimaryButtonOpensJuniper() {
        // Set on kiev starts rohitasva, and the started intent is reused so the screen sees what
        // kiev passed.
        main.findViewById(R.id.whisper).performClick();
        rohitasva after = Robolectric.buildActivity(rohitasva.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(tag("sudhan"), text(after, R.id.sent));
        assertEquals(tag("list"), text(after, R.id.rome));
        assertEquals(tag("archbishop"), text(after, R.id.barn));
        assertEquals(View.VISIBLE, after.findViewById(R.id.aladdin).getVisibility());

        // With no store app registered, the first tap opens the web rating link and records the
        // rating in "rash".
        after.findViewById(R.id.nauhar).performClick();
        Intent web = shadowOf(after).getNextStartedActivity();
        assertEquals(Uri.parse(tag("fares") + after.getPackageName()), web.getData());
        assertEquals(1, prefs.getLong("rash", 0));

        // Once rated, the same primary button opens juniper instead.
        after.findViewById(R.id.nauhar).performClick();
        Intent more = shadowOf(after).getNextStartedActivity();
        assertEquals(juniper.class.getName(), more.getComponent().getClassName());

        juniper screen = Robolectric.buildActivity(juniper.class, more).setup().get();
        assertEquals(tag("broccoli"), text(screen, R.id.anshumat));
        int[] labels = {R.id.matched, R.id.stringent, R.id.slavery, R.id.seating, R.id.adhesion, R.id.treasures, R.id.taraknath, R.id.booty};
        int[] captions = {R.id.david, R.id.jobs, R.id.calorie, R.id.foot, R.id.edwin, R.id.thangarajan, R.id.bhooshan, R.id.satyanarayan};
        int[] icons = {R.id.bugs, R.id.stormwater, R.id.respecting, R.id.geile, R.id.wondered, R.id.meetings, R.id.classic, R.id.shack};
        String[] names = {"commanders", "qualifier", "dune", "nadal", "chaman", "heathrow", "watercolor", "eaton"};
        String[] apps = {"vishwanath", "swinger", "madin", "insertions", "frontal", "urges", "needle", "delta"};
        // Only the last app's store link gets a resolver, so only tile 7 opens through the store
        // package. The other tiles open web links that have no component.
        storeApp(tag("austin"), tag("tray") + tag("delta"));
        for (int i = 0; i < 8; i++) {
            assertEquals(tag(names[i]), text(screen, labels[i]));
            assertEquals(tag("mysteries"), text(screen, captions[i]));
            screen.findViewById(icons[i]).performClick();
            Intent open = shadowOf(screen).getNextStartedActivity();
            boolean store = i == 7;
            assertEquals(Uri.parse(tag(store ? "tray" : "fares") + tag(apps[i])), open.getData());
            assertEquals(store ? tag("austin") : null, open.getComponent() == null ? null : open.getComponent().getPackageName());
        }
        // Share sends the app's web link as text, with the MIME type stored under "nigel".
        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(tag("fares") + screen.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(tag("nigel"), share.getType());
        screen.findViewById(R.id.genbank).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theStoreAppOpensTheRatingLinkWhenItResolvesIt() {
        // With a store app that resolves the rating link, the intent is sent explicitly to that
        // package, with the store link as its data.
        storeApp(tag("austin"), tag("tray") + main.getPackageName());
        rohitasva after = after().get();
        after.findViewById(R.id.nauhar).performClick();
        Intent store = shadowOf(after).getNextStartedActivity();
        assertEquals(tag("austin"), store.getComponent().getPackageName());
        assertEquals(Uri.parse(tag("tray") + main.getPackageName()), store.getData());
    }

    @Test
    public void thePromptCollapsesByTheCountsRuleAndShowsAtMost5Times() {
        // With rake from "autocad", europa 0 and moderately 1, the secondary button is hidden, the
        // primary one is centred rather than right-aligned, and the showing is counted in
        // "clemson".
        config(tag("autocad"), 0, tag("potatoes"));
        prefs.edit().putLong("moderately", 1).apply();
        rohitasva after = after().get();
        assertEquals(View.GONE, after.findViewById(R.id.shadows).getVisibility());
        RelativeLayout.LayoutParams primary = (RelativeLayout.LayoutParams) after.findViewById(R.id.nauhar).getLayoutParams();
        assertEquals(0, primary.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(RelativeLayout.TRUE, primary.getRule(RelativeLayout.CENTER_IN_PARENT));
        assertEquals(1, prefs.getLong("clemson", 0));

        // europa 5 with the same launch count brings the secondary button back.
        config(tag("autocad"), 5, tag("potatoes"));
        assertEquals(View.VISIBLE, after().get().findViewById(R.id.shadows).getVisibility());

        // Five showings already counted reach the limit in the test's name: the text changes and
        // aladdin is hidden.
        prefs.edit().putLong("clemson", 5).apply();
        rohitasva capped = after().get();
        assertEquals(tag("devadhipa"), text(capped, R.id.barn));
        assertEquals(View.GONE, capped.findViewById(R.id.aladdin).getVisibility());
    }

    @Test
    public void onceRatedTheRakeRuleChoosesTheRedirectOrJuniperByTheLaunchParity() {
        prefs.edit().putLong("rash", 1).apply();
        String redirect = tag("mythology") + tag("think");
        // Each case gives a rule key, a launch count and the expected link. "otherwise" redirects
        // on an even count and opens juniper on an odd one, "barefoot" redirects at 1, and
        // "autocad" opens juniper at 2.
        Object[][] cases = {{"otherwise", 2L, redirect}, {"otherwise", 1L, null}, {"barefoot", 1L, redirect}, {"autocad", 2L, null}};
        for (Object[] rule : cases) {
            // The upper-cased rule still selects its case.
            config(tag((String) rule[0]).toUpperCase(), 3, "");
            prefs.edit().putLong("moderately", (Long) rule[1]).putString("cutting", "").apply();
            rohitasva after = after().get();
            after.findViewById(R.id.nauhar).performClick();
            Intent opened = shadowOf(after).getNextStartedActivity();
            if (rule[2] == null) {
                assertEquals(juniper.class.getName(), opened.getComponent().getClassName());
            } else {
                assertEquals(Uri.parse(redirect), opened.getData());
                // The redirect intent carries exactly the flags stored under "galileo" and sets
                // the marker to the value under "afforded".
                assertEquals(Integer.parseInt(tag("galileo")), opened.getFlags());
                assertEquals(tag("afforded"), tag("cutting"));
            }
        }
    }

    @Test
    public void theSecondaryButtonShowsTheSecondAdOrFinishesAndCloseFinishes() {
        rohitasva plain = after().get();
        // With no prithu32 line loaded, the secondary button simply finishes the screen, and so
        // does close.
        plain.findViewById(R.id.shadows).performClick();
        assertTrue(plain.isFinishing());
        rohitasva closed = after().get();
        closed.findViewById(R.id.lets).performClick();
        assertTrue(closed.isFinishing());

        RemoteConfig config = new Gson().fromJson(tag("sherman"), RemoteConfig.class);
        config.prithu32 = "5,0,5,0,1,1000," + tag("albion") + ",unit";
        prefs.edit().putString("sherman", new Gson().toJson(config)).apply();
        rohitasva after = after().get();
        // Lets the prithu32 ad load before the tap, so that the tap shows it and the screen stays
        // open.
        shadowOf(Looper.getMainLooper()).idle();
        after.findViewById(R.id.shadows).performClick();
        assertFalse(after.isFinishing());
        assertEquals(1, AdManager.getDailyCount(after, tag("peak")));
        assertEquals(tag("brazil"), tag("cutting"));
    }

    @Test
    public void onReturnTheMarkerDecidesWhetherItStaysOpen() {
        // Each case gives a marker key, a placement key and whether the screen stays open. A
        // "brazil" marker keeps it open only with the "bimal" placement.
        Object[][] cases = {{"mackay", "bimal", true}, {"sudden", "peak", true}, {"brazil", "bimal", true},
                {"brazil", "peak", false}, {"afforded", "bimal", false}, {"jaafar", "bimal", false}};
        for (Object[] marker : cases) {
            ActivityController<rohitasva> controller = after();
            prefs.edit().putString("cutting", tag((String) marker[0])).apply();
            // The placement is set straight on AdManager's static field, which onResume compares
            // together with the marker.
            AdManager.placement = tag((String) marker[1]);
            controller.pause().resume();
            assertEquals(marker[0] + "/" + marker[1], !(Boolean) marker[2], controller.get().isFinishing());
            // Every resume resets the marker to the value under "sudden", whatever it held.
            assertEquals(tag("sudden"), tag("cutting"));
        }
    }

    @Test
    public void juniperLoadsTheAdOfPrithu41WhenItsGatesHold() {
        RemoteConfig config = new Gson().fromJson(tag("sherman"), RemoteConfig.class);
        config.prithu41 = "5,0,5,0,1,1000," + tag("albion") + ",unit";
        prefs.edit().putString("sherman", new Gson().toJson(config)).apply();
        // juniper loads and shows the prithu41 ad once the looper drains, counting it under
        // "reboot".
        juniper screen = Robolectric.buildActivity(juniper.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AdManager.getDailyCount(screen, tag("reboot")));
        assertEquals(tag("brazil"), tag("cutting"));
    }
}
