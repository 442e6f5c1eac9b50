/*
 * Runs two seconds after a failed state load. It hides the loading overlay, then finishes the
 * activity when more rounds have been placed than roundsPerGame, and otherwise prepares another
 * round.
 */
package com.dorlario.doteenpanch;

import android.view.View;

import app.ids.ResIds;
import utility.AdShowState;

class GameOverCheck
        implements Runnable {
    GameOverCheck(ApplyJsonUpdate applyUpdate) {
        this.applyUpdate = applyUpdate;
    }

    public void run() {
        this.applyUpdate.delayedUpdate.postUpdate.playing.findViewById(ResIds.loadingOverlay).setVisibility(View.GONE);
        // The comparison is strict: with roundsPerGame 5, six placed entries finish the game and
        // five prepare a round.
        if (Playing.placedCards.size() > AdShowState.roundsPerGame) {
            this.applyUpdate.delayedUpdate.postUpdate.playing.finish();
        } else {
            this.applyUpdate.delayedUpdate.postUpdate.playing.prepareRound();
        }
    }

    final ApplyJsonUpdate applyUpdate;
}
