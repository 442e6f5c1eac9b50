/*
 * Prepares the bet controls when the room-card animation starts. It hides the tapped card's parent
 * frame and stores it as the screen's targetFrame. It then sets the bet seek bar's range from the
 * room's bets array, restores the saved progress, and shows the matching required coins. Next it
 * places the chip views at once: the first three at their resting position and the rest moved up.
 * Only after that is a SeekBarProgressListener attached, which animates the chips on later
 * progress changes. The other animator callbacks do nothing.
 */
package com.dorlario.doteenpanch;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ids.ResIds;

import utility.AdShowState;

/**
 * Receives the tapping ItemClickListener to reach the adapter, screen and room position.
 */
class UnlockAnimationListener implements Animator.AnimatorListener {

    final ItemClickListener itemListener;
    final View clickedView;

    UnlockAnimationListener(ItemClickListener listener, View view) {
        this.itemListener = listener;
        this.clickedView = view;
    }

    /**
     * The seek bar is set up before its new listener is attached, so this initial setMax and
     * setProgress are not handled by the SeekBarProgressListener created below.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        ((ViewGroup) clickedView.getParent()).setVisibility(View.INVISIBLE);
        // Keeps a reference to the hidden card frame on the screen.
        itemListener.adapter.homeScreen.targetFrame =
                (FrameLayout) clickedView.getParent();

        // Sets the copy's background to the room icon again, the same one the click handler
        // applied.
        itemListener.adapter.homeScreen.animatedCard
                .setBackgroundResource(
                        itemListener.adapter.items
                                .get(itemListener.position).getIconId());

        // With n bets the range is 0 to n-1, so each progress value is a valid bets index; for
        // example, 5 bets give 0 to 4.
        int maxProgress =
                itemListener.adapter.items
                        .get(itemListener.position).getBets().length - 1;
        ((SeekBar) itemListener.adapter.homeScreen
                .findViewById(ResIds.betSeekBar)).setMax(maxProgress);
        ((SeekBar) itemListener.adapter.homeScreen
                .findViewById(ResIds.betSeekBar))
                .setProgress(itemListener.adapter.homeScreen.savedBetProgress);

        // savedBetProgress must be below the bets length, or this lookup throws.
        itemListener.adapter.homeScreen.requiredCoins =
                itemListener.adapter.items
                        .get(itemListener.position).getBets()[
                        itemListener.adapter.homeScreen.savedBetProgress];

        ((TextView) itemListener.adapter.homeScreen
                .findViewById(ResIds.betAmountText))
                .setText(AdShowState.formatCoins(
                        itemListener.adapter.homeScreen.requiredCoins, false));

        // Show the first three images at once and move the rest out of view
        for (int i = 0; i < itemListener.adapter.homeScreen.chipViews.length; i++) {
            ObjectAnimator anim;
            // Indices 0, 1 and 2 rest at translation 0; every higher index is moved up by
            // scaleWidth(-400).
            if (i <= 2) {
                anim = ObjectAnimator.ofFloat(
                        itemListener.adapter.homeScreen.chipViews[i],
                        FrameLayout.TRANSLATION_Y, 0f);
            } else {
                anim = ObjectAnimator.ofFloat(
                        itemListener.adapter.homeScreen.chipViews[i],
                        FrameLayout.TRANSLATION_Y, BaseActivity.scaleWidth(-400));
            }
            // Zero duration makes each chip jump to its position instead of sliding.
            anim.setDuration(0L);
            anim.start();
        }

        ((SeekBar) itemListener.adapter.homeScreen
                .findViewById(ResIds.betSeekBar))
                .setOnSeekBarChangeListener(new SeekBarProgressListener(this));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
