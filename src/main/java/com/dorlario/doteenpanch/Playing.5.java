package com.dorlario.doteenpanch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import adshow.ActionCallback;
import anim.EaseInterpolator;
import app.dialog.RoundResultDialog;
import messaging.MessageHandler;
import app.ids.AttrIds;
import app.ids.ResIds;
import app.save.ActionCodes;
import app.save.GameStateStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

import utility.AnalyticsEvents;
import utility.CardGroup;
import utility.GamePreferences;
import utility.GameUtils;
import utility.Player;

//=============================game Logic=============================//


public class Playing extends BaseActivity implements View.OnClickListener {

    /**
     * These static fields outlive any single activity instance, so a new game sees the old values
     * until something resets them. resetRound2 resets only handFull, hasScores, isDealing,
     * bidsMade, pendingCount2, roundCounter and placedCards.
     */
    public static boolean hasScores;
    public static MessageHandler gameHandler;
    public static HashMap players = new HashMap<>();
    public static int SEAT_BOTTOM = 0;
    public static int SEAT_LEFT = 1;
    /**
     * The seat numbers do not follow screen order: SEAT_TOP is 3 and SEAT_RIGHT is 2. The play
     * order in playBotCard is bottom, then left, then right, then back to bottom.
     */
    public static int SEAT_TOP = 3;
    public static int SEAT_RIGHT = 2;
    public static boolean handFull = false;
    public static ArrayList placedCards = new ArrayList<>();
    public static boolean isDealing = false;
    public static boolean firstGame = true;
    public static int bidsMade = 0;
    public static int pendingCount2 = 0;
    public static int roundCounter = 0;
    public static int bidsLost = 0;
    public static int leftPoints = 0;
    public static int rightPoints = 0;

    TextView bidMessageView;
    public ImageView backgroundImage;
    ImageView dealerView;
    TextView bottomScoreLabel;
    TextView rightNameView;
    TextView infoText;
    public int activeSeat3;
    RoundResultDialog cardDeck;
    GameStateStore board;
    private Animation bounceAnimation;
    private Animation dealAnimation;
    int handSlotX;
    private Animation cardFlipAnimation;
    int dealCount;
    private Animation cardFlipAnim;
    int pendingMoves;
    int cardsLeft;
    int bidCount;
    int bonusD;
    int bonusC;
    int bonusB;
    int bonusE;
    public MessageHandler handler;
    ImageView handImage;
    ImageView trumpView;
    public CardGroup selectedCard;
    ImageView dealerView2;
    AnalyticsEvents soundPlayer;
    ViewPager cardPager;
    PageChangeListener pageListener;
    TextView bottomLeftText;
    public FrameLayout boardLayout;
    TextView bottomRightText;
    TextView bidText;
    Button actionButton;
    TextView bottomCenterText;
    public int roundIndex;
    TextView bottomPointsView;
    TextView bottomScoreText;
    TextView leftNameText;
    TextView fourthTeamText;
    private Dialog resultDialog;
    TextView leftNameView;
    private boolean firstRun = true;
    public int selectedIndex = 0;
    private final int columnCount;
    private final int delayMs;
    public int[] seatScores;
    public int[] bonusB2;
    int animDuration;
    boolean roundActive;
    public int currentBid;
    public Map playedCards;
    public int activeSeat;
    public int lastSeat;
    float rotationAngle;
    int countD;
    int countE;
    int countF;
    int animCounter;
    int trickCount;
    int trickTotal;
    int turnCount;
    public ImageView[] digitImages;
    public ImageView[] cardIcons;
    boolean isAnimating;
    int nextPlayer;
    boolean biddingDone;
    public int[] cardCounts;
    public int[] bonusA;
    boolean gameOver;
    boolean gameEnded;
    ArrayList playedCards2;
    ArrayList collectedCards;


