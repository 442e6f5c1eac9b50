/*
 * Checks how the home screen handles the back key, reading each shown dialog from
 * AdShowState.currentDialog. The first home screen's third back press shows a prompt: its negative
 * button opens the app's market page, and its positive button finishes the activity. A fresh home
 * screen then shows the exit message on its third back press.
 */
package com.dorlario.doteenpanch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ids.ResIds;
import app.ids.StringResIds;
import utility.AdShowState;

@RunWith(RobolectricTestRunner.class)
public class RateTest {

    @Test
    public void everyThirdBackOffersRatingWhichOpensTheMarket() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.onBackPressed();
        // The first two presses each show a dialog, and each one is dismissed before the next
        // press.
        AdShowState.currentDialog.dismiss();
        home.onBackPressed();
        AdShowState.currentDialog.dismiss();
        home.onBackPressed();
        AdShowState.currentDialog.findViewById(ResIds.negativeButton).performClick();
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dorlario.doteenpanch", market.getDataString());
        // The same dialog is still current after the market intent, so its positive button can
        // still be pressed.
        AdShowState.currentDialog.findViewById(ResIds.positiveButton).performClick();
        assertTrue(home.isFinishing());

        // Rated, the third back press next time offers the exit dialog instead.
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        for (int i = 0; i < 3; i++) home.onBackPressed();
        assertEquals(home.getString(StringResIds.exitMessage), ((TextView) AdShowState.currentDialog.findViewById(ResIds.messageText)).getText().toString());
    }
}
