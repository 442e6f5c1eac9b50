package gameplay;

import com.dorlario.doteenpanch.Playing;

import java.util.ArrayList;

import utility.AdShowState;
import utility.CardGroup;

/**
 * A bot seat's pick for the table's play and selection steps, made by the table's own bot rule
 * (Playing.selectCard): the picked card, and the cards it gives up.
 */
public class CardPlay {
    public final ArrayList cards = new ArrayList();
    private final CardGroup pick;

    public CardPlay(Playing playing, ArrayList hand, int seat, int leadSeat, CardGroup selected) {
        pick = hand.isEmpty() ? null : playing.selectCard(hand, seat);
        if (pick != null) {
            cards.add(pick);
        }
    }

    public CardGroup findCards() {
        return pick;
    }

    public String getResult() {
        return pick == null ? null : AdShowState.defaultName;
    }
}
