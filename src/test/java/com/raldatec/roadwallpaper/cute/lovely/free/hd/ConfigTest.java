/*
 * Robolectric tests of how kiev chooses its RemoteConfig at start: the stored defaults, a cached
 * copy under "sherman" with its count under "hypermail", and a Firebase node whose path joins the
 * stored "vote" and "sang" strings. The count limit is the stored "deviations" value. config(true)
 * sets padmapati from "decides", which turns the "sophomore" diagnostics flag on when applied, so
 * appliedWithDiagnostics tells which config a new launch used. Play services count as present only
 * after playServices installs their package, which makes the database path run.
 */
package com.raldatec.roadwallpaper.cute.lovely.free.hd;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The remote configuration that kiev reads at its start.
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    SharedPreferences prefs;
    long limit;
    String node;

    @Before
    public void settings() throws Exception {
        Fresh.process();
        prefs = Start.launch().getSharedPreferences("auditory", 0);
        // The count at which a cached config is applied without the database, as the first test
        // shows.
        limit = Long.parseLong(prefs.getString("deviations", ""));
        node = prefs.getString("vote", "") + prefs.getString("sang", "");
    }

    /**
     * Installing a package with this name is enough for the app to see Play services as present.
     */
    static void playServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
    }

    // A config that turns diagnostics on when applied, or not.
    RemoteConfig config(boolean diagnostics) {
        RemoteConfig config = new RemoteConfig();
        config.aligned = 100;
        config.padmapati = prefs.getString(diagnostics ? "decides" : "increment", "");
        return config;
    }

    void cache(RemoteConfig config, long count) {
        prefs.edit().putString("sherman", new Gson().toJson(config)).putLong("hypermail", count).apply();
    }

    /**
     * Writes an AdRecord with the config under huron and the count under nripendra at the node
     * that the app reads.
     */
    void remote(RemoteConfig config, long count) {
        AdRecord remote = new AdRecord();
        remote.huron = config;
        remote.nripendra = count;
        FirebaseDatabase.getInstance().getReference(node).setValue(remote);
    }

    boolean appliedWithDiagnostics() throws Exception {
        return Start.launch().getSharedPreferences("auditory", 0).getBoolean("sophomore", false);
    }

    @Test
    public void withoutPlayServicesTheDefaultsAreStoredAndACacheAppliesOnlyAtTheLimit() throws Exception {
        RemoteConfig stored = new Gson().fromJson(prefs.getString("sherman", ""), RemoteConfig.class);
        assertEquals(limit, prefs.getLong("hypermail", 0));
        assertEquals(Long.parseLong(prefs.getString("orlando", "")), stored.aligned);
        assertEquals(Long.parseLong(prefs.getString("disputes", "")), stored.scat);
        assertEquals(Long.parseLong(prefs.getString("gagandeep", "")), stored.cater);
        assertEquals(prefs.getString("increment", ""), stored.padmapati);
        assertEquals(prefs.getString("autocad", ""), stored.rake);

        cache(config(true), limit);
        assertTrue(appliedWithDiagnostics());
        // One below the limit is not applied, so the flag reads false.
        cache(config(true), limit - 1);
        assertFalse(appliedWithDiagnostics());
        // With no active network, a cache at the limit is still applied.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        cache(config(true), limit);
        assertTrue(appliedWithDiagnostics());
    }

    @Test
    public void anEmptyDatabaseGetsTheDefaultNodeWithTheLimitAsItsCount() throws Exception {
        playServices();
        Start.launch();
        // An empty database gets the default record pushed, with nripendra set to the limit.
        AdRecord pushed = Fresh.read(node, AdRecord.class);
        assertEquals(limit, pushed.nripendra);
        assertEquals(Long.parseLong(prefs.getString("disputes", "")), pushed.huron.scat);
        assertEquals(prefs.getString("increment", ""), pushed.huron.padmapati);
        assertEquals(limit, Fresh.read(node + "/nripendra", Long.class).longValue());
    }

    @Test
    public void anEqualCountOr999KeepsTheCacheAndAnotherCountFetchesTheNode() throws Exception {
        playServices();
        cache(config(true), limit);
        // The node count equals the cached one, so the cache, which has diagnostics on, stays in
        // force.
        remote(config(false), limit);
        assertTrue(appliedWithDiagnostics());
        // A node count of 999 also leaves the cache, and its "hypermail" count, unchanged.
        remote(config(false), 999);
        assertTrue(appliedWithDiagnostics());
        assertEquals(limit, prefs.getLong("hypermail", 0));

        cache(config(false), limit);
        RemoteConfig fetched = config(true);
        fetched.scat = 42;
        // Any other count, here 7, replaces the cache: the fetched config and its count are stored
        // and applied.
        remote(fetched, 7);
        assertTrue(appliedWithDiagnostics());
        assertEquals(7, prefs.getLong("hypermail", 0));
        assertEquals(42, new Gson().fromJson(prefs.getString("sherman", ""), RemoteConfig.class).scat);
    }
}
