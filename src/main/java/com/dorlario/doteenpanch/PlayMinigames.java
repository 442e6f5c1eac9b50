/*
 * Runs a higher-or-lower card game in which each correct guess pays the chips for the current
 * streak position and a wrong guess ends the round. dealCard builds a shuffled deck of CardGroup
 * cards and picks the open card. onClick compares the next deck card with the open card by rank
 * and plays a flip-and-slide animation, and animateWinAmount then counts the score up and finally
 * makes the guess buttons clickable again. deck, userCards, lastCards and winStreak are the shared
 * state. saveGame writes them to GamePreferences on close and in onPause, onStop and onDestroy,
 * and onCreate calls restoreGame instead of dealing when the minigame saved flag is set. Starting
 * a fresh round in onCreate, or playing again, takes one diamond.
 */
package com.dorlario.doteenpanch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import messaging.MessageHandler;

import app.ids.AttrIds;
import app.ids.DrawableIds;
import app.ids.LayoutResIds;
import app.ids.ResIds;
import app.ids.StyleResIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import utility.AdShowState;
import utility.AnalyticsEvents;
import utility.CardGroup;
import utility.DialogType;
import utility.GamePreferences;

/**
 * One onClick serves every button registered in onCreate and scaleLayout; it tells them apart by
 * comparing the clicked view with findViewById results.
 */
public class PlayMinigames extends BaseActivity implements View.OnClickListener {


