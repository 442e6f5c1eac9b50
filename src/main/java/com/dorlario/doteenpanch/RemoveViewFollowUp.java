/*
 * Runs 500 ms after a view's animation ends. It hides the view, detaches it from its parent
 * ViewManager and advances the turn with the stored selectionPhase flag.
 */
package com.dorlario.doteenpanch;

import android.view.View;
import android.view.ViewManager;

class RemoveViewFollowUp
        implements Runnable {
    RemoveViewFollowUp(RemoveViewOnEnd removeViewOnEnd) {
        this.removal = removeViewOnEnd;
    }

    public void run() {
        this.removal.view.setVisibility(View.GONE);
        ((ViewManager) this.removal.view.getParent()).removeView(this.removal.view);
        this.removal.playing.advanceTurn(this.removal.selectionPhase);
    }

    final RemoveViewOnEnd removal;
}
