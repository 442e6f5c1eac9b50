/*
 * Exercises the gift, coin, diamond and remove-ads stores opened from the home screen. Shared
 * helpers tap a home button and build the screen from the intent it started. Others lay out a list
 * or grid so a cell can be fetched, read the latest dialog's message, and tap a gift and then a
 * button in the gift's dialog. Purchases are checked through the chip, diamond and item counts in
 * GamePreferences. The coin-credit path is reached by calling the store's PurchaseHelper callback
 * directly. The clock is advanced with idle so loads and billing answers posted to the main looper
 * run before assertions.
 */
package com.dorlario.doteenpanch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ids.ResIds;
import billing.CoinItem;
import billing.PurchaseHelper;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    // Taps the home screen's store button and starts the screen it opens.
    static <T extends Activity> T openFromHome(HomeScreen home, int buttonId, Class<T> screen) {
        home.findViewById(buttonId).performClick();
        // Builds the screen from the intent the tap started, so it receives the same extras home
        // sent.
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Works for both list kinds. For a GridView, getChildAt takes an index among the laid-out
     * children, so it matches the adapter position only while the first visible position is 0.
     */
    static View cell(Activity store, int listId, int position) {
        View list = store.findViewById(listId);
        // Plain ints act as UNSPECIFIED specs; the layout gives the list a size so its cells
        // exist.
        list.measure(2000, 1500);
        list.layout(0, 0, 2000, 1500);
        return list instanceof RecyclerView
                ? ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView
                : ((GridView) list).getChildAt(position);
    }

    static String latestMessage() {
        // Assumes the latest dialog has a messageText view; otherwise findViewById returns null
        // and getText throws.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(ResIds.messageText)).getText().toString();
    }

    static void tapGift(GiftStore store, int position, int buttonId) {
        GridView grid = store.findViewById(ResIds.giftGrid);
        // The position is passed as both position and id; the click opens the gift's dialog, whose
        // button is pressed next.
        grid.performItemClick(cell(store, ResIds.giftGrid, position), position, position);
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }

    @Test
    public void giftBoughtAndSoldMovesChipsByPriceAndNinetyPercent() {
        // Starting from 1,000,000, buying the watch costs 200,000, leaving 800,000. Selling it
        // returns 90% of that price, 180,000, giving 980,000.
        GamePreferences.setChips(1_000_000);
        GiftStore store = openFromHome(StartTest.startFromSplash(), R.id.homeGiftsButton, GiftStore.class);
        assertEquals(9, ((GridView) store.findViewById(ResIds.giftGrid)).getAdapter().getCount());

        tapGift(store, 0, ResIds.buyButton);
        assertEquals(800_000, GamePreferences.getChips());
        // Owned counts are stored per gift under preference keys such as "itemWatch".
        assertEquals(1, GamePreferences.getIntPref("itemWatch"));
        assertEquals("YOU OWN 1 Watch",
                ((TextView) cell(store, ResIds.giftGrid, 0).findViewById(ResIds.ownedLabel)).getText().toString());

        // In this dialog the no button sells the owned gift, as the chip and count changes below
        // show.
        tapGift(store, 0, ResIds.noButton);
        assertEquals(980_000, GamePreferences.getChips());
        assertEquals(0, GamePreferences.getIntPref("itemWatch"));
    }

    @Test
    public void scrolledGiftRowsNameTheirOwnItem() {
        GiftStore store = openFromHome(StartTest.startFromSplash(), R.id.homeGiftsButton, GiftStore.class);
        GridView grid = store.findViewById(ResIds.giftGrid);
        // A grid one row high: scrolling to the last row lays it out in the first row's views.
        grid.measure(2000, 100);
        grid.layout(0, 0, 2000, 100);
        // After the selection and a second layout, the grid's first view shows position 6. This
        // checks that a reused view is rebound to item 6 and does not keep item 0's label.
        grid.setSelection(6);
        grid.measure(2000, 100);
        grid.layout(0, 0, 2000, 100);
        assertEquals(6, grid.getFirstVisiblePosition());
        assertEquals("YOU OWN 0 PRIVATE JET",
                ((TextView) grid.getChildAt(0).findViewById(ResIds.ownedLabel)).getText().toString());
    }

    @Test
    public void giftIsRefusedWhenChipsAreShort() {
        // 100,000 chips is short of the limo's price, so both chips and owned count must stay as
        // they were.
        GamePreferences.setChips(100_000);
        GiftStore store = openFromHome(StartTest.startFromSplash(), R.id.homeGiftsButton, GiftStore.class);
        tapGift(store, 2, ResIds.buyButton);
        assertEquals(100_000, GamePreferences.getChips());
        assertEquals(0, GamePreferences.getIntPref("itemLimo"));
        // The expected message has two spaces before LIMO and must match exactly.
        assertEquals("You do not have enough coins to purchase a  LIMO", latestMessage());
    }

    @Test
    public void coinPurchaseAnsweredCancelledLeavesChips() {
        GamePreferences.setChips(5000);
        SuperMarket_Coin store = openFromHome(StartTest.startFromSplash(), R.id.homeCoinsButton, SuperMarket_Coin.class);
        // 3 s of clock lets the store load and show its items before a cell is read.
        idle(3000);
        View item = cell(store, ResIds.coinRecycler, 0);
        assertEquals("$0.99", ((TextView) item.findViewById(ResIds.amountText)).getText().toString());
        item.performClick();
        // Lets the posted billing answer run and show its message dialog.
        idle(10);
        assertEquals(5000, GamePreferences.getChips());
        assertEquals(store.getString(R.string.purchaseCanceledMessage), latestMessage());
        assertFalse(GamePreferences.isPurchased());
    }

    @Test
    public void coinPurchaseAnsweredMadeAddsTheItemsChips() {
        GamePreferences.setChips(5000);
        SuperMarket_Coin store = openFromHome(StartTest.startFromSplash(), R.id.homeCoinsButton, SuperMarket_Coin.class);
        idle(3000);
        // The store's own billing callback, answered as made (the stand-in only answers cancelled).
        PurchaseHelper helper = ReflectionHelpers.getField(store, "purchaseHelper");
        List<CoinItem> items = ReflectionHelpers.getField(store, "items");
        // The credit is checked only through chips: 5000 becomes 30,000, so item 2 adds 25,000.
        helper.onPurchasesUpdated(items.get(2), 2);
        assertEquals(30_000, GamePreferences.getChips());
        assertFalse(GamePreferences.isPurchased());
    }

    @Test
    public void diamondVideoAddsOneDiamond() throws InterruptedException {
        HomeScreen home = StartTest.startFromSplash();
        SuperMarket_Diamond store = openFromHome(home, R.id.homeDiamondsButton, SuperMarket_Diamond.class);
        // The ad SDK starts on its own thread and posts back; the grid shows after 2.5 s.
        for (int i = 0; i < 30; i++) {
            // The sleep gives the SDK thread real time to post its work, and idle runs it. Thirty
            // rounds advance the clock 3 s, past the 2.5 s grid delay.
            Thread.sleep(20);
            idle(100);
        }
        // Baseline taken after loading, so the check below counts only the video reward.
        int diamonds = GamePreferences.getDiamonds();
        View item = cell(store, R.id.rvDiamond, 0);
        assertEquals("$0.99", ((TextView) item.findViewById(R.id.tvDiamondCount)).getText().toString());
        // Cell 5 opens an AlertDialog whose positive button confirms the video.
        cell(store, R.id.rvDiamond, 5).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the reward posted by the confirm run before diamonds are compared.
        idle(10);
        assertEquals(diamonds + 1, GamePreferences.getDiamonds());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void diamondGridShowsSpinnersUntilItsItemsLoad() {
        HomeScreen home = StartTest.startFromSplash();
        home.findViewById(R.id.homeDiamondsButton).performClick();
        // Only create is run here, so the connection can be ended before start and resume ask for
        // product details.
        ActivityController<SuperMarket_Diamond> opened = Robolectric.buildActivity(
                SuperMarket_Diamond.class, shadowOf(home).getNextStartedActivity()).create();
        // The billing store gives no product details: its connection ends before it answers.
        ((PurchaseHelper) ReflectionHelpers.getField(opened.get(), "purchaseHelper")).endConnection();
        SuperMarket_Diamond store = opened.start().resume().visible().get();
        // The grid is attached at 2.5 s; its items load from the JSON one second later.
        idle(2600);
        // At 2.6 s the grid is attached but its items are not loaded yet, so the first cell still
        // shows its spinner.
        assertEquals(View.VISIBLE, cell(store, R.id.rvDiamond, 0).findViewById(R.id.progressBar).getVisibility());
        // 3.6 s in total is past the one-second load, so the price text is filled.
        idle(1000);
        assertEquals("$0.99", ((TextView) cell(store, R.id.rvDiamond, 0).findViewById(R.id.tvDiamondCount)).getText().toString());
    }

    @Test
    public void removeAdsShowsThePriceAndBuyIsAnsweredCancelled() {
        HomeScreen home = StartTest.startFromSplash();
        home.findViewById(R.id.homeNoAdsButton).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // Lets the price query's answer reach the popup before its buy text is read.
        idle(10);
        TextView buy = popup.findViewById(ResIds.removeAdsBuy);
        assertEquals("$2.99", buy.getText().toString());
        buy.performClick();
        idle(10);
        assertEquals(home.getString(R.string.purchaseCanceledMessage), latestMessage());
        assertFalse(GamePreferences.isPurchased());
    }
}
