package com.dorlario.doteenpanch;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import adshow.ActionCallback;

import app.dialog.RoundResultDialog;

import app.ids.AttrIds;
import app.ids.ColorIds;
import app.ids.DrawableIds;
import app.ids.ResIds;

import app.save.ActionCodes;
import app.save.GameStateStore;

import messaging.MessageHandler;

import particles.ParticleSystemBuilder;

import records.HandRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import utility.AdShowState;
import utility.AnalyticsEvents;
import utility.CardGroup;
import utility.GamePreferences;
import utility.Player;

public class Playing extends BaseActivity implements View.OnClickListener {


    public ImageView flyingCard;

    public int[] seatScores;
    public int[] cardCounts;
    public int[] bonusB2;
    public int[] bonusA;
    public int selectedIndex = 0;

    TextView bottomScoreText, bottomRightText;
    View.OnTouchListener cardTouchListener;
    ImageView trumpView;
    ImageView dealPileImage;
    ImageView handImage;

    ViewPager cardPager;
    Animation fadeAnimation2;
    PageChangeListener pageListener;
    public ArrayList deckCards;

    public MessageHandler handler;
    GameStateStore board;
    public  CardGroup selectedCard;
    AdShowState gameSettings;
    int cardsLeft, bidCount, pendingCount3;
    int firstTrickIndex;
    public int activeSeat, activeSeat2, activeSeat3, currentBid;
    boolean  dealerDone, finished, gameEnded;
    int dealCount, pendingMoves, pendingY, countA, countB, countD, countE;
    boolean isBusy;
    Button actionButton;
    boolean canDiscard;
    boolean isRoundOver;
    int handSlotX;
    private View.OnClickListener cardClickListener;
    protected int colorQuaternary;
    boolean gameOver;
    public int cardIndex;
    float rotationAngle;
    public ImageView[] cardViews, cardIcons;
    float cardSpacingFactor;
    AnalyticsEvents soundPlayer;
    boolean isAnimating;
    public static int cardRightCount, cardLeftCount, cardTopCount;
    public static HashMap players = new HashMap();
    private final List<ParticleSystemBuilder> animators;
    int bottomLeftX, bottomLeftY, animationDuration;
    private final float cardScale;

    /**
     * Seat numbers give turn order: advanceTurn counts 0, 1, 2, 3 and wraps, so play goes bottom,
     * left, right, top. The per-round score arrays are indexed only by 0, 1 and 2, so SEAT_TOP
     * never indexes them.
     */
    public static int SEAT_BOTTOM = 0;
    public static int SEAT_LEFT = 1;
    public static int SEAT_TOP = 3;
    public static int SEAT_RIGHT = 2;

    public static int cardHeight2;

    ArrayList cardViews2;
    public static ArrayList placedCards = new ArrayList<>();
    RoundResultDialog cardDeck;

    public static boolean isAutoPlay = false;

    public static boolean isSoundOn = true, isWaiting = false;

    public static boolean bottomReady = true;


    public static boolean bottomGiving = false;
    public static boolean autoPlay = true;
    public static boolean  isHintOn = false;
    public static boolean autoPlay2 = true;

    private boolean firstRun = true;

    int cardOffset2;
    public static int bottomGiveIndex  = -1;

    public final View.OnClickListener cardClickListener2;

    int bonusB;
    int bonusC;
    float cardSpacing;
    int bonusE;
    int bidValue;
    public static int lastCardIndex2 = -1;
    public static int bidsMade = 0;

