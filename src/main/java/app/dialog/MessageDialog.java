/*
 * Builds and immediately shows a scaled message popup whose buttons, styling and click actions are
 * chosen by an integer mode. The constructor stores the texts and calls build, which sizes the
 * frames, buttons and text from the game width and height, applies backgrounds and visibility for
 * the mode, wires the three button listeners and shows the dialog if the activity is not
 * finishing. Click handlers act on shared static state in GamePreferences, HomeScreen and Playing,
 * such as chip and diamond balances, pending-result flags and the game handlers. Each instance
 * also replaces AdShowState.currentDialog with its own dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlario.doteenpanch.HomeScreen;
import com.dorlario.doteenpanch.Playing;
import com.dorlario.doteenpanch.SuperMarket_Coin;

import adshow.ActionCallback;

import app.ids.AttrIds;
import app.ids.DrawableIds;
import app.ids.LayoutResIds;
import app.ids.ResIds;
import app.ids.StringResIds;
import app.ids.StyleResIds;

import java.util.Calendar;

import utility.AdShowState;
import utility.AnalyticsEvents;
import utility.DialogType;
import utility.GamePreferences;

public class MessageDialog {

    /**
     * Created in build; getDialog hands it to callers that need to dismiss it or add listeners.
     */
    private Dialog dialog;
    private Activity activity;
    /**
     * Supplies the title image through getImageId when the layout is built.
     */
    DialogType popupType;
    private String title;
    private String primaryButtonText;
    private String secondaryButtonText;
    // Numeric dialog kind; decides which buttons are shown and what they do.
    private int mode;
    // Modes 9 and 45 (the level-up and one-diamond claims): run once the claim is paid.
    public Runnable paid;

    /**
     * Both button texts must be non-null because they are uppercased here; single-button callers
     * pass an empty string. The dialog is built and shown before the constructor returns, so paid
     * can only be assigned afterwards, and it must be set before the user taps.
     */
    public MessageDialog(Activity activity, DialogType popupType, String title, String primaryButtonText, String secondaryButtonText, int mode) {
        this.activity = activity;
        this.popupType = popupType;
        this.title = title;
        this.primaryButtonText = primaryButtonText.toUpperCase();
        this.secondaryButtonText = secondaryButtonText.toUpperCase();
        this.mode = mode;
        // The application context is used only to play click sounds; the dialog itself is created
        // and themed with the activity.
        build(activity.getApplicationContext());
    }

    /**
     * Scales by the game height against a 360 baseline, e.g. height 720 gives scaleHeight(10) = 20
     * px.
     */
    private int scaleHeight(int value) {
        return (GamePreferences.getGameHeight() * value) / 360;
    }

    /**
     * Scales by the game width against a 640 baseline, e.g. width 1280 gives scaleWidth(370) =
     * 740 px.
     */
    private int scaleWidth(int value) {
        return (GamePreferences.getGameWidth() * value) / 640;
    }

    private void build(final Context context) {
        dialog = new Dialog(activity, StyleResIds.dialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResIds.messageDialog);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = StyleResIds.dialogAnimation;
        // Shared static slot: each new MessageDialog overwrites the previous reference, so only
        // the latest dialog is reachable through it.
        AdShowState.currentDialog = dialog;
        int inW;

        inW = scaleWidth(370);
        FrameLayout.LayoutParams popupFrameParams = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.popupFrame).getLayoutParams();
        popupFrameParams.width = inW;
        // Height follows from the scaled width to keep the 370:230 shape, e.g. game width 1280
        // gives a 740 x 460 px frame.
        popupFrameParams.height = inW * 230 / 370;

        inW = scaleWidth(334);
        FrameLayout.LayoutParams innerFrameParams = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.popupInnerFrame).getLayoutParams();
        innerFrameParams.width = inW;
        innerFrameParams.height = inW * 185 / 334;

        inW = scaleWidth(320);
        FrameLayout.LayoutParams messageFrameParams = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.messageFrame).getLayoutParams();
        messageFrameParams.width = inW;
        messageFrameParams.height = inW * 130 / 320;
        // Margins use the height scale while sizes use the width scale, so margins track the
        // screen height on their own, e.g. height 720 gives a 20 px bottom margin.
        messageFrameParams.bottomMargin = scaleHeight(10);

        FrameLayout.LayoutParams buttonLayoutParams = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.buttonLayout).getLayoutParams();
        buttonLayoutParams.bottomMargin = scaleHeight(5);

        inW = scaleWidth(40);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.closeButton).getLayoutParams();
        closeParams.height = inW;
        closeParams.width = inW;
        // Both margins are 7/40 of the button size, e.g. an 80 px close button gets 14 px top and
        // right margins.
        closeParams.topMargin = closeParams.rightMargin = inW * 7 / 40;

        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.titleImage).getLayoutParams();
        titleParams.height = scaleHeight(36);
        ((ImageView) dialog.findViewById(ResIds.titleImage)).setImageResource(popupType.getImageId());

        TextView messageView = dialog.findViewById(ResIds.messageText);
        // Text sizes are set in raw pixels on the same width scale, e.g. 23 at the 640 baseline
        // becomes 46 px at width 1280.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(23));
        messageView.setTypeface(GamePreferences.getInstance().normalFont);
        messageView.setPadding(scaleWidth(2), scaleHeight(2), scaleWidth(2), scaleHeight(2));
        messageView.setText(title);

        Button btn = dialog.findViewById(ResIds.positiveButton);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(18));
        btn.setTypeface(GamePreferences.getInstance().boldFont);
        btn.setText(primaryButtonText);

        Button btn2 = dialog.findViewById(ResIds.negativeButton);
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(18));
        btn2.setTypeface(GamePreferences.getInstance().boldFont);
        btn2.setText(secondaryButtonText);

        // Styling branch: these modes give the positive button a highlight or replacement text;
        // every other mode, including 1, gets plain backgrounds on both buttons. The button sizes
        // are the same in both branches.
        if (mode == 18 || mode == 6 || mode == 9 || mode == 10 || mode == 0 || mode == 27 ||
                mode == 33 || mode == 42 || mode == 45) {
            // Modes 42 and 9 restyle only the positive button and replace whatever primary text
            // the constructor received.
            if (mode == 42) {
                dialog.findViewById(ResIds.positiveButton).setBackgroundResource(DrawableIds.buttonDefault);
                ((Button) dialog.findViewById(ResIds.positiveButton)).setText("OK");
            } else if (mode == 9) {
                dialog.findViewById(ResIds.positiveButton).setBackgroundResource(DrawableIds.buttonDefault);
                ((Button) dialog.findViewById(ResIds.positiveButton)).setText(activity.getResources().getString(StringResIds.claimReward));
            } else {
                dialog.findViewById(ResIds.positiveButton).setBackgroundResource(DrawableIds.buttonHighlight);
                dialog.findViewById(ResIds.negativeButton).setBackgroundResource(DrawableIds.buttonDefault);
            }
            // Mode 45 first takes the general branch above (highlighted positive, plain negative),
            // then this block sets the positive text to OK.
            if (mode == 45) {
                dialog.findViewById(ResIds.positiveButton).setBackgroundResource(DrawableIds.buttonHighlight);
                ((TextView) dialog.findViewById(ResIds.positiveButton)).setText("OK");
            }

            int inL = scaleWidth(112);
            LinearLayout.LayoutParams positiveParams = (LinearLayout.LayoutParams) dialog.findViewById(ResIds.positiveButton).getLayoutParams();
            positiveParams.width = inL;
            // Height keeps the 112:47 shape, e.g. width 1280 gives 224 x 94 px buttons with a 20
            // px gap after the positive one.
            positiveParams.height = inL * 47 / 112;
            positiveParams.rightMargin = scaleWidth(10);

            LinearLayout.LayoutParams negativeParams = (LinearLayout.LayoutParams) dialog.findViewById(ResIds.negativeButton).getLayoutParams();
            negativeParams.width = inL;
            negativeParams.height = positiveParams.height;
        } else {
            dialog.findViewById(ResIds.positiveButton).setBackgroundResource(DrawableIds.buttonDefault);
            dialog.findViewById(ResIds.negativeButton).setBackgroundResource(DrawableIds.buttonDefault);

            int inL = scaleWidth(112);
            LinearLayout.LayoutParams positiveParams = (LinearLayout.LayoutParams) dialog.findViewById(ResIds.positiveButton).getLayoutParams();
            positiveParams.width = inL;
            positiveParams.height = inL * 47 / 112;
            positiveParams.rightMargin = scaleWidth(10);

            LinearLayout.LayoutParams negativeParams = (LinearLayout.LayoutParams) dialog.findViewById(ResIds.negativeButton).getLayoutParams();
            negativeParams.width = inL;
            negativeParams.height = positiveParams.height;
        }

        // All three buttons start hidden and each branch below re-shows only what its modes use; a
        // mode in none of the branches shows no buttons and can only be closed by cancelling,
        // which setCancelable(true) allows.
        dialog.findViewById(ResIds.positiveButton).setVisibility(View.GONE);
        dialog.findViewById(ResIds.negativeButton).setVisibility(View.GONE);
        dialog.findViewById(ResIds.closeButton).setVisibility(View.GONE);
        if (mode == 1 || mode == 9 || mode == 42 || mode == 45) {
            dialog.findViewById(ResIds.negativeButton).setVisibility(View.GONE);
            dialog.findViewById(ResIds.closeButton).setVisibility(View.GONE);
            dialog.findViewById(ResIds.positiveButton).setVisibility(View.VISIBLE);
        } else if (mode == 18 || mode == 6 || mode == 10 || mode == 27) {
            dialog.findViewById(ResIds.negativeButton).setVisibility(View.VISIBLE);
            dialog.findViewById(ResIds.positiveButton).setVisibility(View.VISIBLE);
            dialog.findViewById(ResIds.closeButton).setVisibility(View.GONE);
        } else if (mode == 0) {
            // INVISIBLE rather than GONE keeps the close button's space in the layout when there
            // is no saved game.
            if (GamePreferences.isGameSaved()) {
                dialog.findViewById(ResIds.closeButton).setVisibility(View.VISIBLE);
            } else {
                dialog.findViewById(ResIds.closeButton).setVisibility(View.INVISIBLE);
            }
            dialog.findViewById(ResIds.negativeButton).setVisibility(View.VISIBLE);
            dialog.findViewById(ResIds.positiveButton).setVisibility(View.VISIBLE);
        } else if (mode == 33) {
            dialog.findViewById(ResIds.closeButton).setVisibility(View.VISIBLE);
            dialog.findViewById(ResIds.negativeButton).setVisibility(View.VISIBLE);
            dialog.findViewById(ResIds.positiveButton).setVisibility(View.VISIBLE);
            // The styling branch highlighted the positive button for mode 33; this resets it to
            // the plain background.
            dialog.findViewById(ResIds.positiveButton).setBackgroundResource(DrawableIds.buttonDefault);
        }

        dialog.findViewById(ResIds.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.getInstance(context).playSound(AnalyticsEvents.soundAlert);
                // Mode 9 credits the reward, clears HomeScreen.pendingCoinReward, runs paid, then
                // closes; paid is called without a null check.
                if (mode == 9) {
                    // Reward grows with level, e.g. level 3 adds 300 chips; the float reward is
                    // rounded to whole chips before it is added to the long balance.
                    GamePreferences.setChips(GamePreferences.getChips() + Math.round(GamePreferences.getLevel() * 100.0F));
                    HomeScreen.pendingCoinReward = false;
                    paid.run();
                    dialog.cancel();
                } else if (mode == 1) {
                    dialog.cancel();
                } else if (mode == 6 || mode == 27) {
                    // Records today's date before the activity finishes; modes 6 and 27 share this
                    // path.
                    saveCurrentDate();
                    dialog.cancel();
                    activity.finish();
                    activity.overridePendingTransition(0, AttrIds.right_to_left);
                } else if (mode == 0) {
                    // Abandoning a game: clears the placed cards, marks a result pending on the
                    // home screen and clears the saved-game flag before the activity finishes.
                    Playing.placedCards.clear();
                    HomeScreen.gameResultPending = true;
                    GamePreferences.setGameSavedFlag(false);
                    dialog.dismiss();
                    activity.finish();
                    activity.overridePendingTransition(0, AttrIds.right_to_left);

                } else if (mode == 45) {
                    GamePreferences.setDiamonds(GamePreferences.getDiamonds() + 1);
                    paid.run();
                    dialog.cancel();
                } else if (mode == 10) {
                    dialog.dismiss();
                } else if (mode == 18) {
                    // The text was uppercased in the constructor, so the comparison ignores case;
                    // any other primary text only cancels the dialog.
                    if (primaryButtonText.equalsIgnoreCase("Exit")) {
                        dialog.dismiss();
                        activity.finish();
                    } else {
                        dialog.cancel();
                    }
                } else if (mode == 33) {
                    // The dialog is cancelled at once; Playing is started only when the
                    // interstitial callback runs, whatever its success value.
                    GamePreferences.adShowHelper.showInterstitialAd(false, new ActionCallback() {
                        @Override
                        public void onComplete(boolean success) {
                            super.onComplete(success);
                            Intent i = new Intent(activity, Playing.class);
                            activity.startActivity(i);
                            activity.overridePendingTransition(AttrIds.left_to_right, 0);
                        }
                    });
                    dialog.cancel();
                } else if (mode == 42) {
                    // Message code 43 goes to Playing's handler; the close button in mode 0 sends
                    // the same code.
                    Message msg = new Message();
                    msg.what = 43;
                    Playing.gameHandler.sendMessage(msg);
                    dialog.dismiss();
                }
            }
        });

        dialog.findViewById(ResIds.negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.getInstance(context).playSound(AnalyticsEvents.soundAlert);
                if (mode == 6) {
                    dialog.cancel();
                } else if (mode == 0) {
                    // With a saved game, the negative button clears gameResultPending, sets
                    // needsRewardCheck and leaves the activity; without one it only closes the
                    // dialog.
                    if (GamePreferences.isGameSaved()) {
                        HomeScreen.gameResultPending = false;
                        HomeScreen.needsRewardCheck = true;
                        dialog.dismiss();
                        activity.finish();
                        activity.overridePendingTransition(0, AttrIds.right_to_left);
                    } else {
                        dialog.dismiss();
                    }

                } else if (mode == 10) {
                    dialog.cancel();
                    Intent intent = new Intent(activity, SuperMarket_Coin.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(AttrIds.left_to_right, AttrIds.right_to_left);
                } else if (mode == 18) {
                    // Rating is marked done before the store opens; if no app handles the market
                    // scheme, ActivityNotFoundException switches to the web URL for the same
                    // package name. The dialog is not closed on this path.
                    GamePreferences.setRated(true);
                    try {
                        Intent gotoMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                        activity.startActivity(gotoMarket);
                    } catch (ActivityNotFoundException anfe) {
                        Intent gotoMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                        activity.startActivity(gotoMarket);
                    }
                } else if (mode == 27) {
                    dialog.cancel();
                    activity.finish();
                    activity.overridePendingTransition(0, AttrIds.right_to_left);
                    // finish only schedules the activity's end, so resetGameState still runs and
                    // writes the preferences.
                    resetGameState();
                } else if (mode == 33) {
                    // Any exception from sending code 39, such as one from a null
                    // HomeScreen.uiHandler, is printed and the dialog still closes.
                    try {
                        Message msg = new Message();
                        msg.what = 39;
                        HomeScreen.uiHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.cancel();
                }
            }
        });

        dialog.findViewById(ResIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only mode 0 notifies the game handler on close; every mode plays the sound and
                // dismisses.
                if (mode == 0) {
                    Message msg = new Message();
                    msg.what = 43;
                    Playing.gameHandler.sendMessage(msg);
                }

                AnalyticsEvents.getInstance(context).playSound(AnalyticsEvents.soundAlert);
                dialog.dismiss();
            }
        });

        // The window is kept non-focusable while it is shown and given the activity's system UI
        // visibility, then made focusable again, so the dialog opens with the same system bar
        // state as the activity.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            activity.overridePendingTransition(AttrIds.left_to_right, 0);
        }
    }

    /**
     * Writes fixed values back to six game-setting preferences: final score 3, rounds choice 0 and
     * four rule switches off.
     */
    void resetGameState() {
        GamePreferences.setFinalScoreValue(3);
        GamePreferences.setRoundsChoice(0);
        GamePreferences.setStuckDealer(false);
        GamePreferences.setGoUnder(false);
        GamePreferences.setCanadianLonerEnabled(false);
        GamePreferences.setSuitToCall(false);
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Stores day, month and year separately from the default calendar; Calendar.MONTH is
     * zero-based, so March is saved as 2.
     */
    public void saveCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        GamePreferences.setLastShownDay(calendar.get(Calendar.DATE));
        GamePreferences.setLastShownMonth(calendar.get(Calendar.MONTH));
        GamePreferences.setLastShownYear(calendar.get(Calendar.YEAR));
    }
}
