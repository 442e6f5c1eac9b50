package com.dorlario.doteenpanch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import adshow.AdShowHelper;
import app.ads.AdManager;
import app.dialog.MessageDialog;
import app.dialog.RoundResultDialog;
import messaging.MessageHandler;
import app.ids.AttrIds;
import app.ids.ColorIds;
import app.ids.ConfettiBuilder;
import app.ids.DrawableIds;
import app.ids.ResIds;
import app.save.ActionCodes;
import app.save.GameStateStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

import utility.AdShowState;
import utility.AnalyticsEvents;
import utility.CardGroup;
import utility.DialogType;
import utility.GamePreferences;
import utility.Player;

public class Playing extends BaseActivity implements View.OnClickListener {

    public static MessageHandler gameHandler;
    /**
     * Keyed by seat number, autoboxed to Integer, and holding Player values.
     */
    public static HashMap players = new HashMap<>();
    public static int SEAT_BOTTOM = 0;
    public static int SEAT_LEFT = 1;
    public static int SEAT_RIGHT = 2;
    /**
     * Static, so the retry count outlives a single activity instance.
     */
    public static int pendingCount = 0;
    private final int delayMs;
    public static boolean autoPlay2 = true;
    public static boolean isMusicOn = true;
    public String[] labels;
    public int currentBid;
    public int currentPlayer;
    public int activeSeat3;
    private ImageView tableBackground;
    private Animation dealAnimation;
    private Animation cardFlipAnimation;
    private Animation bounceAnimation;
    private Animation fadeInAnim;
    Animation slideOutAnimation;
    ImageView trumpView;
    View.OnTouchListener cardTouchListener;
    AnalyticsEvents soundPlayer;
    RoundResultDialog cardDeck;
    AdManager adManager;
    TextView bidCountText;
    TextView coinText;
    TextView bottomScoreText;
    GameStateStore board;
    protected int[] cardCounts2;
    float rotationAngle;
    float scaleFactor;
    int cardOffset2;
    int animationDuration2;
    public int activeSeat;
    public int lastSeat;

    public Map playedCards;
    public ArrayList deckCards;
    public int cardCount;
    public boolean cardDiscarded;
    boolean isAnimating;
    public int[] seatScores;
    ArrayList cardViews2;
    int bonusB;
    int bonusE;
    ViewPager cardPager;
    PageChangeListener pageListener;
    Button actionButton;
    boolean isGameOver;
    public MessageHandler handler;
    boolean canDiscard;

    int firstTrickIndex;

    boolean gameOver;
    ArrayList trickCards;
    int pendingY;
    String lastPlayedName;
    int bidCount;
    int dealCount;
    int chooseTrump;
    public int selectedIndex = 0;
    private boolean firstRun = true;
    ImageView handImage;
    public ImageView backgroundImage;
    public boolean isPaused;
    public static int cardHeight2;
    public static int cardWidth2;
    boolean awaitingTake;
    public int[] seatScores2;
    public int[] bonusE2;
    boolean isNewRound;
    boolean isBusy;

    /**
     * Formats a card as suit, a dash, then rank.
     */
    private String cardLabel(CardGroup card) {
        return card.getSuit() + "-" + card.getRank();
    }

    /**
     * Only seats 0 to 4 have anchors; any other seat returns null, so callers must handle it.
     */
    private ConfettiBuilder seatRegion(int seat) {
        int[] loc = new int[2];
        if (seat == 0) {
            findViewById(ResIds.seatAnchor0).getLocationInWindow(loc);
            int x = loc[0], y = loc[1];
            return ConfettiBuilder.createFor((ViewGroup) findViewById(ResIds.effectsLayer), x, y, cardCounts2, false);
        } else if (seat == 1) {
            findViewById(ResIds.seatAnchor1).getLocationInWindow(loc);
            int x = loc[0], y = loc[1];
            return ConfettiBuilder.createFor((ViewGroup) findViewById(ResIds.effectsLayer), x, y, cardCounts2, false);
        } else if (seat == 2) {
            findViewById(ResIds.seatAnchor2).getLocationInWindow(loc);
            int x = loc[0], y = loc[1];
            return ConfettiBuilder.createFor((ViewGroup) findViewById(ResIds.effectsLayer), x, y, cardCounts2, false);
        } else if (seat == 3) {
            findViewById(ResIds.seatAnchor3).getLocationInWindow(loc);
            int x = loc[0], y = loc[1];
            return ConfettiBuilder.createFor((ViewGroup) findViewById(ResIds.effectsLayer), x, y, cardCounts2, false);
        } else if (seat == 4) {
            findViewById(ResIds.seatAnchor4).getLocationInWindow(loc);
            int x = loc[0], y = loc[1];
            return ConfettiBuilder.createFor((ViewGroup) findViewById(ResIds.effectsLayer), x, y, cardCounts2, false);
        }
        return null;
    }

