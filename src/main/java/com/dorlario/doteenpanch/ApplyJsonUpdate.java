/*
 * Applies saved JSON game state on the UI thread: it loads the game state, restores the board from
 * the same object and refreshes the trump image, then queues card alignment at 10 ms and
 * handleGameState at 50 ms. If a JSONException is thrown, it hides the resume overlay, clears the
 * table cards, shows the loading overlay and runs GameOverCheck two seconds later.
 */
package com.dorlario.doteenpanch;

import android.view.View;

import app.ids.ResIds;

import messaging.MessageHandler;

import org.json.JSONException;

class ApplyJsonUpdate
        implements Runnable {
    ApplyJsonUpdate(DelayedJsonUpdate delayedUpdate) {
        this.delayedUpdate = delayedUpdate;
    }

    public void run() {
        // A throw from any of the three loads skips both scheduled steps, and whatever was applied
        // before the throw stays in place.
        try {
            this.delayedUpdate.postUpdate.playing.loadGameState(this.delayedUpdate.postUpdate.json);
            this.delayedUpdate.postUpdate.playing.board.restoreState(this.delayedUpdate.postUpdate.json);
            this.delayedUpdate.postUpdate.playing.refreshTrumpImage();
            MessageHandler handler = this.delayedUpdate.postUpdate.playing.handler;
            if (handler != null) {
                // Alignment at 10 ms is queued before handleGameState at 50 ms, so cards are placed
                // before play resumes.
                handler.runDelayed(new AlignCardPositions(this), 10);
            }
            MessageHandler handler2 = this.delayedUpdate.postUpdate.playing.handler;
            if (handler2 != null) {
                handler2.runDelayed(new PostUpdateStep(this), 50);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.delayedUpdate.postUpdate.playing.findViewById(ResIds.resumeOverlay).setVisibility(View.GONE);
            this.delayedUpdate.postUpdate.playing.playedCards.clear();
            this.delayedUpdate.postUpdate.playing.findViewById(ResIds.loadingOverlay).setVisibility(View.VISIBLE);
            MessageHandler handler3 = this.delayedUpdate.postUpdate.playing.handler;
            if (handler3 != null) {
                handler3.runDelayed(new GameOverCheck(this), 2000);
            }
        }
    }

    final DelayedJsonUpdate delayedUpdate;
}
