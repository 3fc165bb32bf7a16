/*
 * Launches the app and checks three things: the activity is a kiev; its preferences file
 * "auditory" holds every listed text setting non-empty, 1 under "chandak" and a non-empty
 * "sherman"; and the two resource name arrays pair up, match the gallery's item count and all
 * resolve.
 */
package com.raldatec.roadwallpaper.cute.lovely.free.hd;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartShowsEveryWallpaperWithTheSettingsLoaded() throws Exception {
        Fresh.process();
        Activity activity = Start.launch();
        assertTrue(activity instanceof kiev);
        SharedPreferences prefs = activity.getSharedPreferences("auditory", 0);
        for (String key : new String[]{"deviations", "serviced", "vote", "sang", "blanks", "sparrow", "gives",
                "albion", "excluded", "flex", "parvesh", "tray", "fares", "broccoli", "delta"}) {
            // The key is the failure message, so a missing setting names itself, and the empty
            // default makes an absent key fail.
            assertNotEquals(key, "", prefs.getString(key, ""));
        }
        assertEquals(1, prefs.getLong("chandak", 0));
        assertTrue(prefs.getString("sherman", "").length() > 0);

        Resources res = activity.getResources();
        String[] wallpapers = res.getStringArray(R.array.adventure);
        String[] thumbs = res.getStringArray(R.array.lindsay);
        Gallery gallery = (Gallery) activity.findViewById(R.id.roadside);
        // The arrays are read as pairs by index, wallpaper i with thumbnail i.
        assertEquals(wallpapers.length, thumbs.length);
        assertEquals(wallpapers.length, gallery.getAdapter().getCount());
        for (int i = 0; i < wallpapers.length; i++) {
            // getIdentifier returns 0 when no resource of that name exists under the type stored
            // at "blanks".
            assertNotEquals(0, res.getIdentifier(wallpapers[i], prefs.getString("blanks", ""), activity.getPackageName()));
            assertNotEquals(0, res.getIdentifier(thumbs[i], prefs.getString("blanks", ""), activity.getPackageName()));
        }
    }
}
