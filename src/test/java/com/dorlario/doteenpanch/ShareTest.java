/*
 * Checks the home screen's share flow from start to finish. MediaStoreProvider, registered under
 * the "media" authority, takes the app's image insert and answers the lookup that follows. A byte
 * stream registered on the shadow content resolver catches the JPEG written to that same row. The
 * test opens home through StartTest.startFromSplash, taps share and then the popup's share button,
 * and inspects the captured intent. It then feeds a RESULT_OK back to home and checks that the
 * shared flag is set. The provider's stored URI links insert and query, so a row is found only
 * after an insert.
 */
package com.dorlario.doteenpanch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.ids.ResIds;
import app.ids.StringResIds;
import java.io.ByteArrayOutputStream;

import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    // The device's media store: it takes the inserted image and finds it again.
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Last URI handed out by insert; query returns a row only for this exact URI, so a lookup
         * before any insert gets an empty cursor.
         */
        Uri stored;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Answers with the collection URI plus "/1", for example the external images URI ending in
         * "/1". That is the URI the test registers its output stream on, so bytes written to the
         * returned row land in the test's buffer.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return stored = Uri.withAppendedPath(uri, "1"); }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 1; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            // The single row holds one value, so it fits a one-column projection such as just an
            // id.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(stored)) cursor.addRow(new Object[]{1});
            return cursor;
        }

    }

    @Test
    public void shareSendsTextAndImageToWhatsAppAndHomeRecordsIt() {
        // Cleared first so the final assertion proves the share result set the flag, rather than
        // state left by an earlier test.
        GamePreferences.setWallpaperShared(false);
        // MediaStore URIs use the "media" authority, so this routes the app's insert and query to
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), jpeg);
        HomeScreen home = StartTest.startFromSplash();
        home.findViewById(ResIds.shareHomeButton).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(ResIds.shareButton).performClick();

        // The share is started for a result, so it shows up here with its request code rather than
        // among plain started activities.
        ShadowActivity.IntentForResult sent = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(HomeScreen.shareRequestCode, sent.requestCode);
        assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
        assertEquals("com.whatsapp", sent.intent.getPackage());
        assertEquals(home.getString(StringResIds.shareText) + "\n" + home.getString(StringResIds.shareLink),
                sent.intent.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = sent.intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(image);
        // The image in the intent must be the one whose URI was saved in the preferences as the
        // wallpaper URI.
        assertEquals(image.toString(), GamePreferences.getWallpaperUri());
        assertTrue(jpeg.size() > 0);

        // Delivering OK back to home is what sets the shared flag checked next.
        shadowOf(home).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertTrue(GamePreferences.isWallpaperShared());
    }
}
