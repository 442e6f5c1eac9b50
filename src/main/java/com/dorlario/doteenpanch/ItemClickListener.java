/*
 * Handles a tap on a room card in HomeScreen's room adapter. A shared animating flag on the screen
 * makes later taps return early while it stays true. Each accepted tap adds a new ImageView copy
 * of the card to the animation overlay at the tapped view's window position, then moves it to a
 * quarter of the game width and height while scaling it to 1.3 and turning it 15 degrees about Y
 * over 200 ms. An UnlockAnimationListener is attached to that animation, and the room buttons are
 * set up right after it starts, without waiting for it to end.
 */
package com.dorlario.doteenpanch;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ids.ResIds;

import utility.AnalyticsEvents;
import utility.GamePreferences;

// ── Card-click listener ───────────────────────────────────────────────────

/**
 * Handles a room-card click: animates a copy of the tapped card
 * and then sets up the room buttons.
 */
class ItemClickListener implements View.OnClickListener {

    final HomeScreen.RoomAdapter adapter;
    final HomeScreen.RoomAdapter.ViewHolder holder;
    /**
     * Index of the tapped room in the adapter's items, used to pick the card icon and passed to
     * setupRoomButtons.
     */
    final int position;

    ItemClickListener(HomeScreen.RoomAdapter adapter,
                      HomeScreen.RoomAdapter.ViewHolder holder,
                      int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AnalyticsEvents.getInstance(adapter.homeScreen.getApplicationContext())
                .logEvent(AnalyticsEvents.CLICK);

        // Returns before any view work when a card animation is already flagged, so taps cannot
        // stack overlays.
        if (adapter.homeScreen.animating) return;

        adapter.homeScreen.animating = true;

        // Hide the previous alt-card overlay if present
        if (adapter.homeScreen.animatedCardAlt != null) {
            adapter.homeScreen.animatedCardAlt.setVisibility(View.GONE);
        }

        // Show the overlay frame and insert the animated copy of the tapped card
        adapter.homeScreen.findViewById(ResIds.animationOverlay)
                .setVisibility(View.VISIBLE);

        // The play button's own layout params object is passed to addView, so the copy takes its
        // width and height, and that width is also used to centre the target X.
        FrameLayout.LayoutParams animParams =
                (FrameLayout.LayoutParams) holder.playButton.getLayoutParams();

        // The new copy replaces the screen's animatedCard reference, which the unlock listener
        // later reads.
        adapter.homeScreen.animatedCard = new ImageView(adapter.homeScreen);
        animParams.gravity = -1;

        ((FrameLayout) adapter.homeScreen.findViewById(ResIds.animationOverlay))
                .addView(adapter.homeScreen.animatedCard, animParams);

        int[] location = new int[2];
        // Window coordinates of the tapped view become the copy's start position, so it appears
        // over the card.
        view.getLocationInWindow(location);
        adapter.homeScreen.animatedCard.setX(location[0]);
        adapter.homeScreen.animatedCard.setY(location[1]);
        adapter.homeScreen.animatedCard
                .setBackgroundResource(
                        adapter.items.get(position).getIconId());

        // Move the card copy, enlarge and tilt it
        int targetX = GamePreferences.getGameWidth() / 4 - animParams.width / 2;
        // targetX centres the card on a quarter of the game width; for example, width 1920 and
        // card width 200 give 480 - 100 = 380, and height 1080 gives targetY 270.
        int targetY = GamePreferences.getGameHeight() / 4;

        ObjectAnimator transX = ObjectAnimator.ofFloat(
                adapter.homeScreen.animatedCard, View.X, new float[]{targetX});
        ObjectAnimator transY = ObjectAnimator.ofFloat(
                adapter.homeScreen.animatedCard, View.Y, new float[]{targetY});
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(
                adapter.homeScreen.animatedCard, View.SCALE_X, new float[]{1.3f});
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(
                adapter.homeScreen.animatedCard, View.SCALE_Y, new float[]{1.3f});
        ObjectAnimator rotYAnim = ObjectAnimator.ofFloat(
                adapter.homeScreen.animatedCard, View.ROTATION_Y, new float[]{15f});

        AnimatorSet animSet = new AnimatorSet();
        // All five properties animate together for the same 200 ms.
        animSet.playTogether(transX, transY, scaleXAnim, scaleYAnim, rotYAnim);
        animSet.setDuration(200L);
        // The listener's onAnimationStart does the seek bar and chip setup for this room.
        animSet.addListener(new UnlockAnimationListener(this, view));
        animSet.start();

        // Called right after start, so it runs while the card is still animating.
        adapter.setupRoomButtons(position);
    }
}
