package com.dorlario.doteenpanch;

class TableFullCheck
        implements Runnable {
    TableFullCheck(MoveCardToTable moveCardToTable) {
        this.moveCard = moveCardToTable;
    }

    /**
     * Only moves made by secondSeat or thirdSeat are checked here; a move by any other seat
     * schedules nothing.
     */
    public void run() {
        // With three cards on the table the trick is complete
        if (this.moveCard.groupIndex == Playing.thirdSeat) {
            Playing playing = this.moveCard.playing;
            int i = playing.turnSeat;
            // Three table cards means every seat has played, so the trick goes to collectTrick;
            // otherwise the next turn comes in 85 ms.
            if (playing.tableCards.size() == 3) {
                this.moveCard.playing.collectTrick(i);
                return;
            } else {
                this.moveCard.playing.scheduleNextTurn(85);
                return;
            }
        } else if (this.moveCard.groupIndex == Playing.secondSeat) {
            if (this.moveCard.playing.tableCards.size() == 3) {
                Playing playing = this.moveCard.playing;
                playing.collectTrick(playing.turnSeat);
            } else {
                this.moveCard.playing.scheduleNextTurn(85);
            }
        }
    }

    final MoveCardToTable moveCard;
}
