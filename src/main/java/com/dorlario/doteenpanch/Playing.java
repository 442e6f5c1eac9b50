package com.dorlario.doteenpanch;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import adapters.TrickAdapter;

import app.dialog.RoundResultDialog;

import messaging.MessageHandler;

import app.ids.DrawableIds;
import app.ids.ResIds;

import app.save.GameStateStore;

import utility.AdShowState;
import utility.AnalyticsEvents;
import utility.CardGroup;
import utility.GamePreferences;
import utility.Player;
import utility.Round;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity for the card table. Most game state is held in static fields, so it is shared by every
 * instance and outlives activity recreation; a new game has to reset those fields itself.
 */
public class Playing extends BaseActivity implements View.OnClickListener {

    public static FrameLayout overlayFrame;
    public static boolean hasScores;
    public static int cardLeftCount, cardRightCount, cardTopCount;
    public static int cardWidth2;
    public static int cardHeight2;
    public static MessageHandler gameHandler;
    /**
     * 71 drawable ids, the same count as botNames.
     */
    public static int[] cardImageIds = {
            DrawableIds.avatar1,
            DrawableIds.avatar2,
            DrawableIds.avatar3,
            DrawableIds.avatar4,
            DrawableIds.avatar5,
            DrawableIds.avatar6,
            DrawableIds.avatar7,
            DrawableIds.avatar8,
            DrawableIds.avatar9,
            DrawableIds.avatar10,
            DrawableIds.avatar11,
            DrawableIds.avatar12,
            DrawableIds.avatar13,
            DrawableIds.avatar14,
            DrawableIds.avatar15,
            DrawableIds.avatar16,
            DrawableIds.avatar17,
            DrawableIds.avatar18,
            DrawableIds.avatar19,
            DrawableIds.avatar20,
            DrawableIds.avatar21,
            DrawableIds.avatar22,
            DrawableIds.avatar23,
            DrawableIds.avatar24,
            DrawableIds.avatar25,
            DrawableIds.avatar26,
            DrawableIds.avatar27,
            DrawableIds.avatar28,
            DrawableIds.avatar29,
            DrawableIds.avatar30,
            DrawableIds.avatar31,
            DrawableIds.avatar32,
            DrawableIds.avatar33,
            DrawableIds.avatar34,
            DrawableIds.avatar35,
            DrawableIds.avatar36,
            DrawableIds.avatar37,
            DrawableIds.avatar38,
            DrawableIds.avatar39,
            DrawableIds.avatar40,
            DrawableIds.avatar41,
            DrawableIds.avatar42,
            DrawableIds.avatar43,
            DrawableIds.avatar44,
            DrawableIds.avatar45,
            DrawableIds.avatar46,
            DrawableIds.avatar47,
            DrawableIds.avatar48,
            DrawableIds.avatar49,
            DrawableIds.avatar50,
            DrawableIds.avatar51,
            DrawableIds.avatar52,
            DrawableIds.avatar53,
            DrawableIds.avatar54,
            DrawableIds.avatar55,
            DrawableIds.avatar56,
            DrawableIds.avatar57,
            DrawableIds.avatar58,
            DrawableIds.avatar59,
            DrawableIds.avatar60,
            DrawableIds.avatar61,
            DrawableIds.avatar62,
            DrawableIds.avatar63,
            DrawableIds.avatar64,
            DrawableIds.avatar65,
            DrawableIds.avatar66,
            DrawableIds.avatar67,
            DrawableIds.avatar68,
            DrawableIds.avatar69,
            DrawableIds.avatar70,
            DrawableIds.avatar71};
    /**
     * These share the values 0 and 1 with SEAT_BOTTOM and SEAT_LEFT, so a stored int cannot tell
     * them apart.
     */
    public static int SEAT_NONE = 0;
    public static int SEAT_ANY = 1;
    /**
     * Keyed by seat number. Lookups pass either Integer.valueOf(seat) or a bare int; autoboxing
     * makes both the same Integer key.
     */
    public static HashMap players = new HashMap();
    public static ArrayList playerList = new ArrayList();
    /**
     * The values are not in table order: right is 2 and top is 3. Code that steps through seats by
     * adding 1 visits bottom, left, right, top.
     */
    public static int SEAT_BOTTOM = 0, SEAT_LEFT = 1, SEAT_TOP = 3, SEAT_RIGHT = 2;
    public static float aspectRatio = 1.2383F;
    public static int baseUnit = 65;
    public static boolean handFull = false;
    public static ArrayList lastMatchPile = new ArrayList();
    public static int trickLeader = 0;
    public static ArrayList discardPile = new ArrayList();
    public static ArrayList dealOrder = new ArrayList();
    public static boolean isDealing = false;
    public static boolean isTopTurn = false;
    public static boolean isRightTurn = false;
    public static boolean isAutoPlay = false;
    public static boolean isWaiting = false;
    public static boolean isSoundOn = true;
    public static boolean bottomReady = true;
    public static int leftTricksWon = 0;
    public static int pointsB = 0;
    public static int leftPlacedCount = 0;
    public static int pointsE = 0;
    public static int pointsF = 0;
    public static int passCount = 0;
    public static int pendingCount = 0;
    public static boolean bottomGiving = false;
    public static boolean autoPlay = true;
    public static boolean isHintOn = false;
    public static boolean autoPlay2 = true;
    public static int bottomGiveIndex = -1;
    public static int lastCardIndex2 = -1;
    public static int bidsMade = 0;
    public static int pendingCount2 = 0;
    public static int leftPoints = 0;
    public static int currentTurn = 0;
    public static int bidsLost = 0;
    public static int lastZ = 0;
    public static boolean isMusicOn = true;

