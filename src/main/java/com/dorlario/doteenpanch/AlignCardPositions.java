package com.dorlario.doteenpanch;

import app.ids.ResIds;

import utility.CardGroup;
import utility.GamePreferences;
import utility.Player;

class AlignCardPositions
        implements Runnable {
    AlignCardPositions(ApplyJsonUpdate applyUpdate) {
        this.applyUpdate = applyUpdate;
    }

    /**
     * Snaps each hand's cards onto its seat at once, then lets showPlayerCards animate them out
     * into their laid-out places.
     */
    public void run() {
        // Move every player's cards onto that player's seat view
        for (int i = 0; i < Playing.players.size(); i++) {
            Player player = Playing.players.get(i);
            int[] location = new int[2];
            // The user's hand is anchored to a fixed layout view rather than to a seat view.
            if (i == Playing.SEAT_BOTTOM) {
                this.applyUpdate.delayedUpdate.postUpdate.playing.findViewById(ResIds.handAnchor).getLocationInWindow(location);
            } else {
                Playing.players.get(i).getAvatarView().getLocationInWindow(location);
            }
            for (int i2 = 0; i2 < player.getItems().size(); i2++) {
                ((CardGroup) player.getItems().get(i2)).setX(location[0]);
                ((CardGroup) player.getItems().get(i2)).setY(location[1]);
            }
        }
        // Duration scales with the animation-speed preference, e.g. a factor of 1.0 gives 500 ms.
        this.applyUpdate.delayedUpdate.postUpdate.playing.showPlayerCards((int) (GamePreferences.getSpeed() * 500.0f));
    }

    final ApplyJsonUpdate applyUpdate;
}
