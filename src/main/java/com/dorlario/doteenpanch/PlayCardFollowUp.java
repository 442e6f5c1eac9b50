/*
 * Continues a bottom-seat pass 700 ms after PlayCardTask by calling playSortedCard with the task's
 * direction and remaining count.
 */
package com.dorlario.doteenpanch;

class PlayCardFollowUp
        implements Runnable {
    PlayCardFollowUp(PlayCardTask task) {
        this.task = task;
    }

    public void run() {
        this.task.playing.playSortedCard(this.task.toLeft, this.task.remaining);
    }

    final PlayCardTask task;
}