    private CountDownTimer turnTimer;
    TextView leftScoreText;
    ImageView pickPointer;
    TextView rightScoreText;
    public ImageView backgroundImage;
    ImageView dealerView2;
    public ArrayList cardList;
    ImageView bottomCardView;
    ImageView rightCardView;
    ImageView leftCardView;
    TextView leftNameText;
    TextView rightNameText;
    TrickAdapter trickAdapter;
    TextView bottomNameText;
    Animation flipAnimation;
    Animation flipBackAnimation;
    public int animationDuration;
    public int currentPlayer;
    Animation zoomAnimation;
    RoundResultDialog resultDialog;
    GameStateStore gameStore;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private Animation slideInAnimation;
    int leftSeatX;
    private Animation slideOutAnimation;
    int leftSeatY;
    private Animation scaleAnimation;
    int rightSeatX;
    private ImageView dealerIcon;
    int rightSeatY;
    ImageView trumpIcon;
    int topSeatX;
    FrameLayout.LayoutParams selectedCardParams;
    int topSeatY;
    float touchDownX;
    int bottomSeatX;
    float touchDownY;
    int bottomSeatY;
    int centerX;
    TextView leftTricksText;
    TextView rightTricksText;
    TextView bottomTricksText;
    public int cardIndex2;
    public MessageHandler handler;
    ImageView shuffleView;
    ImageView deckView;
    protected int marginLeft;
    public CardGroup selectedCard;
    ImageView turnIndicator;
    protected int marginTop;
    AnalyticsEvents soundPlayer;
    protected int marginRight;
    protected int marginBottom;
    ViewPager cardPager;
    protected int[] seatOrder;
    PageChangeListener pageChangeListener;
    TextView levelText;
    public FrameLayout boardLayout;
    TextView coinText;
    TextView timerText;
    Button actionButton;
    TextView messageText;
    TextView roundText;
    public int cardWidth;
    TextView bidText;
    TextView targetText;
    public int cardHeight;
    TextView trumpText;
    FrameLayout menuLayout;
    TextView leftTargetText;
    TextView rightTargetText;
    private Dialog dialog;
    TextView bottomTargetText;
    private boolean firstLaunch = true;
    public String[] botNames = {"Noah", "Liam", "Mason", "Jacob", "Ethan", "James", "Elijah", "Daniel", "Aiden", "Logan",
            "Lucas", "David", "Oliver", "Carter", "John", "Dylan", "Luke", "Henry", "Isaac", "Wyatt", "Owen", "Caleb",
            "Nathan", "Ryan", "Jack", "Levi", "Jaxon", "Julian", "Isaiah", "Charles", "Thomas", "Aaron", "Eli",
            "Robert", "Angel", "Evan", "Austin", "Gavin", "Nolan", "Parker", "Adam", "Olivia", "Sophia", "Ava", "Mia",
            "Abigail", "Emily", "Harper", "Amelia", "Sofia", "Evelyn", "Avery", "Chloe", "Ella", "Grace", "Victoria",
            "Aubrey", "Scarlett", "Zoey", "Addison", "Lily", "Lillian", "Natalie", "Hannah", "Aria", "Layla",
            "Brooklyn", "Alexa", "Zoe", "Penelope", "Riley"};
    public int botNameIndex = 0;
    private final int firstSeat;
    private final int seatCount;
    private final int dealDelay;
    public int[] betAmounts;
    public int[] winAmounts;
    int turnDelay;
    boolean isMenuOpen;
    public int roundNumber;
    public boolean isPlayerTurn;
    public Map playedCards;
    public ArrayList cardList3;
    public ArrayList deckCards;
    public int leadSeat;
    public int turnSeat;
    public int winnerSeat;
    public int trumpSeat;
    public boolean isPaused;
    float cardSpacing;
    float cardScale;
    ArrayList selectedCards;
    View.OnTouchListener cardTouchListener;
    int dealDuration;
    int bottomScore;
    int leftScore;
    int rightScore;
    int bottomTricks;
    int leftTricks;
    int rightTricks;
    int trickCount;
    private final float cardHeightF;
    int dragOffsetX;
    int dragOffsetY;
    private final int baseCardSize;
    private final double cardAspect;
    public int cardBaseWidth;
    public int cardBaseHeight;
    private final float cardHeightRatio;
    public final float inverseCardHeight;
    public final float cardRatio;
    int flipDuration;
    int cardsPerHand;
    AdShowState adState;
    private final List pendingViews;
    int shortDelay;
    public ImageView[] pickCards;
    public ImageView[] pickCardBacks;
    public ImageView[] pickCardShadows;
    boolean isPicking;
    boolean isPicked;
    boolean isRevealed;
    int pickCount;
    int pickIndex;
    boolean canPick;
    int pickedSlot;
    View.OnTouchListener pickTouchListener;
    public ImageView[] pickHighlights;
    String pickedKey;
    ArrayList pickedCards;
    boolean isResuming;
    boolean isAnimating;
    int lastPlayedIndex;
    boolean isDealt;
    boolean isShuffled;
    boolean isHintShown;
    public char[] fontChars;
    public int[] digitImages;
    public int[] digitAltImages;
    boolean isSorted;
    boolean isRoundOver;
    public String[] targetKeys;
    ArrayList optionViews;
    ArrayList trickCards;
    boolean isLeaving;
    ImageView highlightView;