    /**
     * Both branches start the card back at the deck anchor with the same size and tilt. Only the
     * non-flattened card is scaled, and its position is shifted to compensate.
     */
    private ImageView createFlyingCard(boolean isFlattened) {
        ImageView card = new ImageView(this);
        FrameLayout.LayoutParams params;
        if (isFlattened) {
            params = new FrameLayout.LayoutParams(cardWidth2, cardHeight2);
            int[] location = new int[2];
            findViewById(ResIds.deckAnchor).getLocationInWindow(location);
            card.setX(location[0]);
            card.setY(location[1]);
            card.setLayoutParams(params);
            card.setRotationX(rotationAngle);
            card.setImageResource(DrawableIds.cardBack);
        } else {
            params = new FrameLayout.LayoutParams(cardWidth2, cardHeight2);
            int[] location = new int[2];
            findViewById(ResIds.deckAnchor).getLocationInWindow(location);
            // A view scales around its centre by default, so this shift puts the shrunken card's
            // visible corner on the deck anchor. For example, a width of 100 at scale 0.6 shifts x
            // left by 20.
            card.setX(location[0] - cardWidth2 * ((1f - scaleFactor) / 2f));
            card.setY(location[1] - cardHeight2 * ((1f - scaleFactor) / 2f));
            card.setLayoutParams(params);
            card.setRotationX(rotationAngle);
            card.setImageResource(DrawableIds.cardBack);
            card.setScaleX(scaleFactor);
            card.setScaleY(scaleFactor);
        }
        ((FrameLayout) findViewById(ResIds.tableFrame)).addView(card, params);
        return card;
    }

    // Horizontal offsets of the cards in a fan, centred around zero
    private ArrayList spreadOffsets(int cardCount) {
        ArrayList offsets = new ArrayList();
        float spacing;
        // This local shadows the scaleFactor field, so the fan spacing never depends on the
        // flying-card scale.
        float scaleFactor = 0.75f;
        if (cardCount == 11) {
            spacing = cardWidth2;
            scaleFactor = 0.7f;
        } else {
            spacing = cardWidth2;
        }
        float step = spacing * scaleFactor;

        if (cardCount % 2 == 0) {
            for (int i = 0; i < cardCount / 2; ++i) {
                float offset = i * step + step / 2f;
                offsets.add(offset);
                // Inserting the negative copy at the front keeps the list in ascending order
                // without a sort.
                offsets.add(0, -offset);
            }
        } else {
            offsets.add(0f);
            for (int i = 1; i <= cardCount / 2; ++i) {
                float offset = i * step;
                offsets.add(offset);
                offsets.add(0, -offset);
            }
        }

        return offsets;
    }