    private void playBotCard(final int i, final CardGroup botCard) {

        // This holds a seat only when this card completes a trick. Otherwise it stays -1, and the
        // delayed step in the bottom branch checks the table size before it reads it.
        nextPlayer = -1;
        botCard.clearColorFilter();
        this.lastSeat = i;
        if (i == SEAT_BOTTOM) {
            this.playedCards.put(Integer.valueOf(i), botCard);
            // A trick is three cards, one each from bottom, left and right. The third card asks
            // findTrickWinner for the next seat. Any earlier card just passes the turn to the left
            // seat.
            if (this.playedCards.size() == 3)

                nextPlayer = findTrickWinner();
            else  activeSeat = SEAT_LEFT;


            AnimatorSet MoveToCenter = new AnimatorSet();

            highlightSeat(3);
            ObjectAnimator moveX = ObjectAnimator.ofFloat(botCard, View.X, new float[]{findViewById(ResIds.playedCardPoint).getX()});
            ObjectAnimator moveY = ObjectAnimator.ofFloat(botCard, View.Y, new float[]{findViewById(ResIds.playedCardPoint).getY()});
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(botCard, View.SCALE_X, new float[]{1.0f});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(botCard, View.SCALE_Y, new float[]{1.0f});
            ObjectAnimator rotationAnimX = ObjectAnimator.ofFloat(botCard, View.ROTATION_X, new float[]{rotationAngle});
            ObjectAnimator rotationAnimY  = ObjectAnimator.ofFloat(botCard, View.ROTATION, new float[]{(float) (randomOffset() + 180)});
           final ObjectAnimator translationAnimationAlpha = ObjectAnimator.ofFloat(botCard, View.ALPHA, new float[]{1.0f});

            botCard.bringToFront();

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY, scaleX, scaleY, rotationAnimX,rotationAnimY,translationAnimationAlpha);
            // Card moves scale with the speed setting. At speed 1.0 this is 550 ms, and at 0.5 it
            // is 275 ms.
            animatorSet.setDuration((long) (550 * GamePreferences.getSpeed()));
            MoveToCenter.playTogether(animatorSet);
            MoveToCenter.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                    actionButton.setVisibility(View.INVISIBLE);
                    actionButton.setClickable(false);

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }


