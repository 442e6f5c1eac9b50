/*
 * Resumes play after an added card settles by calling playRandomCard with the countdown's
 * already-decremented remaining count and its fromLeft flag.
 */
package com.dorlario.doteenpanch;

class AddCardFollowUp
        implements Runnable {
    AddCardFollowUp(AddCardAnimation addAnim) {
        this.addAnim = addAnim;
    }

    public void run() {
        CardMoveCountdown countdown = this.addAnim.countdown;
        countdown.playing.playRandomCard(countdown.remaining[0], this.addAnim.countdown.fromLeft);
    }

    final AddCardAnimation addAnim;
}
