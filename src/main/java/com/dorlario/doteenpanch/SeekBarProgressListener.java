package com.dorlario.doteenpanch;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ids.ResIds;

import utility.AdShowState;

// ── SeekBar listener ──────────────────────────────────────────────────────────

/**
 * Responds to seek-bar changes: slides the images in or out depending on
 * the selected progress, and updates the displayed required-coins label.
 */
class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

    final UnlockAnimationListener unlockListener;

    SeekBarProgressListener(UnlockAnimationListener listener) {
        this.unlockListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Determine how many images to show based on progress ratio
        ItemClickListener itemListener =
                unlockListener.itemListener;
        int totalBets = itemListener.adapter.items
                .get(itemListener.position).getBets().length;

        int threshold;
        // At the top end, every chip view is shown. Below it, 3 plus a proportional share are
        // shown. For example, with 10 views and 5 bets, progress 2 gives a threshold of 3 + 2*2 =
        // 7. Integer division can make the share 0.
        if (progress == totalBets) {
            threshold = itemListener.adapter.homeScreen.chipViews.length;
        } else {
            threshold = 3 + progress
                    * (itemListener.adapter.homeScreen.chipViews.length
                    / itemListener.adapter.items
                    .get(itemListener.position).getBets().length);
        }

        for (int i = 0; i < itemListener.adapter.homeScreen.chipViews.length; i++) {
            ObjectAnimator anim;
            // Indices up to and including the threshold slide to 0; the rest move up by
            // scaleWidth(-400). Each animation starts 10 ms after the previous one, by index.
            if (i <= threshold) {
                anim = ObjectAnimator.ofFloat(
                        itemListener.adapter.homeScreen.chipViews[i],
                        View.TRANSLATION_Y, 0f);
            } else {
                anim = ObjectAnimator.ofFloat(
                        itemListener.adapter.homeScreen.chipViews[i],
                        View.TRANSLATION_Y, BaseActivity.scaleWidth(-400));
            }
            anim.setStartDelay(i * 10);
            anim.start();
        }

        // Update required coins label
        itemListener.adapter.homeScreen.requiredCoins =
                itemListener.adapter.items.get(itemListener.position)
                        .getBets()[progress];

        ((TextView) unlockListener.itemListener.adapter.homeScreen
                .findViewById(ResIds.betAmountText))
                .setText(AdShowState.formatCoins(
                        unlockListener.itemListener.adapter.homeScreen.requiredCoins, false));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