    /**
     * Field setup runs here, before the activity is created. Values derived from statics such as
     * cardHeight2 reflect whatever those statics hold at this moment.
     */
    public Playing() {
        firstSeat = 1;
        seatCount = 3;
        dealDelay = 550;
        betAmounts = new int[]{50, 200, 400, 800};
        winAmounts = new int[]{120, 240, 480, 900};
        turnTurnDelayInit();
        isMenuOpen = false;
        roundNumber = 1;
        isPlayerTurn = false;
        playedCards = new LinkedHashMap<>();
        cardList3 = new ArrayList<>();
        deckCards = new ArrayList<>();
        // Seat fields start at -1, outside the seat range 0 to 3.
        leadSeat = -1;
        turnSeat = 0;
        winnerSeat = -1;
        trumpSeat = -1;
        isPaused = false;
        cardSpacing = 35.0F;
        cardScale = 0.94F;
        selectedCards = new ArrayList<>();
        // Handles the bottom player's cards. The player can swipe a card upward to play it, or tap
        // the selected card again to play it.
        cardTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // System UI is hidden on every touch, even one that is then ignored.
                Playing.this.hideSystemUi();
                CardGroup card = (CardGroup) view;
                int cardIndex = Playing.this.indexOfCard(card);
                // Returning false here leaves the event unconsumed, so no ACTION_UP follows for
                // this gesture.
                if (Playing.this.isAnimating) {
                    return false;
                }
                if (cardIndex == -1) {
                    return false;
                }
                try {
                    // With exactly 11 cards in the bottom hand, turn and clickability are not
                    // checked. Otherwise it must be the player's turn, and the touched card must
                    // be clickable.
                    if (((Player) Playing.players.get(Integer.valueOf(Playing.SEAT_BOTTOM))).getItems().size() != 11 && (!Playing.this.isPlayerTurn
                            || !((CardGroup) ((Player) Playing.players.get(Playing.SEAT_BOTTOM)).getItems().get(cardIndex)).isClickable())) {
                        return false;
                    }
                    int actionMasked = event.getActionMasked();
                    if (actionMasked != MotionEvent.ACTION_DOWN) {
                        if (actionMasked == MotionEvent.ACTION_UP) {
                            float upY = event.getY();
                            Playing playing = Playing.this;
                            // Swiping the card upwards plays it at once
                            if (playing.touchDownY > upY) {
                                // Screen Y grows downward, and only the sign of the difference is
                                // checked. Any upward travel between down and up counts as a
                                // swipe, however small.
                                playing.selectedCards.clear();
                                Playing.this.highlightSeat(3);
                                // With 11 cards, the card goes to the pile by its hand index. The
                                // search keeps the last label match and stays at 0 if nothing
                                // matches.
                                if (((Player) Playing.players.get(Integer.valueOf(Playing.SEAT_BOTTOM))).getItems().size() == 11) {
                                    int foundIndex = 0;
                                    for (int k = 0; k < ((Player) Playing.players.get(Playing.SEAT_BOTTOM)).getItems().size(); k++) {
                                        if (((CardGroup) ((Player) Playing.players.get(Playing.SEAT_BOTTOM)).getItems().get(k)).toString()
                                                .contentEquals(Playing.this.cardLabel(card))) {
                                            foundIndex = k;
                                        }
                                    }
                                    Playing playing1 = Playing.this;
                                    playing1.animateCardToPile(playing1.cardLabel(card), foundIndex, card);
                                } else {
                                    Playing playing1 = Playing.this;
                                    // The turn moves to SEAT_LEFT before the card is played. Touch
                                    // callbacks run on the UI thread, so runOnUiThread runs the
                                    // play at once rather than queuing it.
                                    playing1.turnSeat = Playing.SEAT_LEFT;
                                    playing1.actionButton.setVisibility(View.GONE);
                                    Playing.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Playing.this.playBotCard(Playing.SEAT_BOTTOM, card);
                                        }
                                    });
                                }
                            } else {
                                // A tap selects the card; tapping the selected card plays it
                                View tappedView = (ImageView) view;
                                // The branch below runs only if the list was empty before this
                                // add. With an earlier selection the list grows to two, and the
                                // tap does nothing further.
                                playing.selectedCards.add(card);
                                if (Playing.this.selectedCards.size() == 1) {
                                    String label = Playing.this.cardLabel(card);
                                    // The single entry's toString is compared with this card's
                                    // label; a match plays the card.
                                    if (((ImageView) Playing.this.selectedCards.get(0)).toString().contentEquals(label)) {
                                        Playing.this.highlightSeat(3);
                                        Playing.this.selectedCards.clear();
                                        if (((Player) Playing.players.get(Integer.valueOf(Playing.SEAT_BOTTOM))).getItems().size() == 11) {
                                            Playing.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    int foundIndex = 0;
                                                    for (int k = 0; k < ((Player) Playing.players.get(Playing.SEAT_BOTTOM)).getItems().size(); k++) {
                                                        if (((CardGroup) ((Player) Playing.players.get(Playing.SEAT_BOTTOM)).getItems().get(k))
                                                                .toString().contentEquals(label)) {
                                                            foundIndex = k;
                                                        }
                                                    }
                                                    Playing.this.animateCardToPile(label, foundIndex, card);
                                                }
                                            });
                                        } else {
                                            Playing.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Playing playing2 = Playing.this;
                                                    playing2.turnSeat = Playing.SEAT_LEFT;
                                                    playing2.actionButton.setVisibility(View.GONE);
                                                    Playing.this.playBotCard(Playing.SEAT_BOTTOM, card);
                                                }
                                            });
                                        }
                                    } else {
                                        View previousView = (ImageView) Playing.this.selectedCards.get(0);
                                        Playing.this.selectedCardParams = (FrameLayout.LayoutParams) previousView.getLayoutParams();
                                        previousView.setLayoutParams(Playing.this.selectedCardParams);
                                        Playing.this.selectedCards.clear();
                                        Playing.this.selectedCards.add(tappedView);
                                        Playing.this.selectedCardParams = (FrameLayout.LayoutParams) tappedView.getLayoutParams();
                                    }
                                }
                            }
                        }
                    } else {
                        // The down position is kept for the swipe test on ACTION_UP. Only Y is
                        // read there.
                        Playing.this.touchDownX = event.getX();
                        Playing.this.touchDownY = event.getY();
                    }
                    // Returning true on ACTION_DOWN is what makes Android deliver the ACTION_UP of
                    // the same gesture. Move events are consumed with no effect.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        };
        dealDuration = 900;
        bottomScore = 0;
        leftScore = 0;
        rightScore = 0;
        bottomTricks = 0;
        leftTricks = 0;
        rightTricks = 0;
        trickCount = 0;
        // This captures cardHeight2 as it stands now. If it is still 0, inverseCardHeight becomes
        // positive infinity, because float division by zero does not throw.
        cardHeightF = cardHeight2;
        dragOffsetX = 0;
        dragOffsetY = 0;
        baseCardSize = 50;
        cardAspect = 1.3586000204086304;
        // The height keeps the 67.93:50 ratio, which equals cardAspect. The result is truncated:
        // if scaleHeight(50) is 100, the height is (int) 135.86 = 135.
        int baseHeight = cardBaseHeight = (int) ((cardBaseWidth = BaseActivity.scaleHeight(50)) * 67.93000102043152 / 50.0);
        // The cast makes this a float division. For example, cardHeight2 = 270 over a base height
        // of 135 gives 2.0.
        cardHeightRatio = (float) cardHeight2 / baseHeight;
        inverseCardHeight = 1.0F / cardHeightF;
        cardRatio = 0.7870455F;
        flipDuration = 0;
        cardsPerHand = 13;
        adState = AdShowState.getInstance();
        pendingViews = new ArrayList<>();
        shortDelay = 100;
        pickCards = new ImageView[10];
        pickCardBacks = new ImageView[10];
        pickCardShadows = new ImageView[10];
        isPicking = false;
        isPicked = false;
        isRevealed = false;
        pickCount = 0;
        pickIndex = 0;
        canPick = true;
        pickedSlot = 0;
        // Reveals one of the ten pick cards. The view id maps to slot 0 to 9, and an unknown id
        // falls back to slot 0.
        pickTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int slot;
                if (view.getId() != ResIds.pickCard0) {
                    if (view.getId() == ResIds.pickCard1) {
                        slot = 1;
                    } else if (view.getId() == ResIds.pickCard2) {
                        slot = 2;
                    } else if (view.getId() == ResIds.pickCard3) {
                        slot = 3;
                    } else if (view.getId() == ResIds.pickCard4) {
                        slot = 4;
                    } else if (view.getId() == ResIds.pickCard5) {
                        slot = 5;
                    } else if (view.getId() == ResIds.pickCard6) {
                        slot = 6;
                    } else if (view.getId() == ResIds.pickCard7) {
                        slot = 7;
                    } else if (view.getId() == ResIds.pickCard8) {
                        slot = 8;
                    } else if (view.getId() == ResIds.pickCard9) {
                        slot = 9;
                    } else {
                        slot = 0;
                    }
                } else {
                    slot = 0;
                }
                // All ten pick cards and their layout are disabled first. Android does not call a
                // touch listener on a disabled view, so a second touch cannot start another flip.
                for (int k = 0; k < 10; k++) {
                    Playing.this.pickCards[k].setEnabled(false);
                }
                Playing.this.findViewById(ResIds.pickCardLayout).setClickable(false);
                Playing playing = Playing.this;
                playing.pickedSlot = slot;
                playing.pickPointer.setVisibility(View.INVISIBLE);
                int pickedIndex = slot;
                // flipAnimation is shared, and this replaces any listener left from an earlier
                // pick.
                Playing.this.flipAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The turn flags are read when the flip ends, not when the touch happened.
                        Playing.this.finishPlay(pickedIndex, Playing.isTopTurn, Playing.isRightTurn);
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        MessageHandler messageHandler = Playing.this.handler;
                        // Without a handler the face image is never swapped, but finishPlay still
                        // runs at the end of the flip.
                        if (messageHandler != null) {
                            // Swap the face image halfway through the flip
                            messageHandler.runLater(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // With isTopTurn set, the card comes from the hand at
                                        // SEAT_LEFT; with isRightTurn set, from SEAT_RIGHT; with
                                        // neither, the label is null. pickedIndex must be below
                                        // that hand's size. Otherwise the exception is caught and
                                        // the face stays as it was.
                                        String label = Playing.isTopTurn
                                                ? Playing.this.cardLabel((CardGroup) ((Player) Playing.players.get(Integer.valueOf(Playing.SEAT_LEFT)))
                                                .getItems().get(pickedIndex))
                                                : Playing.isRightTurn
                                                ? Playing.this.cardLabel((CardGroup) ((Player) Playing.players.get(Integer.valueOf(Playing.SEAT_RIGHT)))
                                                .getItems().get(pickedIndex)) : null;
                                        int labelIndex = Playing.this.cardIndexOf(label);
                                        Playing playing2 = Playing.this;
                                        playing2.pickCards[playing2.pickedSlot].setImageResource(playing2.cardResourceOf(labelIndex));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, Playing.this.flipDuration / 2);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                Playing playing1 = Playing.this;
                playing1.pickCards[playing1.pickedSlot].startAnimation(playing1.flipAnimation);
                return true;
            }
        };
        pickHighlights = new ImageView[10];
        pickedKey = null;
        pickedCards = new ArrayList<>();
        isResuming = false;
        isAnimating = false;
        lastPlayedIndex = -1;
        isDealt = false;
        isShuffled = false;
        isHintShown = false;
        // 18 symbols. digitAltImages has one image per symbol, while digitImages stops one short.
        // Index 17 (':') exists only in the alternate set.
        fontChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'K', 'M', 'B', 'T', '.', '-', '+', ':'};
        digitImages = new int[]{DrawableIds.digit0, DrawableIds.digit1, DrawableIds.digit2, DrawableIds.digit3,
                DrawableIds.digit4, DrawableIds.digit5, DrawableIds.digit6, DrawableIds.digit7, DrawableIds.digit8,
                DrawableIds.digit9, DrawableIds.digitK, DrawableIds.digitM, DrawableIds.digitB, DrawableIds.digitT,
                DrawableIds.digitDot, DrawableIds.digitMinus, DrawableIds.digitPlus};
        this.digitAltImages = new int[]{DrawableIds.digitAlt0, DrawableIds.digitAlt1, DrawableIds.digitAlt2,
                DrawableIds.digitAlt3, DrawableIds.digitAlt4, DrawableIds.digitAlt5, DrawableIds.digitAlt6,
                DrawableIds.digitAlt7, DrawableIds.digitAlt8, DrawableIds.digitAlt9, DrawableIds.digitAltK,
                DrawableIds.digitAltM, DrawableIds.digitAltB, DrawableIds.digitAltT, DrawableIds.digitAltDot,
                DrawableIds.digitAltMinus, DrawableIds.digitAltPlus, DrawableIds.digitAltColon};
        isSorted = false;
        isRoundOver = false;
        targetKeys = new String[]{"k-2", "k-3", "k-5"};
        optionViews = new ArrayList<>();
        trickCards = new ArrayList<>();
        isLeaving = false;
        highlightView = null;
    }

    private void turnTurnDelayInit() {
        turnDelay = 1500;
    }

    /**
     * Starts the next deal after 100 ms. The duration scales with the speed setting and is
     * truncated: a factor of 1.5 gives 750. Nothing happens while handler is null.
     */
    private void clearTrick() {
        try {
            MessageHandler messageHandler = handler;
            if (messageHandler != null) {
                messageHandler.runLater(new Runnable() {
                    @Override
                    public void run() {
                        animateDealing((int) (500 * GamePreferences.getSpeed()), false);
                    }
                }, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pending gameHandler callbacks are dropped and the alert sound plays even when no scoreboard
     * can be built. The dialog is only built once lastMatchPile has an entry.
     */
    private void showScoreboard() {
        if(gameHandler!=null)
            gameHandler.clearCallbacks();

        soundPlayer.playSound(AnalyticsEvents.soundAlert);
        if (lastMatchPile.size() > 0) {
            resultDialog = new RoundResultDialog(this, players, true, lastMatchPile);
        } else {
            Toast.makeText(this, "Scoreboard is not generated.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cycles the speed setting from large to medium to small and back to large, and updates the
     * button's background to match. A speed equal to none of the three is left unchanged, but the
     * sound still plays.
     */
    private void toggleBackground(final int buttonId) {
        soundPlayer.playSound(AnalyticsEvents.soundAlert);
        if (GamePreferences.getSpeed() == AdShowState.scaleLarge) {
            GamePreferences.setSpeed(AdShowState.scaleMedium);
            ((Button) findViewById(buttonId)).setBackgroundResource(DrawableIds.speedButtonMedium);
        } else if (GamePreferences.getSpeed() == AdShowState.scaleMedium) {
            GamePreferences.setSpeed(AdShowState.scaleSmall);
            ((Button) findViewById(buttonId)).setBackgroundResource(DrawableIds.speedButtonSmall);
        } else if (GamePreferences.getSpeed() == AdShowState.scaleSmall) {
            GamePreferences.setSpeed(AdShowState.scaleLarge);
            ((Button) findViewById(buttonId)).setBackgroundResource(DrawableIds.speedButtonLarge);
        }
    }


    /**
     * Menu actions close the menu before acting. Speed and history leave it open.
     */
    private View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ResIds.btnMenuClose) {
                hideMenu(View.GONE);
            } else if (id == ResIds.btnNewGame) {
                hideMenu(View.GONE);
                resetBoard();
            } else if (id == ResIds.btnShop) {
                hideMenu(View.GONE);
                openShop();
            } else if (id == ResIds.btnScoreboard) {
                hideMenu(View.GONE);
                showScoreboard();
            } else if (id == ResIds.btnSpeed) {
                toggleBackground(ResIds.btnSpeed);
            } else if (id == ResIds.btnHistory) {
                showHistory();
            }
        }
    };

    /**
     * Builds a face-down copy of source at the deck position, shifted 5 scaled units down. It is
     * inserted at index 0, the bottom of the card layer, and then raised above its siblings. The
     * layer is also raised within its own parent.
     */
    private CardGroup cloneCard(CardGroup source) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth2, cardHeight2);
        CardGroup clone = new CardGroup(this);
        clone.loadCard(source.getKey());
        clone.setX((float) ((findViewById(ResIds.deckPosition).getX())));
        clone.setY((float) (findViewById(ResIds.deckPosition).getY() + BaseActivity.scaleHeight(5)));
        clone.setScaleX(1.0f);
        clone.setScaleY(1.0f);
        clone.showBack();

        clone.setLayoutParams(params);
        ((FrameLayout) findViewById(ResIds.cardLayer)).addView(clone, 0, clone.getLayoutParams());

        if (clone.getParent() == null) {
            ((FrameLayout) findViewById(ResIds.cardLayer)).addView(source);
        }
        // This raises the clone within cardLayer; the next line raises cardLayer itself.
        clone.getParent().bringChildToFront(clone);
        ((ViewGroup) clone.getParent()).bringToFront();
        return clone;
    }

    /**
     * Only one trick card shows the selection border at a time. The tapped view's tag must be a
     * String, or the cast throws.
     */
    public final View.OnClickListener cardClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            for (int i = 0; i < trickCards.size(); i++) {
                ((ImageView) trickCards.get(i)).setBackgroundResource(0);
            }

            View imgView = (ImageView) v;
            imgView.setBackgroundResource(DrawableIds.selectedBorder);
            AdShowState.emptyText = (String) imgView.getTag();
        }
    };

    ObjectAnimator pulseAnimator = null;

    /**
     * Updates the trick-winner caption and the page counter while the trick pager scrolls.
     */
    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener
    {
        @Override
        public void onPageScrolled(int i, float positionOffset, int positionOffsetPx)
        {
            // This fires repeatedly during a scroll, with i as the leftmost visible page. Each
            // entry of deckCards must be a Round.
            super.onPageScrolled(i, positionOffset, positionOffsetPx);
            int winnerIndex = ((Round)deckCards.get(i)).getWinnerSeatIndex();
            TextView textViewPlayerName = (TextView)Playing.this.findViewById(ResIds.trickWinnerText);
            StringBuilder stringBuilder = new StringBuilder();
            String winnerName;
            // The bottom seat is shown as "You". Every other winner seat needs an entry in
            // players.
            if(winnerIndex == SEAT_BOTTOM)
                winnerName = "You";
            else
                winnerName = ((Player)players.get(Integer.valueOf(winnerIndex))).getUserName();
            stringBuilder.append(winnerName);
            stringBuilder.append(" Won This Trick");
            textViewPlayerName.setText(String.valueOf(stringBuilder.toString()));
            ((TextView)Playing.this.findViewById(ResIds.trickPageText)).setText(String.valueOf(new StringBuilder().append(i+1).append("/").append(deckCards.size()).toString()));
        }
    }

    public ImageView dealerCardView = null;

    /**
     * The card is created hidden (GONE) and not attached to any layout; the caller places it.
     */
    final CardGroup createCard(String key)
    {
        CardGroup view = new CardGroup(this);
        view.loadCard(key);
        view.setVisibility(View.GONE);
        return view;
    }
}
