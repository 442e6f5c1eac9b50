/*
 * Shows the once-a-day chip reward as a full-screen dialog. It records which day was shown and the
 * attempt count in GamePreferences, then builds the dialog and fills a row of five day tiles, in
 * that order, because populateDayViews reads the dialog field that showRewardDialog sets. Every
 * size is scaled from the game width or height. The chips are only credited in the dismiss
 * listener: chips plus reward plus offer credit. The listener also clears the offer credit, stops
 * the claim-button pulse and posts message 26 to HomeScreen.uiHandler.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlario.doteenpanch.HomeScreen;

import app.ids.AttrIds;
import app.ids.ColorIds;
import app.ids.DrawableIds;
import app.ids.LayoutResIds;
import app.ids.ResIds;
import app.ids.StyleResIds;

import utility.AnalyticsEvents;
import utility.AdShowState;
import utility.GamePreferences;

public class DailyRewardDialog {

    /**
     * Null until showRewardDialog runs; populateDayViews and all the click and dismiss listeners
     * read it.
     */
    private Dialog dialog;
    private Context context;
    private Activity activity;
    /**
     * Zero-based index into dayAmounts; any value at or past its length is treated as the last
     * day.
     */
    private int currentDay;
    /**
     * Index i is day i+1; each string is parsed for the reward amount and also shown as tile text,
     * so every entry must be a plain integer.
     */
    private String[] dayAmounts = new String[]{"100","200","500","750","1000"};
    /**
     * Parallel to dayAmounts: populateDayViews indexes both with the same i, so the two arrays
     * must stay the same length.
     */
    private Integer[] dayIcons = new Integer[]{DrawableIds.rewardDay1, DrawableIds.rewardDay2, DrawableIds.rewardDay3, DrawableIds.rewardDay4, DrawableIds.rewardDay5};
    /**
     * Set by pulseView and cancelled in the dismiss listener.
     */
    private AnimatorSet pulse;

    /**
     * The date and attempt count are saved before anything is shown, so they are stored even if
     * the activity is finishing and the dialog never appears.
     */
    public DailyRewardDialog(Activity activity, int day, int dayOfMonth, int month, int year)
    {
        context = activity.getApplicationContext();
        this.activity = activity;
        this.currentDay = day;
        GamePreferences.setLastShownDay(dayOfMonth);
        GamePreferences.setLastShownMonth(month);
        GamePreferences.setLastShownYear(year);
        GamePreferences.setAttempts(currentDay+1);
        // Example: day 2 gives 500 and stores attempts 3; day 7 is past the last index, so the
        // amount is capped at 1000.
        long amount = currentDay >= dayAmounts.length ? Integer.parseInt(dayAmounts[dayAmounts.length - 1]) : Integer.parseInt(dayAmounts[currentDay]);

        // Must come before populateDayViews, which looks up the day row inside the dialog this
        // call creates.
        showRewardDialog(amount);
        populateDayViews();
        // Acts on the activity's decor view, not the dialog's.
        enableImmersiveMode();
    }

    /**
     * Builds one tile per dayAmounts entry and marks the tile for currentDay with the highlight
     * background and the label "Today".
     */
    private void populateDayViews() {
        LinearLayout dayViewRow = dialog.findViewById(ResIds.dayRow);
        // Clears the row so it holds only the tiles added below.
        dayViewRow.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout.LayoutParams dayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every tile shares this params object. Example: a game width of 1280 gives a left margin
        // of 14.
        dayParams.leftMargin = scaleWidth(7);

        for (int i = 0; i < dayAmounts.length; i++) {
            // Inflated without a parent; the row's layout params come from the addView call at the
            // end of the loop.
            LinearLayout item = (LinearLayout) inflater.inflate(LayoutResIds.dailyRewardItem, null, false);
            TextView dayText = item.findViewById(ResIds.dayLabel);
            dayText.setTypeface(GamePreferences.getInstance().boldFont);
            dayText.setTextColor(activity.getResources().getColor(ColorIds.dayLabelColor));
            dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(22));
            if (currentDay == i) {
                item.findViewById(ResIds.dayFrame).setBackgroundResource(DrawableIds.dayTodayBackground);
                dayText.setText("Today");
            } else {
                item.findViewById(ResIds.dayFrame).setBackgroundResource(DrawableIds.dayBackground);
                dayText.setText("Day " + (i + 1));
            }

            // Special handling if currentDay exceeds list length
            if (currentDay >= dayAmounts.length && i == dayAmounts.length - 1) {
                item.findViewById(ResIds.dayFrame).setBackgroundResource(DrawableIds.dayTodayBackground);
                dayText.setText("Today");
            }

            // Resize elements
            int w = scaleHeight(110);
            // Keeps the tile at a 110:150 ratio. Example: a game height of 360 gives 110 by 150,
            // and 720 gives 220 by 300.
            int h = 150 * w / 110;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.findViewById(ResIds.dayFrame).getLayoutParams();
            params.width = w;
            params.height = h;

            FrameLayout.LayoutParams dayParam = (FrameLayout.LayoutParams) item.findViewById(ResIds.dayLabel).getLayoutParams();
            // Integer math truncates: w 110 gives 550/80 = 6.
            dayParam.bottomMargin = 5 * w / 80;

            // Example: a game width of 640 gives 57 × 1.2 = 68.4, which is cast to 68. The icon
            // height is then 60 × 68 / 57 = 71, and the max height is 70 × 68 / 57 = 83.
            int iconSize = (int) (scaleWidth(57) * 1.2f);
            FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) item.findViewById(ResIds.dayIcon).getLayoutParams();
            iconParams.width = iconSize;
            iconParams.height = 60 * iconSize / 57;
            ImageView iconAct = item.findViewById(ResIds.dayIcon);
            iconAct.setMaxHeight(70 * iconSize / 57);

            int wL = scaleHeight(110);
            FrameLayout.LayoutParams amountParam = (FrameLayout.LayoutParams) item.findViewById(ResIds.dayAmount).getLayoutParams();
            // wL equals w, so the top margin is 5 × wL / 110; for example, 5 at a game height of
            // 360.
            amountParam.topMargin = 5 * wL / 110;

            TextView amount = item.findViewById(ResIds.dayAmount);
            amount.setTypeface(GamePreferences.getInstance().boldFont);
            amount.setTextColor(activity.getResources().getColor(ColorIds.dayAmountColor));
            amount.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
            amount.setText(dayAmounts[i]);
            item.findViewById(ResIds.dayIcon).setBackgroundResource(dayIcons[i]);
            ((LinearLayout) dialog.findViewById(ResIds.dayRow)).addView(item, dayParams);
        }
    }

    /**
     * Read here for the displayed total and again at dismiss for the credit; if it changes in
     * between, the shown total and the credited total differ.
     */
    private long getOfferCredit() { return GamePreferences.getOfferCredit(); }
    /**
     * scaleHeight scales by the game height over 360, and scaleWidth by the game width over 640. Example: a game height of 720 makes scaleHeight(110) equal 220. Integer
     * division truncates toward zero.
     */
    private int scaleHeight(int i) { return GamePreferences.getGameHeight() * i / 360; }
    private int scaleWidth(int i) { return GamePreferences.getGameWidth() * i / 640; }

    /**
     * The X and Y scale pulse between 0.9 and 1.01 and reverse forever. The duration is in
     * milliseconds per half cycle. The dialog's dismiss cancels it.
     */
    private void pulseView(View view, int i) {
        ValueAnimator scale = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.9f, 1.01f);
        scale.setRepeatCount(ObjectAnimator.INFINITE);
        scale.setRepeatMode(ObjectAnimator.REVERSE);
        ValueAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.9f, 1.01f);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setTarget(view);
        animatorSet.setDuration(i);
        animatorSet.playTogether(scale, scaleY);
        animatorSet.start();
        // Only the latest set is kept, and the dismiss listener cancels only that one; this class
        // calls pulseView once per dialog.
        pulse = animatorSet;
    }

    /**
     * Hides the status and navigation bars on the activity and puts them back whenever the system
     * clears the fullscreen bit. This listener replaces any earlier one on the decor view.
     */
    private void enableImmersiveMode() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        final View decorView = activity.getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Acts only when the fullscreen bit is cleared, which happens when the bars are
                // revealed; other changes are ignored.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        });
    }

    /**
     * Builds, sizes and shows the dialog and wires its buttons. Called on its own, it creates a
     * new dialog whose day row stays empty, since only the constructor calls populateDayViews.
     */
    public void showRewardDialog(final long amount) {
        dialog = new Dialog(activity, StyleResIds.dialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResIds.dailyRewardDialog);
        // Back and outside touches don't close it, so the close and claim buttons are the only
        // ways to dismiss it.
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = StyleResIds.dialogAnimation;

        LinearLayout.LayoutParams mainParams = (LinearLayout.LayoutParams) dialog.findViewById(ResIds.headerLayout).getLayoutParams();
        mainParams.height = scaleHeight(70);

        FrameLayout.LayoutParams title = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.titleText).getLayoutParams();
        title.topMargin = scaleHeight(5);

        int btnSize = scaleWidth(45);
        FrameLayout.LayoutParams closeBtn = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.closeButton).getLayoutParams();
        closeBtn.height = btnSize; closeBtn.width = btnSize;

        // Sets margins on the header params resized above.
        mainParams.setMargins(scaleWidth(5), scaleHeight(5), scaleWidth(5), scaleHeight(5));

        int w = scaleWidth(320);
        FrameLayout.LayoutParams rewardParent = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.headerDivider).getLayoutParams();
        // The divider keeps a 350:20 ratio. Example: a game width of 640 gives w 320 and a height
        // of 6400/350 = 18.
        rewardParent.width = w; rewardParent.height = 20 * w / 350; rewardParent.topMargin = scaleHeight(45);

        LinearLayout.LayoutParams boxInner = (LinearLayout.LayoutParams) dialog.findViewById(ResIds.summaryBox).getLayoutParams();

        LinearLayout.LayoutParams current = (LinearLayout.LayoutParams) dialog.findViewById(ResIds.currentLabelBox).getLayoutParams();
        current.width = scaleWidth(120);

        w = scaleWidth(110);
        LinearLayout.LayoutParams currentLine = (LinearLayout.LayoutParams) dialog.findViewById(ResIds.currentLine).getLayoutParams();
        // The line is 1/22 of its width: w 110 gives a height of 5.
        currentLine.width = w; currentLine.height = 5 * w / 110;
        currentLine.setMargins(scaleWidth(2), scaleHeight(2), scaleWidth(2), scaleHeight(2));

        int icon = scaleWidth(15);
        RelativeLayout.LayoutParams iconCoin = (RelativeLayout.LayoutParams) dialog.findViewById(ResIds.currentCoinIcon).getLayoutParams();
        iconCoin.height = icon; iconCoin.width = icon;

        icon = scaleWidth(20);
        LinearLayout.LayoutParams tick = (LinearLayout.LayoutParams) dialog.findViewById(ResIds.currentTick).getLayoutParams();
        tick.height = icon; tick.width = icon;

        LinearLayout.LayoutParams bonus = (LinearLayout.LayoutParams) dialog.findViewById(ResIds.rewardLabelBox).getLayoutParams();
        bonus.width = scaleWidth(120);

        w = scaleWidth(110);
        LinearLayout.LayoutParams bonusLine = (LinearLayout.LayoutParams) dialog.findViewById(ResIds.rewardLine).getLayoutParams();
        bonusLine.width = w; bonusLine.height = 5 * w / 110;
        bonusLine.setMargins(scaleWidth(2), scaleHeight(2), scaleWidth(2), scaleHeight(2));

        icon = scaleWidth(15);
        RelativeLayout.LayoutParams iconBonus = (RelativeLayout.LayoutParams) dialog.findViewById(ResIds.rewardCoinIcon).getLayoutParams();
        iconBonus.height = icon; iconBonus.width = icon;

        icon = scaleWidth(20);
        LinearLayout.LayoutParams tickBonus = (LinearLayout.LayoutParams) dialog.findViewById(ResIds.rewardTick).getLayoutParams();
        tickBonus.height = icon; tickBonus.width = icon;

        LinearLayout.LayoutParams total = (LinearLayout.LayoutParams) dialog.findViewById(ResIds.totalLabelBox).getLayoutParams();
        total.width = scaleWidth(120);

        w = scaleWidth(110);
        LinearLayout.LayoutParams totalLine = (LinearLayout.LayoutParams) dialog.findViewById(ResIds.totalLine).getLayoutParams();
        totalLine.width = w; totalLine.height = 5 * w / 110;
        totalLine.setMargins(scaleWidth(2), scaleHeight(2), scaleWidth(2), scaleHeight(2));

        icon = scaleWidth(15);
        RelativeLayout.LayoutParams iconTotal = (RelativeLayout.LayoutParams) dialog.findViewById(ResIds.totalCoinIcon).getLayoutParams();
        iconTotal.height = icon; iconTotal.width = icon;

        w = scaleWidth(95);
        LinearLayout.LayoutParams claimBtn = (LinearLayout.LayoutParams) dialog.findViewById(ResIds.claimButton).getLayoutParams();
        // The claim button keeps a 95:40 ratio: a game width of 640 gives 95 by 40 with a left
        // margin of 15.
        claimBtn.width = w; claimBtn.height = 40 * w / 95; claimBtn.leftMargin = scaleWidth(15);

        TextView titleText = dialog.findViewById(ResIds.titleText);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
        titleText.setTypeface(GamePreferences.getInstance().boldFont);
        TextView currentLabel = dialog.findViewById(ResIds.currentLabelText);
        currentLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(18));
        currentLabel.setTypeface(GamePreferences.getInstance().normalFont);
        TextView currentChips = dialog.findViewById(ResIds.currentChipsText);
        currentChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(18));
        currentChips.setTypeface(GamePreferences.getInstance().normalFont);
        currentChips.setText(AdShowState.formatCompact(GamePreferences.getChips(), false));
        TextView rewardLabel = dialog.findViewById(ResIds.rewardLabelText);
        rewardLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(18));
        rewardLabel.setTypeface(GamePreferences.getInstance().normalFont);
        TextView rewardAmount = dialog.findViewById(ResIds.rewardAmountText);
        rewardAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(18));
        rewardAmount.setTypeface(GamePreferences.getInstance().normalFont);
        rewardAmount.setText(AdShowState.formatCompact(amount, false));
        TextView totalLabel = dialog.findViewById(ResIds.totalLabelText);
        totalLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(18));
        totalLabel.setTypeface(GamePreferences.getInstance().normalFont);
        TextView totalChips = dialog.findViewById(ResIds.totalChipsText);
        totalChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(18));
        totalChips.setTypeface(GamePreferences.getInstance().normalFont);
        // Shows the same sum the dismiss listener credits. Example: 2000 chips plus a 500 reward
        // plus 100 credit shows 2600.
        totalChips.setText(AdShowState.formatCompact(GamePreferences.getChips() + amount + getOfferCredit(), false));
        Button claimButton = dialog.findViewById(ResIds.claimButton);
        claimButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(18));
        claimButton.setTypeface(GamePreferences.getInstance().boldFont);

        // 750 ms for each grow or shrink half of the pulse.
        pulseView(claimButton, 750);

        (dialog.findViewById(ResIds.closeButton)).setOnClickListener(v -> {
            AnalyticsEvents.getInstance(dialog.getContext()).send(AnalyticsEvents.CLICK);
            dialog.dismiss();
        });
        claimButton.setOnClickListener(v -> {
            AnalyticsEvents.getInstance(dialog.getContext()).send(AnalyticsEvents.CLICK);
            dialog.dismiss();
        });

        // If the activity is finishing, nothing is shown and the dismiss listener never runs, so
        // no chips are credited.
        if (!this.activity.isFinishing() && !dialog.isShowing()) {
            // The window is non-focusable while it is shown and while the activity's system UI
            // flags are copied onto it, so it opens without taking focus; clearing the flag
            // afterwards lets the buttons take input.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(this.activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.activity.overridePendingTransition(AttrIds.dialogEnter, 0);
        }

        // Registered after show but runs on any dismiss, and it is the only place the chips are
        // credited.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Uses the outer dialog field because the parameter shadows that name.
                AnalyticsEvents.getInstance(DailyRewardDialog.this.dialog.getContext()).send(AnalyticsEvents.CLOSE);
                // pulse is already set, since pulseView runs in showRewardDialog before any
                // dismiss can happen.
                pulse.cancel();
                GamePreferences.setChips(GamePreferences.getChips() + amount + getOfferCredit());
                GamePreferences.setOfferCredit(0L);
                Message msg = new Message();
                msg.what = 26;
                // Sends a new Message whose what is 26 to the home screen's handler.
                HomeScreen.uiHandler.sendMessage(msg);
            }
        });
    }
}
