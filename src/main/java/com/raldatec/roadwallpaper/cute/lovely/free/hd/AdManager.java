/*
 * Loads and shows full-screen interstitial ads from Google AdMob, Facebook or Unity Ads, picking
 * the network by comparing a lowercase name with network names read from the "auditory" shared
 * preferences. It also keeps per-day presentation and completion counters in the same preferences.
 * init must run first to read those names, the date separator and the request code, and setNetwork
 * must run before any load. Two flows share the static state: loadAd preloads into the primary ad
 * objects for a later isAdReady and showAd, while loadInterstitial loads into the Alt objects and
 * shows as soon as loading ends. A show may detour through the isps activity and then resume in
 * onActivityResult, which ends in showLoadedAd.
 */
package com.raldatec.roadwallpaper.cute.lovely.free.hd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * All state is static, so one ad of each kind exists per process and every caller shares it. The
 * most recent load call decides currentActivity, toastContext and the placement key that later
 * listener callbacks use.
 */
public class AdManager {
    //Google
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Filled by loadInterstitial and shown as soon as it loads. adMobInterstitial is filled by
     * loadAd and shown only when showAd or onActivityResult asks for it.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitialAlt;
    //Facebook
    private static com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * Facebook counterpart of adMobInterstitialAlt: loadInterstitial fills it, while
     * fbInterstitial is filled by loadAd.
     */
    private static com.facebook.ads.InterstitialAd fbInterstitialAlt;
    /**
     * The pairing is the reverse of the interstitial fields. unityGameId and unityPlacement belong
     * to loadInterstitial, and the Alt pair belongs to loadAd. showLoadedAd follows the same split
     * through showImmediately.
     */
    public static String unityGameId = "";
    public static String unityGameIdAlt = "";
    public static String unityPlacement = "";
    public static String unityPlacementAlt = "";

    /**
     * Holds the activity of the latest load call. Listeners read it when they fire, not when they
     * were created, so a newer load changes which activity a pending callback shows in.
     */
    private static Activity currentActivity;
    public static String placement;
    /**
     * adKey holds the placement of the last loadAd call, and essayKey the placement of the last
     * loadInterstitial call. The matching listeners append these to the completion counter keys.
     */
    public static String adKey;
    public static String essayKey;
    public static String lastKey;
    private static Context appContext;
    private static Context toastContext;
    private static SharedPreferences prefs;
    /**
     * Parsed once in init. Both show paths pass it to startActivityForResult, and onActivityResult
     * acts only on results that carry the same code.
     */
    private static int requestCode;
    private static AdRequest adRequest;
    /**
     * Stays null until setNetwork runs. Until then every network comparison throws
     * NullPointerException, which the callers' catch blocks log.
     */
    private static String network;
    private static String dash;
    private static String empty;
    private static String errorSuffix;
    /**
     * Each of these defaults to the empty string when the preference is missing. A network set to
     * "" then matches the first empty name in each if-chain; with all three missing, that is the
     * AdMob branch.
     */
    private static String networkAdMob;
    private static String networkFacebook;
    private static String networkUnity;
    private static String serviceDefault;
    /**
     * Incremented by every load call and reset only by the first init. isAdReady answers false
     * while it is zero.
     */
    private static int loadCount;
    private static Activity requestActivity;
    /**
     * Set true by showInternal and false by showAd. showLoadedAd uses it to choose between the Alt
     * ads and the primary ads.
     */
    private static boolean showImmediately;

    public static void setNetwork(String net) {
        // A null argument throws NullPointerException here. The stored names are matched with
        // exact equals, so a stored name with capital letters can never match.
        network = net.toLowerCase(); //network names are compared in lowercase
    }

