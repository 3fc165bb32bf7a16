/*
 * Drives kiev through gallery picks and the set, save and share buttons, checking preview pixels,
 * the bitmap WallpaperShadow keeps, preference counters, started intents, written files and
 * MediaStore inserts. AsyncTask work is held in a PausedExecutorService, so each test chooses when
 * decodes run and in what order. After a pick or a decode, the main looper is idled so that work
 * posted back to it takes effect. Expected paths, MIME types and titles are built from preference
 * values through text(), and images are compared by their top-left pixel.
 */
package com.raldatec.roadwallpaper.cute.lovely.free.hd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// kiev started from the launcher, a wallpaper picked in the gallery, then a button pressed.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    /**
     * Holds every AsyncTask submitted by the activity until runAll or runNext is called.
     */
    PausedExecutorService decodes;
    kiev activity;
    SharedPreferences prefs;
    Gallery gallery;

    @Before
    public void launch() throws Exception {
        Fresh.process();
        // Installed before launch, so the decode queued while the activity starts is held too; the
        // first test relies on it by calling decode() before any pick.
        decodes = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(decodes);
        activity = (kiev) Start.launch();
        prefs = activity.getSharedPreferences("auditory", 0);
        gallery = (Gallery) activity.findViewById(R.id.roadside);
    }

    void pick(int position) {
        gallery.setSelection(position);
        // Runs what the selection posted to the main looper; any decode it starts stays queued in
        // decodes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void decode() {
        // runAll empties the queue, then idling delivers each finished task's result on the main
        // thread.
        decodes.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String name(int position) {
        return activity.getResources().getStringArray(R.array.adventure)[position];
    }

    int wallpaperId(int position) {
        return activity.getResources().getIdentifier(name(position), prefs.getString("blanks", ""), activity.getPackageName());
    }

    int colour(int position) {
        // One pixel stands for the whole image in every colour comparison below.
        return BitmapFactory.decodeResource(activity.getResources(), wallpaperId(position)).getPixel(0, 0);
    }

    int previewColour() {
        ImageView preview = (ImageView) activity.findViewById(R.id.ramanuja);
        // Assumes the preview holds a BitmapDrawable once a decode has landed.
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    // Presses a button that needs storage while it is not granted: the request, its dialog taken off.
    ShadowActivity.PermissionsRequest pressAskingForStorage(int button) {
        activity.findViewById(button).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Pops the permission dialog's intent, so later getNextStartedActivity calls see only what
        // the activity itself starts.
        shadowOf(activity).getNextStartedActivity();
        return request;
    }

    int sharedPngColour() throws Exception {
        // Directory name from "sparrow" under the cache dir, file name from three values joined.
        File png = new File(new File(activity.getCacheDir(), text("sparrow")), text("increase", "pleased", "upskirts"));
        return BitmapFactory.decodeStream(new FileInputStream(png)).getPixel(0, 0);
    }

    String text(String... keys) {
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            // An absent key adds nothing, because of the empty default.
            text.append(prefs.getString(key, ""));
        }
        return text.toString();
    }

    @Test
    public void pickShowsThatWallpaperInThePreviewAndANewerPickCancelsTheOlderDecode() {
        decode();
        assertEquals(colour(0), previewColour());
        pick(1);
        decode();
        assertEquals(colour(1), previewColour());

        // Two picks queue two decodes, for image 2 and then image 0.
        pick(2);
        pick(0);
        // runNext runs only the older decode (image 2); the preview still shows image 1, so that
        // result is dropped.
        decodes.runNext();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(colour(1), previewColour());
        // The remaining decode, for image 0, is the one that reaches the preview.
        decode();
        assertEquals(colour(0), previewColour());
    }

    @Test
    public void setMakesThePickedImageTheWallpaperCountsAndOpensTheAfterScreen() {
        pick(1);
        // Pressed without running the queued decodes; image 1 is still expected as the wallpaper.
        activity.findViewById(R.id.whisper).performClick();

        assertEquals(colour(1), WallpaperShadow.wallpaper.getPixel(0, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, prefs.getLong("moderately", 0));
        assertEquals(1, prefs.getLong("novelties", 0));
        // The text stored under "defensive" equals the value of "list".
        assertEquals(text("list"), prefs.getString("defensive", ""));
        assertEquals(rohitasva.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveAsksForStorageFirstThenCopiesIntoDownloadsAndRegistersIt() throws Exception {
        pick(2);
        ShadowActivity.PermissionsRequest request = pressAskingForStorage(R.id.gajendra);
        // Downloads directory + three values + the wallpaper's name + two values.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + text("guyana", "insists", "airline") + name(2) + text("pleased", "employing"));
        // Before the grant, no file exists and no activity is started.
        assertFalse(saved.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting alone is not enough; the result callback must be delivered for the save to
        // happen.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        byte[] wallpaper = readAll(activity.getResources().openRawResource(wallpaperId(2)));
        // Byte-for-byte equal to the raw resource, so the file is a copy rather than a re-encoded
        // image.
        assertArrayEquals(wallpaper, Files.readAllBytes(saved.toPath()));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        // Only the most recent insert is checked.
        ShadowContentResolver.InsertStatement row = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        ContentValues values = row.getContentValues();
        assertEquals(saved.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(text("increase") + "/*", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertNotNull(values.getAsLong(MediaStore.MediaColumns.DATE_ADDED));
        assertEquals(1, prefs.getLong("preferred", 0));
        assertEquals(1, prefs.getLong("somalia", 0));
        // Same tail as the saved path, but starting with "consultant" instead of the downloads
        // directory and "guyana".
        assertEquals(text("consultant", "insists", "airline") + name(2) + text("pleased", "employing"), prefs.getString("defensive", ""));
        assertEquals(rohitasva.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second press with permission already granted leaves the saved bytes unchanged.
        activity.findViewById(R.id.gajendra).performClick();
        assertArrayEquals(wallpaper, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void shareWritesAPngAndSendsItsContentUriInAChooser() throws Exception {
        // Granted up front, so the press shares at once without asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(1);
        activity.findViewById(R.id.ideals).performClick();

        assertEquals(colour(1), sharedPngColour());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(text("mareechi"), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The receiving app needs the read grant to open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The same URI is set both as data and as EXTRA_STREAM.
        assertEquals(send.getData(), uri);
        assertEquals("content", uri.getScheme());
        // Content URI whose authority is the package name.
        assertEquals(activity.getPackageName(), uri.getAuthority());
        assertEquals("image/png", send.getType());
    }

    @Test
    public void shareWithoutPermissionWaitsForTheGrantAndADenialDoesNothing() throws Exception {
        pick(2);
        ShadowActivity.PermissionsRequest request = pressAskingForStorage(R.id.ideals);

        // A denial starts nothing.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A later grant for the same request still completes the share, using the image picked
        // before the press.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(colour(2), sharedPngColour());
    }

    static byte[] readAll(InputStream in) throws Exception {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
