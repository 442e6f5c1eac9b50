package com.dorlario.doteenpanch;

import app.save.ActionCodes;

import java.util.Iterator;

import utility.CardGroup;
import utility.Player;

class TrickEndUpdate
        implements Runnable {
    TrickEndUpdate(TrickEndListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the finished trick from the table before counting it.
     */
    public void run() {
        Iterator it = this.listener.playing.tableCards.keySet().iterator();
        while (it.hasNext()) {
            ((CardGroup) this.listener.playing.tableCards.get((Integer) it.next())).setVisibility(8);
        }
        this.listener.playing.tableCards.clear();
        // groupIndex is credited with the trick; any seat other than user or thirdSeat counts for
        // secondSeat.
        if (this.listener.groupIndex == Playing.userSeat) {
            Playing.userTricks++;
            this.listener.playing.userTricksText.setText("" + Playing.userTricks);
        } else if (this.listener.groupIndex == Playing.thirdSeat) {
            Playing.thirdSeatTricks++;
            this.listener.playing.thirdSeatTricksText.setText("" + Playing.thirdSeatTricks);
        } else {
            Playing.secondSeatTricks++;
            this.listener.playing.secondSeatTricksText.setText("" + Playing.secondSeatTricks);
        }
        // No cards left in any hand: the round is over
        if (((Player) Playing.players.get(Integer.valueOf(Playing.userSeat))).getCards().size() + ((Player) Playing.players.get(Integer.valueOf(Playing.secondSeat))).getCards().size() + ((Player) Playing.players.get(Integer.valueOf(Playing.thirdSeat))).getCards().size() == 0) {
            Playing playing = this.listener.playing;
            int roundOver = ActionCodes.roundOver;
            // nextAction is recorded locally before the same code is sent.
            playing.nextAction = roundOver;
            playing.gameSync.sendAction(roundOver);
        } else {
            Playing playing2 = this.listener.playing;
            int nextTrick = ActionCodes.nextTrick;
            playing2.nextAction = nextTrick;
            playing2.gameSync.sendAction(nextTrick);
        }
        // The empty-hand test runs three times; the hands are assumed not to change between
        // checks.
        if (((Player) Playing.players.get(Integer.valueOf(Playing.userSeat))).getCards().size() + ((Player) Playing.players.get(Integer.valueOf(Playing.secondSeat))).getCards().size() + ((Player) Playing.players.get(Integer.valueOf(Playing.thirdSeat))).getCards().size() == 0) {
            this.listener.playing.onRoundFinished();
        }
        // Non-empty hands start the next trick; empty hands show the round result after
        // onRoundFinished.
        if (((Player) Playing.players.get(Integer.valueOf(Playing.userSeat))).getCards().size() + ((Player) Playing.players.get(Integer.valueOf(Playing.secondSeat))).getCards().size() + ((Player) Playing.players.get(Integer.valueOf(Playing.thirdSeat))).getCards().size() != 0) {
            this.listener.playing.startNextTrick();
        } else {
            this.listener.playing.showRoundResult();
        }
    }

    final TrickEndListener listener;
}
