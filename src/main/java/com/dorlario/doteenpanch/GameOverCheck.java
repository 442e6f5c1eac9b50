package com.dorlario.doteenpanch;

import utility.AdShowState;
import utility.GamePreferences;

class GameOverCheck
        implements Runnable {
    GameOverCheck(ApplyJsonUpdate applyUpdate) {
        this.applyUpdate = applyUpdate;
    }

    /**
     * Runs 2000 ms after a failed load; the failure notice is hidden before deciding.
     */
    public void run() {
        this.applyUpdate.delayedUpdate.postUpdate.playing.hideLoadFailure();
        // Only when the shown count exceeds the limit does the activity finish; at the limit it
        // still restarts.
        if (AdShowState.shownCount > GamePreferences.getShowLimit()) {
            this.applyUpdate.delayedUpdate.postUpdate.playing.finish();
        } else {
            this.applyUpdate.delayedUpdate.postUpdate.playing.restartGame();
        }
    }

    final ApplyJsonUpdate applyUpdate;
}
