/*
 * Reads a delay and a message from the launching intent's extras and shows the message as white
 * 20sp text centered on a full-screen layout with no title bar. When the delay is positive, a
 * one-shot timer returns RESULT_OK with a single extra whose key comes from the "gives"
 * preference. onCreate also copies the "mackay" preference into "cutting" in the "auditory"
 * preferences file, which juniper writes too. onDestroy cancels the timer.
 */
package com.raldatec.roadwallpaper.cute.lovely.free.hd;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

// Shows a centered message and, after the given delay, finishes with a result.
public class isps extends Activity {

    Bundle extras;
    long delayMillis;
    String message;
    String resultKey;
    SharedPreferences prefs;
    CountDownTimer timer;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        // With no extras the delay stays 0, so no timer is created and nothing finishes this
        // activity on its own.
        if (extras == null) {
            delayMillis = 0;
            message = "";
        } else {
            // A missing "personals" extra also reads as 0, which skips the timer in the same way.
            delayMillis = extras.getLong("personals");
            message = extras.getString("aesthetic");
        }
        prefs = getSharedPreferences("auditory", MODE_PRIVATE);
        resultKey = prefs.getString("gives", "");

        // "cutting" is also written by juniper, so whichever of the two screens ran last decides
        // its stored value.
        prefs.edit().putString("cutting", prefs.getString("mackay", "")).apply();

        // requestWindowFeature must run before setContentView, which comes further down; the
        // framework throws if the order is reversed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout rl = new RelativeLayout(this);
        TextView tv = new TextView(this);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tv.setText(message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rl.addView(tv, rlp);
        setContentView(rl);


        if (delayMillis > 0) {
            // The tick interval equals the total time, so the empty onTick does no work and
            // onFinish is the only effect. For example, a delay of 3000 ms gives one finish after
            // about three seconds.
            timer = new CountDownTimer(delayMillis, delayMillis) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    Intent data = new Intent();

                    // The extra's value is always empty, and its key is "" when the "gives"
                    // preference is unset.
                    data.putExtra(resultKey, "");

                    setResult(RESULT_OK, data);
                    finish();
                }
            };

            timer.start();
        }

    }

    protected void onDestroy() {
        // The timer ends with this instance, so a screen left or rotated before the delay is over
        // sets no result from it; a rotated screen starts its own timer again in onCreate.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
    }


}
