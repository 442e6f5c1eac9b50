/*
 * Shows a full-screen menu with two game entries and a diamond store button, sizes its views at
 * run time and gates both games on a diamond balance. onCreate applies the theme, keeps the window
 * immersive and calls setupViews, which sizes every view from scaleWidth and sets each entry's
 * label from GamePreferences. onResume repeats the label and balance update, so the screen follows
 * the stored state each time it returns to the front. Every click arrives in onClick, which
 * finishes the activity or starts PlayMinigames, Playscratch or SuperMarket_Diamond. A game starts
 * only with at least one diamond or a saved game for it; otherwise showNoDiamondsDialog offers the
 * store.
 */
package com.dorlario.doteenpanch;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ids.AttrIds;
import app.ids.DrawableIds;
import app.ids.LayoutResIds;
import app.ids.ResIds;
import app.ids.StyleResIds;

import utility.AnalyticsEvents;
import utility.DialogType;
import utility.GamePreferences;

public class Minigames extends BaseActivity implements View.OnClickListener {
    private int sdkVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // applyStyle with force set to true overrides the matching attributes of the current
        // theme. It runs before super.onCreate and setContentView so that the window and the
        // inflated views pick up those attributes. On versions below API 26 the manifest theme is
        // used unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getTheme().applyStyle(StyleResIds.activityTheme, true);
        super.onCreate(savedInstanceState);
        // When restartIfPidChanged returns true, onCreate returns before setContentView, so no
        // views exist and setupViews never runs for this instance.
        if (restartIfPidChanged())
            return;
        // The screen stays awake while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUi();
        setContentView(LayoutResIds.activityMinigames);
        setupViews();
    }

    private void hideSystemUi() {
        sdkVersion = Build.VERSION.SDK_INT;
        // The same flag value is written here and again in the listener below, so a change to it
        // must be made in both places.
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        // Whenever the fullscreen bit clears, for example after the user swipes the system bars
        // into view, the listener writes the full flag set again, so the screen drops back to
        // immersive mode.
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            // Note that system bars will only be "visible" if none of the
            // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decorView.setSystemUiVisibility(5894);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stale instance that restarts refreshes nothing.
        if (restartIfPidChanged())
            return;
        // The scratch entry switches three things together: the label, the diamond icon and the
        // label's left margin. The state with a saved game shows RESUME, hides the icon and uses a
        // margin of scaleWidth(30). The other state shows PLAY FOR 1, shows the icon and uses
        // scaleWidth(7). The same rule appears in setupViews, so keep both copies in step.
        if (GamePreferences.isScratchSet()) {
            ((TextView) findViewById(ResIds.scratchPlayText)).setText("RESUME");
            findViewById(ResIds.scratchDiamondIcon).setVisibility(View.GONE);
            ((FrameLayout.LayoutParams) findViewById(ResIds.scratchPlayText).getLayoutParams()).leftMargin = scaleWidth(30);
        } else {
            ((TextView) findViewById(ResIds.scratchPlayText)).setText("PLAY FOR 1");
            ((FrameLayout.LayoutParams) findViewById(ResIds.scratchPlayText).getLayoutParams()).leftMargin = scaleWidth(7);
            findViewById(ResIds.scratchDiamondIcon).setVisibility(View.VISIBLE);
        }
        // This applies the same three-way switch to the minigames entry, driven by
        // isMinigamesSaved instead of isScratchSet.
        if (GamePreferences.isMinigamesSaved()) {
            ((TextView) findViewById(ResIds.minigamesPlayText)).setText("RESUME");
            findViewById(ResIds.minigamesDiamondIcon).setVisibility(View.GONE);
            ((FrameLayout.LayoutParams) findViewById(ResIds.minigamesPlayText).getLayoutParams()).leftMargin = scaleWidth(30);
        } else {
            ((TextView) findViewById(ResIds.minigamesPlayText)).setText("PLAY FOR 1");
            ((FrameLayout.LayoutParams) findViewById(ResIds.minigamesPlayText).getLayoutParams()).leftMargin = scaleWidth(7);
            findViewById(ResIds.minigamesDiamondIcon).setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(ResIds.diamondCountText)).setText("" + GamePreferences.getDiamonds());

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Wires the click handlers and sizes every view from scaleWidth, so the layout scales with
     * screen height. Each block keeps a design aspect ratio by deriving height and margins from
     * the scaled width.
     */
    private void setupViews() {
        // All four buttons share one listener. onClick tells them apart by comparing the clicked
        // view with findViewById, so any new button also needs a branch there.
        findViewById(ResIds.closeButton).setOnClickListener(this);
        findViewById(ResIds.playMinigamesButton).setOnClickListener(this);
        findViewById(ResIds.playScratchButton).setOnClickListener(this);
        findViewById(ResIds.diamondStoreButton).setOnClickListener(this);

        int scale = scaleWidth(115);
        // Each cast must match the view's parent type in the layout. If a parent is changed to
        // another ViewGroup, the cast throws ClassCastException at startup.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(ResIds.diamondStoreButton).getLayoutParams();
        params.width = scale;
        // This keeps the 115:43 design ratio. For example, if scaleWidth(115) returns 230, the
        // height is 98 (integer division truncates) and the top margin is 20.
        params.height = (scale * 43) / 115;
        params.topMargin = (scale * 10) / 115;
        // This sets only the width and left margin. The height stays as the layout declares it.
        params = (FrameLayout.LayoutParams) findViewById(ResIds.diamondCountText).getLayoutParams();
        params.width = scaleWidth(90);
        params.leftMargin = scaleWidth(9);

        ((TextView) findViewById(ResIds.diamondCountText)).setText("" + GamePreferences.getDiamonds());
        ((TextView) findViewById(ResIds.diamondCountText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(19));
        ((TextView) findViewById(ResIds.diamondCountText)).setTypeface(getPrimaryTypeface());
        ((TextView) findViewById(ResIds.minigamesTitleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(27));
        ((TextView) findViewById(ResIds.minigamesTitleText)).setTypeface(getPrimaryTypeface());
        ((TextView) findViewById(ResIds.scratchTitleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(27));
        ((TextView) findViewById(ResIds.scratchTitleText)).setTypeface(getPrimaryTypeface());

        ((TextView) findViewById(ResIds.minigamesPlayText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
        ((TextView) findViewById(ResIds.minigamesPlayText)).setTypeface(getPrimaryTypeface());
        ((TextView) findViewById(ResIds.scratchPlayText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
        ((TextView) findViewById(ResIds.scratchPlayText)).setTypeface(getPrimaryTypeface());

        ((LinearLayout.LayoutParams) findViewById(ResIds.scratchTitleText).getLayoutParams()).topMargin = scaleWidth(70);
        ((LinearLayout.LayoutParams) findViewById(ResIds.minigamesTitleText).getLayoutParams()).topMargin = scaleWidth(70);

        // The header uses a 220:35 ratio. If scaleWidth(220) returns 440, the height is 70 and the
        // top margin is 30.
        scale = scaleWidth(220);
        params = (FrameLayout.LayoutParams) findViewById(ResIds.headerImage).getLayoutParams();
        params.width = scale;
        params.height = (scale * 35) / 220;
        params.topMargin = (scale * 15) / 220;

        // Both diamond icons use a 22:19 ratio with a right margin of 7/22 of the width. If
        // scaleWidth(22) returns 44, the height is 38 and the margin is 14.
        scale = scaleWidth(22);
        params = (FrameLayout.LayoutParams) findViewById(ResIds.minigamesDiamondIcon).getLayoutParams();
        params.width = scale;
        params.height = (scale * 19) / 22;
        params.rightMargin = (scale * 7) / 22;

        scale = scaleWidth(22);
        params = (FrameLayout.LayoutParams) findViewById(ResIds.scratchDiamondIcon).getLayoutParams();
        params.width = scale;
        params.height = (scale * 19) / 22;
        params.rightMargin = (scale * 7) / 22;

        // These two blocks set each entry's first state. onResume later applies the same rules.
        if (GamePreferences.isMinigamesSaved()) {
            ((TextView) findViewById(ResIds.minigamesPlayText)).setText("RESUME");
            findViewById(ResIds.minigamesDiamondIcon).setVisibility(View.GONE);
            ((FrameLayout.LayoutParams) findViewById(ResIds.minigamesPlayText).getLayoutParams()).leftMargin = scaleWidth(30);
        } else {
            ((TextView) findViewById(ResIds.minigamesPlayText)).setText("PLAY FOR 1");
            ((FrameLayout.LayoutParams) findViewById(ResIds.minigamesPlayText).getLayoutParams()).leftMargin = scaleWidth(7);
            findViewById(ResIds.minigamesDiamondIcon).setVisibility(View.VISIBLE);
        }

        if (GamePreferences.isScratchSet()) {
            ((TextView) findViewById(ResIds.scratchPlayText)).setText("RESUME");
            findViewById(ResIds.scratchDiamondIcon).setVisibility(View.GONE);
            ((FrameLayout.LayoutParams) findViewById(ResIds.scratchPlayText).getLayoutParams()).leftMargin = scaleWidth(30);
        } else {
            ((TextView) findViewById(ResIds.scratchPlayText)).setText("PLAY FOR 1");
            ((FrameLayout.LayoutParams) findViewById(ResIds.scratchPlayText).getLayoutParams()).leftMargin = scaleWidth(7);
            findViewById(ResIds.scratchDiamondIcon).setVisibility(View.VISIBLE);
        }

        // If scaleWidth(150) returns 300, the minigames image is 300 by 296 with a top margin of
        // 30.
        scale = scaleWidth(150);
        LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) findViewById(ResIds.minigamesImage).getLayoutParams();
        lparams.width = scale;
        lparams.height = (scale * 148) / 150;
        lparams.topMargin = (scale * 15) / 150;

        // The scratch image is wider than the minigames image but has the same height ratio source
        // of 148. If scaleWidth(180) returns 360, it is 360 by 296 with a top margin of 30.
        scale = scaleWidth(180);
        lparams = (LinearLayout.LayoutParams) findViewById(ResIds.scratchImage).getLayoutParams();
        lparams.width = scale;
        lparams.height = (scale * 148) / 180;
        lparams.topMargin = (scale * 15) / 180;

        // Both play buttons keep a 121:40 ratio. If scaleWidth(121) returns 242, each is 80 high
        // with a top margin of 30.
        scale = scaleWidth(121);
        lparams = (LinearLayout.LayoutParams) findViewById(ResIds.playMinigamesButton).getLayoutParams();
        lparams.width = scale;
        lparams.height = (scale * 40) / 121;
        lparams.topMargin = (scale * 15) / 121;

        scale = scaleWidth(121);
        lparams = (LinearLayout.LayoutParams) findViewById(ResIds.playScratchButton).getLayoutParams();
        lparams.width = scale;
        lparams.height = (scale * 40) / 121;
        lparams.topMargin = (scale * 15) / 121;

        // The close button is square, with an equal scaled margin on all four sides.
        scale = scaleWidth(45);
        params = (FrameLayout.LayoutParams) findViewById(ResIds.closeButton).getLayoutParams();
        params.height = scale;
        params.width = scale;
        int margin = scaleWidth(5);
        params.setMargins(margin, margin, margin, margin);
    }

    /**
     * Builds a new Dialog on each call from the shared alert layout, sizes it with the same ratio
     * pattern as setupViews, and wires three buttons. Close and cancel only dismiss the dialog;
     * buy also opens the diamond store.
     */
    private void showNoDiamondsDialog() {
        final Dialog dialog = new Dialog(this, StyleResIds.dialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResIds.dialogAlert);
        // Because the dialog is cancelable, the back key and a touch outside it dismiss it, even
        // though the activity itself ignores back.
        dialog.setCancelable(true);

        // The animation is set on the window attributes before show, so it applies to the first
        // appearance.
        dialog.getWindow().getAttributes().windowAnimations = StyleResIds.dialogAnimation;
        int scale = scaleWidth(360);
        // The outer frame keeps a 360:230 ratio. If scaleWidth(360) returns 720, the frame is 720
        // by 460.
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.dialogFrame).getLayoutParams();
        p.width = scale;
        p.height = (scale * 230) / 360;

        scale = scaleWidth(334);
        p = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.dialogPanel).getLayoutParams();
        p.width = scale;
        p.height = (scale * 185) / 334;

        ImageView iv = dialog.findViewById(ResIds.dialogIcon);
        // The icon comes from DialogType.ALERT rather than from the layout, so the same layout can
        // serve other dialog types.
        iv.setImageResource(DialogType.ALERT.getImageId());

        scale = scaleWidth(320);
        p = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.dialogMessageFrame).getLayoutParams();
        p.width = scale;
        p.height = (scale * 130) / 320;
        p.bottomMargin = (scale * 10) / 320;


        TextView tv = dialog.findViewById(ResIds.dialogMessageText);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
        tv.setTypeface(getSecondaryTypeface());
        tv.setText("Sorry,You don't have enough Diamonds to continue/play this game.You need to have at least 1 Diamond to play");

        scale = scaleWidth(112);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialog.findViewById(ResIds.dialogCancelButton).getLayoutParams();
        params.width = scale;
        params.height = (scale * 47) / 112;
        params.rightMargin = (scale * 10) / 112;
        FrameLayout.LayoutParams buttonRowParams = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.dialogButtonRow).getLayoutParams();
        // This margin uses scaleHeight while the sizes around it use scaleWidth, so it scales with
        // screen height, not width.
        buttonRowParams.topMargin = scaleHeight(90);

        scale = scaleWidth(112);
        params = (LinearLayout.LayoutParams) dialog.findViewById(ResIds.dialogBuyButton).getLayoutParams();
        params.width = scale;
        params.height = (scale * 47) / 112;


        scale = scaleWidth(40);
        // This looks up ResIds.closeButton in the dialog's own view tree, so it returns the
        // dialog's close button and not the activity's.
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.closeButton).getLayoutParams();
        closeParams.height = scale;
        closeParams.width = scale;
        closeParams.topMargin = scaleHeight(7);

        Button close = dialog.findViewById(ResIds.closeButton);
        final TextView cancel = dialog.findViewById(ResIds.dialogCancelButton);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(17));
        cancel.setTypeface(getPrimaryTypeface());
        cancel.setText("CANCLE");
        cancel.setBackgroundResource(DrawableIds.cancelButtonBackground);

        final TextView buy = dialog.findViewById(ResIds.dialogBuyButton);
        buy.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(17));
        buy.setTypeface(getPrimaryTypeface());
        buy.setText("BUY DIAMONDS");
        buy.setBackgroundResource(DrawableIds.buyButtonBackground);

        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.getInstance(getApplicationContext()).send(AnalyticsEvents.BUTTON_CLICK);
                dialog.cancel();
            }
        });
        // Cancel dismisses without sending a click event, unlike close and buy.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.getInstance(getApplicationContext()).send(AnalyticsEvents.BUTTON_CLICK);
                // The dialog is dismissed before the store starts, and this activity stays on the
                // back stack. When the user returns, onResume shows the new balance.
                dialog.cancel();
                Intent i = new Intent(Minigames.this, SuperMarket_Diamond.class);
                startActivity(i);
                overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
            }
        });
        // The isFinishing check keeps the dialog off a window that is going away. The isShowing
        // check always passes for a newly built dialog.
        if (!isFinishing() && !dialog.isShowing()) {
            // The dialog window is made non-focusable while it is shown, so showing it does not
            // pull the system bars back into view. Then the activity's system UI flags are copied
            // onto the dialog's decor view so the dialog stays immersive.
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            dialog.show();
            dialog.getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            getWindow().getDecorView()
                                    .getSystemUiVisibility());
            // Clearing the flag after show lets the dialog take focus and key input again, which
            // the back-to-cancel behaviour needs.
            dialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            overridePendingTransition(AttrIds.enterAnim, 0);
        }
    }

    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    public void onClick(View v) {
        // findViewById runs again on each click, and the match is by reference, so only the
        // activity's own buttons reach these branches.
        if (v == findViewById(ResIds.closeButton)) {
            AnalyticsEvents.getInstance(getApplicationContext()).send(AnalyticsEvents.BUTTON_CLICK);
            finish();
            overridePendingTransition(0, AttrIds.exitAnim);
        } else if (v == findViewById(ResIds.playMinigamesButton)) {
            AnalyticsEvents.getInstance(getApplicationContext()).send(AnalyticsEvents.BUTTON_CLICK);
            // Play is refused only when the balance is below one and there is no saved game. For
            // example, with 0 diamonds and a saved game the game resumes, while with 0 diamonds
            // and no save the dialog appears. No diamond is deducted here.
            if (GamePreferences.getDiamonds() < 1 && !GamePreferences.isMinigamesSaved()) {
                showNoDiamondsDialog();
                return;
            }
            Intent i = new Intent(getApplicationContext(), PlayMinigames.class);
            startActivity(i);
            overridePendingTransition(AttrIds.enterAnim, 0);
        } else if (v == findViewById(ResIds.playScratchButton)) {
            AnalyticsEvents.getInstance(getApplicationContext()).send(AnalyticsEvents.BUTTON_CLICK);
            // The scratch branch uses the same gate, with isScratchSet standing in for the
            // saved-game check.
            if (GamePreferences.getDiamonds() < 1 && !GamePreferences.isScratchSet()) {
                showNoDiamondsDialog();
                return;
            }
            Intent i = new Intent(getApplicationContext(), Playscratch.class);
            startActivity(i);
            overridePendingTransition(AttrIds.enterAnim, 0);
        } else if (v == findViewById(ResIds.diamondStoreButton)) {
            AnalyticsEvents.getInstance(getApplicationContext()).send(AnalyticsEvents.BUTTON_CLICK);
            // The store opens regardless of the balance, with both enter and exit animations, the
            // same transition the dialog's buy button uses.
            Intent i = new Intent(this, SuperMarket_Diamond.class);
            startActivity(i);
            overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
        }
    }
}
