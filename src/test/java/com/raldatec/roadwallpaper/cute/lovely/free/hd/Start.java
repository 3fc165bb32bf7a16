/*
 * Starts the app the way the launcher would and returns its activity. Other tests use launch to
 * run the app's first start, which fills the preferences they read. The start test prints the
 * resource name of each gallery wallpaper and the labels of three buttons on the launched screen.
 */
package com.raldatec.roadwallpaper.cute.lovely.free.hd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

// Starts the app as the launcher does and prints what kiev's screen shows.
@RunWith(RobolectricTestRunner.class)
public class Start {

    static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // Needs a launcher activity in the manifest. Without one the intent is null and the next
        // line throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(main, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        Gallery gallery = (Gallery) activity.findViewById(R.id.roadside);
        SpinnerAdapter adapter = gallery.getAdapter();
        System.out.println("Gallery of " + adapter.getCount() + " wallpapers:");
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, gallery);
            // Assumes every gallery item is an ImageView whose drawable was loaded from a resource
            // id.
            int resId = shadowOf(((android.widget.ImageView) item).getDrawable()).getCreatedFromResId();
            System.out.println("  " + activity.getResources().getResourceEntryName(resId));
        }
        // Only these three buttons are printed.
        for (int id : new int[]{R.id.whisper, R.id.gajendra, R.id.ideals}) {
            System.out.println("Button: " + ((Button) activity.findViewById(id)).getText());
        }
    }
}
