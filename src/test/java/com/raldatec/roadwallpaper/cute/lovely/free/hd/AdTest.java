/*
 * Robolectric tests of how kiev, AdManager and the notice screen isps load, show and count ads
 * from an applied config. Each test first clears static state through Fresh.process and then
 * launches the app once, so that the "auditory" preferences hold the strings that tag reads for
 * placements, networks and markers. launch writes a RemoteConfig as JSON under "sherman", with
 * "hypermail" set to the stored "deviations" value, and then starts kiev. ConfigTest shows that a
 * cache with that count is the one applied at start. Assertions then read AdManager's daily
 * counters and the "cutting" marker.
 */
package com.raldatec.roadwallpaper.cute.lovely.free.hd;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The rules of AdManager: the ads that an applied config line loads and shows.
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /**
     * Set in settings after the first launch, and read by tag and by the assertions on stored
     * flags.
     */
    SharedPreferences prefs;

    @Before
    public void settings() throws Exception {
        // Must run before launching, or AdManager's statics and the database left by an earlier
        // test would change what this launch loads.
        Fresh.process();
        prefs = Start.launch().getSharedPreferences("auditory", 0);
    }

    /**
     * An absent key gives "", so a missing tag turns into an empty placement or network rather
     * than an exception.
     */
    String tag(String key) {
        return prefs.getString(key, "");
    }

    // maxPresentations,bound,maxCompletions,minBeforeFirst,skipCount,ceiling,network,adUnit:
    // shown on every call, up to 5 a day.
    String line(long bound, String network) {
        // The network field is the stored string under the given key. For example, line(0,
        // "albion") gives "5,0,5,0,1,1000," followed by that stored string and ",unit". Only the
        // "flex" network gets the ad unit "game#place".
        return "5," + bound + ",5,0,1,1000," + tag(network) + "," + (network.equals("flex") ? "game#place" : "unit");
    }

    /**
     * aligned 100 lets ads load (aRollOverAlignedOrDiagnosticsLoadNoAd shows that 0 stops them),
     * and padmapati from "increment" keeps diagnostics off. scat 20 and cater 3 set the browsing
     * thresholds checked further down.
     */
    RemoteConfig config() {
        RemoteConfig config = new RemoteConfig();
        config.aligned = 100;
        config.scat = 20;
        config.cater = 3;
        config.padmapati = tag("increment");
        return config;
    }

    /**
     * Overwrites any earlier "sherman", so a test can change its config and call launch again to
     * apply it.
     */
    ActivityController<kiev> launch(RemoteConfig config) {
        prefs.edit().putString("sherman", new Gson().toJson(config))
                .putLong("hypermail", Long.parseLong(tag("deviations"))).apply();
        ActivityController<kiev> controller = Robolectric.buildActivity(kiev.class).setup();
        // Drains the main looper so that queued ad loads and their callbacks finish before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void theFirstAdShowsOnLoadAndTheSecondIsPreloaded() {
        RemoteConfig config = config();
        // prithu21 is shown as the app loads and prithu22 is preloaded. Their daily counts land on
        // the "disorders" placement and on the "parvesh" total.
        config.prithu21 = line(0, "albion");
        config.prithu22 = line(0, "albion");
        kiev activity = launch(config).get();

        assertEquals(1, AdManager.getDailyCount(activity, tag("disorders")));
        assertEquals(1, AdManager.getDailyCount(activity, tag("parvesh")));
        assertEquals(tag("brazil"), tag("cutting"));
        assertTrue(AdManager.isAdReady(activity));
        // lastKey names the placement of the preloaded ad, here the one stored under "ferguson".
        assertEquals(tag("ferguson"), AdManager.lastKey);
    }

    @Test
    public void aNonzeroBoundShowsTheNoticeFirstAndItsResultShowsTheAd() {
        RemoteConfig config = config();
        // With bound 1500, kiev first starts isps for a result, with the request code stored under
        // "holiday", instead of showing the ad.
        config.prithu21 = line(1500, "albion");
        kiev activity = launch(config).get();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent notice = started.intent;
        assertEquals(isps.class.getName(), notice.getComponent().getClassName());
        assertEquals(Long.parseLong(tag("holiday")), started.requestCode);
        assertEquals(tag("mackay"), tag("cutting"));

        isps screen = Robolectric.buildActivity(isps.class, notice).setup().get();
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        // The notice text is the first child of the first view inside the content frame.
        assertEquals(tag("taraksh"), ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
        // The screen is still open after 1000 ms and finishing after 1500 ms in all, which
        // brackets when it closes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra(tag("gives")));

        // Hands isps's result back to kiev, and only then is the ad shown and counted.
        shadowOf(activity).receiveResult(notice, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(tag("brazil"), tag("cutting"));
        assertEquals(1, AdManager.getDailyCount(activity, tag("disorders")));
    }

    @Test
    public void aRollOverAlignedOrDiagnosticsLoadNoAd() {
        RemoteConfig config = config();
        config.prithu21 = line(0, "albion");
        config.aligned = 0;
        kiev activity = launch(config).get();
        // The default of true makes this check prove that false was actually written.
        assertFalse(prefs.getBoolean("cerevisiae", true));
        assertFalse(AdManager.isAdReady(activity));

        // The same object is changed and launched again, and launch rewrites "sherman" with it.
        config.aligned = 100;
        config.padmapati = tag("decides");
        activity = launch(config).get();
        assertTrue(prefs.getBoolean("sophomore", false));
        assertFalse(AdManager.isAdReady(activity));
        assertEquals(0, AdManager.getDailyCount(activity, tag("disorders")));
    }

    @Test
    public void eachNetworkPreloadsAndShows() throws Exception {
        for (String network : new String[]{"albion", "excluded", "flex"}) {
            Fresh.process();
            RemoteConfig config = config();
            config.prithu22 = line(0, network);
            kiev activity = launch(config).get();
            assertTrue(network, AdManager.isAdReady(activity));
            // Fresh.process leaves the preferences alone, so counts from earlier networks remain
            // and the check compares against the count read here.
            long shown = AdManager.getDailyCount(activity, tag("ferguson"));
            // Cleared first so that the final assertion proves showAd itself set the marker.
            prefs.edit().putString("cutting", "").apply();
            AdManager.showAd(activity, 0, tag("ferguson"));
            assertEquals(network, shown + 1, AdManager.getDailyCount(activity, tag("ferguson")));
            assertEquals(network, AdManager.getDailyCompletions(activity, tag("parvesh")), AdManager.getDailyCompletions(activity, tag("ferguson")));
            assertEquals(network, tag("brazil"), tag("cutting"));
        }
    }

    @Test
    public void browsingShowsThePreloadedAdAfterScatPlus5ThenEveryCaterPlus1AndAReturnPreloadsAgain() {
        RemoteConfig config = config();
        config.prithu22 = line(0, "albion");
        ActivityController<kiev> controller = launch(config);
        kiev activity = controller.get();
        Gallery gallery = (Gallery) activity.findViewById(R.id.roadside);
        // adCounter moves once per ad shown. The loop requests gallery views until it changes, and
        // before keeps viewCount from just before the call that showed the ad.
        long ads = activity.adCounter;
        int before;
        do {
            before = activity.viewCount;
            gallery.getAdapter().getView(0, null, gallery);
        } while (activity.adCounter == ads);
        // With scat 20, the ad comes at the call that starts with viewCount 25.
        assertEquals(config.scat + 5, before);
        assertEquals(1, AdManager.getDailyCount(activity, tag("ferguson")));
        assertFalse(AdManager.isAdReady(activity));

        // After the shown ad, nothing is ready until pause and resume, which preload again.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.isAdReady(activity));
        do {
            before = activity.viewCount;
            gallery.getAdapter().getView(0, null, gallery);
        } while (activity.adCounter == ads + 1);
        // The second ad comes at the call that starts with viewCount equal to cater, 3.
        assertEquals(config.cater, before);
        assertEquals(2, AdManager.getDailyCount(activity, tag("ferguson")));
    }

    @Test
    public void inclRules() {
        kiev activity = launch(config()).get();
        // Frequency: the first after minBeforeFirst calls, then every skipCount-th, under the ceiling.
        String placement = "rule";
        StringBuilder shows = new StringBuilder();
        for (int call = 1; call <= 6; call++) {
            // With the arguments 2, 3 and 1, the six calls give FFTFFT: an ad on the third and
            // sixth calls only.
            shows.append(AdManager.shouldShowAd(activity, placement, 2L, 3L, 1L) ? 'T' : 'F');
        }
        assertEquals("FFTFFT", shows.toString());
        // "perez" plus the placement is a per-placement preference that the check reads. With 1
        // stored there, every later call is refused.
        prefs.edit().putLong("perez" + placement, 1).apply();
        for (int call = 7; call <= 9; call++) {
            assertFalse(AdManager.shouldShowAd(activity, placement, 2L, 3L, 1L));
        }

        // Today's counts per placement, and the total.
        AdManager.setNetwork(tag("albion"));
        AdManager.loadAd("unit", activity, placement);
        shadowOf(Looper.getMainLooper()).idle();
        // The total is read before the show, because earlier loads may already have counted toward
        // it.
        long total = AdManager.getDailyCount(activity, tag("parvesh"));
        AdManager.showAd(activity, 0, placement);
        assertEquals(1, AdManager.getDailyCount(activity, placement));
        // Counts are kept per placement, so a placement that was never shown reads 0.
        assertEquals(0, AdManager.getDailyCount(activity, "other"));
        assertEquals(total + 1, AdManager.getDailyCount(activity, tag("parvesh")));

        // A show from another activity class is refused; destroy drops the preloaded ad.
        AdManager.loadAd("unit", activity, placement);
        shadowOf(Looper.getMainLooper()).idle();
        // A plain Activity of another class does not see the ad as ready. Its show is refused
        // without using up the preloaded ad, which is still ready for kiev.
        Activity other = Robolectric.buildActivity(Activity.class).create().get();
        assertFalse(AdManager.isAdReady(other));
        AdManager.showAd(other, 0, placement);
        assertEquals(1, AdManager.getDailyCount(activity, placement));
        assertTrue(AdManager.isAdReady(activity));
        AdManager.destroyAds(activity);
        assertFalse(AdManager.isAdReady(activity));

        // Diagnostics: an unknown network is told when "sophomore" is set.
        prefs.edit().putBoolean("sophomore", true).apply();
        AdManager.setNetwork("none");
        AdManager.loadAd("unit", activity, placement);
        // No looper idle is needed: the toast for an unknown network is raised inside loadAd.
        assertEquals(tag("marian"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConfigLineNeedsEightFieldsWithNumbersFirst() {
        // Spaces around the fields are removed, "AdMob" is lower-cased, and skipCount 0 is raised
        // to 1.
        AdConfig line = new AdConfig(" 5, 2 ,3,1,0,4,AdMob,unit#A");
        assertEquals("5 2 3 1 1 4 admob unit#A", line.maxPresentations + " " + line.bound + " " + line.maxCompletions + " " + line.minBeforeFirst
                + " " + line.skipCount + " " + line.ceiling + " " + line.network + " " + line.adUnit);
        // These cases are malformed because there are only seven fields, a non-numeric first
        // field, a blank fourth field that is empty once its spaces are stripped, an "x", and an
        // empty sixth field.
        for (String malformed : new String[]{"5,2,3,1,0,4,admob", "x,2,3,1,0,4,admob,unit", "5,2,3, ,0,4,admob,unit",
                "5,2,3,x,0,4,admob,unit", "5,2,3,1,0,,admob,unit"}) {
            AdConfig zero = new AdConfig(malformed);
            // Malformed lines hit the fallback, where skipCount stays 0 and network is "", hence
            // "0 0 0 " with its trailing space.
            assertEquals(malformed, "0 0 0 ", zero.maxPresentations + " " + zero.maxCompletions + " " + zero.skipCount + " " + zero.network);
        }
    }
}
