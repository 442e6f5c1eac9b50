/*
 * An ImageView that stands for one playing card, parsed from a "suit-rank" key such as "k-14".
 * loadCard sets the suit and rank and resets the view's state, and refreshImage then finds the key
 * in one of two key tables, chosen by the Sah setting, and shows the drawable at the same index.
 * Cards sort by suit and then by rank. The fan tables hold one row per hand size, with one offset
 * and one rotation per card.
 */
package utility;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ids.DrawableIds;

import com.dorlario.doteenpanch.Playing;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressWarnings("ALL")
public class CardGroup extends ImageView implements Comparable {

    /**
     * Overwritten by every constructor call, so it holds the context of the most recently created
     * card.
     */
    public static Context appContext;
    private int rank;
    private int customSuit;
    private int tempRank;
    private String tempSuit;
    private String suit;

    /**
     * Row n-1 is for a hand of n cards and has n entries, covering hands of 1 to 13 cards.
     */
    public static int[][] fanOffsets = {
            {-23},
            {-23, -23},
            {-25, -23, -25},
            {-25, -23, -23, -25},
            {-30, -25, -23, -25, -30},
            {-30, -25, -23, -23, -25, -30},
            {-34, -29, -25, -23, -25, -29, -34},
            {-35, -29, -25, -23, -23, -25, -29, -34},
            {-41, -34, -29, -25, -24, -25, -29, -34, -39},
            {-40, -34, -29, -25, -23, -23, -25, -29, -34, -40},
            {-49, -40, -34, -29, -25, -23, -25, -29, -34, -38, -45},
            {-50, -40, -34, -29, -25, -23, -23, -25, -29, -32, -38, -46},
            {-59, -49, -40, -34, -28, -24, -23, -25, -29, -34, -40, -49, -59}
    };

    /**
     * Same row layout as fanOffsets; within a row the values go from negative on the left to
     * positive on the right.
     */
    public static int[][] fanRotations = {
            {0},
            {-1, 1},
            {-2, 0, 2},
            {-2, -1, 1, 2},
            {-3, -2, 0, 2, 3},
            {-3, -2, -1, 1, 2, 3},
            {-4, -3, -1, 0, 1, 3, 4},
            {-4, -3, -2, -1, 1, 2, 3, 4},
            {-4, -3, -2, -1, 0, 1, 2, 3, 4},
            {-4, -3, -2, -1, -1, 1, 1, 2, 3, 4},
            {-4, -3, -2, -2, -1, 0, 1, 2, 3, 3, 4},
            {-5, -4, -3, -2, -2, -1, 1, 2, 2, 3, 4, 5},
            {-7, -5, -4, -3, -2, -2, 0, 2, 3, 4, 4, 5, 7}
    };

    /**
     * Thirty drawables in the same order as cardKeys and cardKeysAlt, so a key's index in either
     * table selects its image here.
     */
    public static int[] cardImageIds = {
            DrawableIds.drawableA0,
            DrawableIds.drawableI0,
            DrawableIds.drawableJ0,
            DrawableIds.drawableK0,
            DrawableIds.drawableB0,
            DrawableIds.drawableC0,
            DrawableIds.drawableD0,
            DrawableIds.drawableE0,

            DrawableIds.drawableL0,
            DrawableIds.drawableQ0,
            DrawableIds.drawableR0,
            DrawableIds.drawableS0,
            DrawableIds.drawableM0,
            DrawableIds.drawableN0,
            DrawableIds.drawableO0,
            DrawableIds.drawableP0,

            DrawableIds.drawableR,
            DrawableIds.drawableW,
            DrawableIds.drawableX,
            DrawableIds.drawableS,
            DrawableIds.drawableT,
            DrawableIds.drawableU,
            DrawableIds.drawableV,
            DrawableIds.drawableA,
            DrawableIds.drawableF,
            DrawableIds.drawableG,
            DrawableIds.drawableB,
            DrawableIds.drawableC,
            DrawableIds.drawableD,
            DrawableIds.drawableE
    };

    /**
     * The k and l suits have eight keys and f and c have seven. This table differs from
     * cardKeysAlt only at index 1 ("k-15") and index 9 ("l-16"), where the alternate table has
     * rank 7.
     */
    public static String[] cardKeys = {
            "k-14", "k-15", "k-8", "k-9", "k-10", "k-11", "k-12", "k-13",
            "l-14", "l-16", "l-8", "l-9", "l-10", "l-11", "l-12", "l-13",
            "f-14", "f-8", "f-9", "f-10", "f-11", "f-12", "f-13",
            "c-14", "c-8", "c-9", "c-10", "c-11", "c-12", "c-13"
    };
    public static String[] cardKeysAlt = {
            "k-14", "k-7", "k-8", "k-9", "k-10", "k-11", "k-12", "k-13",
            "l-14", "l-7", "l-8", "l-9", "l-10", "l-11", "l-12", "l-13",
            "f-14", "f-8", "f-9", "f-10", "f-11", "f-12", "f-13",
            "c-14", "c-8", "c-9", "c-10", "c-11", "c-12", "c-13"
    };

