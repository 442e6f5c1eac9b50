package com.dorlario.doteenpanch;

class HideCardsFollowUp
        implements Runnable {
    HideCardsFollowUp(HideCardsOnEnd hideCardsOnEnd) {
        this.hide = hideCardsOnEnd;
    }

    /**
     * Hands over the remaining list once the last card is hidden.
     */
    public void run() {
        this.hide.playing.advanceTurn(false);
    }

    final HideCardsOnEnd hide;
}
