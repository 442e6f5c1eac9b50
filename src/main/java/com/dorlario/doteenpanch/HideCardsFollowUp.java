package com.dorlario.doteenpanch;

class HideCardsFollowUp
        implements Runnable {
    HideCardsFollowUp(HideCardsOnEnd hideCardsOnEnd) {
        this.hide = hideCardsOnEnd;
    }

    /**
     * Once the last card is hidden, moves the turn on along the play path (advanceTurn(false)).
     */
    public void run() {
        this.hide.playing.advanceTurn(false);
    }

    final HideCardsOnEnd hide;
}