                @Override
                public void onAnimationStart(Animator animation) {
                    // The card leaves the owner's hand when the animation starts, not when
                    // playBotCard is called. The relayout that runs 550 ms later then lays out the
                    // hand without it.
                    actionButton.setClickable(false);
                    actionButton.setVisibility(View.INVISIBLE);
                    botCard.setVisibility(View.VISIBLE);
                    ((Player) players.get(i)).getItems().remove(botCard);
                    soundPlayer.playSound(AnalyticsEvents.soundShuffle);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            MoveToCenter.start();

            if (this.handler != null) {
                // This copies the winner into a final local now. Another card played before the
                // delayed step runs would overwrite the nextPlayer field.
                final int nextSeat = this.nextPlayer;
                this.handler.runDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The relayout duration also scales with speed. The 550 ms delay below
                        // does not scale, so it lines up with the move only at speed 1.0.
                        layoutCards((int) (500 * GamePreferences.getSpeed()), false, false);

                        // playedCards is checked again when the delay ends, not when the card was
                        // played.
                        if (playedCards.size() == 3) {
                            highlightSeat2(nextSeat);
                        } else {
                            notifySeat(85);
                        }
                    }
                }, 550);
            }

        }


        else {

            // This is the starting rotation for each opponent seat before the card animates to its
            // table angle.
            if (i == SEAT_TOP) {
                botCard.setRotation(-180);
            } else if (i == SEAT_LEFT) {
                botCard.setRotation(-270);
            } else if (i == SEAT_RIGHT) {
                botCard.setRotation(-90);
            }

            // The card starts at a score panel's window position: bottomScoreLayout for the right
            // seat, topScoreLayout for the left. For any other seat the location stays at 0,0.
            int[] location = new int[2];
            if (i == SEAT_RIGHT) {
                findViewById(ResIds.bottomScoreLayout).getLocationInWindow(location);
            } else if (i == SEAT_LEFT) {

                findViewById(ResIds.topScoreLayout).getLocationInWindow(location);

            }
            botCard.setX((float) location[0]);
            botCard.setY((float) location[1]);

            botCard.bringToFront();
            botCard.refreshImage();
            // The card stays hidden until the delayed move starts, and the alpha animator brings
            // it to full opacity.
            botCard.setVisibility(View.INVISIBLE);
            // The card is attached only when it has no parent yet. Adding a view that already has
            // a parent throws IllegalStateException.
            if (botCard.getParent() == null)
                ((FrameLayout) findViewById(ResIds.actionLayer)).addView(botCard);
            ImageView tablePointer = null;
            int baseAngle = 0;
            if (i == SEAT_LEFT) {
                // The order rule matches the bottom seat: the third card looks up the winner,
                // otherwise left passes to right. In this branch the card is not added to
                // playedCards before the size check.
                if (this.playedCards.size() == 3) {

                    nextPlayer = findTrickWinner();

                } else
                   activeSeat = SEAT_RIGHT;


                tablePointer = (ImageView) findViewById(ResIds.LeftTablePoint);
                // The final rotation is this base angle plus randomOffset(): 135 for the left seat
                // and 225 for the right.
                baseAngle = 135;
            } else if (i == SEAT_RIGHT) {

                if (this.playedCards.size() == 3) {

                    nextPlayer = findTrickWinner();


                } else
                    activeSeat = SEAT_BOTTOM;


                tablePointer = (ImageView) findViewById(ResIds.rightTablePoint);
                baseAngle = 225;
            }

            ObjectAnimator moveX = ObjectAnimator.ofFloat(botCard, View.X, new float[]{(float) tablePointer.getX()});
            ObjectAnimator moveY = ObjectAnimator.ofFloat(botCard, View.Y, new float[]{(float) tablePointer.getY()});


            ObjectAnimator scaleX = ObjectAnimator.ofFloat(botCard, View.SCALE_X, new float[]{1.0f});

            ObjectAnimator scaleY = ObjectAnimator.ofFloat(botCard, View.SCALE_Y, new float[]{1.0f});
            // Here the ROTATION animator is named rotationAnimX and ROTATION_X is rotationAnimY,
            // the reverse of the bottom branch. Both branches animate the same two properties.
            ObjectAnimator rotationAnimX = ObjectAnimator.ofFloat(botCard, View.ROTATION, new float[]{(float) (baseAngle + randomOffset())});
            ObjectAnimator rotationAnimY = ObjectAnimator.ofFloat(botCard, View.ROTATION_X, new float[]{rotationAngle});
            ObjectAnimator translationAnimationAlpha = ObjectAnimator.ofFloat(botCard, View.ALPHA, new float[]{1.0f});

            AnimatorSet animatorSet2 = new AnimatorSet();
            animatorSet2.playTogether(moveX, moveY, scaleX, scaleY, rotationAnimX, rotationAnimY, translationAnimationAlpha);
            animatorSet2.setInterpolator(new EaseInterpolator());
            animatorSet2.setDuration((long) (550 * GamePreferences.getSpeed()));

            animatorSet2.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
            if (this.handler != null) {
                final AnimatorSet animatorSet = animatorSet2;
                final CardGroup cardGroup = botCard;
                final int seatIndex = i;
                // the move onto the table starts after a short delay
                this.handler.runDelayed(new MoveCardToTable(this, animatorSet, cardGroup, seatIndex), (long) (((float) 150) * GamePreferences.getSpeed()));
            }
        }
    }



    final void resetRound2() {


        for (int i = 0; i < players.size(); i++) {
            ((Player) players.get(i)).getContainer().setVisibility(View.VISIBLE);
            ((Player) players.get(i)).getNameView().setVisibility(View.GONE);
        }

        backgroundImage.setVisibility(View.INVISIBLE);
        handFull = false;
        hasScores = false;
        isDealing = false;

        bidsMade = 0;
        pendingCount2 = 0;
        roundCounter = 0;

        this.gameEnded = false;
        this.gameOver = false;
        this.handSlotX = 0;
        this.dealCount = 0;
        this.pendingMoves = 0;
        this.bonusC = 0;
        this.bonusE = 0;
        this.bonusB = 0;
        this.cardsLeft = 0;
        this.bonusD = 0;
        this.bidCount = 0;


        // clear() also empties the old list for anyone still holding it, such as the
        // RoundResultDialog built with placedCards. A fresh list then replaces it.
        if (placedCards != null && placedCards.size() > 0) {
            placedCards.clear();
            placedCards = new ArrayList<>();
        }

        // Each field below is bound to the id shown, whatever the field name suggests. For
        // example, leftNameText holds rightScoreRoundA.
        this.bottomPointsView = (TextView) findViewById(ResIds.leftScoreTeamA);
        this.leftNameText = (TextView) findViewById(ResIds.rightScoreRoundA);
        this.fourthTeamText = (TextView) findViewById(ResIds.bottomScoreLeftTeamA);
        this.bottomPointsView.setText("");
        this.fourthTeamText.setText("");
        this.leftNameText.setText("");
        this.bottomScoreLabel = (TextView) findViewById(ResIds.leftScoreTeamB);
        this.infoText = (TextView) findViewById(ResIds.rightScoreRoundB);
        this.rightNameView = (TextView) findViewById(ResIds.bottomScoreLeftTeamB);
        this.bottomScoreLabel.setText("");
        this.infoText.setText("");
        this.rightNameView.setText("");
        this.bottomLeftText = (TextView) findViewById(ResIds.leftScoreTeamPanna);
        this.bottomLeftText.setText("");
        this.bottomCenterText = (TextView) findViewById(ResIds.rightScoreTeamPanna);
        this.bottomCenterText.setText("");
        this.bottomRightText = (TextView) findViewById(ResIds.bottomPannaLeftScore);
        this.bottomRightText.setText("");


    }


    /**
     * Shows a score image rising above a seat's points view. It can also deduct that seat's entry
     * chips. Only the call for seat 2 moves the game on, to play or to dealing.
     */
    private void showScoreAnimation(final int seat, final long points, final boolean deduct, String text) {


        final ImageView pannaTextView = new ImageView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pannaTextView.setImageBitmap(buildScoreBitmap(text));

        int[] location = new int[2];
        ((Player) players.get(seat)).getPointsView().getLocationInWindow(location);
        // The image starts half the points view's width to the left of that view's window x.
        float startX = (float) (location[0] - ((Player) players.get(seat)).getPointsView().getWidth() / 2);
        float startY = (float) location[1];


        pannaTextView.setX(startX);
        pannaTextView.setY(startY);
        ((FrameLayout) findViewById(ResIds.table)).addView(pannaTextView, params);
        // The image rises 75 pixels from where it was placed, over animDuration.
        ObjectAnimator translateY = ObjectAnimator.ofFloat(pannaTextView, View.Y, new float[]{pannaTextView.getY(), pannaTextView.getY() - 75});
        translateY.setDuration((long) animDuration);

        // The stored chip total drops right away. The player object's own deduction waits until
        // the animation starts.
        if (deduct) {
            GamePreferences.setChips(GamePreferences.getChips() - points);
        }
        // ENTRY_PAID is saved before the animation runs. A restore that happens mid-animation goes
        // through handleGameState's ENTRY_PAID path, which calls playTurn or dealCards and does
        // not deduct again.
        currentBid = ActionCodes.ENTRY_PAID;
        board.setState(currentBid);

        translateY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (deduct) {
                    ((Player) players.get(seat)).deductChips(points, seat);
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                pannaTextView.setVisibility(View.GONE);
                for (int i = 0; i < players.size(); i++) {
                    ((Player) players.get(i)).getContainer().setVisibility(View.GONE);
                    ((Player) players.get(i)).getNameView().setVisibility(View.VISIBLE);
                    // Opponents show their player name. The bottom seat shows the stored user name
                    // and refreshes the coin text with the new chip total.
                    if (i != SEAT_BOTTOM) ((Player) players.get(i)).getNameView().setText(String.valueOf(((Player) players.get(i)).getUserName()));
                    else {
                        ((TextView) findViewById(ResIds.coinText)).setText(GameUtils.formatCompact(GamePreferences.getChips(), false));
                        ((Player) players.get(SEAT_BOTTOM)).getNameView().setText(GamePreferences.getUserName());

                    }
                }

                // This is called once per seat, and only the seat 2 call schedules the next step.
                // hasScores picks between resuming play and dealing a fresh hand.
                if(seat == 2) {
                    if (hasScores) {
                        if (handler != null) {
                            handler.runDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        playTurn(getTurnSeat());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 100);
                        }
                    } else {
                        if (handler != null) {
                            handler.runDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    dealCards();

                                }
                            }, 100);
                        }
                    }

                }
                // The image is taken out of the table layout once it has risen, so repeated calls
                // do not pile up views.
                ViewGroup vg = (ViewGroup) pannaTextView.getParent();
                vg.removeView(pannaTextView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        translateY.start();

    }


    /**
     * Restores the table from the saved state code in currentBid and schedules the matching next
     * step. Most steps run through handler, so nothing is scheduled while handler is null.
     */
    final void handleGameState() {

        if (gameHandler != null) gameHandler.reset();
        // Outside the entry states each seat shows its name. In ENTRY_PAID or ENTRY_SHOWN,
        // opponents show their chip count instead.
        if (currentBid != ActionCodes.ENTRY_PAID && currentBid != ActionCodes.ENTRY_SHOWN) {
            for (int i = 0; i < players.size(); i++) {
                ((Player) players.get(i)).getContainer().setVisibility(View.GONE);
                ((Player) players.get(i)).getNameView().setVisibility(View.VISIBLE);
                if (i != SEAT_BOTTOM)
                    ((Player) players.get(i)).getNameView().setText(String.valueOf(((Player) players.get(i)).getUserName()));
                else ((Player) players.get(SEAT_BOTTOM)).getNameView().setText(GamePreferences.getUserName());
            }
        } else {
            for (int i = 0; i < players.size(); i++) {
                Player player = (Player) players.get(i);
                if (i != SEAT_BOTTOM)
                    player.getPointsView().setText(String.valueOf(GameUtils.formatCompact(player.getChips(), false)));
            }
        }

        if (currentBid != ActionCodes.ENTRY_PAID && currentBid != ActionCodes.ENTRY_SHOWN) {
            if (currentBid == ActionCodes.DEAL) {

                if (handler != null) {
                    handler.runDelayed(new Runnable() {

                        @Override
                        public void run() {
                            dealCards();

                        }
                    }, 100);
                }
            } else if (currentBid == ActionCodes.PLAY_TURN) {
                if (handler != null) {
                    handler.runDelayed(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                playTurn(getTurnSeat());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 100);
                }

            } else if (currentBid == ActionCodes.CLEAR_HANDS) {
                ((Player) players.get(SEAT_BOTTOM)).getItems().clear();
                ((Player) players.get(SEAT_LEFT)).getItems().clear();
                ((Player) players.get(SEAT_RIGHT)).getItems().clear();
                if (handler != null) {
                    handler.runDelayed(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                playTurn(getTurnSeat());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 200);
                }
            } else if (currentBid != ActionCodes.FIVE_TRICKS && currentBid != ActionCodes.FIVE_TRICKS_LAST) {

                if (currentBid == ActionCodes.TRICK_DONE) {
                    refreshTrumpImage();
                    trickTotal = 0;
                    trickCount = 0;

                    dealerView2.setVisibility(View.INVISIBLE);
                    dealerView.setVisibility(View.INVISIBLE);

                    // When hasScores is set, the trick result goes to gameHandler as message 40
                    // with the active seat under "si". Otherwise the round scores are recorded
                    // locally.
                    if (hasScores) {
                        if (this.handler != null) {
                            this.handler.runDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    JSONObject json = new JSONObject();
                                    try {

                                        json.put("si", activeSeat);
                                        Message msg = new Message();
                                        msg.obj = json;
                                        msg.what = 40;
                                        if (gameHandler != null) gameHandler.sendMessage(msg);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 500);
                        }
                    } else {
                        if (this.handler != null) {
                            this.handler.runDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    recordRoundScores();

                                }
                            }, 500);
                        }
                    }
                } else if (currentBid == ActionCodes.NEXT_HAND) {
                    refreshTrumpImage();
                    animCounter=15;
                    countD=0;
                    countF=0;
                    countE=0;
                    if (handler != null) {
                        handler.runDelayed(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    playTurn(getTurnSeat());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 800);
                    }
                } else if (currentBid == ActionCodes.RESUME_SCORES) {

                    animateChipToSeat(true, true);
                    layoutCenterCards(false);
                    recordRoundScores();

                } else if (currentBid == ActionCodes.RESUME_CLEAR) {

                    animateChipToSeat(true, true);
                    layoutCenterCards(false);
                    clearTable2();

                } else if (currentBid == ActionCodes.RESUME_TURN) {

                    animateChipToSeat(true, true);
                    layoutCenterCards(false);
                    // The RESUME states rebuild the chip and center-card layout first, then
                    // continue the saved seat's turn. RESUME_TURN and RESUME_SELECT both use
                    // activeSeat3.
                    startBlinking(((Player) players.get(activeSeat3)).getAvatarView());
                    resumeTurn(activeSeat3);
                } else if (currentBid == ActionCodes.RESUME_SELECT) {

                    animateChipToSeat(true, true);
                    layoutCenterCards(true);
                    startBlinking(((Player) players.get(activeSeat3)).getAvatarView());
                    handleCardSelection(activeSeat3);

                } else if (currentBid == ActionCodes.RESUME_NOTIFY) {
                    refreshTrumpImage();
                    animateChipToSeat(true, true);
                    layoutSeats();
                    notifySeat(85);
                } else if (currentBid == ActionCodes.RESUME_TABLE) {

                    animateChipToSeat( true, true);
                    layoutCenterCards(true);
                    layoutSeats();
                    resetTable();
                    resumeTable();

                } else if (currentBid == ActionCodes.ROUND_FINISH) {
                    refreshTrumpImage();
                    if (handler != null) {
                        handler.runDelayed(new Runnable() {

                            @Override
                            public void run() {
                                prepareFinish();
                                finishRound();
                            }
                        }, 550);
                    }
                } else if (currentBid == ActionCodes.SHOW_RESULT) {
                    refreshTrumpImage();
                    rankSeatsAndAward();


                    if (handler != null) {
                        handler.runDelayed(new Runnable() {

                            @Override
                            public void run() {

                                firstRun = true;
                                GamePreferences.listener.show(false, new ActionCallback() {
                                    @Override
                                    public void onResult(boolean isClosed) {
                                        super.onResult(isClosed);
                                        stopPulse();
                                        // The result dialog opens only after the ad callback
                                        // returns, 1500 ms after the rank step.
                                        cardPager.getAdapter().i();

                                        findViewById(ResIds.leftAdView).setVisibility(View.GONE);

                                        cardDeck = new RoundResultDialog(Playing.this, players, false, placedCards);

                                    }
                                });

                            }
                        }, 1500);
                    }



                    // This transition is set right away and does not wait for the delayed dialog.
                    overridePendingTransition(AttrIds.enterAnim, 0);


                } else if (currentBid == ActionCodes.HAND_CHECK) {

                    // A full hand sets handFull and empties placedCards. A shorter list is left as
                    // it is.
                    if(placedCards.size()== GameUtils.fullHandSize) {
                        handFull = true;
                        if(placedCards.size()>0 )  placedCards.clear();
                    }
                    if (gameHandler != null) {
                        Message msg = new Message();
                        msg.what = 23;
                        gameHandler.sendMessage(msg);
                    }
                    // The message is only queued at this point, so hasScores is already true by
                    // the time gameHandler handles it.
                    hasScores = true;


                } else if (currentBid == ActionCodes.SCORES_READY) {
                    refreshTrumpImage();
                    hasScores = true;
                    if (handler != null) {
                        handler.runDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (gameHandler != null) {
                                    Message msg = new Message();
                                    msg.what = 23;
                                    gameHandler.sendMessage(msg);
                                }
                            }
                        }, 550);
                    }



                } else if (currentBid == ActionCodes.MODE_TURN) {
                    refreshTrumpImage();

                    if (handler != null) {
                        handler.runDelayed(new Runnable() {

                            @Override
                            public void run() {
                                playTurnByMode();
                            }
                        }, 200);
                    }
                } else if (currentBid == ActionCodes.RECORD_SCORES) {
                    refreshTrumpImage();
                    if (handler != null) {
                        handler.runDelayed(new Runnable() {

                            @Override
                            public void run() {
                                recordRoundScores();
                            }
                        }, 100);
                    }
                }

            } else {

                dealerView.setVisibility(View.VISIBLE);

                animCounter= 15;
                final JSONObject json = new JSONObject();
                // the seat that reached five is the one that goes next
                if (bidsLost == 5) {
                    activeSeat=SEAT_BOTTOM;
                } else if (leftPoints == 5) {
                    activeSeat = SEAT_LEFT;
                } else if (rightPoints == 5) {
                    activeSeat = SEAT_RIGHT;
                }

                try {
                    json.put("si", activeSeat);
                    final Message message = new Message();
                    message.obj = json;
                    message.what = 41;
                    if (this.handler != null)
                        this.handler.runDelayed(new Runnable() {

                            @Override
                            public void run() {

                                if (gameHandler != null) gameHandler.sendMessage(message);


                            }
                        }, 1000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        } else if (hasScores) {
            if (handler != null) {
                handler.runDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            playTurn(getTurnSeat());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 100);
            }
        } else {
            if (handler != null) {
                handler.runDelayed(new Runnable() {

                    @Override
                    public void run() {
                        dealCards();

                    }
                }, 100);
            }
        }
        // winsText is hidden 600 ms after every restore, whichever branch ran above.
        if (this.handler != null) {
            this.handler.runDelayed(new Runnable() {

                @Override
                public void run() {
                    findViewById(ResIds.winsText).setVisibility(View.GONE);
                }
            }, 600);
        }
    }

}
