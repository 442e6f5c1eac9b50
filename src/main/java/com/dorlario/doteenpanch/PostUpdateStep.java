/*
 * Runs 50 ms after a successful state load, following card alignment, and resumes play by calling
 * handleGameState on the activity.
 */
package com.dorlario.doteenpanch;

class PostUpdateStep
        implements Runnable {
    PostUpdateStep(ApplyJsonUpdate applyUpdate) {
        this.applyUpdate = applyUpdate;
    }

    public void run() {
        this.applyUpdate.delayedUpdate.postUpdate.playing.handleGameState();
    }

    final ApplyJsonUpdate applyUpdate;
}
