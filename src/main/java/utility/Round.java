/*
 * A plain record of one round: the centre cards, the seat that played first, four per-seat hand
 * values and the winning seat. The setters store the given map and array themselves, not copies,
 * so later changes to them show up here. firstTurn has no getter and is only read by toString.
 */
package utility;

import java.util.Arrays;
import java.util.Map;

public class Round {
    private Map cards;
    private int firstTurn;
    /**
     * Four zeros until setHands replaces the array.
     */
    private int[] hands = new int[4];
    private int winnerSeatIndex;
    public void setCards(Map centerCards) {
        this.cards = centerCards;
    }
    public void setFirstTurn(int firstTurn) {
        this.firstTurn = firstTurn;
    }
    public void setHands(int[] hands) {
        this.hands = hands;
    }
    public void setWinnerSeatIndex(int kapatIndex) {this.winnerSeatIndex = kapatIndex;}

    public Map getCards() {
        return cards;
    }
    public int[] getHands() {
        return hands;
    }
    public int getWinnerSeatIndex() {return winnerSeatIndex; }
    /**
     * Meant for logging; its label text differs from the class name.
     */
    @Override
    public String toString() {
        return "HistoryCenterCards{" +
                "winnerSeatIndex=" + winnerSeatIndex+", FirstTu=" + firstTurn + ", Cards=" + cards +
                ", hands=" + Arrays.toString(hands) +
                '}';
    }

}
