/*
 * Builds and shows a non-cancelable reward popup that offers a plain claim and, for home or game
 * rewards, a doubled claim. The constructor inflates the layout and calls setupLayout, which
 * scales every view to the game width, fills in coin amounts, spins the gift image and attaches
 * ClaimClickListener and DoubleClickListener. Those listeners read the activity, dialog and inGame
 * fields directly. The claim path runs HomeClaimTask or PlayingClaimTask, while the double path
 * goes through showConfirm, a rewarded ad and sendReward with twice the coins. Results reach the
 * screen as Messages posted 100 ms later to the handler chosen by inGame.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Message;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlario.doteenpanch.HomeScreen;
import com.dorlario.doteenpanch.Playing;

import adshow.ActionCallback;

import app.ids.AttrIds;
import app.ids.DrawableIds;
import app.ids.LayoutResIds;
import app.ids.StringResIds;
import app.ids.StyleResIds;
import app.ids.ResIds;


import org.json.JSONObject;

import utility.AdShowState;
import utility.AnalyticsEvents;
import utility.GamePreferences;

public class RewardDialog {
    Activity activity;
    Dialog dialog;
    String prefix = "ironsonic_";
    /**
     * Chooses the target of every result message: true sends to Playing.gameHandler, false to
     * HomeScreen.uiHandler.
     */
    boolean inGame;
    /**
     * Mode codes are compared by value across the listeners and tasks; only MODE_HOME_REWARD and
     * MODE_GAME_REWARD show the double button, and MODE_NONE makes DoubleRewardCallback send
     * nothing.
     */
    public static int MODE_HOME_REWARD = 9;
    public static int MODE_GAME_REWARD = 13;
    public static int MODE_FAILED= 3;
    public static int MODE_HOME_DOUBLE= 4;
    public static int MODE_NONE = 5;

    /**
     * The mode picks which views and actions appear, and reward is the base coin count;
     * setupLayout ends by showing the dialog, so constructing one both builds and displays it.
     */
    public RewardDialog(boolean inGame, Activity activity, int mode, long reward) {
        this.activity = activity;
        this.inGame = inGame;
        dialog = new Dialog(activity, StyleResIds.reward_dialog_theme);
        // FEATURE_NO_TITLE has to be requested before setContentView, as Android requires, which
        // fixes the order of these two calls.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResIds.dialog_reward);
        // Back and outside taps cannot close the popup; in this code it is dismissed by the claim
        // button and by DoubleRewardCallback.
        dialog.setCancelable(false);
        setupLayout(mode, reward);
    }

    // Delivers the granted coins to the handler of the active screen.
    final void sendReward(int mode, long coins) {
        // Each branch waits 100 ms, then builds a fresh Message. In game, only MODE_GAME_REWARD
        // gets code 13; at home, MODE_HOME_REWARD gets 12 and MODE_HOME_DOUBLE gets 16. Each of
        // those carries the count under "coins", and any other mode still sends a Message with
        // what 0 and no object.
        if (inGame) {
            Playing.gameHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message m = new Message();
                    if (mode == MODE_GAME_REWARD) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("coins", coins);
                            m.obj = jsonObject;
                            m.what = 13;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Playing.gameHandler.sendMessage(m);
                }
            }, 100);
        } else {
            HomeScreen.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message m = new Message();
                    if (mode == MODE_HOME_REWARD) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("coins", coins);
                            m.obj = jsonObject;
                            m.what = 12;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (mode == MODE_HOME_DOUBLE) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("coins", coins);
                            m.obj = jsonObject;
                            m.what = 16;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    HomeScreen.uiHandler.sendMessage(m);
                }
            }, 100);
        }

    }

    /**
     * Shows an uppercased, non-cancelable confirmation. The positive button logs a click and
     * starts a rewarded ad through GamePreferences.adShowHelper. When the ad's callback completes,
     * the given callback runs first, unless it is null, and then the confirmation closes. The
     * negative button only logs and dismisses.
     */
    final void showConfirm(String message, String title,  ActionCallback callback) {
        Dialog d = new AlertDialog.Builder(new ContextThemeWrapper(activity, StyleResIds.alert_dialog_theme))
                .setTitle(title.toUpperCase()).setCancelable(false).setMessage(message.toUpperCase())
                .setIcon(DrawableIds.alert_icon)
                .setPositiveButton(activity.getResources().getString(StringResIds.confirm_positive),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                AnalyticsEvents.getInstance(activity).logEvent(AnalyticsEvents.CLICK);

                                (GamePreferences.adShowHelper).showRewardedAd(new ActionCallback() {
                                    @Override
                                    public void onComplete() {

                                        super.onComplete();
                                        if (callback != null)
                                            callback.onComplete();
                                        // This dialog is the confirmation's DialogInterface, not
                                        // the reward dialog field; DoubleRewardCallback closes the
                                        // reward dialog itself.
                                        dialog.dismiss();

                                    }
                                });
                            }
                        })
                .setNegativeButton(activity.getResources().getString(StringResIds.confirm_negative),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AnalyticsEvents.getInstance(activity).logEvent(AnalyticsEvents.CLICK);
                                dialog.dismiss();
                            }

                        }).create();
        // Nothing is shown while the activity is finishing. The window stays non-focusable during
        // show, so it does not take focus before the activity's system UI visibility is copied
        // onto it.
        if (!activity.isFinishing() && !d.isShowing()) {
            d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            d.show();
            // Match the activity's system UI visibility
            d.getWindow().getDecorView().setSystemUiVisibility
                    (activity.getWindow().getDecorView().getSystemUiVisibility());
            // Make the dialog focusable again
            d.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            activity.overridePendingTransition(AttrIds.alert_enter, AttrIds.alert_exit);

        }
    }

    /**
     * Converts a size from a 640-wide design to the current game width using integer math,
     * multiplying before dividing. For example, at width 1080, scale(366) = 1080*366/640 = 617,
     * rounded down.
     */
    private int scale(int p) {
        return GamePreferences.getGameWidth() * p / 640;
    }

    /**
     * Sizes each view from its design numbers, fills labels, sets visibility by mode and wires the
     * buttons. Last, it shows the dialog if the activity is not finishing and the dialog is not
     * already up.
     */
    private void setupLayout(final int mode, final long reward) {
        ImageView gift;
        View giftOpen;
        FrameLayout frameClaim;
        TextView txtClaim, claimValue;
        View btnClaim;
        FrameLayout frameDouble;
        TextView txtDouble, doubleValue, multiplier;
        View btnDouble;

        gift = dialog.findViewById(ResIds.img_claim);
        frameClaim = dialog.findViewById(ResIds.frame_claim);
        txtClaim = dialog.findViewById(ResIds.txt_claim);
        claimValue = dialog.findViewById(ResIds.txt_claim_value);

        frameDouble = dialog.findViewById(ResIds.frame_double);
        txtDouble = dialog.findViewById(ResIds.txt_double);
        doubleValue = dialog.findViewById(ResIds.txt_double_value);

        int giftWidth = 366;
        int giftHeight = 357;
        giftWidth = scale(giftWidth);
        // Only the width is scaled, and the height follows the 366:357 ratio so the image keeps
        // its shape; at width 1080, 617 wide gives 617*357/366 = 601 high.
        giftHeight = giftWidth * giftHeight / 366;
        FrameLayout.LayoutParams flGift = (FrameLayout.LayoutParams) gift.getLayoutParams();
        flGift.width = giftWidth;
        flGift.height = giftHeight;

        // The open gift uses the same ratio method (200:191); the variables are then reused for
        // the gift shadow (200:194).
        giftOpen = dialog.findViewById(ResIds.gift);
        int giftOpenWidth = 200;
        int giftOpenHeight = 191;

        giftOpenWidth = scale(giftOpenWidth);
        giftOpenHeight = giftOpenWidth * giftOpenHeight / 200;

        FrameLayout.LayoutParams flGiftOpen = (FrameLayout.LayoutParams) giftOpen.getLayoutParams();
        flGiftOpen.width = giftOpenWidth;
        flGiftOpen.height = giftOpenHeight;

        giftOpen = dialog.findViewById(ResIds.gift_shadow);
        giftOpenWidth = 200;
        giftOpenHeight = 194;

        giftOpenWidth = scale(giftOpenWidth);
        giftOpenHeight = giftOpenWidth * giftOpenHeight / 200;

        flGiftOpen = (FrameLayout.LayoutParams) giftOpen.getLayoutParams();
        flGiftOpen.width = giftOpenWidth;
        flGiftOpen.height = giftOpenHeight;

        View llFrame = dialog.findViewById(ResIds.ll_frame);
        LinearLayout.LayoutParams llFrameParams = (LinearLayout.LayoutParams) llFrame.getLayoutParams();
        llFrameParams.topMargin = scale(20);

        int frameClaimWidth = 105;
        int frameClaimHeight = 45;
        frameClaimWidth = scale(frameClaimWidth);
        frameClaimHeight = frameClaimWidth * frameClaimHeight / 105;
        LinearLayout.LayoutParams llClaim = (LinearLayout.LayoutParams) frameClaim.getLayoutParams();
        llClaim.width = frameClaimWidth;
        llClaim.height = frameClaimHeight;

        int margin = 3;
        // The margin follows the claim frame's scaled width rather than scale(3) directly; at
        // width 1080, scale(105) is 177 and 177*3/105 gives 5.
        margin = scale(105) * margin / 105;
        FrameLayout.LayoutParams flClaimText = (FrameLayout.LayoutParams) txtClaim.getLayoutParams();
        flClaimText.topMargin = margin;
        flClaimText = (FrameLayout.LayoutParams) claimValue.getLayoutParams();
        flClaimText.bottomMargin = margin;

        int frameDoubleWidth = 121;
        int frameDoubleHeight = 70;
        frameDoubleWidth = scale(frameDoubleWidth);
        frameDoubleHeight = frameDoubleWidth * frameDoubleHeight / 121;
        LinearLayout.LayoutParams llDouble = (LinearLayout.LayoutParams) frameDouble.getLayoutParams();
        llDouble.width = frameDoubleWidth;
        llDouble.height = frameDoubleHeight;
        // Both margins are tied to the double frame's width; the negative top margin pulls the
        // frame up by about a sixth of that width (20/121).
        llDouble.leftMargin = frameDoubleWidth * 15 / 121;
        llDouble.topMargin = frameDoubleWidth * -20 / 121;

        margin = 3;
        margin = scale(121) * margin / 121;
        FrameLayout.LayoutParams flDoubleText = (FrameLayout.LayoutParams) txtDouble.getLayoutParams();
        flDoubleText.topMargin = margin;
        flDoubleText = (FrameLayout.LayoutParams) doubleValue.getLayoutParams();
        flDoubleText.bottomMargin = margin;

        btnClaim = dialog.findViewById(ResIds.btn_claim);
        btnDouble = dialog.findViewById(ResIds.btn_double);

        multiplier = dialog.findViewById(ResIds.multiplier);
        multiplier.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(70));
        multiplier.setTypeface(GamePreferences.getInstance().boldFont);
        // The cast to int drops any fraction of the level value before it becomes the multiplier
        // text.
        multiplier.setText("" + (int) GamePreferences.getLevel());

        // Home reward shows the open gift and the multiplier; every other mode hides both and
        // shows the gift shadow instead.
        if (mode == MODE_HOME_REWARD) {
            dialog.findViewById(ResIds.gift).setVisibility(View.VISIBLE);
            dialog.findViewById(ResIds.gift_shadow).setVisibility(View.GONE);
        } else {
            multiplier.setVisibility(View.GONE);
            dialog.findViewById(ResIds.gift_shadow).setVisibility(View.VISIBLE);
            dialog.findViewById(ResIds.gift).setVisibility(View.GONE);
        }

        // Failed, home-double and none modes hide the double frame and offer only the plain claim.
        if (mode == MODE_HOME_REWARD || mode  == MODE_GAME_REWARD) {
            dialog.findViewById(ResIds.frame_double).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(ResIds.frame_double).setVisibility(View.GONE);
        }

        txtClaim.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(15));
        txtClaim.setTypeface(GamePreferences.getInstance().boldFont);
        claimValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(18));
        claimValue.setTypeface(GamePreferences.getInstance().boldFont);
        // Home reward shows the raw number and the other modes use AdShowState.formatCoins; the
        // double label below shows reward*2 the same way, computed as long.
        claimValue.setText(mode == MODE_HOME_REWARD ? "" + reward : AdShowState.formatCoins(reward,false));


        txtDouble.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(15));
        txtDouble.setTypeface(GamePreferences.getInstance().boldFont);
        doubleValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(18));
        doubleValue.setTypeface(GamePreferences.getInstance().boldFont);
        doubleValue.setText(mode == MODE_HOME_REWARD ? "" + reward * 2 :
                AdShowState.formatCoins(reward * 2,false));

        // Spins the gift image about its centre once every 1500 ms, forever, at constant speed.
        Animation rotation =
                new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setRepeatMode(Animation.RESTART);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setDuration(1500);
        rotation.setInterpolator(new LinearInterpolator());
        gift.startAnimation(rotation);

        txtDouble.setPadding(scale(10), 0, 0, 0);
        doubleValue.setPadding(scale(10), 0, 0, 0);

        // Both listeners keep this dialog, the mode and the base reward; the double path
        // multiplies by two only after the ad completes.
        btnClaim.setOnClickListener(new ClaimClickListener(this,mode,reward));
        btnDouble.setOnClickListener(new DoubleClickListener(this,mode,reward));
        // Same show sequence as showConfirm, but with only an enter transition and no exit
        // transition.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            // Set the dialog to not focusable.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            // Match the activity's system UI visibility
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    activity.getWindow().getDecorView().getSystemUiVisibility());
            // Make the dialog focusable again
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            activity.overridePendingTransition(AttrIds.dialog_enter, 0);

        }
    }
}
