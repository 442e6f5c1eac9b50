package com.dorlario.doteenpanch;

class TableFullCheck
        implements Runnable {
    TableFullCheck(MoveCardToTable moveCardToTable) {
        this.moveCard = moveCardToTable;
    }

    /**
     * Only moves made by SEAT_LEFT or SEAT_RIGHT are checked here; a move by any other seat
     * schedules nothing.
     */
    public void run() {
        // With three cards on the table the trick is complete
        if (this.moveCard.seat == Playing.SEAT_RIGHT) {
            Playing playing = this.moveCard.playing;
            // Three table cards means every seat has played, so the trick goes to highlightPlayedCard;
            // otherwise the next turn comes in 85 ms.
            if (playing.playedCards.size() == 3) {
                this.moveCard.playing.highlightPlayedCard(playing.nextPlayer);
                return;
            } else {
                this.moveCard.playing.notifySeat(85);
                return;
            }
        } else if (this.moveCard.seat == Playing.SEAT_LEFT) {
            if (this.moveCard.playing.playedCards.size() == 3) {
                Playing playing = this.moveCard.playing;
                playing.highlightPlayedCard(playing.nextPlayer);
            } else {
                this.moveCard.playing.notifySeat(85);
            }
        }
    }

    final MoveCardToTable moveCard;
}
