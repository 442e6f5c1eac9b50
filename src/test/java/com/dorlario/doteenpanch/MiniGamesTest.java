/*
 * Robolectric tests of the mini-games hub and its games. Helpers open the hub from a fresh home
 * screen, tap a game's button, check which activity was started and build it from that intent.
 * Saved runs are placed in GamePreferences by hand so the hi-lo outcomes are fixed. The tests
 * check the diamond cost and refusal with none, resuming a saved run, payment for right guesses,
 * the end of a run, and that a scratch card pays its stored prize once.
 */
package com.dorlario.doteenpanch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.ids.ResIds;
import utility.CardGroup;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class MiniGamesTest {

    private static Minigames openHub() {
        return openHub(StartTest.startFromSplash());
    }

    private static Minigames openHub(HomeScreen home) {
        home.findViewById(ResIds.homeMinigamesButton).performClick();
        return Robolectric.buildActivity(Minigames.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * The game is built from the intent the hub really started, so any extras the hub adds reach
     * the game as they would on a device.
     */
    private static <T extends Activity> ActivityController<T> play(Minigames hub, int button, Class<T> game) {
        hub.findViewById(button).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(game.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(game, next).setup();
    }

    private static ArrayList<CardGroup> cards(Activity a, String... keys) {
        ArrayList<CardGroup> list = new ArrayList<>();
        for (String k : keys) {
            CardGroup c = new CardGroup(a);
            // Each card is restored from its key string, the same form the saved-run lists hold.
            c.loadCard(k);
            list.add(c);
        }
        return list;
    }

    @Test
    public void hiLoRunCostsADiamondAndIsRefusedWithNone() {
        GamePreferences.setDiamonds(1);
        Minigames hub = openHub();
        assertEquals("PLAY FOR 1", ((TextView) hub.findViewById(ResIds.minigamesPlayText)).getText().toString());
        play(hub, ResIds.playMinigamesButton, PlayMinigames.class);
        assertEquals(0, GamePreferences.getDiamonds());
        assertTrue(GamePreferences.isMinigamesSaved());

        // The saved flag is cleared so the hub offers a new paid run rather than a resume; with no
        // diamonds left, no activity may start and a dialog is shown instead.
        GamePreferences.setMinigamesSaved(false);
        hub.findViewById(ResIds.playMinigamesButton).performClick();
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unfinishedRunIsResumedAndPaysRightGuessesUntilAWrongOne() {
        GamePreferences.setDiamonds(0);
        GamePreferences.setChips(0);
        HomeScreen home = StartTest.startFromSplash();
        // a run left with the open card k-10 and the deck k-12, k-8
        GamePreferences.saveCardGroups(cards(home, "k-10"), "Usercards");
        GamePreferences.saveCardGroups(cards(home, "k-12", "k-8"), "distributeCards");
        GamePreferences.saveCardGroups(new ArrayList<CardGroup>(), "lastcard");
        GamePreferences.setSavePosition(0);
        GamePreferences.setMinigamesSaved(true);
        Minigames hub = openHub(home);
        assertEquals("RESUME", ((TextView) hub.findViewById(ResIds.minigamesPlayText)).getText().toString());

        PlayMinigames game = play(hub, ResIds.playMinigamesButton, PlayMinigames.class).get();
        assertEquals(0, GamePreferences.getDiamonds());
        // Guessing up from k-10 onto k-12 is right and pays 100 chips at once; the 5-second idle
        // lets the reveal finish before the next guess.
        game.findViewById(ResIds.btnSpinUp).performClick();
        assertEquals(100, GamePreferences.getChips());
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        game.findViewById(ResIds.btnSpinUp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        // The second guess up, from k-12 onto the lower k-8, is wrong, so the chips stay at 100,
        // the game-over panel shows and the saved run is cleared.
        assertEquals(100, GamePreferences.getChips());
        assertEquals(View.VISIBLE, game.findViewById(ResIds.frmGameOver).getVisibility());
        assertFalse(GamePreferences.isMinigamesSaved());
    }

    @Test
    public void playAgainAfterTheDeckRunsOutDealsANewRound() {
        GamePreferences.setDiamonds(1);
        HomeScreen home = StartTest.startFromSplash();
        // a run left with the open card k-10 and one card, k-12, in the deck
        GamePreferences.saveCardGroups(cards(home, "k-10"), "Usercards");
        GamePreferences.saveCardGroups(cards(home, "k-12"), "distributeCards");
        GamePreferences.saveCardGroups(new ArrayList<CardGroup>(), "lastcard");
        GamePreferences.setSavePosition(0);
        GamePreferences.setMinigamesSaved(true);
        PlayMinigames game = play(openHub(home), ResIds.playMinigamesButton, PlayMinigames.class).get();
        // With only k-12 in the deck, the first guess uses it up, and the second tap then ends the
        // run with the game-over panel.
        game.findViewById(ResIds.btnSpinUp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        game.findViewById(ResIds.btnSpinUp).performClick();
        assertEquals(View.VISIBLE, game.findViewById(ResIds.frmGameOver).getVisibility());

        // Play again hides the panel and deals a new saved run, taking the one diamond, which
        // resuming did not cost.
        game.findViewById(ResIds.btnPlayAgain).performClick();
        assertEquals(View.GONE, game.findViewById(ResIds.frmGameOver).getVisibility());
        assertEquals("100", ((TextView) game.findViewById(ResIds.txtScore)).getText().toString());
        assertEquals(0, GamePreferences.getDiamonds());
        assertTrue(GamePreferences.isMinigamesSaved());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scratchCardCostsADiamondAndRevealingPaysItsPrizeOnce() {
        // AsyncTasks are made to run straight away on the calling thread, so work the scratch
        // screen starts in the background is done before the next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        GamePreferences.setDiamonds(1);
        GamePreferences.setChips(0);
        Minigames hub = openHub();
        assertEquals("PLAY FOR 1", ((TextView) hub.findViewById(ResIds.scratchPlayText)).getText().toString());
        Playscratch game = play(hub, ResIds.playScratchButton, Playscratch.class).get();
        assertEquals(0, GamePreferences.getDiamonds());
        assertTrue(GamePreferences.isScratchSet());
        shadowOf(Looper.getMainLooper()).idle();

        ScratchImageView card = game.getWindow().getDecorView().findViewWithTag("sc3");
        // The prize is read from the card's own preference before scratching, so the chip total
        // can be compared to it afterwards.
        int prize = GamePreferences.getIntPref("sc3");
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The moves sweep rows 20 px apart in steps of 10 px, alternating left-to-right and
        // right-to-left, to scratch the whole card up to its full width and height.
        for (int y = 0; y <= card.getHeight(); y += 20) {
            for (int x = 0; x <= card.getWidth(); x += 10) {
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (y / 20) % 2 == 0 ? x : card.getWidth() - x, y, 0));
            }
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, card.getHeight(), 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("sc3", Playscratch.selectedTag);
        assertTrue(card.isRevealed());
        assertEquals(prize, GamePreferences.getChips());
        assertFalse(GamePreferences.isScratchSet());
        // another card no longer scratches
        ScratchImageView other = game.getWindow().getDecorView().findViewWithTag("sc1");
        // Once a card is revealed and the scratch flag is cleared, another card refuses the touch
        // and returns false.
        assertFalse(other.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    }
}
