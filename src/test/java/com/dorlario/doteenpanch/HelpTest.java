/*
 * Robolectric test of the help screen, opened from the home screen's help button. Checking each
 * tab must show only its own page. Pages five and six are lists whose adapters must hold the
 * expected texts, and the close button must finish the activity.
 */
package com.dorlario.doteenpanch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ids.ResIds;
import app.ids.StringResIds;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void eachTabShowsItsPageAndPagesFiveAndSixListTheirTexts() {
        HomeScreen home = StartTest.startFromSplash();
        home.findViewById(ResIds.helpButton).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Help.class.getName(), next.getComponent().getClassName());
        Help help = Robolectric.buildActivity(Help.class, next).setup().get();

        int[] tabs = {ResIds.tabButton1, ResIds.tabButton2, ResIds.tabButton3, ResIds.tabButton4, ResIds.tabButton5, ResIds.tabButton6};
        int[] pages = {ResIds.helpPage1, ResIds.helpPage2, ResIds.helpPage3, ResIds.helpPage4, ResIds.helpPage5, ResIds.helpPage6};
        // Tabs are checked from the last to the first, so tab 1 is checked only after another page
        // has been shown and its switch back is really tested.
        for (int t = tabs.length - 1; t >= 0; t--) {
            ((RadioButton) help.findViewById(tabs[t])).setChecked(true);
            for (int p = 0; p < pages.length; p++) {
                assertEquals("tab " + (t + 1) + ", page " + (p + 1), p == t ? View.VISIBLE : View.GONE, help.findViewById(pages[p]).getVisibility());
            }
        }

        ListView five = help.findViewById(ResIds.helpPage5List);
        assertEquals(5, five.getAdapter().getCount());
        assertEquals(help.getString(StringResIds.helpPage5Text5), five.getAdapter().getItem(4));
        ListView six = help.findViewById(ResIds.helpPage6List);
        assertEquals(2, six.getAdapter().getCount());
        // Page six's adapter builds its own row views, so its text is read from a built row's
        // itemText view rather than from getItem.
        View row = six.getAdapter().getView(1, null, six);
        assertEquals(help.getString(StringResIds.helpPage6Text2), ((TextView) row.findViewById(ResIds.itemText)).getText().toString());

        help.findViewById(ResIds.btnClose).performClick();
        assertEquals(true, help.isFinishing());
    }
}
