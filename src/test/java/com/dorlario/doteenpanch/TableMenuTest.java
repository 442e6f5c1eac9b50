/*
 * Drives the Playing activity's menu through TableTest's helpers under a paused looper, so the
 * clock moves only when run is called. click follows each tap with 1 s of clock so posted work
 * finishes before assertions. The history test plays tricks through playStep, opens the history
 * board and undoes the last trick. The settings tests check the persisted sound, speed and table
 * colour. Other tests cover the exit dialog and the rules prompt. The last test waits out the
 * reward countdown and claims it. Results are read from GamePreferences and from Playing's static
 * and instance fields.
 */
package com.dorlario.doteenpanch;

import static com.dorlario.doteenpanch.TableTest.dealtTable;
import static com.dorlario.doteenpanch.TableTest.hand;
import static com.dorlario.doteenpanch.TableTest.openTable;
import static com.dorlario.doteenpanch.TableTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import app.ids.DrawableIds;
import app.ids.ResIds;
import utility.AdShowState;
import utility.GameDefaults;
import utility.GamePreferences;

/** The table's menu: back key, history and undo, speed, settings, leaving, the rules prompt. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TableMenuTest {

    /**
     * The second of clock lets animations and posted steps after the tap finish before the caller
     * asserts.
     */
    static void click(Playing playing, int id) {
        playing.findViewById(id).performClick();
        run(1000);
    }

    @Test
    public void historyShowsThePlayedTricksAndUndoReturnsTheLast() {
        Playing playing = dealtTable();
        click(playing, ResIds.btnHistory);
        // With no trick played yet, history shows only a toast.
        assertEquals("No History Found", ShadowToast.getTextOfLatestToast());

        // Play until two tricks are in the history and it is our turn again (the undo button shows).
        for (int i = 0; i < 200 && !(playing.deckCards.size() > 1 && playing.actionButton.getVisibility() == View.VISIBLE); i++) {
            TableTest.playStep(playing);
        }
        int tricks = playing.deckCards.size();
        assertTrue(tricks > 1);

        // The back key opens the menu layout instead of leaving the table.
        playing.onBackPressed();
        assertEquals(View.VISIBLE, playing.findViewById(ResIds.menuLayout).getVisibility());
        click(playing, ResIds.btnHistory);
        assertEquals(View.GONE, playing.findViewById(ResIds.menuLayout).getVisibility());
        assertEquals(View.VISIBLE, playing.boardLayout.getVisibility());
        ViewPager pager = playing.findViewById(ResIds.resId2131363155);
        // The pager holds one page per trick in the history.
        assertEquals(tricks, pager.getAdapter().getCount());
        // The board opens on the last trick.
        assertEquals(tricks - 1, pager.getCurrentItem());
        // The page counter ends with the total, for example "/3" when three tricks are recorded.
        assertTrue(((TextView) playing.findViewById(ResIds.trickPageText)).getText().toString().endsWith("/" + tricks));
        assertTrue(((TextView) playing.findViewById(ResIds.trickWinnerText)).getText().toString().endsWith(" Won This Trick"));
        click(playing, R.id.btn_close);
        assertEquals(View.GONE, playing.boardLayout.getVisibility());

        // Hand size before undo, so the undo can be shown to return cards to your hand.
        int cards = hand(Playing.SEAT_BOTTOM).size();
        playing.actionButton.performClick();
        run(3000);
        // Undo removes the last trick from the history and gives your cards back.
        assertEquals(tricks - 1, playing.deckCards.size());
        assertTrue(hand(Playing.SEAT_BOTTOM).size() > cards);
        // You play again from there.
        cards = hand(Playing.SEAT_BOTTOM).size();
        // At most 20 steps, so the loop stops even if no card leaves your hand.
        for (int i = 0; i < 20 && hand(Playing.SEAT_BOTTOM).size() == cards; i++) {
            TableTest.playStep(playing);
        }
        assertEquals(cards - 1, hand(Playing.SEAT_BOTTOM).size());
    }

    @Test
    public void speedButtonCyclesTheThreeSpeeds() {
        Playing playing = openTable();
        // The starting speed; three taps go to scaleSmall, then scaleLarge, then back to it.
        float first = GamePreferences.getSpeed();
        click(playing, ResIds.btnSpeed);
        assertEquals(AdShowState.scaleSmall, GamePreferences.getSpeed(), 0f);
        click(playing, ResIds.btnSpeed);
        assertEquals(AdShowState.scaleLarge, GamePreferences.getSpeed(), 0f);
        click(playing, ResIds.btnSpeed);
        assertEquals(first, GamePreferences.getSpeed(), 0f);
    }

    @Test
    public void settingsPersistSoundAndTableColour() {
        Playing playing = openTable();
        assertTrue(GamePreferences.isSoundEnabled());
        // This button turns sound off in the preferences, and its label then reads "SOUND OFF".
        click(playing, ResIds.resId2131362762);
        assertFalse(GamePreferences.isSoundEnabled());
        assertEquals("SOUND OFF", ((TextView) playing.findViewById(ResIds.resId2131363020)).getText().toString());
        click(playing, ResIds.resId2131362765);
        assertEquals(GameDefaults.TABLE_THEME_3, GamePreferences.getTableColor());
        // The background must be a drawable made from theme 3's resource, not merely the saved
        // preference.
        assertEquals(DrawableIds.tableTheme3, shadowOf(playing.findViewById(ResIds.tableBackground).getBackground()).getCreatedFromResId());
    }

    @Test
    public void exitClearsTheSaveFlagAndFinishes() {
        Playing playing = dealtTable();
        // The deal has saved the game, so leaving offers Save & Exit beside Exit.
        assertTrue(GamePreferences.isGameSaved());
        playing.onBackPressed();
        // The new-game button opens the leave dialog; its negative button is labelled Save & Exit
        // while a game is saved.
        click(playing, ResIds.btnNewGame);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("SAVE & EXIT", ((TextView) dialog.findViewById(ResIds.negativeButton)).getText().toString());
        // The positive button is plain Exit, which clears the saved flag and finishes the table.
        dialog.findViewById(ResIds.positiveButton).performClick();
        assertFalse(GamePreferences.isGameSaved());
        assertTrue(playing.isFinishing());
    }

    @Test
    public void theRulesPromptShowsOnce() {
        dealtTable();
        int shown = 0;
        // Counts every dialog shown during the deal whose message starts with the rules text;
        // exactly one is expected.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView text = d.findViewById(ResIds.messageText);
            if (text != null && text.getText().toString().startsWith("7's are higher than all other cards")) {
                shown++;
            }
        }
        assertEquals(1, shown);
        // The flag prepareRound asks is cleared, so later deals do not show it again.
        assertFalse(GamePreferences.isSevenPopupFirstTime());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void theTimedRewardIsCollectedWhenItsCountdownEnds() {
        Playing playing = dealtTable();
        TextView collect = playing.findViewById(ResIds.collectButton);
        // Runs up to 120 s of clock, one second at a time, until the countdown label turns to
        // "COLLECT".
        for (int i = 0; i < 120 && !collect.getText().toString().equals("COLLECT"); i++) {
            run(1000);
        }
        // The reward is read before collecting, using the amount at the table's selected index.
        long reward = playing.winAmounts[playing.selectedIndex];
        long before = GamePreferences.getChips();
        // Tapped through touch events at its drawn position, so the real touch path is used.
        TableTest.tap(playing, collect);
        ShadowDialog.getLatestDialog().findViewById(ResIds.btn_claim).performClick();
        run(3000);
        assertEquals(before + reward, GamePreferences.getChips());
        // The chip counter at the top right shows them.
        assertEquals(AdShowState.formatCompact(GamePreferences.getChips(), false), ((TextView) playing.findViewById(ResIds.resId2131363044)).getText().toString());
        // Your seat holds them too, so the next stake is taken from the chips with the reward.
        assertEquals(GamePreferences.getChips(), Playing.players.get(Playing.SEAT_BOTTOM).getChips());
        // After the claim the button is disabled and shows a new mm:ss countdown.
        assertFalse(collect.isEnabled());
        assertTrue(collect.getText().toString().matches("\\d\\d:\\d\\d"));
    }
}