    public static void init(Activity activity) {
        // networkFacebook is null only before the first run, because getString returns the
        // non-null default. Later calls skip the whole block and do not reset loadCount.
        if (networkFacebook == null) {
            prefs = activity.getSharedPreferences("auditory", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("crack", empty);
            serviceDefault = prefs.getString("serviced", empty);
            networkFacebook = prefs.getString("excluded", empty);
            networkAdMob = prefs.getString("albion", empty);
            networkUnity = prefs.getString("flex", empty);
            // Falls back to the text stored under "serviced" when "holiday" is missing. parseInt
            // throws NumberFormatException unless the text is a decimal integer, including when it
            // is empty. That exception leaves init before dash is set, and later calls do not
            // retry because networkFacebook is already assigned.
            requestCode = Integer.parseInt(prefs.getString("holiday", serviceDefault));
            // Hyphens are stripped from dates when building counter keys, so the per-day keys
            // depend on this value having been set.
            dash = "-";
        }
    }

    /**
     * Returns today's presentation count for a placement, as written by showAd and showInternal,
     * or 0 when there is none. java.sql.Date.toString gives yyyy-mm-dd in the default time zone.
     * With the dashes removed, placement "home" reads the key "unbiased" + yyyymmdd + "home". init
     * must have run, because dash and empty are still null before it.
     */
    public static long getDailyCount(Activity activity, String placementName)
    {
        String key = "unbiased" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + placementName;
        prefs = activity.getSharedPreferences("auditory", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Reads today's completion count, which the ad listeners write under the "yashodhara" prefix
     * with the same date format. It returns 0 when nothing has been recorded for that day and
     * placement.
     */
    public static long getDailyCompletions(Activity activity, String placementName)
    {
        String key = "yashodhara" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + placementName;
        prefs = activity.getSharedPreferences("auditory", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Decides from persisted counters whether this call for a placement should show an ad. The
     * call counter is stored before the decision, so calls that return false still advance it.
     * Null arguments throw NullPointerException when they are unboxed.
     */
    public static Boolean shouldShowAd(Activity callerActivity, String placementName, Long minBeforeFirst, Long skipCount, Long ceiling) {
        prefs = callerActivity.getSharedPreferences("auditory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String trackingKey = "chester" + placementName;
        // Counts this call. The first call for a placement yields 1, because a missing key reads
        // as 0.
        Long callCount = prefs.getLong(trackingKey, 0) + 1;
        editor.putLong(trackingKey, callCount);
        editor.apply();
        prefs = callerActivity.getSharedPreferences("auditory", Context.MODE_PRIVATE);
        Long callSkipCount = prefs.getLong("perez" + placementName, 0L);
        // Makes the first eligible call test as 0. For example, with minBeforeFirst 2 the third
        // call gives 3 - 2 - 1 = 0.
        Long callCountToTest = callCount - minBeforeFirst - 1;
        // Worked case with minBeforeFirst 2, skipCount 3 and a ceiling above the stored "perez"
        // count: calls 1 and 2 fail the first test, call 3 tests 0 and returns true, calls 4 and 5
        // test 1 and 2, and call 6 tests 3 and returns true. A skipCount of 0 throws
        // ArithmeticException.
        if (callCount > minBeforeFirst && callCountToTest % skipCount == 0 && callSkipCount < ceiling) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads and then shows the ad right away, through showInternal for AdMob and directly for
     * Facebook and Unity. maxSkip is passed to showInternal as its presentationRecordId. A nonzero
     * value therefore routes the show through the isps activity, and zero shows at once.
     */
    public static void loadInterstitial(String adUnit, final Activity callerActivity, final Long maxSkip, final String placementName) {
        prefs = callerActivity.getSharedPreferences("auditory", Context.MODE_PRIVATE);
        try {
            // These shared fields are overwritten before the network check, so they change even
            // when the network matches nothing.
            AdManager.currentActivity = callerActivity;
            toastContext = callerActivity;
            essayKey = placementName;
            lastKey = placementName;
            loadCount = loadCount + 1;
            // Only the first matching name is used. If two stored network names are equal, the
            // later branch can never be reached.
            if (network.equals(networkAdMob)) {
                adMobInterstitialAlt = new com.google.android.gms.ads.InterstitialAd(callerActivity);
                //noinspection ConstantConditions
                adMobInterstitialAlt.setAdUnitId(adUnit);
                adRequest = new AdRequest.Builder()
                        .build();
                adMobInterstitialAlt.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        if (adMobInterstitialAlt != null) {
                            // Records a presentation and shows the ad, using whichever activity is
                            // current when loading finishes.
                            showInternal(currentActivity, maxSkip, placementName);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        System.out.println(errorCode + errorSuffix);
                        // The "sophomore" preference switches user-visible error toasts on.
                        // Console output happens either way.
                        if (prefs.getBoolean("sophomore", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        //save a completion record
                        SharedPreferences.Editor editor = prefs.edit();
                        // A click that leaves the app counts as a completion, keyed by today's
                        // date. The second key uses the "parvesh" preference; when it is empty,
                        // that key is just the prefix plus the date, so every placement adds to
                        // one daily total.
                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = "yashodhara" + date.replace(dash, empty) + essayKey;
                        editor.putLong(key, (1 + prefs.getLong(key, 0)));
                        //save completion record by placement name
                        String newKey = "yashodhara" + date.replace(dash, empty) + prefs.getString("parvesh", empty);
                        editor.putLong(newKey, (1 + prefs.getLong(newKey, 0)));
                        editor.apply();
                        // Re-fetches the preferences from the shared activity field, replacing the
                        // instance that the next callback will read.
                        prefs = currentActivity.getSharedPreferences("auditory", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when when the interstitial ad is closed.
                    }
                });
                adMobInterstitialAlt.loadAd(adRequest);
            } else if (network.equals(networkFacebook)) {
                //noinspection deprecation
                fbInterstitialAlt = new com.facebook.ads.InterstitialAd(
                        callerActivity, adUnit);
                fbInterstitialAlt.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        // Ad error callback
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("sophomore", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        // Show the ad
                        if (fbInterstitialAlt != null) {
                            // Shows directly instead of calling showInternal. No presentation
                            // count is stored and showImmediately keeps its previous value.
                            fbInterstitialAlt.show();
                        }
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        //save a completion record
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = "yashodhara" + date.replace(dash, empty) + essayKey;
                        editor.putLong(key, (1 + prefs.getLong(key, 0)));
                        //save completion record by placement
                        String newKey = "yashodhara" + date.replace(dash, empty) + prefs.getString("parvesh", empty);
                        editor.putLong(newKey, (1 + prefs.getLong(newKey, 0)));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("auditory", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        // Ad impression logged callback
                    }
                });
                fbInterstitialAlt.loadAd();
            } else if (network.equals(networkUnity)) {
                //adUnit is expected in the form GameID#PlacementName
                String[] splitter = adUnit.split("#");
                unityGameId = "";
                unityPlacement = "";

                // The unit must be exactly "game#placement". "a#b#c" splits into 3 parts and "a#"
                // into 1, because split drops trailing empty strings, and both go to the else
                // branch.
                if (splitter.length == 2) {
                    unityGameId = splitter[0];
                    unityPlacement = splitter[1];
                    // When the placement is already ready, the SDK is not initialized again and
                    // nothing is shown by this call.
                    if (!UnityAds.isReady(unityPlacement)) {
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // The SDK reports readiness per placement, so only the placement
                                // that loadInterstitial asked for is shown. UnityAds.show is
                                // called directly, so no presentation is counted.
                                if (s.equals(unityPlacement)) {
                                    UnityAds.show(currentActivity, unityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR are both counted as completions, while
                                // SKIPPED adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    //save a completion record
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = "yashodhara" + date.replace(dash, empty) + essayKey;
                                    editor.putLong(key, (1 + prefs.getLong(key, 0)));
                                    //save completion record by placement
                                    String newKey = "yashodhara" + date.replace(dash, empty) + prefs.getString("parvesh", empty);
                                    editor.putLong(newKey, (1 + prefs.getLong(newKey, 0)));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("auditory", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    //not do anything for a skipped reward ad
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    //save a completion record
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = "yashodhara" + date.replace(dash, empty) + essayKey;
                                    editor.putLong(key, (1 + prefs.getLong(key, 0)));
                                    //save completion record by placement
                                    String newKey = "yashodhara" + date.replace(dash, empty) + prefs.getString("parvesh", empty);
                                    editor.putLong(newKey, (1 + prefs.getLong(newKey, 0)));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("auditory", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("sophomore", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("sophomore", false));
                    }
                } else {
                    //unknown ad unit definition
                    if (prefs.getBoolean("sophomore", false)) {
                        // Shows the text stored under "marian" when the unit string is not in the
                        // two-part form.
                        Toast.makeText(toastContext, prefs.getString("marian", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
            //unknown or unconfigured network name
        } catch(Exception e) {
            // Also catches the NullPointerException thrown when setNetwork or init has not run, so
            // callers never see a load failure.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("sophomore", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Preloads an ad into the primary objects without showing it. isAdReady reports when it is
     * ready, and showAd presents it. Each call builds a new ad object and drops the previous
     * reference.
     */
    public static void loadAd(String adUnit, final Activity callerActivity, final String placementName) {
        prefs = callerActivity.getSharedPreferences("auditory", Context.MODE_PRIVATE);
        try {
            AdManager.currentActivity = callerActivity;
            toastContext = callerActivity;
            adKey = placementName;
            lastKey = placementName;
            loadCount = loadCount + 1;
            // Same network selection as loadInterstitial. The state written here is the primary
            // set, which showLoadedAd uses when showImmediately is false.
            if (network.equals(networkAdMob)) {
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(callerActivity);
                //noinspection ConstantConditions
                adMobInterstitial.setAdUnitId(adUnit);
                adRequest = new AdRequest.Builder()
                        .build();
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        //nothing to do - the loaded ad is shown later through showAd
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        Log.e("immense", errorCode + errorSuffix);
                        if (prefs.getBoolean("sophomore", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        //save a completion record
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = "yashodhara" + date.replace(dash, empty) + adKey;
                        editor.putLong(key, (1 + prefs.getLong(key, 0)));
                        //save completion record by placement name
                        String newKey = "yashodhara" + date.replace(dash, empty) + prefs.getString("parvesh", empty);
                        editor.putLong(newKey, (1 + prefs.getLong(newKey, 0)));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("auditory", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when when the interstitial ad is closed.
                    }
                });
                // The request is built fresh each time with no extra targeting. Its result arrives
                // only through the listener above.
                adMobInterstitial.loadAd(adRequest);
            } else if (network.equals(networkFacebook)) {
                //noinspection deprecation
                fbInterstitial = new com.facebook.ads.InterstitialAd(
                        callerActivity, adUnit);
                fbInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        // Ad error callback
                        Log.e("immense", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("sophomore", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        //nothing to do - the loaded ad stays cached until showAd is called
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        //save a completion record
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = "yashodhara" + date.replace(dash, empty) + adKey;
                        editor.putLong(key, (1 + prefs.getLong(key, 0)));
                        //save completion record by placement
                        String newKey = "yashodhara" + date.replace(dash, empty) + prefs.getString("parvesh", empty);
                        editor.putLong(newKey, (1 + prefs.getLong(newKey, 0)));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("auditory", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        // Ad impression logged callback
                    }
                });
                // Starts the Facebook load. Completion is counted only in onAdClicked, and a load
                // error only produces logs and toasts.
                fbInterstitial.loadAd();
            } else if (network.equals(networkUnity)) {
                //adUnit is expected in the form GameID#PlacementName
                String[] splitter = adUnit.split("#");
                unityGameIdAlt = "";
                unityPlacementAlt = "";

                if (splitter.length == 2) {
                    unityGameIdAlt = splitter[0];
                    unityPlacementAlt = splitter[1];
                    // When the placement is already ready, the SDK is left as it is. showAd can
                    // then show it at once through showLoadedAd.
                    if (!UnityAds.isReady(unityPlacementAlt)) {
                        UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                //nothing to do - the ad is shown later through showAd
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Same rule as in loadInterstitial: COMPLETED and ERROR add to the
                                // completion counters keyed by adKey, and SKIPPED adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    //save a completion record
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = "yashodhara" + date.replace(dash, empty) + adKey;
                                    editor.putLong(key, (1 + prefs.getLong(key, 0)));
                                    //save completion record by placement
                                    String newKey = "yashodhara" + date.replace(dash, empty) + prefs.getString("parvesh", empty);
                                    editor.putLong(newKey, (1 + prefs.getLong(newKey, 0)));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("auditory", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    //not do anything for a skipped reward ad
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    //save a completion record
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = "yashodhara" + date.replace(dash, empty) + adKey;
                                    editor.putLong(key, (1 + prefs.getLong(key, 0)));
                                    //save completion record by placement
                                    String newKey = "yashodhara" + date.replace(dash, empty) + prefs.getString("parvesh", empty);
                                    editor.putLong(newKey, (1 + prefs.getLong(newKey, 0)));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("auditory", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("sophomore", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("sophomore", false));
                    }
                }
            } else {
                //unknown
                if (prefs.getBoolean("sophomore", false)) {
                    // Unlike loadInterstitial, this method reports an unknown network name. A
                    // malformed Unity unit only leaves the Alt placement empty.
                    Toast.makeText(toastContext, prefs.getString("marian", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch(Exception e) {
            System.out.println(e.getMessage());
            // Logs under the "immense" tag with errorSuffix appended, as the other catch blocks
            // do.
            Log.e("immense", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("sophomore", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Answers false unless a load has run and the caller is the same activity class that loaded,
     * and after that defers to the SDK of the current network. The class names are compared, not
     * the instances, so a recreated activity of the same class still passes.
     */
    public static boolean isAdReady(Activity callerActivity) {
        if (currentActivity == null) {
            return false;
        }
        if (callerActivity == null) {
            return false;
        }

        prefs = callerActivity.getSharedPreferences("auditory", Context.MODE_PRIVATE);
        if (!currentActivity.getLocalClassName().equals(callerActivity.getLocalClassName())) {
            return false;
        }

        try {
            //when Loadcount is zero, return false regardless of which ad was loaded last
            if (loadCount == 0) {
                // loadCount is only reset to 0 by the first init, so after any load this check
                // passes for the rest of the process.
                return false;
            }

            if (network.equals(networkAdMob)) {
                if (adMobInterstitial == null) {
                    return false;
                }
                return adMobInterstitial.isLoaded();
            } else if (network.equals(networkFacebook)) {
                if (fbInterstitial == null) {
                    return false;
                }
                return fbInterstitial.isAdLoaded();
            } else if (network.equals(networkUnity)) {
                // Clears the loadInterstitial Unity fields as a side effect. A later showLoadedAd
                // with showImmediately true would then show an empty placement name.
                unityGameId = "";
                unityPlacement = "";
                // Readiness is checked for the placement preloaded by loadAd.
                return UnityAds.isReady(unityPlacementAlt);
            } else {
                if (prefs.getBoolean("sophomore", false)) {
                    Toast.makeText(appContext, prefs.getString("marian", empty), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception e) {
            Log.e("immense", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("sophomore", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

            return false;
        }
    }
    /**
     * Counts a presentation, then either starts the isps activity for a result or shows the
     * preloaded ad at once. appContext is set here, and the toasts in isAdReady and showLoadedAd
     * rely on it.
     */
    public static void showAd(Activity callerActivity, long presentationRecordId, String placementName) {
        //record a presentation, then show the ad through isps when a record id is given
        prefs = callerActivity.getSharedPreferences("auditory", Context.MODE_PRIVATE);
        showImmediately = false;
        try {
            requestActivity = callerActivity;
            appContext = callerActivity.getApplicationContext();
            // currentActivity is null until a load call runs. The NullPointerException thrown in
            // that case is logged by the catch below.
            if (!currentActivity.getLocalClassName().equals(requestActivity.getLocalClassName())) {
                //different calling activity than preload call
                if (prefs.getBoolean("sophomore", false)) {
                    Toast.makeText(appContext, prefs.getString("courtney", empty), Toast.LENGTH_LONG).show();
                }
                return;
            }

            placement = placementName;

            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            // Same key format that getDailyCount reads, e.g. "unbiased" + yyyymmdd + placement.
            String key = "unbiased" + date.replace(dash, empty) + placementName;
            editor.putLong(key, (1 + prefs.getLong(key, 0)));
            //save presentation record by placement
            String newKey = "unbiased" + date.replace(dash, empty) + prefs.getString("parvesh", empty);
            editor.putLong(newKey, (1 + prefs.getLong(newKey, 0)));

            editor.apply();

            prefs = callerActivity.getSharedPreferences("auditory", Context.MODE_PRIVATE);
            // A record id of 0 means no detour: the ad is shown now. Any other value is sent to
            // the isps activity under "personals".
            if (presentationRecordId != 0) {
                //Launch the show protocol activity
                Intent intentShowAd = new Intent(appContext, isps.class);
                intentShowAd.putExtra("personals", presentationRecordId);
                intentShowAd.putExtra("aesthetic", prefs.getString("aesthetic", empty));
                // The ad is shown only after a result with this request code and RESULT_OK reaches
                // onActivityResult. Nothing else in this path calls showLoadedAd.
                requestActivity.startActivityForResult(intentShowAd, requestCode);
            } else {
                showLoadedAd();
            }
        } catch(Exception e) {
            Log.e("immense", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("sophomore", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from the loadInterstitial listener for the Alt ads. Unlike showAd, it does not check
     * the caller's activity class, sets showImmediately true, and launches from currentActivity.
     */
    public static void showInternal(Activity callerActivity, long presentationRecordId, String placementName) {
        prefs = callerActivity.getSharedPreferences("auditory", Context.MODE_PRIVATE);
        showImmediately = true;
        try {
            placement = placementName;

            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            String key = "unbiased" + date.replace(dash, empty) + placementName;
            editor.putLong(key, (1 + prefs.getLong(key, 0)));
            //save presentation record by placement
            String newKey = "unbiased" + date.replace(dash, empty) + prefs.getString("parvesh", empty);
            editor.putLong(newKey, (1 + prefs.getLong(newKey, 0)));

            editor.apply();
            prefs = callerActivity.getSharedPreferences("auditory", Context.MODE_PRIVATE);
            if (presentationRecordId != 0) {
                // Copies the "mackay" value into "cutting" before the detour. showLoadedAd later
                // overwrites it with "brazil".
                prefs.edit().putString("cutting", prefs.getString("mackay", empty)).apply();
                Intent intentShow = new Intent(toastContext, isps.class);
                intentShow.putExtra("personals", presentationRecordId);
                intentShow.putExtra("aesthetic", prefs.getString("aesthetic", empty));
                currentActivity.startActivityForResult(intentShow, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            Log.e("immense", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("sophomore", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Drops or destroys the ad objects of the current network only. Objects loaded under another
     * network name stay as they are, and nothing happens while network is null.
     */
    public static void destroyAds(Activity callerActivity) {
        //releases the loaded interstitials of the current network
        try {
            if (network != null) {
                if (network.equals(networkAdMob)) {
                    if (adMobInterstitial != null) {
                        // AdMob interstitials are released only by dropping the references, so
                        // isAdReady returns false afterwards.
                        adMobInterstitial = null;
                    }
                    if (adMobInterstitialAlt != null) {
                        adMobInterstitialAlt = null;
                    }
                } else if (network.equals(networkFacebook)) {
                    if (fbInterstitial != null) {
                        // The Facebook objects are destroyed but stay referenced, so later calls
                        // still reach the destroyed instances.
                        fbInterstitial.destroy();
                    }
                    if (fbInterstitialAlt != null) {
                        fbInterstitialAlt.destroy();
                    }
                } else if (network.equals(networkUnity)) {
                    //nothing to release for Unity
                } else {
                    if (prefs.getBoolean("sophomore", false)) {
                        Toast.makeText(callerActivity, prefs.getString("marian", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("immense", e.getMessage());
            if (prefs.getBoolean("sophomore", false)) {
                Toast.makeText(callerActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Acts only on this class's request code with RESULT_OK. A cancel leaves the loaded ad in
     * place for another show attempt, and data is not read.
     */
    static void onActivityResult(int hostRequest, int hostResult, Intent data) {
        //this should ideally only be called from the result of the show protocol activity
        if (hostRequest == requestCode && hostResult == Activity.RESULT_OK) {
            showLoadedAd();
        }
    }

    /**
     * Shows the ad chosen by network and showImmediately, using whatever prefs instance was last
     * assigned. Before each AdMob or Facebook show it writes the "brazil" value under "cutting",
     * and skips both when the chosen object is null. The Unity branches write and show
     * unconditionally.
     */
    static void showLoadedAd() {
        try {
            String cuttingService = prefs.getString("brazil", empty);
            if (network.equals(networkAdMob)) {
                if (showImmediately) {
                    if (adMobInterstitialAlt != null) {
                        prefs.edit().putString("cutting", cuttingService).apply();
                        adMobInterstitialAlt.show();
                    }
                } else {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("cutting", cuttingService).apply();
                        adMobInterstitial.show();
                    }
                }
            } else if (network.equals(networkFacebook)) {
                if (showImmediately) {
                    if (fbInterstitialAlt != null) {
                        prefs.edit().putString("cutting", cuttingService).apply();
                        fbInterstitialAlt.show();
                    }
                } else {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("cutting", cuttingService).apply();
                        fbInterstitial.show();
                    }
                }
            } else if (network.equals(networkUnity)) {
                if (showImmediately) {
                    prefs.edit().putString("cutting", cuttingService).apply();
                    // Shows in the activity of the latest load call, which may differ from the one
                    // that called showAd or showInternal.
                    UnityAds.show(currentActivity, unityPlacement);
                } else {
                    prefs.edit().putString("cutting", cuttingService).apply();
                    UnityAds.show(currentActivity, unityPlacementAlt);
                }
            } else {
                if (prefs.getBoolean("sophomore", false)) {
                    Toast.makeText(appContext, prefs.getString("marian", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("immense", e.getMessage());
            if (prefs.getBoolean("sophomore", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
