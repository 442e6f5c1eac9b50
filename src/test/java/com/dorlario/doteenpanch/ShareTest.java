package com.dorlario.doteenpanch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.ids.ResIds;
import app.ids.StringResIds;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareSendsTextAndImageToWhatsAppAndHomeRecordsIt() {
        GamePreferences.setWallpaperShared(false);
        HomeScreen home = StartTest.startFromSplash();
        home.findViewById(ResIds.shareHomeButton).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(ResIds.shareButton).performClick();

        ShadowActivity.IntentForResult sent = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(HomeScreen.shareRequestCode, sent.requestCode);
        assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
        assertEquals("com.whatsapp", sent.intent.getPackage());
        assertEquals(home.getString(StringResIds.shareText) + "\n" + home.getString(StringResIds.shareLink),
                sent.intent.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = sent.intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(image);
        assertEquals(image.toString(), GamePreferences.getWallpaperUri());

        shadowOf(home).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertTrue(GamePreferences.isWallpaperShared());
    }
}