    /**
     * Prize for a win at each streak position. winStreak indexes it, so a round pays 100 for the
     * first correct guess and 500 for the second. From the twentieth correct guess on it pays
     * 10000, since the streak stops at 19.
     */
    public static int[] prizeAmounts = { 100, 500, 1000, 1500, 2000, 2500, 3000, 3500, 4000, 4500, 5000, 5500, 6000, 6500, 7000, 7500, 8000, 8500, 9000, 10000 };
    /**
     * Characters buildNumberBitmap can draw. The position of a character here is the index it uses
     * in whichever digit image array it picks, so this array and the two below must keep the same
     * order.
     */
    public static char[] numberSymbols = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'K', 'M', 'B', 'T', '.', '-', '+', ':' };
    /**
     * Images used unless the text starts with a minus sign; entry i draws numberSymbols[i],
     * covering the symbols up to the plus sign.
     */
    public static int[] positiveDigitImages = { DrawableIds.positiveDigit0, DrawableIds.positiveDigit1, DrawableIds.positiveDigit2, DrawableIds.positiveDigit3, DrawableIds.positiveDigit4, DrawableIds.positiveDigit5, DrawableIds.positiveDigit6, DrawableIds.positiveDigit7, DrawableIds.positiveDigit8, DrawableIds.positiveDigit9, DrawableIds.positiveDigitK, DrawableIds.positiveDigitM, DrawableIds.positiveDigitB, DrawableIds.positiveDigitT, DrawableIds.positiveDigitDot, DrawableIds.positiveDigitMinus, DrawableIds.positiveDigitPlus };
    /**
     * Images used when the text starts with a minus sign, covering every entry of numberSymbols
     * including the colon.
     */
    public static int[] negativeDigitImages = { DrawableIds.negativeDigit0, DrawableIds.negativeDigit1, DrawableIds.negativeDigit2, DrawableIds.negativeDigit3, DrawableIds.negativeDigit4, DrawableIds.negativeDigit5, DrawableIds.negativeDigit6, DrawableIds.negativeDigit7, DrawableIds.negativeDigit8, DrawableIds.negativeDigit9, DrawableIds.negativeDigitK, DrawableIds.negativeDigitM, DrawableIds.negativeDigitB, DrawableIds.negativeDigitT, DrawableIds.negativeDigitDot, DrawableIds.negativeDigitMinus, DrawableIds.negativeDigitPlus, DrawableIds.negativeDigitColon };
    /**
     * Created in onCreate. The delayed steps that remove the win text, make the guess buttons
     * clickable again and show the game-over panel all run through it, and are skipped while it is
     * null.
     */
    public MessageHandler gameHandler;
    Animation animation;
    private int sdkversion;
    /**
     * Card keys a deal is built from; dealCard creates one CardGroup per key on every call.
     */
    private ArrayList cardNames = new ArrayList<>(Arrays.asList(CardGroup.cardKeys));
    /**
     * Draw pile. deck[0] is the card the next guess is judged against, and it stays in the list
     * until a win's slide animation ends or, after a loss, until play again.
     */
    private ArrayList deck = new ArrayList<>();
    /**
     * Holds the open card at index 0, the card each guess is compared with; a deal or a win clears
     * it and puts in exactly one card.
     */
    private ArrayList userCards = new ArrayList<>();
    /**
     * Card carried from the previous round. dealCard makes its first entry the new open card and
     * then empties the list.
     */
    private ArrayList lastCards = new ArrayList<>();
    /**
     * Index into prizeAmounts for the next win, kept between 0 and 19; saveGame stores it as the
     * save position and restoreGame reads it back.
     */
    int winStreak = 0;
    /**
     * Set only by a losing guess, so null until one; play again clears its image.
     */
    ImageView flippedCardView = null;


    /**
     * Puts the window into sticky immersive full screen. It also registers a listener that sets
     * the same flags again whenever the full-screen flag is found cleared, for example after the
     * bars are pulled in from an edge.
     */
    private void hideSystemUi() {

        sdkversion = android.os.Build.VERSION.SDK_INT;
        // The LAYOUT flags lay the content out as if the bars were already hidden, so views do not
        // shift when the bars come and go.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );

        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // re-apply immersive mode once the system bars come back
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            );
                        }
                    }
                });

    }

    /**
     * Shows the signed amount as a bitmap over the score label and lifts it while the score counts
     * up. At the end it refreshes the chips label and, 500 ms later, removes the floating view and
     * makes both guess buttons clickable again, which is how a won guess hands control back. It
     * reads winStreak, so the caller must advance the streak before calling.
     */
    private void animateWinAmount(long winAmount) {
        int resTextX = 0, resTextY = 0;


        int[] location = new int[2];
        // Window coordinates of the score label, used as the starting X and Y of the new view
        // inside rootLayout.
        findViewById(ResIds.txtScore).getLocationInWindow(location);
        resTextX = location[0];
        resTextY = location[1];

        final ImageView resText = new ImageView(PlayMinigames.this);


        // The sign picks the digit image set and the absolute value is formatted compactly. A win
        // of 1500 is drawn from "+" followed by whatever formatCompact returns for 1500.
        resText.setImageBitmap(buildNumberBitmap((winAmount < 0 ? "-" : "+") + AdShowState.formatCompact(winAmount < 0 ? -winAmount : winAmount,false)));

        FrameLayout.LayoutParams resTextLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ((FrameLayout) findViewById(ResIds.rootLayout)).addView(resText, resTextLP);


        resText.setX(resTextX);
        resText.setY(resTextY);
        resText.bringToFront();

        // The view has just been added at the parent's top, so setY left translationY equal to
        // resTextY. Animating to resTextY - scaleWidth(50) lifts it by that amount, for example
        // from 400 to 350.
        ObjectAnimator translateY = ObjectAnimator.ofFloat(resText, View.TRANSLATION_Y, resTextY - scaleWidth(50));
        // Runs from 1 to 1, so the view stays fully opaque while it rises.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(resText, View.ALPHA, 1f, 1f);

        AnimatorSet resTxtAnimSet = new AnimatorSet();
        resTxtAnimSet.playTogether(translateY, alpha);

        // The set's duration applies to both animators, so the lift and the alpha run together for
        // 500 ms.
        resTxtAnimSet.setDuration(500);
        resTxtAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {



                AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundWin);


                // The top prize is paid only once the streak is capped at 19; the score stays on it.
                if (winAmount == prizeAmounts[19]) {
                    ((TextView) findViewById(ResIds.txtScore)).setText("" + AdShowState.formatCompact(prizeAmounts[winStreak],true));
                } else {

                    ValueAnimator chipsAnimator = new ValueAnimator();
                    // The click already advanced winStreak, so the count runs from the prize just
                    // paid to the next one. After a first win the label goes from 100 to 500 over
                    // one second and shows what the next correct guess is worth.
                    chipsAnimator.setObjectValues(prizeAmounts[winStreak - 1], prizeAmounts[winStreak]);
                    chipsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // The values given were ints, so the animated value is an Integer; it
                            // is widened to long for formatCompact.
                            long count = (int) animation.getAnimatedValue();
                            ((TextView) findViewById(ResIds.txtScore)).setText("" + AdShowState.formatCompact(count,true));

                        }
                    });
                    // set a time to show your score increase slowly
                    chipsAnimator.setDuration(1000);
                    chipsAnimator.start();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ((TextView) findViewById(ResIds.txtChips)).setText(AdShowState.formatCompact(GamePreferences.getChips(),true));

                // Hidden at once, while removal from the parent waits for the delayed step below.
                resText.setVisibility(View.GONE);
                if (gameHandler != null) {
                    gameHandler.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                resText.setVisibility(View.GONE);
                                // If the view has no parent, the call throws. The exception is
                                // caught, so the buttons below are still made clickable.
                                try {
                                    ((ViewGroup) resText.getParent()).removeView(resText);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Both buttons were made unclickable when the guess began. Until this
                            // runs, no second guess can start while the animations are still
                            // reading deck[0].
                            findViewById(ResIds.btnSpinUp).setClickable(true);
                            findViewById(ResIds.btnSpinDown).setClickable(true);

                        }
                    }, 500);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        resTxtAnimSet.start();
    }

    /**
     * Builds a fresh deck from every card key, shuffles it and chooses the open card, then shows
     * it in the open-card slot. The open card is either the first entry of lastCards or the
     * shuffled deck's first card. deck is expected to be empty on entry, as it is in onCreate and
     * after play again clears it. Each call adds new hidden card views to rootLayout through
     * createCard.
     */
    private void dealCard() {


        for (int i = 0; i < cardNames.size(); i++) {
            deck.add(createCard((String) cardNames.get(i)));
        }
        // After the shuffle deck[0] is a random card; it becomes the open card unless lastCards
        // supplies one.
        Collections.shuffle(deck);

        // Replaced just below when lastCards is not empty.
        userCards.add(deck.get(0));

        // a card kept from the previous round becomes the open card
        if (lastCards.size() > 0) {
            ((ImageView) findViewById(ResIds.ivscardingby)).setImageResource(CardGroup.cardImageIds[getCardIndex(((CardGroup) lastCards.get(0)).getCardsParam())]);
            // The carried card is added before lastCards is cleared. Clearing only empties that
            // list, and the card stays referenced from userCards.
            userCards.clear();
            userCards.add(lastCards.get(0));
            deck.remove(lastCards.get(0));
            lastCards.clear();
        } else {
            // The open card leaves the pile, so the first guess is judged against a different
            // card.
            deck.remove(deck.get(0));
            ((ImageView) findViewById(ResIds.ivscardingby)).setImageResource(CardGroup.cardImageIds[getCardIndex(((CardGroup) userCards.get(0)).getCardsParam())]);
        }
        // drop the deck's copy of the open card
        for (int i = 0; i < deck.size(); i++) {
            // Matching is by rank and suit rather than by object, so the loop also finds the new
            // deal's copy of a card carried over in lastCards. The break stops at the first match,
            // so at most one card is removed.
            if (((CardGroup) userCards.get(0)).getTempRank() == ((CardGroup) deck.get(i)).getTempRank() && ((CardGroup) userCards.get(0)).getSuit().equals(((CardGroup) deck.get(i)).getSuit())) {
                deck.remove(deck.get(i));
                break;
            }
        }

    }

    /**
     * Reloads the pile, open card, carried card and streak that saveGame stored under the same
     * keys. It then shows the open card and the prize at the saved streak, for example 1500 for a
     * streak of 3. It also copies the general saved flag into the minigame flag, the reverse of
     * the copy saveGame makes.
     */
    private void restoreGame() {


        deck.addAll(GamePreferences.loadCardGroups("distributeCards", PlayMinigames.this));
        userCards.addAll(GamePreferences.loadCardGroups("Usercards", PlayMinigames.this));
        lastCards.addAll(GamePreferences.loadCardGroups("lastcard", PlayMinigames.this));
        winStreak = GamePreferences.getSavePosition();

        GamePreferences.setMinigamesSaved(GamePreferences.isGameStateSaved());


            // Any pile entry whose toString matches the open card's is removed, and the open-card
            // slot shows that card's image.
            if (userCards.size() > 0) {
                for (int i = 0; i < deck.size(); i++) {
                    if (deck.get(i).toString().equals(userCards.get(0).toString())) {
                        deck.remove(deck.get(i));
                    }
                }
                ((ImageView) findViewById(ResIds.ivscardingby)).setImageResource(CardGroup.cardImageIds[getCardIndex(((CardGroup) userCards.get(0)).getCardsParam())]);
            }

        ((TextView) findViewById(ResIds.txtScore)).setText("" + AdShowState.formatCompact(prizeAmounts[winStreak],true));
    }

    /**
     * Sizes views from base dimensions. The width goes through scaleWidth, and heights and
     * margins are derived from it so proportions hold, with integer division truncating. For
     * example, if scaleWidth(115) is 230, the diamond button becomes 230x86 with a 20 top margin
     * and a 110 right margin.
     */
    private void scaleLayout() {

        // These three buttons get their listener here; the guess, play-again and exit buttons are
        // registered in onCreate.
        findViewById(ResIds.btnClose).setOnClickListener(this);
        findViewById(ResIds.btnAddDiamond).setOnClickListener(this);
        findViewById(ResIds.btnChips).setOnClickListener(this);

        {
            int width = 115, height = 43, marginTop = 10, marginRight = 55;
            width = scaleWidth(width);
            height = (width * height) / 115;
            marginTop = (width * marginTop) / 115;
            marginRight = (width * marginRight) / 115;

            FrameLayout.LayoutParams lpbtnAddDiamond = (FrameLayout.LayoutParams) findViewById(ResIds.btnAddDiamond).getLayoutParams();
            lpbtnAddDiamond.width = width;
            lpbtnAddDiamond.height = height;
            lpbtnAddDiamond.topMargin = marginTop;
            lpbtnAddDiamond.rightMargin = marginRight;
        }

        {
            int width = 90, marginLeft = 9;
            width = scaleWidth(width);
            // Unlike the diamond button, this margin is scaled on its own rather than derived from
            // the scaled width.
            marginLeft = scaleWidth(marginLeft);
            FrameLayout.LayoutParams lpgemstxt = (FrameLayout.LayoutParams) findViewById(ResIds.txtDiamonds).getLayoutParams();
            lpgemstxt.width = width;

            lpgemstxt.leftMargin = marginLeft;
            TextView gemstxt = findViewById(ResIds.txtDiamonds);
            // Pixel units make the text follow scaleWidth rather than the system font size
            // setting.
            gemstxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(19));
            gemstxt.setTypeface(getPrimaryTypeface());
        }

        {
            int width = 90, marginLeft = 9;
            width = scaleWidth(width);
            marginLeft = scaleWidth(marginLeft);
            FrameLayout.LayoutParams lpchipstxt = (FrameLayout.LayoutParams) findViewById(ResIds.txtChips).getLayoutParams();
            lpchipstxt.width = width;

            lpchipstxt.leftMargin = marginLeft;
            TextView chipstxt = findViewById(ResIds.txtChips);
            chipstxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(19));
            chipstxt.setTypeface(getPrimaryTypeface());
            ((TextView) findViewById(ResIds.txtChips)).setText(AdShowState.formatCompact(GamePreferences.getChips(),true));
        }
        {
            int width = 149, height = 43, marginTop = 3, marginLeft = 3;
            width = scaleWidth(width);
            // Same pattern as the diamond button with a base width of 149. If scaleWidth(149) is
            // 298, the chips button is 298 by 86 with top and left margins of 6.
            height = (width * height) / 149;
            marginTop = (width * marginTop) / 149;
            marginLeft = (width * marginLeft) / 149;

            FrameLayout.LayoutParams lpbtnChips = (FrameLayout.LayoutParams) findViewById(ResIds.btnChips).getLayoutParams();
            lpbtnChips.width = width;
            lpbtnChips.height = height;
            lpbtnChips.topMargin = marginTop;
            lpbtnChips.leftMargin = marginLeft;
        }
        {
            Button btnPlayAgain = findViewById(ResIds.btnPlayAgain);
            btnPlayAgain.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(23));
            btnPlayAgain.setTypeface(getPrimaryTypeface());
        }
        {
            Button btnExit = findViewById(ResIds.btnExit);
            btnExit.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(23));
            btnExit.setTypeface(getPrimaryTypeface());

        }
        {
            TextView txtresult = findViewById(ResIds.txtScore);
            txtresult.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
            txtresult.setTypeface(getPrimaryTypeface());
        }

        {
            int width = 150, height = 46, topmargin = 15;
            width = scaleWidth(width);
            height = (width * height) / 150;
            // If scaleWidth(150) is 300, the header is 300 by 92 with a top margin of 30.
            topmargin = (width * topmargin) / 150;

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(ResIds.imgHeader).getLayoutParams();
            lp.width = width;
            lp.height = height;
            lp.topMargin = topmargin;
        }

        {
            int width = 70;
            width = scaleWidth(width);

            FrameLayout.LayoutParams lpivscarding = (FrameLayout.LayoutParams) findViewById(ResIds.ivscarding).getLayoutParams();
            lpivscarding.width = width;
            // The deck slot keeps a 70 by 95 shape, and its left margin equals its height. If
            // scaleWidth(70) is 140, the slot is 140 by 190 with a 190 left margin.
            lpivscarding.height = (width * 95) / 70;

            lpivscarding.leftMargin = (width * 95) / 70;
        }

        {
            int width = 112, height = 46, marginBottom = 30;
            width = scaleWidth(width);
            // If scaleWidth(112) is 224, the play-again button is 224 by 92 with a bottom margin
            // of 60. The exit button below uses the same numbers with a top margin.
            height = (width * height) / 112;
            marginBottom = (width * marginBottom) / 112;

            FrameLayout.LayoutParams lpbtnPlayAgain = (FrameLayout.LayoutParams) findViewById(ResIds.btnPlayAgain).getLayoutParams();
            lpbtnPlayAgain.width = width;
            lpbtnPlayAgain.height = height;
            lpbtnPlayAgain.bottomMargin = marginBottom;
        }

        {
            int width = 112, height = 46, marginTop = 30;
            width = scaleWidth(width);
            height = (width * height) / 112;
            marginTop = (width * marginTop) / 112;

            FrameLayout.LayoutParams lpbtnExit = (FrameLayout.LayoutParams) findViewById(ResIds.btnExit).getLayoutParams();
            lpbtnExit.width = width;
            lpbtnExit.height = height;
            lpbtnExit.topMargin = marginTop;
        }
        {
            int width = 70, marginRight;
            width = scaleWidth(width);

            FrameLayout.LayoutParams lpivscardingby = (FrameLayout.LayoutParams) findViewById(ResIds.ivscardingby).getLayoutParams();
            lpivscardingby.width = width;
            // The open-card slot matches the deck slot's size, and its right margin is set to the
            // same value as its height.
            lpivscardingby.height = marginRight = (width * 95) / 70;
            lpivscardingby.rightMargin = marginRight;
        }
        {

            int width = 110, height = 34;
            width = scaleWidth(width);
            height = (width * height) / 110;

            FrameLayout.LayoutParams lpgemsParent = (FrameLayout.LayoutParams) findViewById(ResIds.gemsParent).getLayoutParams();
            lpgemsParent.width = width;
            lpgemsParent.height = height;
        }

        {
            int width = 25, height = 25;
            width = scaleWidth(width);
            height = scaleWidth(height);

            FrameLayout.LayoutParams lpdiamondssmall = (FrameLayout.LayoutParams) findViewById(ResIds.ivDiamondSmall).getLayoutParams();
            lpdiamondssmall.height = height;
            lpdiamondssmall.width = width;
        }

        {
            int width = 50, height = 50, marginBottom = 50;
            width = scaleWidth(width);
            height = scaleWidth(height);
            // Since 50 * height / 50 equals height, the margin equals the scaled size; a height of
            // 100 gives a bottom margin of 100.
            marginBottom = marginBottom * height / 50;

            FrameLayout.LayoutParams lpbtnSpinUp = (FrameLayout.LayoutParams) findViewById(ResIds.btnSpinUp).getLayoutParams();
            lpbtnSpinUp.height = height;
            lpbtnSpinUp.width = width;
            lpbtnSpinUp.bottomMargin = marginBottom;
        }

        {
            int width = 50, height = 50, topMargin = 50;
            width = scaleWidth(width);
            height = scaleWidth(height);
            // As for the up button, the margin equals the scaled height, used here as a top
            // margin.
            topMargin = topMargin * height / 50;

            FrameLayout.LayoutParams lpbtnSpinDown = (FrameLayout.LayoutParams) findViewById(ResIds.btnSpinDown).getLayoutParams();
            lpbtnSpinDown.height = height;
            lpbtnSpinDown.width = width;
            lpbtnSpinDown.topMargin = topMargin;
        }


        {
            // The label starts on the first prize; restoreGame later replaces it with the prize at
            // the saved streak.
            int width = 90;
            width = scaleWidth(width);
            FrameLayout.LayoutParams lpTxtScore = (FrameLayout.LayoutParams) findViewById(ResIds.txtScore).getLayoutParams();
            lpTxtScore.width = width;
            ((TextView) findViewById(ResIds.txtScore)).setText("" + AdShowState.formatCompact(prizeAmounts[0],true));
        }

        {
            int width = 45, height = 45, margin = 5;
            width = scaleWidth(width);
            height = scaleWidth(height);
            // One scaled value serves as all four margins of the close button.
            margin = scaleWidth(margin);

            FrameLayout.LayoutParams lpbtnClose = (FrameLayout.LayoutParams) findViewById(ResIds.btnClose).getLayoutParams();
            lpbtnClose.height = height;
            lpbtnClose.width = width;
            lpbtnClose.setMargins(margin, margin, margin, margin);
        }
    }

    /**
     * Builds and shows the alert that play again opens when the diamond balance is below 1. Most
     * heights are derived from a scaled width as in scaleLayout, while the button row and close
     * button take top margins from scaleHeight. The close and cancel buttons only dismiss it. The
     * buy button dismisses it and opens SuperMarket_Diamond.
     */
    private void showNoDiamondsDialog() {
        final Dialog dialog = new Dialog(PlayMinigames.this, StyleResIds.dialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResIds.dialogAlert);
        dialog.setCancelable(true);

        dialog.getWindow().getAttributes().windowAnimations = StyleResIds.dialogAnimation;
        {
            int width = 360, height = 230;
            width = scaleWidth(width);
            // If scaleWidth(360) is 720, the outer frame is 720 by 460.
            height = (height * width) / 360;

            FrameLayout.LayoutParams lpDialogOuter = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.llDialogOuter).getLayoutParams();
            lpDialogOuter.height = height;
            lpDialogOuter.width = width;
        }
        {
            int width = 334, height = 185;
            width = scaleWidth(width);
            height = (height * width) / 334;

            FrameLayout.LayoutParams lpDialogInner = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.llDialogInner).getLayoutParams();
            lpDialogInner.height = height;
            lpDialogInner.width = width;
        }
        ((ImageView) dialog.findViewById(ResIds.ivDialogIcon)).setImageResource(DialogType.ALERT.getImageId());



        {
            int width = 320, height = 130, marginBottom = 10;

            width = scaleWidth(width);
            height = (height * width) / 320;
            marginBottom = (marginBottom * width) / 320;

            FrameLayout.LayoutParams lpdlgmessage = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.frmDialogMessage).getLayoutParams();
            lpdlgmessage.width = width;
            lpdlgmessage.height = height;
            lpdlgmessage.bottomMargin = marginBottom;

            TextView tvMessage = dialog.findViewById(ResIds.tvMessage);
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
            tvMessage.setTypeface(getSecondaryTypeface());
            tvMessage.setText("Sorry,You don't have enough Diamonds to continue/play this game.You need to have at least 1 Diamond to play");
        }
        {
            int width = 112, height = 47, margin = 10;
            width = scaleWidth(width);
            height = (width * height) / 112;
            margin = width * margin / 112;

            LinearLayout.LayoutParams lpbtnSaveNExit = (LinearLayout.LayoutParams) dialog.findViewById(ResIds.btnSaveNExit).getLayoutParams();
            lpbtnSaveNExit.height = height;
            lpbtnSaveNExit.width = width;
            lpbtnSaveNExit.rightMargin = margin;
        }
        {
            int topMargin = 90;
            // This margin follows scaleHeight, so it tracks the screen height rather than the
            // width.
            topMargin = scaleHeight(topMargin);

            FrameLayout.LayoutParams lplyButtons = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.lyButtons).getLayoutParams();
            lplyButtons.topMargin = topMargin;
        }
        {

            int width = 112, height = 47;
            width = scaleWidth(width);
            height = (width * height) / 112;

            LinearLayout.LayoutParams lpbtnResume = (LinearLayout.LayoutParams) dialog.findViewById(ResIds.btnResume).getLayoutParams();
            lpbtnResume.height = height;
            lpbtnResume.width = width;

        }


        {
            int width = 40, height = 40, topMargin = 7;
            width = scaleWidth(width);
            height = scaleWidth(height);
            topMargin = scaleHeight(topMargin);

            FrameLayout.LayoutParams lpbtnClose = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.btnClose).getLayoutParams();
            lpbtnClose.height = height;
            lpbtnClose.width = width;
            lpbtnClose.topMargin = topMargin;
        }

        {
            TextView btnSaveNExit = dialog.findViewById(ResIds.btnSaveNExit);
            btnSaveNExit.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
            btnSaveNExit.setTypeface(getPrimaryTypeface());
            btnSaveNExit.setText("CANCLE");
            btnSaveNExit.setBackgroundResource(DrawableIds.btnCancelBg);
        }

        {
            TextView btnResume = dialog.findViewById(ResIds.btnResume);
            btnResume.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(17));
            btnResume.setTypeface(getPrimaryTypeface());
            btnResume.setText("BUY DIAMONDS");
            btnResume.setBackgroundResource(DrawableIds.btnBuyBg);

        }


        {
            Button btnClose = dialog.findViewById(ResIds.btnClose);
            btnClose.setVisibility(View.VISIBLE);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundAlert);

                    dialog.cancel();

                }
            });
        }
        dialog.findViewById(ResIds.btnSaveNExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundAlert);

                dialog.cancel();
            }
        });
        dialog.findViewById(ResIds.btnResume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundAlert);

                dialog.cancel();

                Intent diamondStore = new Intent(PlayMinigames.this, SuperMarket_Diamond.class);
                startActivity(diamondStore);
                overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
            }
        });
        if (!isFinishing() && !dialog.isShowing()) {

            // show without focus so the dialog keeps the activity's immersive flags
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            // Copies the activity's system UI flags onto the dialog's decor view while the dialog
            // still has no focus. Clearing the flag afterwards lets the dialog take focus and key
            // input.
            dialog.getWindow().getDecorView().setSystemUiVisibility(this.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            {
                overridePendingTransition(AttrIds.enterAnim, 0);

            }
        }
    }

    /**
     * Each card is a hidden child of rootLayout, sized 60 by 89 scaled units. Every deal adds one
     * view per card name; play again removes the last deal's views first.
     */
    private CardGroup createCard(String param) {
        CardGroup card = new CardGroup(PlayMinigames.this);
        card.loadCard(param);
        card.setVisibility(View.GONE);
        FrameLayout.LayoutParams cardLP = new FrameLayout.LayoutParams(scaleWidth(60), scaleWidth(89));
        ((FrameLayout) findViewById(ResIds.rootLayout)).addView(card, cardLP);
        return card;
    }

    /**
     * Writes the pile, open card, carried card and streak under the keys restoreGame reads, then
     * copies the minigame flag into the general saved flag. Any exception is printed and not
     * rethrown, so the caller carries on.
     */
    private void saveGame() {
        try {
            GamePreferences.saveCardGroups(deck, "distributeCards");
            GamePreferences.saveCardGroups(userCards, "Usercards");
            GamePreferences.saveCardGroups(lastCards, "lastcard");

            GamePreferences.setSavePosition(winStreak);
            GamePreferences.setGameSaved(GamePreferences.isMinigamesSaved());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A guess makes both guess buttons unclickable at once. A win makes them clickable again at
     * the end of animateWinAmount. A loss or an empty deck leaves them off until play again or
     * exit.
     */
    @Override
    public void onClick(View view) {
        if (view == findViewById(ResIds.btnClose)) {

            // Saved before finish; onPause and onStop write the same state again as the activity
            // goes.
            saveGame();
            AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundAlert);

            finish();
            overridePendingTransition(0, AttrIds.exitAnim);

        } else if (view == findViewById(ResIds.btnSpinUp)) { // higher click
            AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundAlert);

            findViewById(ResIds.btnSpinUp).setClickable(false);
            findViewById(ResIds.btnSpinDown).setClickable(false);

            // An empty pile ends the round with no card to compare. No prize is paid and the
            // buttons stay unclickable.
            if (deck.size() == 0) {
                findViewById(ResIds.frmGameOver).setVisibility(View.VISIBLE);
                findViewById(ResIds.frmGameOver).bringToFront();
            } else {

                // Only a strictly higher card wins, so a card of equal rank loses on either
                // button.
                if (((CardGroup) deck.get(0)).getTempRank() > ((CardGroup) userCards.get(0)).getTempRank()) {


                    // Read before the streak advances. At streak 2 this pays 1000 and the streak
                    // becomes 3.
                    final int prize = prizeAmounts[winStreak];
                    GamePreferences.setChips(GamePreferences.getChips() + prize);
                    userCards.clear();
                    // At 19 the streak stays put, so every further win pays prizeAmounts[19].
                    if (winStreak != 19) {
                        winStreak = winStreak + 1;
                    }

                    // Temporary view for the drawn card. It starts at the deck slot's window
                    // position, flips face up, slides to the open-card slot and is then removed.
                    final ImageView smallcardview = new ImageView(getApplication());

                    int[] location = new int[2];
                    findViewById(ResIds.ivscarding).getLocationInWindow(location);

                    FrameLayout.LayoutParams smallCardLP = new FrameLayout.LayoutParams(scaleWidth(70), scaleHeight(95));
                    ((FrameLayout) findViewById(ResIds.rootLayout)).addView(smallcardview, smallCardLP);


                    smallcardview.setVisibility(View.VISIBLE);

                    smallcardview.setX(location[0]);
                    smallcardview.setY(location[1]);
                    smallcardview.setImageResource(DrawableIds.cardBack);
                    // userCards now holds the new open card, the same object still at deck[0]. The
                    // listeners below read deck.get(0), so the pile keeps it until the slide ends.
                    userCards.add(deck.get(0));

                    // flip1 turns the back from -180 to -90 degrees, edge-on, where its listener
                    // swaps in the face image, and flip2 then turns it to 0. The set's 500 ms
                    // duration applies to both and replaces the 200 ms each was given.
                    ObjectAnimator flip1 = ObjectAnimator.ofFloat(smallcardview, View.ROTATION_Y, new float[]{-180, -90}).setDuration(200);
                    ObjectAnimator flip2 = ObjectAnimator.ofFloat(smallcardview, View.ROTATION_Y, new float[]{0}).setDuration(200);

                    AnimatorSet flip = new AnimatorSet();
                    flip.setDuration(500);
                    flip.play(flip1).before(flip2);
                    flip1.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {


                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            smallcardview.setImageResource(CardGroup.cardImageIds[getCardIndex(((CardGroup) deck.get(0)).getCardsParam())]);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    flip.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            smallcardview.setImageResource(CardGroup.cardImageIds[getCardIndex(((CardGroup) deck.get(0)).getCardsParam())]);

                            // The slide targets the open-card slot's X and Y.
                            ObjectAnimator translationx = ObjectAnimator.ofFloat(smallcardview, View.X, new float[]{findViewById(ResIds.ivscardingby).getX()});
                            ObjectAnimator translationy = ObjectAnimator.ofFloat(smallcardview, View.Y, new float[]{findViewById(ResIds.ivscardingby).getY()});
                            AnimatorSet traslation = new AnimatorSet();
                            traslation.setDuration(500);
                            traslation.playTogether(translationx, translationy);
                            traslation.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                    // The deck slot shows the pile's back image as the drawn card
                                    // leaves it.
                                    findViewById(ResIds.ivscarding).setVisibility(View.VISIBLE);

                                    ((ImageView) findViewById(ResIds.ivscarding)).setImageResource(DrawableIds.deckCardBack);

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    smallcardview.setImageResource(0);
                                    ((ViewGroup) findViewById(ResIds.rootLayout)).removeView(smallcardview);

                                    // Removed only now, so deck[0] stayed the card the animations
                                    // were drawing; the open-card slot then takes over its image.
                                    deck.remove(deck.get(0));
                                    ((ImageView) findViewById(ResIds.ivscardingby)).setImageResource(CardGroup.cardImageIds[getCardIndex(((CardGroup) userCards.get(0)).getCardsParam())]);

                                    // Hands off to the score count-up, which ends by making the
                                    // guess buttons clickable again.
                                    animateWinAmount(prize);

                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                            traslation.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    flip.start();
                } else {
                    // With the minigame flag off, a later onCreate deals a new round and charges a
                    // diamond instead of restoring this one. saveGame also copies false into the
                    // general flag.
                    GamePreferences.setMinigamesSaved(false);
                    // The streak falls back to 0, so a save now stores position 0.
                    winStreak = 0;
                    findViewById(ResIds.btnSpinUp).setClickable(false);
                    findViewById(ResIds.btnSpinDown).setClickable(false);

                    // Kept in a field so play again can take it out of the layout and clear its
                    // image.
                    flippedCardView = new ImageView(getApplication());

                    int[] location = new int[2];
                    findViewById(ResIds.ivscarding).getLocationInWindow(location);


                    FrameLayout.LayoutParams smallCardLP = new FrameLayout.LayoutParams(scaleWidth(70), scaleHeight(95));
                    ((FrameLayout) findViewById(ResIds.rootLayout)).addView(flippedCardView, smallCardLP);
                    flippedCardView.setVisibility(View.VISIBLE);

                    flippedCardView.setX(location[0]);
                    flippedCardView.setY(location[1]);
                    flippedCardView.setImageResource(DrawableIds.cardBack);

                    ObjectAnimator flip1 = ObjectAnimator.ofFloat(flippedCardView, View.ROTATION_Y, new float[]{-180, -90}).setDuration(200);
                    ObjectAnimator flip2 = ObjectAnimator.ofFloat(flippedCardView, View.ROTATION_Y, new float[]{0}).setDuration(200);

                    AnimatorSet flip = new AnimatorSet();
                    flip.setDuration(500);
                    flip.play(flip1).before(flip2);
                    flip1.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {


                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            flippedCardView.setImageResource(CardGroup.cardImageIds[getCardIndex(((CardGroup) deck.get(0)).getCardsParam())]);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    flip.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                            // The game-over panel appears 350 ms after the reveal ends, so the
                            // losing card stays visible face up first.
                            if (gameHandler != null) {
                                gameHandler.runDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        findViewById(ResIds.frmGameOver).setVisibility(View.VISIBLE);
                                        findViewById(ResIds.frmGameOver).bringToFront();

                                    }
                                }, 350);
                            }

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    flip.start();
                }
            }
        } else if (view == findViewById(ResIds.btnSpinDown)) {// Lower click
            AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundAlert);

            findViewById(ResIds.btnSpinUp).setClickable(false);
            findViewById(ResIds.btnSpinDown).setClickable(false);
            if (deck.size() == 0) {
                findViewById(ResIds.frmGameOver).setVisibility(View.VISIBLE);
                findViewById(ResIds.frmGameOver).bringToFront();
            } else {

                // Only a strictly lower card wins; an equal rank loses here as well.
                if (((CardGroup) deck.get(0)).getTempRank() < ((CardGroup) userCards.get(0)).getTempRank()) {

                    // Same payout as a higher win: the prize at the current streak, then the
                    // streak advances, stopping at 19.
                    final int prize = prizeAmounts[winStreak];
                    GamePreferences.setChips(GamePreferences.getChips() + prize);
                    if (winStreak != 19) {
                        winStreak = winStreak + 1;
                    }

                    userCards.clear();
                    // The new open card is set now, while the pile keeps it at deck[0] until the
                    // slide ends, as in the higher branch.
                    userCards.add(deck.get(0));
                    final ImageView smallcardview = new ImageView(getApplication());

                    int[] location = new int[2];
                    findViewById(ResIds.ivscarding).getLocationInWindow(location);

                    FrameLayout.LayoutParams smallcardLP = new FrameLayout.LayoutParams(scaleWidth(70), scaleHeight(95));
                    ((FrameLayout) findViewById(ResIds.rootLayout)).addView(smallcardview, smallcardLP);
                    smallcardview.setVisibility(View.VISIBLE);

                    smallcardview.setX(location[0]);
                    smallcardview.setY(location[1]);
                    smallcardview.setImageResource(DrawableIds.cardBack);

                    ObjectAnimator flip1 = ObjectAnimator.ofFloat(smallcardview, View.ROTATION_Y, new float[]{-180, -90}).setDuration(200);
                    ObjectAnimator flip2 = ObjectAnimator.ofFloat(smallcardview, View.ROTATION_Y, new float[]{0}).setDuration(200);

                    AnimatorSet flip = new AnimatorSet();
                    flip.setDuration(500);
                    flip.play(flip1).before(flip2);
                    flip1.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {


                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            smallcardview.setImageResource(CardGroup.cardImageIds[getCardIndex(((CardGroup) deck.get(0)).getCardsParam())]);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    flip.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            smallcardview.setImageResource(CardGroup.cardImageIds[getCardIndex(((CardGroup) deck.get(0)).getCardsParam())]);

                            ObjectAnimator translationx = ObjectAnimator.ofFloat(smallcardview, View.X, new float[]{findViewById(ResIds.ivscardingby).getX()});
                            ObjectAnimator translationy = ObjectAnimator.ofFloat(smallcardview, View.Y, new float[]{findViewById(ResIds.ivscardingby).getY()});
                            AnimatorSet traslation = new AnimatorSet();
                            traslation.setDuration(500);
                            traslation.playTogether(translationx, translationy);
                            traslation.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                    findViewById(ResIds.ivscarding).setVisibility(View.VISIBLE);

                                    ((ImageView) findViewById(ResIds.ivscarding)).setImageResource(DrawableIds.deckCardBack);

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    smallcardview.setImageResource(0);
                                    ((ViewGroup) findViewById(ResIds.rootLayout)).removeView(smallcardview);

                                    // Removed only after the slide, because the flip and slide
                                    // listeners read deck.get(0).
                                    deck.remove(deck.get(0));
                                    ((ImageView) findViewById(ResIds.ivscardingby)).setImageResource(CardGroup.cardImageIds[getCardIndex(((CardGroup) userCards.get(0)).getCardsParam())]);


                                    animateWinAmount(prize);
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                            traslation.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    flip.start();
                } else {
                    // Same loss handling as the higher branch. The buttons were already made
                    // unclickable at the top of this branch.
                    GamePreferences.setMinigamesSaved(false);
                    winStreak = 0;
                    flippedCardView = new ImageView(getApplication());

                    int[] location = new int[2];
                    findViewById(ResIds.ivscarding).getLocationInWindow(location);

                    FrameLayout.LayoutParams smallCardLP = new FrameLayout.LayoutParams(scaleWidth(70), scaleHeight(95));
                    ((FrameLayout) findViewById(ResIds.rootLayout)).addView(flippedCardView, smallCardLP);
                    flippedCardView.setVisibility(View.VISIBLE);

                    flippedCardView.setX(location[0]);
                    flippedCardView.setY(location[1]);
                    flippedCardView.setImageResource(DrawableIds.cardBack);

                    ObjectAnimator flip1 = ObjectAnimator.ofFloat(flippedCardView, View.ROTATION_Y, new float[]{-180, -90}).setDuration(200);
                    ObjectAnimator flip2 = ObjectAnimator.ofFloat(flippedCardView, View.ROTATION_Y, new float[]{0}).setDuration(200);

                    AnimatorSet flip = new AnimatorSet();
                    flip.setDuration(500);
                    flip.play(flip1).before(flip2);
                    flip1.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {


                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            flippedCardView.setImageResource(CardGroup.cardImageIds[getCardIndex(((CardGroup) deck.get(0)).getCardsParam())]);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    flip.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {


                            if (gameHandler != null) {
                                gameHandler.runDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        findViewById(ResIds.frmGameOver).setVisibility(View.VISIBLE);
                                        findViewById(ResIds.frmGameOver).bringToFront();
                                    }
                                }, 350);
                            }

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    flip.start();
                }
            }
        } else if (view == findViewById(ResIds.btnPlayAgain)) {

            AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundAlert);


            // A new round needs at least one diamond. With fewer, the alert opens and the
            // game-over panel stays up.
            if (GamePreferences.getDiamonds() >= 1) {

                // Marks the round as in progress, so closing from now on saves it and the next
                // onCreate restores it.
                GamePreferences.setMinigamesSaved(true);
                GamePreferences.setDiamonds(GamePreferences.getDiamonds() - 1);
                ((TextView) findViewById(ResIds.txtDiamonds)).setText("" + GamePreferences.getDiamonds());


                ((TextView) findViewById(ResIds.txtScore)).setText("" + AdShowState.formatCompact(prizeAmounts[0],true));
                findViewById(ResIds.btnSpinDown).setClickable(true);
                findViewById(ResIds.btnSpinUp).setClickable(true);
                // The card that just lost is still deck[0], because the losing branch reveals it
                // without removing it. It is carried into dealCard as the next open card, so it
                // must be added before the deck is cleared. A round that ended on an empty deck
                // carries no card.
                if (deck.size() > 0) lastCards.add(deck.get(0));
                deck.clear();

                userCards.clear();
                // The last deal's hidden card views and the flipped card leave the layout, as the
                // new deal adds its own.
                ViewGroup rootLayout = findViewById(ResIds.rootLayout);
                // Counting down keeps the indices not yet visited valid while children are
                // removed.
                for (int i = rootLayout.getChildCount() - 1; i >= 0; i--) {
                    if (rootLayout.getChildAt(i) instanceof CardGroup) rootLayout.removeViewAt(i);
                }
                rootLayout.removeView(flippedCardView);
                dealCard();
                // The streak is reset after the deal; the score text above already shows the first
                // prize, also when the round ended on an empty deck with a streak.
                winStreak = 0;
                if (flippedCardView != null) flippedCardView.setImageResource(0);
                ((ImageView) findViewById(ResIds.ivscarding)).setImageResource(DrawableIds.deckCardBack);
                // Hides the game-over panel once the new deal is on screen.
                findViewById(ResIds.frmGameOver).setVisibility(View.GONE);

            } else {
                showNoDiamondsDialog();
            }
        } else if (view == findViewById(ResIds.btnExit)) {

            AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundAlert);
            findViewById(ResIds.btnSpinDown).setClickable(true);
            findViewById(ResIds.btnSpinUp).setClickable(true);
            // No direct save here; onPause and onStop call saveGame as the activity finishes.
            finish();
            overridePendingTransition(0, AttrIds.exitAnim);



        } else if (view == findViewById(ResIds.btnAddDiamond)) {
            AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundAlert);
            // After the store, onResume refreshes the chip and diamond labels from
            // GamePreferences.
            Intent diamondStore = new Intent(PlayMinigames.this, SuperMarket_Diamond.class);
            startActivity(diamondStore);
            overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);

        } else if (view == findViewById(ResIds.btnChips)) {
            AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundAlert);
            Intent chipStore = new Intent(PlayMinigames.this, SuperMarket_Coin.class);
            startActivity(chipStore);
            overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);

        }
    }

    /**
     * Sets the screen up and then either restores a saved round or deals a new one. The steps run
     * in a fixed order: theme, system UI, content view, scaling, handler, listeners. gameHandler
     * must exist before any guess can run its delayed steps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Applied before super.onCreate and setContentView, so the views are inflated with
            // this style.
            getTheme().applyStyle(StyleResIds.activityTheme, true);

        }
        super.onCreate(savedInstanceState);

        if (restartIfPidChanged()) {
            // When the check returns true, none of the setup below runs, including the content
            // view.
            return;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        hideSystemUi();
        setContentView(LayoutResIds.activityPlayMinigames);

        // scaleLayout looks views up by id, so it must follow setContentView.
        scaleLayout();

        gameHandler = new MessageHandler(this, "GameHandler");
        findViewById(ResIds.btnSpinUp).setOnClickListener(this);
        findViewById(ResIds.btnSpinDown).setOnClickListener(this);
        findViewById(ResIds.btnPlayAgain).setOnClickListener(this);
        findViewById(ResIds.btnExit).setOnClickListener(this);


        animation = AnimationUtils.loadAnimation(this, AttrIds.playAnim);

        // Registering a listener makes the overlay clickable, so taps on it are consumed, though
        // no branch of onClick matches it.
        findViewById(ResIds.frmGameOver).setOnClickListener(this);

        // A saved round resumes with its pile, open card and streak; otherwise a new deal starts
        // at streak 0.
        if (GamePreferences.isMinigamesSaved()) {
            restoreGame();
        } else {
            // a new round costs one diamond
            GamePreferences.setDiamonds(GamePreferences.getDiamonds() - 1);
            // Set at once, so pausing or closing right away saves this round and a reopen restores
            // it rather than charging again.
            GamePreferences.setMinigamesSaved(true);
            dealCard();
        }

        ((TextView) findViewById(ResIds.txtDiamonds)).setText("" + GamePreferences.getDiamonds());

    }

    /**
     * Back does nothing; the screen is left through the close or exit buttons.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveGame();
    }

    /**
     * Saving on pause, stop and destroy keeps the round in GamePreferences however the screen is
     * left.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveGame();
    }

    @Override
    protected void onResume() {
        // Refreshes the chip and diamond labels on every return to the screen, for example from a
        // store opened here.
        super.onResume();
        // When the check returns true, the labels below are not refreshed.
        if (restartIfPidChanged()) {
            return;
        }

        ((TextView) findViewById(ResIds.txtChips)).setText(AdShowState.formatCompact(GamePreferences.getChips(),true));


        ((TextView) findViewById(ResIds.txtDiamonds)).setText(AdShowState.formatCompact(GamePreferences.getDiamonds(),true));
    }

    @Override
    protected void onStop() {
        super.onStop();
        saveGame();
    }

    /**
     * Position of the key in CardGroup.cardKeys, or -1 when it is absent. Callers use it to index
     * CardGroup.cardImageIds, pairing each key with the image at the same position.
     */
    public int getCardIndex(String cardName) {

        List<String> cardList = Arrays.asList(CardGroup.cardKeys);
        return cardList.indexOf(cardName);
    }

    /**
     * Draws the text as one row of digit images and returns null for an empty string. A leading
     * minus sign selects the negative images; any other first character keeps the positive ones.
     * Each character is looked up in numberSymbols, decoded, fitted by scaleBitmap and placed left
     * to right with a 3 pixel gap.
     */
    public Bitmap buildNumberBitmap(String text) {
        ArrayList<Bitmap> digits = new ArrayList();
        int[] resIDs = positiveDigitImages;

        if (!text.equals("")) {
            char[] digitChars = text.toCharArray();
            char ch = digitChars[0];
            Bitmap bmpDigit;
            // Only the first character picks the set; a plus sign, like any other first character,
            // keeps the positive images.
            if (ch == '-') {
                resIDs = negativeDigitImages;
            } else {
                if (ch == '+') {
                    resIDs = positiveDigitImages;
                }
            }
            int symbolCount = digitChars.length;

            for (int pos = 0; pos < symbolCount; ++pos) {
                char d = digitChars[pos];
                int index = -1;

                // Linear search; the matching position is the index into the chosen image array.
                for (int i = 0; i < numberSymbols.length; ++i) {
                    if (d == numberSymbols[i]) {
                        index = i;
                        break;
                    }
                }

                bmpDigit = BitmapFactory.decodeResource(this.getResources(), resIDs[index]);
                // A resource that fails to decode is skipped, so it leaves no space in the row.
                if (bmpDigit != null) {
                    // Each digit is fitted into a box built from UserProfilenew.dpToPx values for
                    // 45 and 20, keeping its proportions as scaleBitmap decides.
                    bmpDigit = scaleBitmap(bmpDigit, (int) UserProfilenew.dpToPx(this, 45), (int) UserProfilenew.dpToPx(this, 20));
                    digits.add(bmpDigit);
                }
            }

            int w;
            int h = w = 0;

            // Each image adds its width plus a 3 pixel gap, and the height ends as the last
            // image's height. Three images 30, 30 and 20 wide give 33 + 33 + 23 = 89.
            for (int j = 0; j < digits.size(); ++j) {
                w += digits.get(j).getWidth() + 3;
                h = digits.get(j).getHeight();
            }
            bmpDigit = null;
            try {
                // With no decoded images the width is 0, so createBitmap throws
                // IllegalArgumentException. The exception is caught and null is returned.
                bmpDigit = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmpDigit);
                int dx = 0;

                // dx advances by the same width plus 3 used in the sum above, so the last image
                // ends 3 pixels before the right edge.
                for (int u = 0; u < digits.size(); ++u) {
                    canvas.drawBitmap(digits.get(u), dx, 0.0F, null);
                    dx += digits.get(u).getWidth() + 3;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bmpDigit;
        } else {
            return null;
        }
    }

    /**
     * Fits the bitmap to the box while keeping its proportions. A wider image takes the full width
     * and a scaled height; a taller one takes the full height and a scaled width. A square image
     * gets both box values unchanged.
     */
    public Bitmap scaleBitmap(Bitmap btm, int width, int height) {
        int Owidth = btm.getWidth();
        int Oheight = btm.getHeight();
        Log.v("Pictures", "Width and height are " + Owidth + "--" + Oheight);


        // keep the aspect ratio, fitting the longer side
        if (Owidth > Oheight) {


            float ratio = Owidth / (float) width;
            // For a 90 by 30 image and a width of 45, the ratio is 2 and the height becomes 15.
            height = (int) (Oheight / ratio);
        } else if (Owidth < Oheight) {

            float ratio = Oheight / (float) height;
            // For a 60 by 80 image and a height of 40, the ratio is 2 and the width becomes 30.
            width = (int) (Owidth / ratio);
        }

        Log.v("Pictures", "after scaling Width and height are " + width + "--" + height);

        // Scaling uses filtering, so the enlarged or shrunk digits come out smoothed.
        return Bitmap.createScaledBitmap(btm, width, height, true);
    }
}