    /**
     * Posts a what=19 turn message for activeSeat through gameHandler after the delay in
     * milliseconds. Nothing is sent if this.handler is null.
     */
    final void notifySeat(int delay) {
        // Vibration applies only to the bottom seat, only when enabled in preferences, and only
        // while no animation is flagged.
        if (activeSeat == SEAT_BOTTOM && GamePreferences.isVibrationEnabled() && !isAnimating) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(100);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("si", activeSeat);

            final Message message = new Message();
            message.obj = json;
            message.what = 19;
            MessageHandler handler = this.handler;
            if (handler != null) {
                handler.runDelayed(new Runnable() {
                    public void run() {
                        // isGameOver is cleared when the delayed post fires, not when it is
                        // scheduled.
                        isGameOver = false;
                        Handler handler = gameHandler;
                        if (handler != null) {
                            handler.sendMessage(message);
                        }

                    }
                }, delay);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the key's index in whichever table matches the current isSahEnabled setting. A null
     * or unknown key returns 0, the same result as the first key.
     */
    private int cardIndexOf(String str) {
        int bestScore = 0;
        if (str == null) {
            return 0;
        }

        if (GamePreferences.isSahEnabled()) {
            bestScore = Arrays.asList(CardGroup.cardKeys).indexOf(str);
        } else {
            bestScore = Arrays.asList(CardGroup.cardKeysAlt).indexOf(str);
        }
        if (bestScore < 0) {
            return 0;
        }
        return bestScore;
    }

    /**
     * The timer length is the selected score in seconds, so a score of 5 gives 5000 ms.
     */
    private void refreshDrawPile() {
        backgroundImage = createHintView();
        startCollectTimer(seatScores[selectedIndex] * 1000);
    }

    private void createHandler() {
        this.gameHandler = new MessageHandler(this, "PlayingHandler") {
            @Override
            public void handleMessage(Message msg) {
                // The turn message carries the seat under "si", the same key that notifySeat
                // writes.
                if (msg.what == 19) {
                    stopPulse();
                    try {

                        int seat = new JSONObject(msg.obj.toString()).getInt("si");
                        startBlinking(((Player) players.get(seat)).getFrameView());
                        // The interstitial is requested only on the first turn message handled by
                        // this activity.
                        if (firstRun) {
                            firstRun = false;
                            AdShowHelper helper = GamePreferences.listener;
                            if (helper != null) {
                                helper.loadInterstitialWithFallback(null);
                            }
                        }
                        // Seat values other than bottom, left and right only stop the pulse and
                        // blink the frame.
                        if (seat == SEAT_BOTTOM) {
                            // The action button is shown and clickable only while deckCards has at
                            // least one card.
                            if (deckCards.size() >= 1) {
                                actionButton.setVisibility(View.VISIBLE);
                                actionButton.setClickable(true);
                            } else {
                                actionButton.setVisibility(View.INVISIBLE);
                                actionButton.setClickable(false);
                            }
                            currentBid = ActionCodes.turnStarted;
                            board.persistState(currentBid);
                            highlightSeat(1);
                        } else if (seat == SEAT_RIGHT) {
                            if (((Player) players.get(SEAT_RIGHT)).getItems().size() > 0) {
                                currentBid = ActionCodes.turnStarted;
                                board.persistState(currentBid);
                                if (handler != null) {
                                    // The hand is checked again inside the runnable because it can
                                    // change during the 200 ms delay before the bot plays.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            if (((Player) players.get(SEAT_RIGHT)).getItems().size() > 0) {
                                                CardGroup shot = selectCard(((Player) players.get(SEAT_RIGHT)).getItems(), SEAT_RIGHT);
                                                playedCards.put(SEAT_RIGHT, shot);
                                                playBotCard(SEAT_RIGHT, shot);
                                            }
                                        }
                                    }, 200);
                                }
                            } else {
                                // A bot seat with no cards left ends the round instead of taking a
                                // turn.
                                finishRound();
                            }
                        } else if (seat == SEAT_LEFT) {
                            if (((Player) players.get(SEAT_LEFT)).getItems().size() > 0) {
                                currentBid = ActionCodes.turnStarted;
                                board.persistState(currentBid);
                                if (handler != null) {
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            if (((Player) players.get(SEAT_LEFT)).getItems().size() > 0) {
                                                CardGroup shot = selectCard(((Player) players.get(SEAT_LEFT)).getItems(), SEAT_LEFT);
                                                playedCards.put(SEAT_LEFT, shot);
                                                playBotCard(SEAT_LEFT, shot);
                                            }
                                        }
                                    }, 200);
                                }
                            } else {
                                finishRound();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                if (msg.what == 23) {
                    // The table is reset before it is resumed.
                    resetTable();
                    resumeTable();
                    return;
                }

                if (msg.what == 28) {
                    // Forwarding to the home screen is wrapped so that an exception there still
                    // lets the activity finish.
                    try {
                        Message msg2 = new Message();
                        msg2.what = 28;
                        HomeScreen.uiHandler.sendMessage(msg2);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    HomeScreen.gameResultPending = true;
                    finish();
                    overridePendingTransition(0, AttrIds.exitTransition);
                    return;
                }

                if (msg.what == 22) {
                    HomeScreen.gameResultPending = true;
                    finish();
                    overridePendingTransition(0, AttrIds.exitTransition);
                    return;
                }

                if (msg.what == 13) {
                    long am = 0;
                    try {
                        // A missing "coins" key is logged and leaves the payout at 0.
                        am = new JSONObject(msg.obj.toString()).getLong("coins");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showPayout(am);
                    return;
                }

                if (msg.what == 41) {
                    try {
                        int seat2 = new JSONObject(msg.obj.toString()).getInt("si");
                        updateSeatView(seat2);
                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    }
                    return;
                }

                if (msg.what == 43) {
                } else if (msg.what == 40) {
                    pendingCount++;
                    isNewRound = false;
                    if (pendingCount <= 3) {
                        try {
                            currentBid = ActionCodes.retrying;
                            board.persistState(currentBid);
                            // The seat is read before scheduling because the runnable runs after
                            // this message has been handled.
                            final int seat3 = new JSONObject(msg.obj.toString()).getInt("si");
                            if (handler != null) {
                                handler.runDelayed(new Runnable() {
                                    public void run() {
                                        playOnSeat(seat3);
                                    }
                                }, 1250);
                                return;
                            }
                            return;
                        } catch (JSONException e4) {
                            e4.printStackTrace();
                            return;
                        }
                    }
                    currentBid = ActionCodes.retriesExhausted;
                    board.persistState(currentBid);
                    nextRound();
                    return;
                }
                // Marks music off and refreshes the chip count with the compact formatter.
                if (msg.what == 46) {
                    Playing.isMusicOn = false;
                    ((TextView) findViewById(ResIds.chipsText)).setText(AdShowState.formatCompact(GamePreferences.getChips(), true));
                }
            }
        };
    }

    /**
     * Does nothing once gameOver is set. The second button reads "Save & Exit" only when a saved
     * game exists, and the dialog is kept in cardViews2.
     */
    private void showExitDialog() {
        onResume();
        if (!gameOver) {
            soundPlayer.playSound(AnalyticsEvents.soundAlert);
            if (GamePreferences.isGameSaved()) {
                MessageDialog popup = new MessageDialog(Playing.this, DialogType.ALERT, "If you leave the table,you will loose your Boot Amount", "Exit ", "Save & Exit", 0);
                cardViews2.add(popup.getDialog());
            } else {
                MessageDialog popup2 = new MessageDialog(Playing.this, DialogType.ALERT, "If you leave the table,you will loose your Boot Amount", "Exit ", "Cancel", 0);
                cardViews2.add(popup2.getDialog());

            }
        }
    }

    /**
     * Returns one absolute x per card, left to right, for a hand of cardsCount cards.
     */
    private float[] cardPositions(int cardsCount) {
        float[] positions = new float[cardsCount];
        int[] precon = new int[2];
        findViewById(ResIds.handAnchor).getLocationInWindow(precon);
        ArrayList dist = spreadOffsets(cardsCount);
        for (int index = 0; index < cardsCount; index++) {
            // intValue truncates toward zero, so each position is rounded to a whole pixel from
            // the hand anchor's x.
            positions[index] = precon[0] + ((Float) dist.get(index)).intValue();
        }
        return positions;
    }

    private void hideMenu(int visibility) {
        View zoomLayout = (LinearLayout) findViewById(ResIds.menuLayout);
        zoomLayout.setVisibility(visibility);
        // 0 is View.VISIBLE. Showing plays the deal animation and nudges the scroll to 1, while
        // any other visibility plays the flip animation.
        if (visibility == 0) {
            zoomLayout.startAnimation(dealAnimation);
            findViewById(ResIds.menuScroll).scrollTo(0, 1);
            return;
        }
        zoomLayout.startAnimation(cardFlipAnimation);
    }

    private void animateHandToTable(int duration, boolean backSide) {
        final ArrayList deck = ((Player) players.get(SEAT_BOTTOM)).getItems();
        float[] cardPositions = cardPositions(deck.size());
        int cardsNumber = ((Player) players.get(SEAT_BOTTOM)).getItems().size() - 1;
        for (int index = 0; index < deck.size(); index++) {
            CardGroup deckCard = (CardGroup) deck.get(index);
            deckCard.clearColorFilter();
            deckCard.setVisibility(View.VISIBLE);
            if (backSide) {
                deckCard.showBack();
            } else {
                deckCard.refreshImage();
                deckCard.setRotationX(0);
                ((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getItems().get(index)).clearColorFilter();

                // Cards with the empty-text suit or rank 15 or 16 are drawn darkened with a
                // multiply filter. The filter is cleared first so that the shading does not build
                // up.
                if (((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getItems().get(index)).getSuit().contentEquals(AdShowState.emptyText)) {
                    ((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getItems().get(index)).setColorFilter(getResources().getColor(ColorIds.cardShade), PorterDuff.Mode.MULTIPLY);
                }
                if (((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getItems().get(index)).getRank() == 15 || ((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getItems().get(index)).getRank() == 16) {
                    ((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getItems().get(index)).setColorFilter(getResources().getColor(ColorIds.cardShade), PorterDuff.Mode.MULTIPLY);
                }
            }
            // Cards are enlarged to 1.1 before the fan animation. Nothing here restores the scale.
            deckCard.setScaleX(1.1f);
            deckCard.setScaleY(1.1f);
            int[] location = new int[2];
            findViewById(ResIds.handAnchor).getLocationInWindow(location);
            // The fan tables are indexed by hand size minus one and then by card index, so a row
            // must exist for every hand size. An empty hand skips the loop, so the -1 row is never
            // read.
            float y = ((float) location[1]) - CardGroup.fanOffsets[cardsNumber][index];
            ObjectAnimator rotate = ObjectAnimator.ofFloat(deckCard, View.ROTATION, new float[]{(float) CardGroup.fanRotations[cardsNumber][index]});
            ObjectAnimator translateX = ObjectAnimator.ofFloat(deckCard, View.X, new float[]{cardPositions[index]});
            ObjectAnimator translateY = ObjectAnimator.ofFloat(deckCard, View.Y, new float[]{y});
            // Alpha is animated to 1 so that cards hidden by an earlier fade reappear.
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(deckCard, View.ALPHA, new float[]{1f});
            AnimatorSet setAnimation = new AnimatorSet();
            setAnimation.playTogether(new Animator[]{translateX, translateY, fadeIn, rotate});
            setAnimation.setDuration((long) duration);
            final CardGroup finalDeckCard = deckCard;
            setAnimation.addListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animation) {
                    // Each card is brought to front as its set starts, so the last card in the
                    // hand ends up on top.
                    finalDeckCard.bringToFront();
                }

                public void onAnimationEnd(Animator animation) {
                }

                public void onAnimationCancel(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }
            });
            setAnimation.start();
        }
        // The prompt is shown after the animations start, and only while isBusy is set.
        if (isBusy) {
            showMessage("Throw One Card", false);
        }
    }

    final void showPlayerCards(int duration) {
        int cardsNumber = ((Player) players.get(SEAT_BOTTOM)).getItems().size() - 1;
        int cardsSize = ((Player) players.get(SEAT_BOTTOM)).getItems().size();
        float[] positions = cardPositions(cardsSize);
        findViewById(ResIds.handTouchArea).setClickable(true);
        for (int index = 0; index < cardsSize; index++) {
            CardGroup deckCard = (CardGroup) ((Player) players.get(SEAT_BOTTOM)).getItems().get(index);
            deckCard.clearColorFilter();
            // Detached cards are re-added at index 0, the bottom of the frame's child order.
            // bringToFront below then lifts them.
            if (deckCard.getParent() == null) {
                ((FrameLayout) findViewById(ResIds.tableFrame)).addView(deckCard, 0, deckCard.getLayoutParams());
            }
            // Hand cards become touchable here, unlike in animateHandToTable, which leaves
            // listeners unchanged.
            deckCard.setOnTouchListener(cardTouchListener);
            deckCard.setClickable(true);
            Log.d("PLAYING_TAG", "CLICK3: ");

            deckCard.refreshImage();
            deckCard.setVisibility(View.VISIBLE);
            deckCard.bringToFront();

            ((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getItems().get(index)).clearColorFilter();
            if (((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getItems().get(index)).getSuit().contentEquals(AdShowState.emptyText)) {
                ((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getItems().get(index)).setColorFilter(getResources().getColor(ColorIds.cardShade), PorterDuff.Mode.MULTIPLY);
            }
            if (((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getItems().get(index)).getRank() == 15 || ((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getItems().get(index)).getRank() == 16) {
                ((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getItems().get(index)).setColorFilter(getResources().getColor(ColorIds.cardShade), PorterDuff.Mode.MULTIPLY);
            }

            int[] location = new int[2];
            findViewById(ResIds.handAnchor).getLocationInWindow(location);
            float y = ((float) location[1]) - CardGroup.fanOffsets[cardsNumber][index];
            PropertyValuesHolder posX = PropertyValuesHolder.ofFloat(View.X, new float[]{positions[index]});
            PropertyValuesHolder posY = PropertyValuesHolder.ofFloat(View.Y, new float[]{y});
            PropertyValuesHolder rot = PropertyValuesHolder.ofFloat(View.ROTATION, new float[]{(float) CardGroup.fanRotations[cardsNumber][index]});
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(deckCard, new PropertyValuesHolder[]{posX, posY, rot});
            animator.setDuration((long) duration);
            animator.start();
        }
        if (isBusy) {
            showMessage("Throw One Card", false);
        }
    }

    final void animateDealing(int duration, boolean faceDown) {
        layoutCards(duration, faceDown, true);
    }


    private void highlightSeat(int seat) {
        // 1 pauses and runs the playable-card highlight, while 3 unpauses and disables taps on the
        // bottom hand. Other values do nothing.
        if (seat == 1) {
            isPaused = true;
            highlightPlayableCards(false);
        } else if (seat == 3) {
            isPaused = false;
            ArrayList myHand = ((Player) players.get(Integer.valueOf(SEAT_BOTTOM))).getItems();
            for (int i = 0; i < myHand.size(); i++) {
                ((CardGroup) myHand.get(i)).setClickable(false);
            }
        }
    }

    private void layoutCards(int duration, boolean facedown, boolean clickable) {
        int maxIdx = ((Player) players.get(Integer.valueOf(SEAT_BOTTOM))).getItems().size() - 1;
        int n = ((Player) players.get(Integer.valueOf(SEAT_BOTTOM))).getItems().size();
        float[] xs = cardPositions(n);
        for (int i = 0; i < n; i++) {
            CardGroup card = (CardGroup) ((Player) players.get(Integer.valueOf(SEAT_BOTTOM))).getItems().get(i);
            card.clearColorFilter();
            if (card.getParent() == null) {
                ((FrameLayout) findViewById(ResIds.tableFrame)).addView(card, 0, card.getLayoutParams());
            }
            // When clickable is false, touch listeners and clickability are left as they were.
            if (clickable) {
                card.setOnTouchListener(cardTouchListener);
                Log.d("PLAYING_TAG", "CLICK2: ");
                card.setClickable(true);
            }
            // A face-down layout only swaps to the back image. Position, scale and rotation are
            // not animated, and visibility is not forced.
            if (facedown) {
                card.showBack();
            } else {
                card.refreshImage();
                card.setVisibility(View.VISIBLE);
                card.bringToFront();
                ((CardGroup) ((Player) players.get(Integer.valueOf(SEAT_BOTTOM))).getItems().get(i)).clearColorFilter();
                if (((CardGroup) ((Player) players.get(Integer.valueOf(SEAT_BOTTOM))).getItems().get(i)).getSuit().contentEquals(AdShowState.emptyText)) {
                    ((CardGroup) ((Player) players.get(Integer.valueOf(SEAT_BOTTOM))).getItems().get(i)).setColorFilter(getResources().getColor(ColorIds.cardShade), PorterDuff.Mode.MULTIPLY);
                }
                if (((CardGroup) ((Player) players.get(Integer.valueOf(SEAT_BOTTOM))).getItems().get(i)).getRank() == 15 || ((CardGroup) ((Player) players.get(Integer.valueOf(SEAT_BOTTOM))).getItems().get(i)).getRank() == 16) {
                    ((CardGroup) ((Player) players.get(Integer.valueOf(SEAT_BOTTOM))).getItems().get(i)).setColorFilter(getResources().getColor(ColorIds.cardShade), PorterDuff.Mode.MULTIPLY);
                }

                card.setScaleX(1.1f);
                card.setScaleY(1.1f);
                int[] loc2 = new int[2];
                findViewById(ResIds.handAnchor).getLocationInWindow(loc2);
                // maxIdx selects the fan row for the current hand size and must match the length
                // of xs.
                float y = (float) loc2[1] - CardGroup.fanOffsets[maxIdx][i];

                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.X, xs[i]);
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.Y, y);
                PropertyValuesHolder pvhRot = PropertyValuesHolder.ofFloat(View.ROTATION, CardGroup.fanRotations[maxIdx][i]);

                ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(card, pvhX, pvhY, pvhRot);
                // Only this layout path scales its duration by the speed preference.
                // showPlayerCards and animateHandToTable use the raw duration.
                oa.setDuration((long) (duration * GamePreferences.getSpeed()));
                oa.start();

            }
        }
        if (isBusy) {
            showMessage("Throw One Card", false);
        }
    }

}
