/*
 * Seeds the stored name and game counts through GamePreferences, then opens the home screen and
 * follows the avatar tap. The intent that HomeScreen started is replayed to build the profile
 * activity, so any extras it carries reach the profile. The test then reads the name and the
 * per-period stats from the profile's views, and checks that the edit button starts EditProfile.
 */
package com.dorlario.doteenpanch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ids.ResIds;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void homeAvatarOpensTheProfileWithTheStoredStatsAndItsEdit() {
        GamePreferences.setUserName("Ravi");
        GamePreferences.setGamesPlayed(9);
        GamePreferences.setGamesWon(7);
        GamePreferences.setGame9Played(4);
        GamePreferences.setGame9Won(1);
        // The activity is built after the preferences are written, so the screens read these
        // values.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(ResIds.homeAvatar).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        UserProfilenew profile = Robolectric.buildActivity(UserProfilenew.class, intent).setup().get();

        assertEquals("Ravi", ((TextView) profile.findViewById(R.id.tvUserName)).getText().toString());
        ViewGroup periods = profile.findViewById(R.id.periodStatsContainer);
        // Four period rows are expected; the assertions read the totals at index 0 and the 9-round
        // figures at index 3.
        assertEquals(4, periods.getChildCount());
        // "total": 7 of 9 won is 77% (truncated); "9 rounds": 1 of 4 is 25%.
        assertEquals("9", ((TextView) periods.getChildAt(0).findViewById(R.id.tvPlayedValue)).getText().toString());
        assertEquals("77%", ((TextView) periods.getChildAt(0).findViewById(R.id.tvSuccessRateValue)).getText().toString());
        assertEquals("25%", ((TextView) periods.getChildAt(3).findViewById(R.id.tvSuccessRateValue)).getText().toString());
        profile.findViewById(R.id.btnEditProfile).performClick();
        // Only the started component's class name is checked, not any extras.
        assertEquals(EditProfile.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