    public static int pendingCount2 = 0;
    private final int columnCount;
    public static int leftPoints = 0;
    public static int currentTurn = 0;
    public static int bidsLost = 0;
    public static int lastZ = 0;
    /**
     * Places the marker image over the avatar of activeSeat2 and tints that seat's views. Each
     * call adds a new ImageView to the frame; nothing here removes an earlier one.
     */
    void highlightActivePlayer(){

        int width = BaseActivity.scaleHeight(85);
        // Keeps the marker at an 85:15 ratio, e.g. width 170 gives height 30 (integer division
        // truncates).
        int height = width * 15 / 85;

        int coord[] = new int[2];
        trumpView = new ImageView(this);
        FrameLayout.LayoutParams lpTrump = new FrameLayout.LayoutParams(width, height);

        ((Player) (Playing.players.get(activeSeat2))).getAvatarView().getLocationInWindow(coord);

        int offsetX = ((Player) (Playing.players.get(activeSeat2))).getAvatarView().getWidth() / 2;
        int offsetY = ((Player) (Playing.players.get(activeSeat2))).getAvatarView().getHeight() / 2;

        // Centre the marker over the active player's avatar
        trumpView.setX((float) (coord[0] + offsetX) - width / 2);
        trumpView.setY((float) (coord[1] + offsetY) - height / 2);

        trumpView.setImageResource(DrawableIds.drawableH1);

        trumpView.setLayoutParams(lpTrump);
        ((FrameLayout) findViewById(ResIds.resId2131362263)).addView(trumpView, lpTrump);


        // Bottom has two views to tint; the other seats have three. Any other seat value tints
        // nothing.
        if(activeSeat2 ==  SEAT_BOTTOM) {

            ((ImageView) findViewById(ResIds.resId2131362491)).setColorFilter(getResources().getColor(ColorIds.colorN), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) findViewById(ResIds.resId2131362903)).setColorFilter(getResources().getColor(ColorIds.colorN), PorterDuff.Mode.SRC_ATOP);
        }
        else if(activeSeat2 ==  SEAT_LEFT) {

            ((ImageView) findViewById(ResIds.resId2131362493)).setColorFilter(getResources().getColor(ColorIds.colorN), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) findViewById(ResIds.resId2131362905)).setColorFilter(getResources().getColor(ColorIds.colorN), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) findViewById(ResIds.resId2131362352)).setColorFilter(getResources().getColor(ColorIds.colorN), PorterDuff.Mode.SRC_ATOP);
        }
        else if(activeSeat2 ==  SEAT_TOP) {

            ((ImageView) findViewById(ResIds.resId2131362505)).setColorFilter(getResources().getColor(ColorIds.colorN), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) findViewById(ResIds.resId2131362909)).setColorFilter(getResources().getColor(ColorIds.colorN), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) findViewById(ResIds.resId2131362356)).setColorFilter(getResources().getColor(ColorIds.colorN), PorterDuff.Mode.SRC_ATOP);
        }
        else if(activeSeat2 ==  SEAT_RIGHT) {

            ((ImageView) findViewById(ResIds.resId2131362501)).setColorFilter(getResources().getColor(ColorIds.colorN), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) findViewById(ResIds.resId2131362907)).setColorFilter(getResources().getColor(ColorIds.colorN), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) findViewById(ResIds.resId2131362354)).setColorFilter(getResources().getColor(ColorIds.colorN), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Branches on the signs of the three totals. leftTotal must be positive, otherwise the mode
     * cycles. bottomTotal is tested before rightTotal, so when both are non-negative the bottom
     * branch wins. Every action is posted through handler; if it is null, nothing is scheduled.
     */
    public void onRollLeft(int bottomTotal, int rightTotal, int leftTotal) {

        if (leftTotal > 0) {
            if (bottomTotal >= 0) {

                canDiscard = false;

                if(handler!=null) {
                    handler.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animatePickupCards(true, false, cardTopCount, 0);
                        }
                    }, 100L);
                }
            }
            else if (rightTotal >= 0) {
                canDiscard = false;
                if (isWaiting && !bottomReady) {

                    if(handler!=null) {
                        handler.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This path waits 150 ms, the others 100 ms.
                                playSortedCard(true, cardTopCount);
                            }
                        }, 150L);
                    }
                }
                else {
                    if(handler!=null) {
                        handler.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playRandomCard(cardTopCount,true);
                            }
                        }, 100L);
                    }
                }
            }
            else {
                // Only reached when bottomTotal and rightTotal are both negative.
                canDiscard = true;

                if(handler!=null) {
                    handler.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Passes the negated right and left balances as stored by
                            // recordRoundScores.
                            animatePickupCards(true, false, -cardRightCount, -cardLeftCount);
                        }
                    }, 100L);
                }
            }
        }
        else {
            cycleGameMode();
        }
    }

    /**
     * Mirrors onRollLeft for the right seat. Here leftTotal is tested before bottomTotal, and
     * finished is set true only when both are negative.
     */
    public void onRollRight(int bottomTotal, int rightTotal, int leftTotal) {

        if (rightTotal > 0) {
            if (leftTotal >= 0) {
                finished = false;

                if(isAutoPlay && !isSoundOn){
                    if(handler!=null) {
                        handler.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playSortedCard(false, cardRightCount);
                            }
                        }, 150L);
                    }
                }
                else {
                    if(handler!=null) {
                        handler.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playRandomCard(cardRightCount,false);
                            }
                        }, 100L);
                    }
                }
            }
            else if (bottomTotal >= 0) {

                finished = false;

                if(handler!=null) {
                    handler.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animatePickupCards(false, true, cardRightCount, 0);
                        }
                    }, 100L);
                }
            }
            else {

                finished = true;

                if(handler!=null) {
                    handler.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animatePickupCards(false, true, -cardTopCount, -cardLeftCount);
                        }
                    }, 100L);
                }
            }
        }
        else {
            cycleGameMode();
        }
    }


    /**
     * rightTotal is tested before leftTotal. When the give-prompt flag is set without auto play
     * but the stored index is -1, no action is scheduled at all.
     */
    public void onRollUp(int bottomTotal, int rightTotal, int leftTotal) {

        if (bottomTotal > 0) {
            if (rightTotal >= 0) {
                pendingY = bottomTotal;
                if(bottomGiving && !autoPlay) {

                    if (bottomGiveIndex != -1) {

                        if(handler!=null) {
                            handler.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    promptGive(bottomGiveIndex, false);
                                }
                            }, 100L);
                        }
                    }
                }
                else {

                    if(handler!=null) {
                        handler.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dealNextCard();
                            }
                        }, 100L);
                    }
                }
            }
            else if (leftTotal >= 0) {
                firstTrickIndex = bottomTotal;
                if(isHintOn && !autoPlay2){

                    if (lastCardIndex2 != -1) {

                        if(handler!=null) {
                            handler.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    promptGive(lastCardIndex2,true);
                                }
                            }, 100L);
                        }
                    }
                }
                else {

                    if(handler!=null) {
                        handler.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animateCardPlay();
                            }
                        }, 100L);
                    }
                }
            }
            else {
                // Both other totals are negative. The negated right and left balances are stored
                // before taking the same give-or-deal path as the first branch.
                this.isRoundOver = true;
                this.firstTrickIndex = -cardRightCount;
                pendingY = -cardTopCount;

                if(bottomGiving && !autoPlay) {

                    if (bottomGiveIndex != -1) {

                        if(handler!=null) {
                            handler.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    promptGive(bottomGiveIndex, false);
                                }
                            }, 100L);
                        }
                    }
                }
                else {

                    if(handler!=null) {
                        handler.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dealNextCard();
                            }
                        }, 100L);
                    }
                }
            }
        }
        else {
            cycleGameMode();
        }
    }



    /**
     * Stores one HandRecord per round and keeps running totals. The round number is taken before
     * the record is appended, so an empty list means round 1.
     */
    public void recordRoundScores() {

        actionButton.setVisibility(View.GONE);

        HandRecord roundRecord = new HandRecord();
        roundRecord.setRound(placedCards.size() + 1);

        // First round of a new game: reset the running totals
        if (placedCards.size() + 1 == 1) {

            // The loop bound comes from roundScores, so roundBids and roundTotals must be at least
            // as long.
            for (int i = 0; i < gameSettings.roundScores.length; i++) {

                gameSettings.roundScores[i] = 0;
                gameSettings.roundBids[i] = 0;
                gameSettings.roundTotals[i] = 0;
            }
        }

        // A balance is score minus target per seat, e.g. bidsMade 5 against currentTurn 3 gives 2.
        // cardLeftCount holds the bottom balance, cardRightCount the right, cardTopCount the left.
        cardLeftCount = bidsMade - currentTurn;
        cardRightCount = pendingCount2 - lastZ;
        cardTopCount = leftPoints - bidsLost;

        roundRecord.setTargetBottom(currentTurn);
        roundRecord.setTargetRight(lastZ);
        roundRecord.setTargetLeft(bidsLost);
        roundRecord.setScoreBottom(bidsMade);
        roundRecord.setScoreRight(pendingCount2);
        roundRecord.setScoreLeft(leftPoints);

        // These running sums are what the arrays below publish. They are not reset here, only the
        // arrays are, so they must already be zero when a new game starts.
        this.handSlotX += bidsMade;
        this.dealCount += pendingCount2;
        this.pendingMoves += leftPoints;
        this.cardsLeft += currentTurn;
        this.bidValue += lastZ;
        this.bonusB += bidsLost;
        this.bonusC += cardLeftCount;
        this.bidCount += cardRightCount;
        this.bonusE += cardTopCount;

        roundRecord.setBalanceBottom(cardLeftCount);
        roundRecord.setBalanceRight(cardRightCount);
        roundRecord.setBalanceLeft(cardTopCount);

        // Left reads pendingMoves and right reads dealCount, matching the per-seat score fields
        // above. Swapping them would cross the two seats' totals.
        gameSettings.roundScores[SEAT_BOTTOM] = this.handSlotX;
        gameSettings.roundScores[SEAT_LEFT] = this.pendingMoves;
        gameSettings.roundScores[SEAT_RIGHT] = this.dealCount;

        gameSettings.roundBids[SEAT_BOTTOM] = this.cardsLeft;
        gameSettings.roundBids[SEAT_LEFT] = this.bonusB;
        gameSettings.roundBids[SEAT_RIGHT] = this.bidValue;

        gameSettings.roundTotals[SEAT_BOTTOM] = this.bonusC;
        gameSettings.roundTotals[SEAT_LEFT] = this.bonusE;
        gameSettings.roundTotals[SEAT_RIGHT] = this.bidCount;

        placedCards.add(roundRecord);

        // The game ends once the number of recorded rounds equals AdShowState.dialogMode. Balances
        // are zeroed so later rolls start clean.
        if (placedCards.size() == AdShowState.dialogMode) {

            deckCards.clear();
            cardPager.getAdapter().notifyDataSetChanged();
            findViewById(ResIds.resId2131362318).setVisibility(View.GONE);


            cardLeftCount = 0;
            cardRightCount = 0;
            cardTopCount = 0;

            // A failure in the statistics counters is only printed, so the state below is still
            // persisted.
            try {

                GamePreferences.setGamesPlayed(GamePreferences.getGamesPlayed() + 1);

                // Only modes 6, 9 and 3 have a per-mode counter; any other value updates only the
                // overall count.
                if(AdShowState.dialogMode == 6){
                    GamePreferences.setGame6Played(GamePreferences.getGame6Played() + 1);
                }
                else if(AdShowState.dialogMode == 9){
                    GamePreferences.setGame9Played(GamePreferences.getGame9Played() + 1);
                }
                else if(AdShowState.dialogMode == 3){
                    GamePreferences.setGame3Played(GamePreferences.getGame3Played() + 1);
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        // Persisted after every round, including the last; finishRound then overwrites this with
        // codeR when the game is over.
        currentBid = ActionCodes.codeT;
        board.persistState(currentBid);
    }

    /**
     * Relies on recordRoundScores having already appended this round's record, since the game-over
     * test compares the list size with dialogMode.
     */
    public void finishRound() {

        dismissDialogs();

        if(findViewById(ResIds.resId2131362607).getVisibility() == View.VISIBLE) {
            hideMenu(View.GONE);
        }

        // Blocks further taps on that view while the round result is pending.
        findViewById(ResIds.resId2131362032).setClickable(false);

        this.gameEnded = true;

        if (placedCards.size() == AdShowState.dialogMode) {
            this.gameOver = true;
            currentBid = ActionCodes.codeR;
            board.persistState(currentBid);

            // Ranking runs immediately; the result dialog follows 3500 ms later, after the ad
            // request completes whether or not it succeeded.
            rankSeatsAndAward();
            if(handler!=null) {
                handler.runDelayed(new Runnable() {
                    @Override
                    public void run() {

                        firstRun = true;

                        GamePreferences.listener.request(false, new ActionCallback() {

                            @Override
                            public void onComplete(boolean success) {
                                super.onComplete(success);

                                if(findViewById(ResIds.resId2131362607).getVisibility() == View.VISIBLE) {
                                    hideMenu(View.GONE);
                                }

                                // Particle systems are stopped and forgotten before the final
                                // dialog so none keep running behind it.
                                for (ParticleSystemBuilder system : animators) {
                                    system.stop();
                                }

                                animators.clear();

                                deckCards.clear();
                                cardPager.getAdapter().notifyDataSetChanged();
                                findViewById(ResIds.resId2131362318).setVisibility(View.GONE);
                                cardDeck = new RoundResultDialog(Playing.this, Playing.players, false, placedCards);
                            }
                        });
                    }
                }, 3500L);
            }

            overridePendingTransition(AttrIds.attrI, 0);
        } else {


            // Between rounds an earlier result dialog is dismissed first, and the next one opens
            // after only 500 ms.
            if (cardDeck != null && cardDeck.isShowing()) {
                cardDeck.dismiss();
            }

            if(handler!=null) {
                handler.runDelayed(new Runnable() {
                    @Override
                    public void run() {

                        firstRun = true;

                        GamePreferences.listener.request(false, new ActionCallback() {

                            @Override
                            public void onComplete(boolean success) {
                                super.onComplete(success);

                                if(findViewById(ResIds.resId2131362607).getVisibility() == View.VISIBLE) {
                                    hideMenu(View.GONE);
                                }

                                deckCards.clear();
                                cardPager.getAdapter().notifyDataSetChanged();
                                findViewById(ResIds.resId2131362318).setVisibility(View.GONE);

                                cardDeck = new RoundResultDialog(Playing.this,  Playing.players,  false, placedCards);
                            }
                        });
                    }
                }, 500L);
            }
        }
    }



    /**
     * Moves activeSeat3 to the next seat and decides what follows. onBottom selects between the
     * flip path and the play path. The bottom seat is tested before activeSeat, so when activeSeat
     * is bottom, reaching bottom takes the "back to start" branch.
     */
    void advanceTurn(boolean onBottom) {

        if(onBottom){

            int nextSeat;

            // Seats run 0..3; activeSeat3 must stay in that range or players.get returns no
            // player.
            if (activeSeat3 == 3) {
                activeSeat3 = 0;
            }
            else {
                activeSeat3++;
            }

            nextSeat = activeSeat3;

            if (nextSeat == SEAT_BOTTOM && activeSeat != SEAT_BOTTOM) {

                stopPulse();
                startBlinking(((Player) players.get(activeSeat3)).getFrameView());
                // The bottom seat waits for the user through the card dialog instead of a timed
                // action.
                showCardDialog(false,selectedCard,false);

            }
            else if (nextSeat == activeSeat) {

                // The turn has come back to activeSeat, so every seat has acted.
                stopPulse();
                if(handler!=null) {
                    handler.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            flipMovingCard();
                        }
                    }, (long) (GamePreferences.getSpeed() * 1000));
                }
            }
            else {

                stopPulse();
                startBlinking(((Player) players.get(activeSeat3)).getFrameView());

                if(handler!=null) {
                    handler.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handleCardSelection(activeSeat3);
                        }
                    }, (long) (GamePreferences.getSpeed() * 1000));
                }
            }

        }
        else {

            int nextSeat;

            if (activeSeat3 == 3) {
                activeSeat3 = 0;
            }
            else {
                activeSeat3++;
            }
            nextSeat = activeSeat3;

            if (nextSeat == SEAT_BOTTOM && activeSeat != SEAT_BOTTOM) {

                stopPulse();
                startBlinking(((Player) players.get(activeSeat3)).getFrameView());
                showCardDialog(true,selectedCard,false);

            }
            else if (nextSeat == activeSeat) {

                // On the play path, returning to activeSeat ends the round immediately with no
                // delay.
                resetRound();
            }
            else {

                stopPulse();
                startBlinking(((Player) players.get(activeSeat3)).getFrameView());

                if(handler!=null) {
                    handler.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playTurn(activeSeat3);
                        }
                    }, (long) (GamePreferences.getSpeed() * 1000));
                }
            }
        }
    }

}
