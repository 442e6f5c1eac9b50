/*
 * Checks that a tap on the home screen's rounds button plays the tap sound only while sound is
 * enabled. The SoundPool is read from AnalyticsEvents' private soundPool field, and its
 * Robolectric shadow records which resource ids were played.
 */
package com.dorlario.doteenpanch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

import app.ids.AnimResIds;
import app.ids.ResIds;
import utility.AnalyticsEvents;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    @Test
    public void aTapPlaysItsSoundOnlyWhileSoundIsOn() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // The field is private, so reflection with setAccessible is needed to reach the pool the
        // app plays through.
        Field field = AnalyticsEvents.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(AnalyticsEvents.getInstance(home)));

        home.findViewById(ResIds.roundsButton).performClick();
        assertTrue(pool.wasResourcePlayed(AnimResIds.tap));

        // Clears the record so the second check sees only the tap made after sound is turned off.
        pool.clearPlayed();
        GamePreferences.setSoundEnabled(false);
        home.findViewById(ResIds.roundsButton).performClick();
        assertFalse(pool.wasResourcePlayed(AnimResIds.tap));
    }
}