    public CardGroup(Context context) {
        super(context);
        appContext = context;

    }

    /**
     * Matches on the "suit-rank" text, so two different views holding the same card count as
     * equal; every element must be a CardGroup or the cast throws.
     */
    public static boolean containsCard(ArrayList cards, CardGroup newC) {
        for (int i = 0; i < cards.size(); i++) {
            if (((CardGroup) cards.get(i)).toString().equals(newC.toString()))
                return true;
        }
        return false;
    }

    /**
     * Example: "k-14" sets suit "k", rank 14 and temp rank 1. Input without "-" or with a
     * non-numeric rank throws. No image is set here, so refreshImage or showBack must follow; the
     * view's visibility, alpha, background and size are reset so that a reused view starts clean.
     */
    public void loadCard(String str) {
        String[] cardInfo = str.split("-");
        setSuit(cardInfo[0]);
        int rank = Integer.parseInt(cardInfo[1]);
        setRank(rank);
        if (rank == 14) {
            setTempRank(1);
        } else {
            setTempRank(rank);
        }
        setTempSuit(cardInfo[0]);
        setVisibility(View.VISIBLE);
        setAlpha(1f);
        this.setBackgroundResource(0);
        applyLayoutParams(this);
    }

    public String getKey() {
        return getSuit() + "-" + getRank();
    }

    /**
     * Any object that is not a CardGroup throws ClassCastException.
     */
    public int compareTo(Object obj) {
        return compareBySuitAndRank((CardGroup) obj);
    }

    public void applyLayoutParams(CardGroup dCard) {
        // Reads Playing.cardWidth2 and cardHeight2 at call time, so they must already hold the
        // wanted size.
        dCard.setLayoutParams(new FrameLayout.LayoutParams(Playing.cardWidth2, Playing.cardHeight2));

    }

    /**
     * Suits order c(0) < f(1) < l(2) < k(3) < j(4), with an unknown suit (-1) first, and ranks
     * only break ties, so "c-14" sorts before "f-8".
     */
    public int compareBySuitAndRank(CardGroup anotherCard) {
        if (getSuitInt() > anotherCard.getSuitInt()) {
            return 1;
        }
        if (getSuitInt() < anotherCard.getSuitInt()) {
            return -1;
        }
        if (getRank() > anotherCard.getRank()) {
            return 1;
        }
        if (getRank() < anotherCard.getRank()) {
            return -1;
        }
        return 0;
    }

    public void refreshImage() {
        if (GamePreferences.isSahEnabled()) {
            // A key missing from the chosen table gives index -1, and the array access then
            // throws.
            setImageResource(cardImageIds[Arrays.asList(cardKeys).indexOf(getKey())]);
        } else {
            setImageResource(cardImageIds[Arrays.asList(cardKeysAlt).indexOf(getKey())]);
        }
    }

    public String getCardsParam() {
        return suit + "-" + rank;
    }

    /**
     * "k" and "f" give 23 and every other suit gives 12; the result is also written to the field
     * on each call.
     */
    public int getCustomSuit() {
        if (suit.contentEquals("k") || suit.contentEquals("f")) {
            customSuit = 23;
        } else {
            customSuit = 12;
        }
        return customSuit;
    }

    public int getRank() {
        return this.rank;
    }

    public String getSuit() {
        return this.suit;
    }

    public int getSuitInt() {
        if (suit.contentEquals("k")) {
            return 3;
        } else if (suit.contentEquals("l")) {
            return 2;
        } else if (suit.contentEquals("f")) {
            return 1;
        } else if (suit.contentEquals("c")) {
            return 0;
        } else if (suit.contentEquals("j")) {
            return 4;
        }
        return -1;
    }

    public int getTempRank() {
        return this.tempRank;
    }

    public String getTempSuit() {
        return this.tempSuit;
    }

    /**
     * An empty temp suit maps to 4, the same value getSuitInt gives for "j"; a null temp suit
     * throws.
     */
    public int getTempSuitInt() {
        if (tempSuit.contentEquals(AdShowState.emptyText)) {
            return 4;
        }
        if (tempSuit.contentEquals("k")) {
            return 3;
        }
        if (tempSuit.contentEquals("l")) {
            return 2;
        }
        if (tempSuit.contentEquals("f")) {
            return 1;
        }
        if (tempSuit.contentEquals("c")) {
            return 0;
        }
        return -1;
    }

    public void showBack() {
        setImageResource(DrawableIds.drawableLowerG);
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSuit(String suit) {
        this.suit = suit;
    }

    public void setTempRank(int tempRank) {
        this.tempRank = tempRank;
    }

    public void setTempSuit(String tempSuit) {
        this.tempSuit = tempSuit;
    }

    public String toString() {
        return this.suit + "-" + this.rank;
    }
}
