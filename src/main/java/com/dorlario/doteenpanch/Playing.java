package com.dorlario.doteenpanch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.util.Property;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import utility.HandRecord;
import adshow.ActionCallback;
import adshow.AdShowHelper;
import anim.EaseInterpolator;
import com.github.jinatonic.confetti.ConfettiManager;
import app.dialog.MessageDialog;
import app.dialog.RewardDialog;
import app.dialog.RoundResultDialog;
import app.ids.AttrIds;
import app.ids.ColorIds;
import app.ids.ConfettiBuilder;
import app.ids.DrawableIds;
import app.ids.LayoutResIds;
import app.ids.ResIds;
import app.save.ActionCodes;
import app.save.GameStateStore;
import app.save.SaveReader;
import gameplay.CardPlay;
import messaging.MessageHandler;
import utility.AdShowState;
import utility.AnalyticsEvents;
import utility.CardGroup;
import utility.DebugLogger;
import utility.DialogType;
import utility.GameDefaults;
import utility.GamePreferences;
import utility.MyImageView;
import utility.Player;
import utility.PromoPopup;
import utility.Round;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the card table. Most game state is held in static fields, so it is shared by every
 * instance and outlives activity recreation; a new game has to reset those fields itself.
 * Game screen for three seats (bottom, left, right). Much of the round state is static, so it
 * outlives one instance and is reset in onCreate.
 * The game table screen. It sizes its views from scaled design units and is the click listener for
 * several of them.
 */
public class Playing extends BaseActivity implements View.OnClickListener {

    public static FrameLayout overlayFrame;
    public static boolean hasScores;
    public static int bottomBalance, rightBalance, leftBalance;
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
    public static HashMap<Integer, Player> players = new HashMap<Integer, Player>();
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
    public static int bottomTricksMade = 0;
    public static int rightTricksMade = 0;
    public static int leftTricksMade = 0;
    public static int bottomTarget = 0;
    public static int leftTarget = 0;
    public static int rightTarget = 0;
    public static boolean isMusicOn = true;

    private CountDownTimer turnTimer;
    TextView leftScoreText;
    ImageView pickPointer;
    TextView rightScoreText;
    public ImageView backgroundImage;
    ImageView dealerView2;
    ImageView bottomCardView;
    ImageView rightCardView;
    ImageView leftCardView;
    TextView leftTricksView;
    TextView rightNameText;
    TextView bottomNameText;
    Animation flipAnimation;
    Animation flipBackAnimation;
    public int animationDuration;
    public int currentPlayer;
    Animation zoomAnimation;
    private Dialog resultDialog;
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
    public int pickCardIndex;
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
    public ArrayList finishedTrickCards;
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
        finishedTrickCards = new ArrayList<>();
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
                    if (Playing.players.get(Integer.valueOf(Playing.SEAT_BOTTOM)).getItems().size() != 11 && (!Playing.this.isPaused
                            || !((CardGroup) Playing.players.get(Playing.SEAT_BOTTOM).getItems().get(cardIndex)).isClickable())) {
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
                                if (Playing.players.get(Integer.valueOf(Playing.SEAT_BOTTOM)).getItems().size() == 11) {
                                    int foundIndex = 0;
                                    for (int k = 0; k < Playing.players.get(Playing.SEAT_BOTTOM).getItems().size(); k++) {
                                        if (((CardGroup) Playing.players.get(Playing.SEAT_BOTTOM).getItems().get(k)).toString()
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
                                View tappedView = view;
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
                                        if (Playing.players.get(Integer.valueOf(Playing.SEAT_BOTTOM)).getItems().size() == 11) {
                                            Playing.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    int foundIndex = 0;
                                                    for (int k = 0; k < Playing.players.get(Playing.SEAT_BOTTOM).getItems().size(); k++) {
                                                        if (((CardGroup) Playing.players.get(Playing.SEAT_BOTTOM).getItems().get(k))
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
        // if scaleWidth(50) is 100, the height is (int) 135.86 = 135.
        int baseHeight = cardBaseHeight = (int) ((cardBaseWidth = BaseActivity.scaleWidth(50)) * 67.93000102043152 / 50.0);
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
                    Playing.this.cardIcons[k].setEnabled(false);
                }
                Playing.this.findViewById(ResIds.pickCardLayout).setClickable(false);
                Playing playing = Playing.this;
                playing.lastCardIndex = slot;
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
                            messageHandler.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // With isTopTurn set, the card comes from the hand at
                                        // SEAT_LEFT; with isRightTurn set, from SEAT_RIGHT; with
                                        // neither, the label is null. pickedIndex must be below
                                        // that hand's size. Otherwise the exception is caught and
                                        // the face stays as it was.
                                        String label = Playing.isTopTurn
                                                ? Playing.this.cardLabel((CardGroup) Playing.players.get(Integer.valueOf(Playing.SEAT_LEFT))
                                                .getItems().get(pickedIndex))
                                                : Playing.isRightTurn
                                                ? Playing.this.cardLabel((CardGroup) Playing.players.get(Integer.valueOf(Playing.SEAT_RIGHT))
                                                .getItems().get(pickedIndex)) : null;
                                        int labelIndex = Playing.this.cardIndexOf(label);
                                        Playing playing2 = Playing.this;
                                        playing2.cardIcons[playing2.lastCardIndex].setImageResource(playing2.cardResourceOf(labelIndex));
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
                playing1.cardIcons[playing1.lastCardIndex].startAnimation(playing1.flipAnimation);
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
                messageHandler.runDelayed(new Runnable() {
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
     * can be built. The dialog is only built once placedCards has an entry.
     */
    private void showScoreboard() {
        if(gameHandler!=null)
            gameHandler.clearCallbacks();

        soundPlayer.playSound(AnalyticsEvents.soundAlert);
        if (placedCards.size() > 0) {
            resultDialog = new RoundResultDialog(this, players, true, placedCards);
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
        clone.setY((float) (findViewById(ResIds.deckPosition).getY() + BaseActivity.scaleWidth(5)));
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

            View imgView = v;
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
                winnerName = players.get(Integer.valueOf(winnerIndex)).getUserName();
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
    private int delayMs;
    public int phaseCode;
    public int actingSeat;
    private ImageView tableBackground;
    private Animation dealAnimation;
    private Animation cardFlipAnimation;
    private Animation bounceAnimation;
    private Animation fadeInAnim;
    ImageView trumpView;
    ImageView cardDeck;
    CardPlay botCardPlay;
    TextView bidCountText;
    TextView bottomScoreText;
    GameStateStore board;
    float rotationAngle;
    float scaleFactor;
    int playedImageIndex;
    int animationDuration2;
    public int activeSeat;
    public int lastSeat;
    public int cardCount;
    public boolean cardDiscarded;
    int bonusB;
    int bonusE;
    PageChangeListener pageListener;
    boolean isGameOver;
    boolean canDiscard;

    int rightGivesPending;

    boolean gameOver;
    int leftGivesPending;
    String lastPlayedName;
    int bidCount;
    int dealCount;
    int chooseTrump;
    public int selectedIndex = 0;
    private boolean firstRun = true;
    ImageView handImage;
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
            return ConfettiBuilder.createFor((ViewGroup) findViewById(ResIds.effectsLayer), x, y, colorPalette, false);
        } else if (seat == 1) {
            findViewById(ResIds.seatAnchor1).getLocationInWindow(loc);
            int x = loc[0], y = loc[1];
            return ConfettiBuilder.createFor((ViewGroup) findViewById(ResIds.effectsLayer), x, y, colorPalette, false);
        } else if (seat == 2) {
            findViewById(ResIds.seatAnchor2).getLocationInWindow(loc);
            int x = loc[0], y = loc[1];
            return ConfettiBuilder.createFor((ViewGroup) findViewById(ResIds.effectsLayer), x, y, colorPalette, false);
        } else if (seat == 3) {
            findViewById(ResIds.seatAnchor3).getLocationInWindow(loc);
            int x = loc[0], y = loc[1];
            return ConfettiBuilder.createFor((ViewGroup) findViewById(ResIds.effectsLayer), x, y, colorPalette, false);
        } else if (seat == 4) {
            findViewById(ResIds.seatAnchor4).getLocationInWindow(loc);
            int x = loc[0], y = loc[1];
            return ConfettiBuilder.createFor((ViewGroup) findViewById(ResIds.effectsLayer), x, y, colorPalette, false);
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
    private int cardIndexOf(String key) {
        int keyIndex = 0;
        if (key == null) {
            return 0;
        }

        if (GamePreferences.isSahEnabled()) {
            keyIndex = Arrays.asList(CardGroup.cardKeys).indexOf(key);
        } else {
            keyIndex = Arrays.asList(CardGroup.cardKeysAlt).indexOf(key);
        }
        if (keyIndex < 0) {
            return 0;
        }
        return keyIndex;
    }

    /**
     * The timer length is the selected score in seconds, so a score of 5 gives 5000 ms.
     */
    private void refreshDrawPile() {
        backgroundImage = createHintView();
        startCollectTimer(betAmounts[selectedIndex] * 1000);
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
                        startBlinking(players.get(seat).getFrameView());
                        // The interstitial is requested only on the first turn message handled by
                        // this activity.
                        if (firstRun) {
                            firstRun = false;
                            AdShowHelper helper = GamePreferences.adShowHelper;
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
                            phaseCode = ActionCodes.turnStarted;
                            board.persistState(phaseCode);
                            highlightSeat(1);
                        } else if (seat == SEAT_RIGHT) {
                            if (players.get(SEAT_RIGHT).getItems().size() > 0) {
                                phaseCode = ActionCodes.turnStarted;
                                board.persistState(phaseCode);
                                if (handler != null) {
                                    // The hand is checked again inside the runnable because it can
                                    // change during the 200 ms delay before the bot plays.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            if (players.get(SEAT_RIGHT).getItems().size() > 0) {
                                                CardGroup shot = selectCard(players.get(SEAT_RIGHT).getItems(), SEAT_RIGHT);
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
                            if (players.get(SEAT_LEFT).getItems().size() > 0) {
                                phaseCode = ActionCodes.turnStarted;
                                board.persistState(phaseCode);
                                if (handler != null) {
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            if (players.get(SEAT_LEFT).getItems().size() > 0) {
                                                CardGroup shot = selectCard(players.get(SEAT_LEFT).getItems(), SEAT_LEFT);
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
                        Message homeMessage = new Message();
                        homeMessage.what = 28;
                        HomeScreen.uiHandler.sendMessage(homeMessage);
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
                        int seat = new JSONObject(msg.obj.toString()).getInt("si");
                        chooseTrump(seat);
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
                            phaseCode = ActionCodes.retrying;
                            board.persistState(phaseCode);
                            // The seat is read before scheduling because the runnable runs after
                            // this message has been handled.
                            final int seat = new JSONObject(msg.obj.toString()).getInt("si");
                            if (handler != null) {
                                handler.runDelayed(new Runnable() {
                                    public void run() {
                                        playOnSeat(seat);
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
                    phaseCode = ActionCodes.retriesExhausted;
                    board.persistState(phaseCode);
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
     * game exists, and the dialog is kept in optionViews.
     */
    private void showExitDialog() {
        onResume();
        if (!gameOver) {
            soundPlayer.playSound(AnalyticsEvents.soundAlert);
            if (GamePreferences.isGameSaved()) {
                MessageDialog popup = new MessageDialog(Playing.this, DialogType.ALERT, "If you leave the table,you will loose your Boot Amount", "Exit ", "Save & Exit", 0);
                optionViews.add(popup.getDialog());
            } else {
                MessageDialog popup2 = new MessageDialog(Playing.this, DialogType.ALERT, "If you leave the table,you will loose your Boot Amount", "Exit ", "Cancel", 0);
                optionViews.add(popup2.getDialog());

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
        View zoomLayout = findViewById(ResIds.menuLayout);
        zoomLayout.setVisibility(visibility);
        // Showing plays the deal animation and nudges the scroll to 1, while any other visibility
        // plays the flip animation.
        if (visibility == View.VISIBLE) {
            zoomLayout.startAnimation(dealAnimation);
            findViewById(ResIds.menuScroll).scrollTo(0, 1);
            return;
        }
        zoomLayout.startAnimation(cardFlipAnimation);
    }

    private void animateHandToTable(int duration, boolean backSide) {
        final ArrayList deck = players.get(SEAT_BOTTOM).getItems();
        float[] cardPositions = cardPositions(deck.size());
        int cardsNumber = players.get(SEAT_BOTTOM).getItems().size() - 1;
        for (int index = 0; index < deck.size(); index++) {
            CardGroup deckCard = (CardGroup) deck.get(index);
            deckCard.clearColorFilter();
            deckCard.setVisibility(View.VISIBLE);
            if (backSide) {
                deckCard.showBack();
            } else {
                deckCard.refreshImage();
                deckCard.setRotationX(0);
                ((CardGroup) players.get(SEAT_BOTTOM).getItems().get(index)).clearColorFilter();

                // Cards with the empty-text suit or rank 15 or 16 are drawn darkened with a
                // multiply filter. The filter is cleared first so that the shading does not build
                // up.
                if (((CardGroup) players.get(SEAT_BOTTOM).getItems().get(index)).getSuit().contentEquals(AdShowState.emptyText)) {
                    ((CardGroup) players.get(SEAT_BOTTOM).getItems().get(index)).setColorFilter(getResources().getColor(ColorIds.cardShade), PorterDuff.Mode.MULTIPLY);
                }
                if (((CardGroup) players.get(SEAT_BOTTOM).getItems().get(index)).getRank() == 15 || ((CardGroup) players.get(SEAT_BOTTOM).getItems().get(index)).getRank() == 16) {
                    ((CardGroup) players.get(SEAT_BOTTOM).getItems().get(index)).setColorFilter(getResources().getColor(ColorIds.cardShade), PorterDuff.Mode.MULTIPLY);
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
        int cardsNumber = players.get(SEAT_BOTTOM).getItems().size() - 1;
        int cardsSize = players.get(SEAT_BOTTOM).getItems().size();
        float[] positions = cardPositions(cardsSize);
        findViewById(ResIds.handTouchArea).setClickable(true);
        for (int index = 0; index < cardsSize; index++) {
            CardGroup deckCard = (CardGroup) players.get(SEAT_BOTTOM).getItems().get(index);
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

            ((CardGroup) players.get(SEAT_BOTTOM).getItems().get(index)).clearColorFilter();
            if (((CardGroup) players.get(SEAT_BOTTOM).getItems().get(index)).getSuit().contentEquals(AdShowState.emptyText)) {
                ((CardGroup) players.get(SEAT_BOTTOM).getItems().get(index)).setColorFilter(getResources().getColor(ColorIds.cardShade), PorterDuff.Mode.MULTIPLY);
            }
            if (((CardGroup) players.get(SEAT_BOTTOM).getItems().get(index)).getRank() == 15 || ((CardGroup) players.get(SEAT_BOTTOM).getItems().get(index)).getRank() == 16) {
                ((CardGroup) players.get(SEAT_BOTTOM).getItems().get(index)).setColorFilter(getResources().getColor(ColorIds.cardShade), PorterDuff.Mode.MULTIPLY);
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


    private void highlightSeat(int mode) {
        // 1 pauses and runs the playable-card highlight, while 3 unpauses and disables taps on the
        // bottom hand. Other values do nothing.
        if (mode == 1) {
            isPaused = true;
            highlightPlayableCards(false);
        } else if (mode == 3) {
            isPaused = false;
            ArrayList myHand = players.get(Integer.valueOf(SEAT_BOTTOM)).getItems();
            for (int i = 0; i < myHand.size(); i++) {
                ((CardGroup) myHand.get(i)).setClickable(false);
            }
        }
    }

    private void layoutCards(int duration, boolean facedown, boolean clickable) {
        int maxIdx = players.get(Integer.valueOf(SEAT_BOTTOM)).getItems().size() - 1;
        int n = players.get(Integer.valueOf(SEAT_BOTTOM)).getItems().size();
        float[] xs = cardPositions(n);
        for (int i = 0; i < n; i++) {
            CardGroup card = (CardGroup) players.get(Integer.valueOf(SEAT_BOTTOM)).getItems().get(i);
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
                ((CardGroup) players.get(Integer.valueOf(SEAT_BOTTOM)).getItems().get(i)).clearColorFilter();
                if (((CardGroup) players.get(Integer.valueOf(SEAT_BOTTOM)).getItems().get(i)).getSuit().contentEquals(AdShowState.emptyText)) {
                    ((CardGroup) players.get(Integer.valueOf(SEAT_BOTTOM)).getItems().get(i)).setColorFilter(getResources().getColor(ColorIds.cardShade), PorterDuff.Mode.MULTIPLY);
                }
                if (((CardGroup) players.get(Integer.valueOf(SEAT_BOTTOM)).getItems().get(i)).getRank() == 15 || ((CardGroup) players.get(Integer.valueOf(SEAT_BOTTOM)).getItems().get(i)).getRank() == 16) {
                    ((CardGroup) players.get(Integer.valueOf(SEAT_BOTTOM)).getItems().get(i)).setColorFilter(getResources().getColor(ColorIds.cardShade), PorterDuff.Mode.MULTIPLY);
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
    /**
     * These static fields outlive any one activity instance and are shared by all instances.
     */
    public static ArrayList placedCards = new ArrayList();
    public float cardOffset;
    public int pileCountA;
    public ArrayList selectedViews;
    ArrayList cardViewList;
    public ArrayList dealtCards;
    TextView bottomTricksView;
    TextView rightTricksView;
    FrameLayout.LayoutParams cardLayoutParams;
    public ImageView[] cardIcons = new ImageView[10];
    TextView lowerScoreText;
    int markedSeat = -1;
    int stepCount;
    public int offsetX;
    public int offsetY;
    int bidValue;
    boolean cardsDealt;
    ImageView centerTableView;
    private int columnCount;
    private int firstCardId;
    int cardsLeft;
    int bonusC;
    int handSlotX;
    int pendingMoves;
    boolean dealerDone;

    private void advanceTurnTimer() {
        findViewById(ResIds.resId2131362973).setEnabled(false);
        // Steps through betAmounts and wraps to 0 after the last entry, so betAmounts must hold at
        // least one value. With {3, 5} and index 1, the next index is 0 and the timer gets 3 *
        // 1000 = 3000.
        if (selectedIndex != betAmounts.length - 1) {
            selectedIndex++;
        } else {
            selectedIndex = 0;
        }
        startCollectTimer(
                betAmounts[selectedIndex] * 1000);
    }

    // When the bottom player holds the led suit, only those cards stay playable.
    private void highlightPlayableCards(boolean enableOthers) {
        ArrayList hand = players.get( SEAT_BOTTOM).getItems();
        int targetSuit = 0;
        // Keys of playedCards are seat indices, not suits. The reference card is the one under
        // whichever key the iterator yields first. With an empty map this stays 0 and the branch
        // below makes every card clickable instead.
        if (playedCards.keySet().iterator().hasNext()) {
            targetSuit = (Integer) playedCards.keySet().iterator().next();
        }

        if (playedCards.size() <= 0) {
            for (int i = 0; i < hand.size(); i++) {
                ((CardGroup) hand.get(i)).setClickable(true);
            }
        } else {
            for (int i = 0; i < hand.size(); i++) {
                if ( ((CardGroup) hand.get(i)).getTempSuit().equals(
                        ((CardGroup) playedCards.get(targetSuit)).getTempSuit())) {
                    for (int j = 0; j < hand.size(); j++) {
                        CardGroup card = (CardGroup) hand.get(j);
                        if (card.getTempSuit().equals(
                                ((CardGroup) playedCards.get(targetSuit)).getTempSuit())) {
                            card.setClickable(true);
                            Log.d("PLAYING_TAG", "CLICK1: ");
                            if (card.getTempSuit().contentEquals(AdShowState.emptyText)) {
                                card.setColorFilter(getResources().getColor(ColorIds.suitTint), PorterDuff.Mode.MULTIPLY);
                            } else {
                                card.clearColorFilter();
                            }
                        } else {
                            card.setClickable(false);
                            card.setColorFilter(getResources().getColor(ColorIds.disabledCardTint), PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                    // The inner pass has already set every card in the hand, so one matching card
                    // is enough to end the method.
                    return;
                }
            }

            // No card follows the led suit, so every card becomes playable. Only clickability
            // changes here, and colour filters stay as they were.
            for (int i = 0; i < hand.size(); i++) {
                ((CardGroup) hand.get(i)).setClickable(true);
            }
        }
    }

    private void returnCardsToHands() {
        Iterator iterator = playedCards.keySet().iterator();
        while (iterator.hasNext()) {
            int keyType = (int) iterator.next();
            CardGroup tempCard = ((CardGroup) playedCards.get(keyType));
            // A card with no parent is replaced by cloneCard's result before it goes back into a
            // hand.
            if (tempCard.getParent() == null) {
                tempCard = cloneCard((CardGroup) playedCards.get(keyType));
            }

            tempCard.clearColorFilter();
            // The bottom card keeps its position, rotation and alpha, losing only its filter.
            // Cards of other seats are reset, hidden, dropped from finishedTrickCards and moved to their
            // seat view's window position.
            if (keyType ==  SEAT_BOTTOM) {
                players.get(keyType).getItems().add(tempCard);
            } else {
                tempCard.setAlpha(1.0f);
                tempCard.setRotation(0.0f);
                tempCard.setVisibility(View.INVISIBLE);
                finishedTrickCards.remove(tempCard);
                int[] location = new int[2];
                players.get(keyType).getAvatarView().getLocationInWindow(location);
                tempCard.setX((float) location[0]);
                tempCard.setY((float) location[1]);
                players.get(keyType).getItems().add(tempCard);
            }
        }

        // Cleared only after the loop, because removing entries while the keySet iterator is still
        // in use would throw ConcurrentModificationException.
        playedCards.clear();
    }

    private void placeTableCards() {
        Iterator iterator = playedCards.keySet().iterator();
        while (iterator.hasNext()) {
            int seatIndex = (int) iterator.next();
            View target1 = null;
            int degrees = 0;
            // Every key must be SEAT_LEFT, SEAT_RIGHT or SEAT_BOTTOM, because any other key leaves
            // target1 null.
            if (seatIndex ==  SEAT_LEFT) {
                target1 = findViewById(ResIds.resId2131362495);
                degrees = 135;
            } else if (seatIndex ==  SEAT_RIGHT) {
                target1 = findViewById(ResIds.resId2131362503);
                degrees = 225;
            } else if (seatIndex ==  SEAT_BOTTOM) {
                target1 = findViewById(ResIds.resId2131362489);
                degrees = 180;
            }

            ((CardGroup) playedCards.get(seatIndex)).setLayoutParams(new FrameLayout.LayoutParams(cardWidth2, cardHeight2));
            // Only detached cards are added, since adding a view that already has a parent throws
            // IllegalStateException. Index 0 draws the card beneath the frame's other children.
            if (((CardGroup) playedCards.get(seatIndex)).getParent() == null) {
                ((FrameLayout) findViewById(ResIds.resId2131362276)).addView((View) playedCards.get(seatIndex), 0, ((CardGroup) playedCards.get(seatIndex)).getLayoutParams());
            }

            ((CardGroup) playedCards.get(seatIndex)).setAlpha(1.0f);
            ((CardGroup) playedCards.get(seatIndex)).clearColorFilter();
            ((CardGroup) playedCards.get(seatIndex)).setScaleX(1.0f);
            ((CardGroup) playedCards.get(seatIndex)).setScaleY(1.0f);
            ((CardGroup) playedCards.get(seatIndex)).setX(target1.getX());
            ((CardGroup) playedCards.get(seatIndex)).setY(target1.getY());
            ((CardGroup) playedCards.get(seatIndex)).setRotationX(rotationAngle);
            ((CardGroup) playedCards.get(seatIndex)).setVisibility(View.VISIBLE);
            ((CardGroup) playedCards.get(seatIndex)).setRotation((float) degrees);
        }
    }

    private void updateTableBackground() {
        // A stored colour that matches none of the four themes leaves the background as it is.
        if (GamePreferences.getTableColor() == GameDefaults.TABLE_THEME_1) {
            tableBackground.setBackgroundResource(DrawableIds.tableTheme1);
        } else if (GamePreferences.getTableColor() == GameDefaults.TABLE_THEME_2) {
            tableBackground.setBackgroundResource(DrawableIds.tableTheme2);
        } else if (GamePreferences.getTableColor() == GameDefaults.TABLE_THEME_3) {
            tableBackground.setBackgroundResource(DrawableIds.tableTheme3);
        } else if (GamePreferences.getTableColor() == GameDefaults.TABLE_THEME_4) {
            tableBackground.setBackgroundResource(DrawableIds.tableTheme4);
        }
    }

    private void setupSettingsPanel() {
        Button button1 = findViewById(ResIds.resId2131362033);
        Button button2 = findViewById(ResIds.resId2131362037);
        Button button3 = findViewById(ResIds.resId2131362076);
        Button button4 = findViewById(ResIds.resId2131362079);
        Button button5 = findViewById(ResIds.resId2131362080);
        CheckBox checkBox1 = findViewById(ResIds.resId2131362762);
        CheckBox checkBox2 = findViewById(ResIds.resId2131362767);
        checkBox1.setTypeface(GamePreferences.getInstance().boldFont);
        checkBox1.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        checkBox2.setTypeface(GamePreferences.getInstance().boldFont);
        checkBox2.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((TextView)findViewById(ResIds.resId2131363020)).setText(isChecked ? "SOUND ON" : "SOUND OFF");
                GamePreferences.setSoundEnabled(isChecked);
            }
        });
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((TextView)findViewById(ResIds.resId2131363064)).setText(isChecked ? "VIBRATE ON" : "VIBRATE OFF");
                GamePreferences.setVibrationEnabled(isChecked);
            }
        });
        if (GamePreferences.getTableColor() == GameDefaults.TABLE_THEME_1) {
            ((RadioGroup) findViewById(ResIds.resId2131362774)).check(ResIds.resId2131362764);
        } else if (GamePreferences.getTableColor() == GameDefaults.TABLE_THEME_2) {
            ((RadioGroup) findViewById(ResIds.resId2131362774)).check(ResIds.resId2131362766);
        } else if (GamePreferences.getTableColor() == GameDefaults.TABLE_THEME_3) {
            ((RadioGroup) findViewById(ResIds.resId2131362774)).check( ResIds.resId2131362765);
        } else if (GamePreferences.getTableColor() == GameDefaults.TABLE_THEME_4) {
            ((RadioGroup) findViewById(ResIds.resId2131362774)).check(ResIds.resId2131362763);
        }

        ((RadioGroup)findViewById(ResIds.resId2131362774)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                soundPlayer.playSound(AnalyticsEvents.soundAlert);
                if (checkedId ==  ResIds.resId2131362764) {
                    GamePreferences.setTableColor(GameDefaults.TABLE_THEME_1);
                    tableBackground.setBackgroundResource(DrawableIds.tableTheme1);
                } else if (checkedId == ResIds.resId2131362766) {
                    GamePreferences.setTableColor(GameDefaults.TABLE_THEME_2);
                    tableBackground.setBackgroundResource(DrawableIds.tableTheme2);
                } else if (checkedId == ResIds.resId2131362765) {
                    GamePreferences.setTableColor(GameDefaults.TABLE_THEME_3);
                    tableBackground.setBackgroundResource(DrawableIds.tableTheme3);
                } else if (checkedId ==  ResIds.resId2131362763) {
                    GamePreferences.setTableColor(GameDefaults.TABLE_THEME_4);
                    tableBackground.setBackgroundResource(DrawableIds.tableTheme4);
                }
            }
        });
        // The change listeners are already attached, so a setChecked that changes the state also
        // rewrites the preference and the label. The labels are set directly below for when the
        // state does not change.
        checkBox1.setChecked(GamePreferences.isSoundEnabled());
        checkBox2.setChecked(GamePreferences.isVibrationEnabled());
        Button[] buttons = new Button[]{button1, button2, button3, button4, button5};
        int spacing = BaseActivity.scaleWidth(5);
        int textSize = BaseActivity.scaleWidth(14);
        if (GamePreferences.getSpeed() == AdShowState.scaleLarge) {
            button4.setBackgroundResource(DrawableIds.speed1);
        } else if (GamePreferences.getSpeed() == AdShowState.scaleMedium) {
            button4.setBackgroundResource(DrawableIds.speed2);
        } else if (GamePreferences.getSpeed() == AdShowState.scaleSmall) {
            button4.setBackgroundResource(DrawableIds.speed3);
        }

        ((TextView)findViewById(ResIds.resId2131363064)).setText(GamePreferences.isVibrationEnabled() ? "VIBRATE ON" : "VIBRATE OFF");
        ((TextView)findViewById(ResIds.resId2131363020)).setText(GamePreferences.isSoundEnabled() ? "SOUND ON" : "SOUND OFF");
        findViewById(ResIds.resId2131361817).getLayoutParams().width = BaseActivity.scaleWidth(115);

        // The loop bounds match the array lengths: 5 buttons here and 7 text views below. Changing
        // an array means changing its bound too.
        for (int i = 0; i < 5; i++) {
            Button button = buttons[i];
            button.setTypeface(GamePreferences.getInstance().boldFont);
            button.setText(button.getText().toString().toUpperCase());
            button.setVisibility(View.VISIBLE);
            int buttonSize = BaseActivity.scaleWidth(49);
            // The cast requires each button's parent to be a LinearLayout, otherwise it throws
            // ClassCastException. The same holds for the text views, check boxes and radio buttons
            // below.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            layoutParams.height = buttonSize;
            layoutParams.width = buttonSize;
            // Keeps the 5:49 ratio of margin to size, with integer division rounding down. A 98 px
            // button gets a 10 px top margin.
            layoutParams.topMargin = buttonSize * 5 / 49;
            // setOnClickListener keeps whatever cardClickListener holds at this moment, so it must
            // be assigned before this method runs. One listener serves all five buttons and the
            // view below, so it has to tell them apart by the view it receives.
            button.setOnClickListener(cardClickListener);
        }

        TextView[] textViews = new TextView[]{(TextView) findViewById(ResIds.resId2131362968), (TextView) findViewById(ResIds.resId2131363106), (TextView) findViewById(ResIds.resId2131363109), (TextView) findViewById(ResIds.resId2131363020), (TextView) findViewById(ResIds.resId2131363064), (TextView) findViewById(ResIds.resId2131363107), (TextView) findViewById(ResIds.resId2131362981)};
        for (int i = 0; i < 7; i++) {
            TextView textView = textViews[i];
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.bottomMargin = BaseActivity.scaleHeight(5);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTypeface(GamePreferences.getInstance().boldFont);
        }

        int checkboxSize = BaseActivity.scaleWidth(55);
        LinearLayout.LayoutParams checkboxParams = (LinearLayout.LayoutParams) findViewById(ResIds.resId2131362762).getLayoutParams();
        checkboxParams.height = checkboxSize;
        checkboxParams.width = checkboxSize;
        checkboxParams.topMargin = spacing;
        checkboxParams.bottomMargin = spacing;
        checkboxSize = BaseActivity.scaleWidth(55);
        checkboxParams = (LinearLayout.LayoutParams) findViewById(ResIds.resId2131362767).getLayoutParams();
        checkboxParams.height = checkboxSize;
        checkboxParams.width = checkboxSize;
        checkboxParams.topMargin = spacing;
        checkboxParams.bottomMargin = spacing;
        int radioSize = BaseActivity.scaleWidth(100);
        LinearLayout.LayoutParams radioParams = (LinearLayout.LayoutParams) findViewById(ResIds.resId2131362764).getLayoutParams();
        radioParams.width = radioSize;
        // Height is 72 percent of width, so a 100 px wide option is 72 px high.
        radioParams.height = radioSize * 72 / 100;
        radioParams.setMargins(BaseActivity.scaleHeight(5), BaseActivity.scaleHeight(5), BaseActivity.scaleHeight(5), BaseActivity.scaleHeight(5));
        radioParams = (LinearLayout.LayoutParams) findViewById(ResIds.resId2131362765).getLayoutParams();
        radioParams.width = radioSize;
        radioParams.height = radioSize * 72 / 100;
        radioParams.setMargins(BaseActivity.scaleHeight(5), BaseActivity.scaleHeight(5), BaseActivity.scaleHeight(5), BaseActivity.scaleHeight(5));
        radioParams = (LinearLayout.LayoutParams) findViewById(ResIds.resId2131362763).getLayoutParams();
        radioParams.width = radioSize;
        radioParams.height = radioSize * 72 / 100;
        radioParams.setMargins(BaseActivity.scaleHeight(5), BaseActivity.scaleHeight(5), BaseActivity.scaleHeight(5), BaseActivity.scaleHeight(5));
        radioParams = (LinearLayout.LayoutParams) findViewById(ResIds.resId2131362766).getLayoutParams();
        radioParams.width = radioSize;
        radioParams.height = radioSize * 72 / 100;
        radioParams.setMargins(BaseActivity.scaleHeight(5), BaseActivity.scaleHeight(5), BaseActivity.scaleHeight(5), BaseActivity.scaleHeight(5));
        findViewById(ResIds.resId2131362610).setOnClickListener(cardClickListener);
    }

    // Restores cards, scores, flags and the score board from a saved game.
    final void loadGameState(JSONObject jsonObject) throws JSONException {
        // Both keys are required. A missing one throws JSONException out of this method, and at
        // most pendingCount has been set by then.
        pendingCount = jsonObject.getInt("CompleteSup");
        AdShowState.roundsPerGame = jsonObject.getInt("round");

        JSONArray jsonArray;

        try {
            jsonArray = jsonObject.getJSONArray(GameDefaults.keyDealt);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = null;
        }

        // Both card lists are emptied and rebuilt, so afterwards they hold only what the save
        // lists. Each entry is a card string passed to createCard.
        dealOrder.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            CardGroup card = createCard(jsonArray.getString(i));
            dealOrder.add(card);
        }

        try {
            jsonArray = jsonObject.getJSONArray(GameDefaults.keyDiscard);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = null;
        }

        discardPile.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            CardGroup card = createCard(jsonArray.getString(i));
            discardPile.add(card);
        }

        try {
            jsonArray = jsonObject.getJSONArray(GameDefaults.keyPlaced);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject card = jsonArray.getJSONObject(i);
                int seatIndex = card.getInt("si");
                // A card is built from its suit and rank joined by a hyphen. playedCards is not
                // cleared first, so each seat key replaces any card it already held. A bad entry
                // ends the loop and keeps the cards put so far.
                CardGroup suit = createCard(card.getString("suit") + "-" + card.getString("rank"));
                playedCards.put(seatIndex, suit);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonArray = jsonObject.getJSONArray(GameDefaults.keyScores);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = null;
        }

        // Six values are read in a fixed order. A failure part way keeps the values already read
        // and skips the score board update.
        try {
            bottomTarget = jsonArray.getInt(0);
            bottomTricksMade = jsonArray.getInt(1);
            leftTarget = jsonArray.getInt(2);
            leftTricksMade = jsonArray.getInt(3);
            rightTarget = jsonArray.getInt(4);
            rightTricksMade = jsonArray.getInt(5);
            // When all three are zero, no round has scored yet, so every cell shows a dash.
            if (bottomTarget == 0 && leftTarget == 0 && rightTarget == 0) {
                bottomTricksView.setText("-");
                coinText.setText("-");
                leftTricksView.setText("-");
                bottomScoreText.setText("-");
                rightTricksView.setText("-");
                lowerScoreText.setText("-");
            } else {
                showTricksAndTargets();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonArray = jsonObject.getJSONArray(GameDefaults.keyCounts);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = null;
        }

        try {
            // The saved order is left, top, right, so index 1 is the top count.
            bottomBalance = jsonArray.getInt(0);
            leftBalance = jsonArray.getInt(1);
            rightBalance = jsonArray.getInt(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonArray = jsonObject.getJSONArray(GameDefaults.keyPoints);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = null;
        }

        try {
            leftTricksWon = jsonArray.getInt(0);
            pointsB = jsonArray.getInt(1);
            leftPlacedCount = jsonArray.getInt(2);
            passCount = jsonArray.getInt(3);
            pointsE = jsonArray.getInt(4);
            pointsF = jsonArray.getInt(5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonArray = jsonObject.getJSONArray(GameDefaults.keyFlags);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = null;
        }

        try {
            // Eight flags are read in a fixed order. A short array sets the leading flags and
            // leaves the rest unchanged.
            bottomGiving = jsonArray.getBoolean(0);
            autoPlay = jsonArray.getBoolean(1);
            isHintOn = jsonArray.getBoolean(2);
            autoPlay2 = jsonArray.getBoolean(3);
            isAutoPlay = jsonArray.getBoolean(4);
            isSoundOn = jsonArray.getBoolean(5);
            isWaiting = jsonArray.getBoolean(6);
            bottomReady = jsonArray.getBoolean(7);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonArray = jsonObject.getJSONArray(GameDefaults.keyTurn);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = null;
        }

        try {
            bottomGiveIndex = jsonArray.getInt(0);
            lastCardIndex2 = jsonArray.getInt(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // hasScores reflects the stored list before trimming. It stays true even when a roundsPerGame
        // of 0 empties the list below.
        placedCards = GamePreferences.loadHands("scoreBoard");
        if (placedCards.size() > 0) {
            hasScores = true;
        } else {
            hasScores = false;
        }

        // Keep only the entries of the rounds played so far.
        if (placedCards.size() >= AdShowState.roundsPerGame) {
            // A copy is needed because placedCards is cleared before its first roundsPerGame entries
            // are put back. With fewer entries than roundsPerGame, the list is kept whole.
            ArrayList trimmed = new ArrayList<>();
            trimmed.addAll(placedCards);
            placedCards.clear();

            for (int i = 0; i < AdShowState.roundsPerGame; i++) {
                placedCards.add(trimmed.get(i));
            }
        }

        // The sums add onto the current field values, which are not reset here, so loading twice
        // doubles every total.
        for (int i = 0; i < placedCards.size(); i++) {
            handSlotX += ((HandRecord) placedCards.get(i)).getSeat1Made();
            cardsLeft += ((HandRecord) placedCards.get(i)).getSeat1Target();
            bonusC += ((HandRecord) placedCards.get(i)).getSeat1Change();
            pendingMoves += ((HandRecord) placedCards.get(i)).getSeat2Made();
            bonusB += ((HandRecord) placedCards.get(i)).getSeat2Target();
            bonusE += ((HandRecord) placedCards.get(i)).getSeat2Change();
            dealCount += ((HandRecord) placedCards.get(i)).getSeat3Made();
            bidValue += ((HandRecord) placedCards.get(i)).getSeat3Target();
            bidCount += ((HandRecord) placedCards.get(i)).getSeat3Change();
        }

        // The per-seat totals go into the three arrays, indexed by the seat constants.
        adState.roundScores[ SEAT_BOTTOM] = handSlotX;
        adState.roundScores[ SEAT_LEFT] = pendingMoves;
        adState.roundScores[ SEAT_RIGHT] = dealCount;
        adState.roundBids[ SEAT_BOTTOM] = cardsLeft;
        adState.roundBids[ SEAT_LEFT] = bonusB;
        adState.roundBids[ SEAT_RIGHT] = bidValue;
        adState.roundTotals[ SEAT_BOTTOM] = bonusC;
        adState.roundTotals[ SEAT_LEFT] = bonusE;
        adState.roundTotals[ SEAT_RIGHT] = bidCount;

    }
    public static MessageHandler sharedHandler;
    TextView bottomCenterText;
    public int cardIndex;
    private final List<ConfettiManager> animators = new ArrayList<>();
    int pendingCount3;
    public ImageView flyingCard;
    int countA;
    int countB;
    int countD;
    int countE;
    int countF;
    boolean gameEnded;
    TextView bidMessageView;
    TextView bottomLeftText;
    boolean finished;
    TextView rightNameView;
    int scoreTotal;
    TextView bottomRightText;
    TextView bottomScoreLabel;
    int dealCounter;
    int dealStep;

    /**
     * Orders by tempSuit first, then rank, both ascending; equal suit and rank compare as 0.
     */
    public static class CardComparator implements Comparator<CardGroup> {
        @Override
        public int compare(CardGroup cardA, CardGroup cardB) {
            return compareCards(cardA, cardB);
        }

        public int compareCards(CardGroup cardA, CardGroup cardB) {
            if (cardA.getTempSuitInt() > cardB.getTempSuitInt()) {
                return 1;
            }
            if (cardA.getTempSuitInt() < cardB.getTempSuitInt()) {
                return -1;
            }
            if (cardA.getRank() > cardB.getRank()) {
                return 1;
            }
            return cardA.getRank() < cardB.getRank() ? -1 : 0;
        }
    }

    /**
     * The bots' card order: cards outside the AdShowState.emptyText (trump) suit first, then the
     * trumps; on the same side the lower rank first, and equal ranks give 0.
     */
    static int compareOutsideTrumpFirst(CardGroup cardA, CardGroup cardB) {
        boolean trumpA = cardA.getSuit().contentEquals(AdShowState.emptyText);
        boolean trumpB = cardB.getSuit().contentEquals(AdShowState.emptyText);
        if (trumpA != trumpB) {
            return trumpA ? 1 : -1;
        }
        return Integer.compare(cardA.getRank(), cardB.getRank());
    }

    private void dealInitialCards() {
        ArrayList shuffledIndexes = new ArrayList();
        for (int idx = 0; idx < Playing.cardImageIds.length; idx++) {
            shuffledIndexes.add(Integer.valueOf(idx));
        }
        Collections.shuffle(shuffledIndexes);
        Playing.players.get(Integer.valueOf(Playing.SEAT_BOTTOM)).updatePoints(GamePreferences.getChips(), Playing.SEAT_BOTTOM);
        Playing.players.get(Integer.valueOf(Playing.SEAT_BOTTOM)).setUserName(GamePreferences.getUserName());
        Playing.players.get(Integer.valueOf(Playing.SEAT_BOTTOM)).refreshProfile();
        Playing.players.get(Integer.valueOf(Playing.SEAT_BOTTOM)).getPointsView().setVisibility(View.VISIBLE);
        // createSeats registers only bottom, left and right, so the keys run from 0 to size-1.
        // Seat 0 is the user and seats 1 to size-1 get random bot data.
        int playerCount = Playing.players.size();
        // Each bot takes a different shuffled index, so names and avatars never repeat; botNames
        // and cardImageIds need more entries than there are seats. randomInt lies in 0 to
        // playerCount-1, so a bot starts with 1 to playerCount times the user's chips. With 3
        // seats and 1000 chips that is 1000, 2000 or 3000.
        for (int i = 1; i < playerCount; i++) {
            int randomInt = new Random().nextInt(playerCount);
            Playing.players.get(Integer.valueOf(i)).updatePoints(GamePreferences.getChips() * (playerCount - randomInt), i);
            Playing.players.get(Integer.valueOf(i)).setUserName(botNames[((Integer) shuffledIndexes.get(i)).intValue()]);
            Playing.players.get(Integer.valueOf(i)).setAvatar(Playing.cardImageIds[((Integer) shuffledIndexes.get(i)).intValue()]);
            Playing.players.get(Integer.valueOf(i)).getPointsView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * SEAT_TOP is never registered, so a lookup for it returns null and every loop over
     * players.size() covers seats 0 to 2.
     */
    private void createSeats() {
        players.put(Integer.valueOf(SEAT_BOTTOM), new Player(this, (MyImageView) findViewById(ResIds.bottomAvatar), (LinearLayout) findViewById(ResIds.bottomInfoLayout), (ImageView) findViewById(ResIds.bottomIcon), (TextView) findViewById(ResIds.bottomName), (TextView) findViewById(ResIds.bottomPoints), (ImageView) findViewById(ResIds.bottomMarker)));
        players.put(Integer.valueOf(SEAT_LEFT), new Player(this, (MyImageView) findViewById(ResIds.leftAvatar), (LinearLayout) findViewById(ResIds.leftInfoLayout), (ImageView) findViewById(ResIds.leftIcon), (TextView) findViewById(ResIds.leftName), (TextView) findViewById(ResIds.leftPoints), (ImageView) findViewById(ResIds.leftMarker)));
        players.put(Integer.valueOf(SEAT_RIGHT), new Player(this, (MyImageView) findViewById(ResIds.rightAvatar), (LinearLayout) findViewById(ResIds.rightInfoLayout), (ImageView) findViewById(ResIds.rightIcon), (TextView) findViewById(ResIds.rightName), (TextView) findViewById(ResIds.rightPoints), (ImageView) findViewById(ResIds.rightMarker)));
    }

    private void resumeTable() {
        // A full hand restarts the round right away. Otherwise dealing starts after 100 ms, and
        // not at all when handler is null.
        if (handFull) {
            resetRound2();
            prepareRound();
            return;
        }
        MessageHandler handler = this.handler;
        if (handler != null) {
            handler
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Playing playing = Playing.this;
                                playing.dealRound(playing.getTurnSeat());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 100L);
        }
    }

    private void hideSystemUi() {
        View decorView2 = getWindow().getDecorView();
        decorView2.setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(3846 | 16);
        // Whenever a visibility change arrives with SYSTEM_UI_FLAG_FULLSCREEN cleared, the 5894
        // flags are set again.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
    }


    private void showPayout(final long amount) {
        int[] location = new int[2];
        findViewById(ResIds.coinAnchor).getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        final ImageView coinOverlay = new ImageView(this);
        coinOverlay.setImageBitmap(
                buildScoreBitmap("" + ((amount >= 0) ? "+" : "-") + AdShowState.formatCompact(amount >= 0 ? amount : -amount, false)));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((FrameLayout) findViewById(ResIds.rootLayout)).addView(coinOverlay, layoutParams);
        coinOverlay.setX(x);
        coinOverlay.setY(y);
        coinOverlay.bringToFront();
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(coinOverlay, View.TRANSLATION_Y, y + scaleWidth(25));

        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(coinOverlay, View.ALPHA, 1f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorY, animatorAlpha);
        animatorSet.setDuration(2000L);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                soundPlayer.playSound(AnalyticsEvents.soundLose);
                // Chips are credited to your seat's Player and the stored chips when the animation
                // starts, but the chip label only changes at its end, 2 s later.
                players.get(SEAT_BOTTOM).updatePoints(GamePreferences.getChips() + amount, SEAT_BOTTOM);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ((TextView) findViewById(ResIds.chipsText))
                        .setText(AdShowState.formatCompact(GamePreferences.getChips(), false));
                coinOverlay.setVisibility(View.GONE);
                final ViewGroup viewGroup = (ViewGroup) coinOverlay.getParent();
                // The overlay is removed and the turn timer advanced 500 ms after it is hidden.
                // With no handler neither happens, and the hidden view stays attached.
                if (handler != null) {
                    handler
                            .postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        viewGroup.removeView(coinOverlay);
                                        advanceTurnTimer();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 500L);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

        });
        animatorSet.start();
    }

    private void moveCardToSeat(int toSeat, CardGroup card) {
        CardGroup card2 = card;
        // A card with no parent is replaced by a clone, and the clone is what goes into the hand.
        if (card2.getParent() == null) {
            card2 = cloneCard(card);
        }
        card2.clearColorFilter();
        finishedTrickCards.remove(card2);
        // The user's card is parked at the middle of the bottom edge, with the touch listener set
        // and clicks off. Other seats' cards are hidden at the avatar with rotation and alpha
        // reset.
        if (toSeat == SEAT_BOTTOM) {
            card2.setX((float) (GamePreferences.getGameWidth() / 2));
            card2.setY((float) GamePreferences.getGameHeight());
            card2.setOnTouchListener(cardTouchListener);
            card2.setClickable(false);
            players.get(Integer.valueOf(toSeat)).getItems().add(card2);
            return;
        }
        card2.setAlpha(1.0f);
        card2.setRotation(0.0f);
        card2.setVisibility(View.INVISIBLE);
        int[] location = new int[2];
        players.get(Integer.valueOf(toSeat)).getAvatarView().getLocationInWindow(location);
        card2.setX((float) location[0]);
        card2.setY((float) location[1]);
        players.get(Integer.valueOf(toSeat)).getItems().add(card2);
    }

    private void nextRound() {
        isNewRound = true;
        // The deal animation scales with speed; 1.0 gives 500 ms.
        animateDealing((int) (GamePreferences.getSpeed() * 500.0f), false);
        finished = false;
        canDiscard = false;
        isRoundOver = false;
        rightGivesPending = 0;
        leftGivesPending = 0;
        if (hasScores) {
            hasScores = false;
        }
        Collections.sort(players.get(Integer.valueOf(SEAT_BOTTOM)).getItems());
        // Maps the rotation value onto the seat that leads and the seat that plays last. All three
        // cases follow the cycle bottom, left, right. Any other value keeps the previous seats.
        if (bottomTarget == 5) {
            activeSeat = SEAT_BOTTOM;
            lastSeat = SEAT_RIGHT;
        } else if (bottomTarget == 3) {
            activeSeat = SEAT_RIGHT;
            lastSeat = SEAT_LEFT;
        } else if (bottomTarget == 2) {
            activeSeat = SEAT_LEFT;
            lastSeat = SEAT_BOTTOM;
        }
        notifySeat(500);
        pendingCount = 0;
    }

    private void animateCardsHome(int seat) {
        int[] location = new int[2];
        players.get(Integer.valueOf(seat)).getAvatarView().getLocationInWindow(location);
        Iterator it = playedCards.keySet().iterator();
        while (it.hasNext()) {
            int turn = ((Integer) it.next()).intValue();
            ObjectAnimator moveX = ObjectAnimator
                    .ofFloat((View) playedCards.get(Integer.valueOf(turn)), View.X,
                            new float[]{(float) location[0]});
            ObjectAnimator moveY = ObjectAnimator
                    .ofFloat((View) playedCards.get(Integer.valueOf(turn)), View.Y,
                            new float[]{(float) location[1]});
            ObjectAnimator slideOut = ObjectAnimator
                    .ofFloat((View) playedCards.get(Integer.valueOf(turn)), View.ALPHA,
                            new float[]{0.0f});
            ObjectAnimator rotate = ObjectAnimator
                    .ofFloat((View) playedCards.get(Integer.valueOf(turn)), View.ROTATION, new float[]{(
                            (CardGroup) playedCards
                                    .get(Integer.valueOf(turn))).getRotation(), 0.0f});
            AnimatorSet flyHomeAnim = new AnimatorSet();
            flyHomeAnim.playTogether(moveX, moveY, slideOut, rotate);
            // Duration scales with the speed setting; a speed of 1.0 gives 550 ms.
            flyHomeAnim.setDuration((long) (GamePreferences.getSpeed() * 550.0f));
            // Only the card keyed by the last seat gets the trick-end listener, so the
            // end-of-trick step runs once per trick. If that seat has no card in playedCards, no
            // listener is attached.
            if (turn == lastSeat) {
                flyHomeAnim.addListener(new TrickEndListener(this, seat));
            }
            flyHomeAnim.start();
        }
    }

    private void startCollectTimer(long millis) {
        // Any running countdown is cancelled first, so two timers never write the button text.
        CountDownTimer countDownTimer = this.turnTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        String str = "COLLECT";
        // Zero enables COLLECT at once, without the sound that plays when a countdown ends.
        if (millis == 0) {
            findViewById(ResIds.collectButton).setEnabled(true);
            ((TextView) findViewById(ResIds.collectButton)).setText(str);
            return;
        }
        CountDownTimer timer = new CountDownTimer(millis, 1000) {
            public void onFinish() {
                findViewById(ResIds.collectButton).setEnabled(true);
                ((TextView) findViewById(ResIds.collectButton)).setText("COLLECT");
                soundPlayer.playSound(AnalyticsEvents.soundWin);
            }

            public void onTick(long millisLeft) {
                ((TextView) findViewById(ResIds.collectButton)).setText(
                        String.format("%02d:%02d", new Object[]{Integer.valueOf((int) (millisLeft / 60000 % 60)), Integer.valueOf(((int) (millisLeft / 1000)) % 60)}));
            }
        };
        this.turnTimer = timer;
        timer.start();
    }

    /**
     * The activity's handler and the shared static one are paused or resumed together, and either
     * may be null.
     */
    private void setAudioPlaying(boolean playing) {
        // Callers pass true to hold the game (onPause, the history board) and false to go on.
        if (!playing) {
            MessageHandler handler = this.handler;
            if (handler != null) {
                handler.resume();
            }
            MessageHandler sharedHandler = Playing.sharedHandler;
            if (sharedHandler != null) {
                sharedHandler.resume();
                return;
            }
            return;
        }
        MessageHandler handler2 = this.handler;
        if (handler2 != null) {
            handler2.pause();
        }
        MessageHandler sharedHandler2 = Playing.sharedHandler;
        if (sharedHandler2 != null) {
            sharedHandler2.pause();
        }
    }


    private void undoLastMove() {
        // With no recorded round there is nothing to undo; only the button is hidden and the
        // game-over flag cleared.
        if (deckCards.size() >= 1) {
            actionButton.setVisibility(View.INVISIBLE);
            actionButton.setClickable(false);
            returnCardsToHands();
            // Works on a copy of the newest snapshot, because the snapshot itself is dropped from
            // history two lines down.
            Map lastTrickCards = new LinkedHashMap();
            lastTrickCards.putAll(((utility.Round) deckCards.get(deckCards.size() - 1)).getCards());
            int trickWinner = ((utility.Round) deckCards.get(deckCards.size() - 1)).getWinnerSeatIndex();
            deckCards.remove(deckCards.size() - 1);
            cardPager.getAdapter().notifyDataSetChanged();
            ArrayList tableSeats = new ArrayList();
            Iterator it = lastTrickCards.keySet().iterator();
            // Walks the trick in play order and stops at the bottom seat. Cards played before the
            // bottom seat go back onto the table, hidden. With an order of left, bottom, right,
            // only the left card stays on the table.
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                int seat = ((Integer) it.next()).intValue();
                if (seat == SEAT_BOTTOM) {
                    break;
                }
                ((CardGroup) lastTrickCards.get(Integer.valueOf(seat))).setVisibility(View.GONE);
                ((CardGroup) lastTrickCards.get(Integer.valueOf(seat))).refreshImage();
                ((CardGroup) lastTrickCards.get(Integer.valueOf(seat))).bringToFront();
                finishedTrickCards.remove(lastTrickCards.get(Integer.valueOf(seat)));
                playedCards.put(Integer.valueOf(seat), (CardGroup) lastTrickCards.get(Integer.valueOf(seat)));
                tableSeats.add(Integer.valueOf(seat));
            }
            placeTableCards();
            int nextIndex = 0;

            // Removes the table cards from the copy, so only the bottom seat's card and every
            // later one remain; those are the cards returned to hands below.
            while (true) {
                if (nextIndex >= tableSeats.size()) {
                    break;
                }
                lastTrickCards.remove(tableSeats.get(nextIndex));
                nextIndex = nextIndex + 1;
            }

            for (Integer seat : (Set<Integer>) lastTrickCards.keySet()) {
                moveCardToSeat(seat.intValue(), (CardGroup) lastTrickCards.get(seat));
            }
            Collections.sort(players.get(Integer.valueOf(SEAT_BOTTOM)).getItems(), new CardComparator());
            animateHandToTable(200, false);
            // Takes back the trick the undone round credited to its winner, using the same
            // per-seat counters that resetTable clears.
            if (trickWinner == SEAT_RIGHT) {
                rightTricksMade--;
                rightTricksView.setText("" + rightTricksMade);
            } else if (trickWinner == SEAT_LEFT) {
                leftTricksMade--;
                leftTricksView.setText("" + leftTricksMade);
            } else if (trickWinner == SEAT_BOTTOM) {
                bottomTricksMade--;
                bottomTricksView.setText("" + bottomTricksMade);
            }
            // After an undo the bottom seat always moves next, and its cards take touches again.
            activeSeat = SEAT_BOTTOM;
            isAnimating = false;
            notifySeat(100);
            return;
        }
        actionButton.setVisibility(View.INVISIBLE);
        actionButton.setClickable(false);
        isGameOver = false;
    }


    private void pushHistory(int winnerSeatIndex, Map round) {
        utility.Round snapshot = new utility.Round();
        // Copied into a new map so that later changes to the live trick map do not alter the
        // stored snapshot.
        Map cardsCopy = new LinkedHashMap();
        cardsCopy.putAll(round);
        // The first key of the trick map is taken as the seat that led, so the map must be
        // non-empty and iterate in play order. An empty map makes next() throw
        // NoSuchElementException.
        snapshot.setFirstTurn((Integer) round.keySet().iterator().next());
        snapshot.setCards(cardsCopy);
        snapshot.setWinnerSeatIndex(winnerSeatIndex);
        deckCards.add(snapshot);
        cardPager = findViewById(ResIds.resId2131363155);
        // Adapter refresh failures are printed and ignored; the snapshot is already stored by
        // then.
        try {
            cardPager.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void stopPulse() {
        if (pulseAnimator != null) {
            // Hides the card and restores full alpha before cancelling the animator.
            dealerCardView.setVisibility(View.GONE);
            dealerCardView.setAlpha(1.0f);
            pulseAnimator.cancel();
        }
    }

    final void resetTable() {
        ImageView teamBadge = findViewById(ResIds.teamBadge);
        int i = 0;
        teamBadge.setImageResource(0);
        findViewById(ResIds.tableArea).setClickable(true);
        leadSeat = -1;
        gameEnded = false;
        isDealing = false;
        // rotate the bottom target through 5 -> 2 -> 3 -> 5
        int previousTurn = bottomTarget;
        // leftTarget keeps the value being replaced and rightTarget the value that follows the new one.
        // For example, from 5, bottomTarget becomes 2, leftTarget 5 and rightTarget 3. Any value other than
        // 5, 2 or 3 leaves all three unchanged.
        if (previousTurn == 5) {
            bottomTarget = 2;
            leftTarget = 5;
            rightTarget = 3;
        } else if (previousTurn == 2) {
            bottomTarget = 3;
            leftTarget = 2;
            rightTarget = 5;
        } else if (previousTurn == 3) {
            bottomTarget = 5;
            leftTarget = 3;
            rightTarget = 2;
        }

        // Each particle system is stopped before the list is emptied.
        for (ConfettiManager system : this.animators) {
            system.terminate();
        }
        this.animators.clear();
        ((ImageView) findViewById(ResIds.bottomResult)).setImageResource(0);
        ((ImageView) findViewById(ResIds.rightResult)).setImageResource(0);
        ((ImageView) findViewById(ResIds.leftResult)).setImageResource(0);
        leftTricksMade = 0;
        rightTricksMade = 0;
        bottomTricksMade = 0;
        bottomTricksView.setText("");
        rightTricksView.setText("");
        leftTricksView.setText("");
        bottomScoreLabel = findViewById(ResIds.bottomScoreLabel);
        bidText = findViewById(ResIds.bidText);
        rightNameView = findViewById(ResIds.rightNameView);
        bottomScoreLabel.setText("");
        bidText.setText("");
        rightNameView.setText("");
        bottomLeftText = findViewById(ResIds.bottomLeftText);
        bottomCenterText = findViewById(ResIds.bottomCenterText);
        bottomRightText = findViewById(ResIds.bottomRightText);
        bottomLeftText.setText("");
        bottomCenterText.setText("");
        bottomRightText.setText("");
        this.scoreTotal = 0;
        pendingCount = 0;
        this.countA = 0;
        this.countB = 0;
        this.chooseTrump = 0;
        this.countD = 0;
        this.countE = 0;
        this.countF = 0;
        setAudioPlaying(false);
        AdShowState.emptyText = "";
        if (flyingCard != null) {
            flyingCard.setVisibility(View.INVISIBLE);
        }
        showTrumpSuit("Null");
        this.cardCount = -1;
        ((TextView) findViewById(ResIds.scoreCountText)).setText("0");
        ((TextView) findViewById(ResIds.tricksCountText)).setText("0");
        ((TextView) findViewById(ResIds.pointsCountText)).setText("0");
        ((TextView) findViewById(ResIds.roundsCountText)).setText("0");
        finishedTrickCards.clear();
        deckCards.clear();
        playedCards.clear();
        this.cardDiscarded = false;
        findViewById(ResIds.bottomSlot).setTag(0);
        findViewById(ResIds.leftSlot).setTag(0);
        findViewById(ResIds.rightSlot).setTag(0);
        for (int seat = 0; seat < players.size(); seat++) {
            ArrayList items = players.get(Integer.valueOf(seat)).getItems();
            for (int index = 0; index < items.size(); index++) {
                CardGroup card2 = (CardGroup) items.get(index);
                // tempSuit is reset to the card's suit here, since CardComparator sorts on
                // tempSuit.
                card2.setTempSuit(card2.getSuit());
                card2.setVisibility(View.GONE);
                if (card2.getParent() != null) {
                    ((ViewGroup) card2.getParent()).removeView(card2);
                }
            }
        }
        // Hands are emptied only after their cards have been detached from their parent views.
        while (i < players.size()) {
            players.get(Integer.valueOf(i)).clearItems();
            i++;
        }
        // -1 means no seat is marked. The trump view is detached and that seat's filters are
        // cleared once, then the marker goes back to -1.
        if (markedSeat != -1) {
            ((ViewGroup) trumpView.getParent()).removeView(trumpView);
            if (markedSeat == SEAT_BOTTOM) {
                ((ImageView) findViewById(ResIds.bottomAvatar)).clearColorFilter();
                ((ImageView) findViewById(ResIds.bottomHighlight)).clearColorFilter();
            } else if (markedSeat == SEAT_LEFT) {
                ((ImageView) findViewById(ResIds.leftAvatar)).clearColorFilter();
                ((ImageView) findViewById(ResIds.leftHighlight)).clearColorFilter();
                ((ImageView) findViewById(ResIds.leftFrame)).clearColorFilter();
            } else if (markedSeat == SEAT_TOP) {
                ((ImageView) findViewById(ResIds.topAvatar)).clearColorFilter();
                ((ImageView) findViewById(ResIds.topHighlight)).clearColorFilter();
                ((ImageView) findViewById(ResIds.topFrame)).clearColorFilter();
            } else if (markedSeat == SEAT_RIGHT) {
                ((ImageView) findViewById(ResIds.rightAvatar)).clearColorFilter();
                ((ImageView) findViewById(ResIds.rightHighlight)).clearColorFilter();
                ((ImageView) findViewById(ResIds.rightFrame)).clearColorFilter();
            }
            markedSeat = -1;
        }
        stopPulse();
    }

    private void animateChipToSeat(boolean immediate, boolean extraFlag) {
        long duration = immediate ? 0L : (long) (GamePreferences.getSpeed() * 750.0f);
        int targetWidth = scaleWidth(28);
        // Height keeps a 28:20 ratio using integer division; a width of 56 gives 40, and 30 gives
        // 21.
        int targetHeight = (targetWidth * 20) / 28;
        int[] location = new int[2];
        players.get(Integer.valueOf(this.leadSeat)).getBadgeView().getLocationInWindow(location);
        // Left and bottom seats shift 5 scaled units left, the others shift right. Vertically,
        // left and right seats move up 50, bottom moves down 15 and top stays.
        final float endX = (leadSeat == SEAT_LEFT || leadSeat == SEAT_BOTTOM)
                ? location[0] - scaleWidth(5)
                : location[0] + scaleWidth(5);
        if (leadSeat == SEAT_LEFT || leadSeat == SEAT_RIGHT) {
            location[1] = location[1] - scaleHeight(50);
        } else if (leadSeat == SEAT_BOTTOM) {
            location[1] = location[1] + scaleHeight(15);
        }
        final float endY = location[1];
        this.backgroundImage.setLayoutParams(new FrameLayout.LayoutParams(targetWidth, targetHeight));
        this.backgroundImage.setVisibility(View.INVISIBLE);
        PropertyValuesHolder current = PropertyValuesHolder
                .ofFloat(View.X, new float[]{endX});
        PropertyValuesHolder propertyValuesHolderOfFloat2 = PropertyValuesHolder
                .ofFloat(View.Y, new float[]{endY});
        ObjectAnimator endAnim = ObjectAnimator
                .ofPropertyValuesHolder(this.backgroundImage, new PropertyValuesHolder[]{current,
                        propertyValuesHolderOfFloat2});
        endAnim.setDuration(duration);
        endAnim.addListener(new Animator.AnimatorListener() {
            // Sets the final position explicitly on end, including when immediate gives a zero
            // duration.
            public void onAnimationEnd(Animator animator) {
                backgroundImage.setX(endX);
                backgroundImage.setY(endY);
            }

            public void onAnimationStart(Animator animator) {
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }
        });
        endAnim.start();
    }
    public static boolean firstGame = true;
    public static int roundCounter = 0;
    public static int rightPoints = 0;
    ImageView dealerView;
    TextView infoText;
    private Animation cardFlipAnim;
    int bonusD;
    public int roundIndex;
    TextView leftNameView;
    int animDuration;
    boolean roundActive;
    int animCounter;
    int trickTotal;
    int turnCount;
    int nextPlayer;
    boolean biddingDone;
    ArrayList collectedCards;


    private void playBotCard(final int seat, final CardGroup botCard) {

        // This holds a seat only when this card completes a trick. Otherwise it stays -1, and the
        // delayed step in the bottom branch checks the table size before it reads it.
        nextPlayer = -1;
        botCard.clearColorFilter();
        this.lastSeat = seat;
        if (seat == SEAT_BOTTOM) {
            this.playedCards.put(Integer.valueOf(seat), botCard);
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
                    players.get(seat).getItems().remove(botCard);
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
                            highlightPlayedCard(nextSeat);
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
            if (seat == SEAT_TOP) {
                botCard.setRotation(-180);
            } else if (seat == SEAT_LEFT) {
                botCard.setRotation(-270);
            } else if (seat == SEAT_RIGHT) {
                botCard.setRotation(-90);
            }

            // The card starts at a score panel's window position: bottomScoreLayout for the right
            // seat, topScoreLayout for the left. For any other seat the location stays at 0,0.
            int[] location = new int[2];
            if (seat == SEAT_RIGHT) {
                findViewById(ResIds.bottomScoreLayout).getLocationInWindow(location);
            } else if (seat == SEAT_LEFT) {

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
            if (seat == SEAT_LEFT) {
                // The order rule matches the bottom seat: the third card looks up the winner,
                // otherwise left passes to right. In this branch the card is not added to
                // playedCards before the size check.
                if (this.playedCards.size() == 3) {

                    nextPlayer = findTrickWinner();

                } else
                   activeSeat = SEAT_RIGHT;


                tablePointer = findViewById(ResIds.LeftTablePoint);
                // The final rotation is this base angle plus randomOffset(): 135 for the left seat
                // and 225 for the right.
                baseAngle = 135;
            } else if (seat == SEAT_RIGHT) {

                if (this.playedCards.size() == 3) {

                    nextPlayer = findTrickWinner();


                } else
                    activeSeat = SEAT_BOTTOM;


                tablePointer = findViewById(ResIds.rightTablePoint);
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
                // the move onto the table starts after a short delay
                this.handler.runDelayed(new MoveCardToTable(this, animatorSet2, botCard, seat), (long) (((float) 150) * GamePreferences.getSpeed()));
            }
        }
    }



    final void resetRound2() {


        for (int i = 0; i < players.size(); i++) {
            players.get(i).getContainer().setVisibility(View.VISIBLE);
            players.get(i).getNameView().setVisibility(View.GONE);
        }

        backgroundImage.setVisibility(View.INVISIBLE);
        handFull = false;
        hasScores = false;
        isDealing = false;

        bottomTricksMade = 0;
        rightTricksMade = 0;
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
        this.bidValue = 0;
        this.bidCount = 0;


        // clear() also empties the old list for anyone still holding it, such as the
        // RoundResultDialog built with placedCards. A fresh list then replaces it.
        if (placedCards != null && placedCards.size() > 0) {
            placedCards.clear();
            placedCards = new ArrayList<>();
        }

        // Each field below is bound to the id shown, whatever the id's name suggests. For
        // example, leftTricksView holds rightScoreRoundA.
        this.bottomTricksView = findViewById(ResIds.leftScoreTeamA);
        this.leftTricksView = findViewById(ResIds.rightScoreRoundA);
        this.rightTricksView = findViewById(ResIds.bottomScoreLeftTeamA);
        this.bottomTricksView.setText("");
        this.rightTricksView.setText("");
        this.leftTricksView.setText("");
        this.bottomScoreLabel = findViewById(ResIds.leftScoreTeamB);
        this.infoText = findViewById(ResIds.rightScoreRoundB);
        this.rightNameView = findViewById(ResIds.bottomScoreLeftTeamB);
        this.bottomScoreLabel.setText("");
        this.infoText.setText("");
        this.rightNameView.setText("");
        this.bottomLeftText = findViewById(ResIds.leftScoreTeamPanna);
        this.bottomLeftText.setText("");
        this.bottomCenterText = findViewById(ResIds.rightScoreTeamPanna);
        this.bottomCenterText.setText("");
        this.bottomRightText = findViewById(ResIds.bottomPannaLeftScore);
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
        players.get(seat).getPointsView().getLocationInWindow(location);
        // The image starts half the points view's width to the left of that view's window x.
        float startX = (float) (location[0] - players.get(seat).getPointsView().getWidth() / 2);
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
        phaseCode = ActionCodes.ENTRY_PAID;
        board.persistState(phaseCode);

        translateY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (deduct) {
                    players.get(seat).deductChips(points, seat);
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                pannaTextView.setVisibility(View.GONE);
                for (int i = 0; i < players.size(); i++) {
                    players.get(i).getContainer().setVisibility(View.GONE);
                    players.get(i).getNameView().setVisibility(View.VISIBLE);
                    // Opponents show their player name. The bottom seat shows the stored user name
                    // and refreshes the coin text with the new chip total.
                    if (i != SEAT_BOTTOM) players.get(i).getNameView().setText(String.valueOf(players.get(i).getUserName()));
                    else {
                        ((TextView) findViewById(ResIds.coinText)).setText(AdShowState.formatCompact(GamePreferences.getChips(), false));
                        players.get(SEAT_BOTTOM).getNameView().setText(GamePreferences.getUserName());

                    }
                }

                // This is called once per seat, and only the seat 2 call schedules the next step.
                // hasScores picks between resuming play and dealing a fresh hand.
                if(seat == SEAT_RIGHT) {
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
     * Restores the table from the saved state code in phaseCode and schedules the matching next
     * step. Most steps run through handler, so nothing is scheduled while handler is null.
     */
    final void handleGameState() {

        if (gameHandler != null) gameHandler.clearCallbacks();
        // Outside the entry states each seat shows its name. In ENTRY_PAID or ENTRY_SHOWN,
        // opponents show their chip count instead.
        if (phaseCode != ActionCodes.ENTRY_PAID && phaseCode != ActionCodes.ENTRY_SHOWN) {
            for (int i = 0; i < players.size(); i++) {
                players.get(i).getContainer().setVisibility(View.GONE);
                players.get(i).getNameView().setVisibility(View.VISIBLE);
                if (i != SEAT_BOTTOM)
                    players.get(i).getNameView().setText(String.valueOf(players.get(i).getUserName()));
                else players.get(SEAT_BOTTOM).getNameView().setText(GamePreferences.getUserName());
            }
        } else {
            for (int i = 0; i < players.size(); i++) {
                Player player = players.get(i);
                if (i != SEAT_BOTTOM)
                    player.getPointsView().setText(String.valueOf(AdShowState.formatCompact(player.getChips(), false)));
            }
        }

        if (phaseCode != ActionCodes.ENTRY_PAID && phaseCode != ActionCodes.ENTRY_SHOWN) {
            if (phaseCode == ActionCodes.DEAL) {

                if (handler != null) {
                    handler.runDelayed(new Runnable() {

                        @Override
                        public void run() {
                            dealCards();

                        }
                    }, 100);
                }
            } else if (phaseCode == ActionCodes.PLAY_TURN) {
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

            } else if (phaseCode == ActionCodes.CLEAR_HANDS) {
                players.get(SEAT_BOTTOM).getItems().clear();
                players.get(SEAT_LEFT).getItems().clear();
                players.get(SEAT_RIGHT).getItems().clear();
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
            } else if (phaseCode != ActionCodes.FIVE_TRICKS && phaseCode != ActionCodes.FIVE_TRICKS_LAST) {

                if (phaseCode == ActionCodes.TRICK_DONE) {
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
                } else if (phaseCode == ActionCodes.NEXT_HAND) {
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
                } else if (phaseCode == ActionCodes.RESUME_SCORES) {

                    animateChipToSeat(true, true);
                    layoutCenterCards(false);
                    recordRoundScores();

                } else if (phaseCode == ActionCodes.RESUME_CLEAR) {

                    animateChipToSeat(true, true);
                    layoutCenterCards(false);
                    sortHandAndDeal();

                } else if (phaseCode == ActionCodes.RESUME_TURN) {

                    animateChipToSeat(true, true);
                    layoutCenterCards(false);
                    // The RESUME states rebuild the chip and center-card layout first, then
                    // continue the saved seat's turn. RESUME_TURN and RESUME_SELECT both use
                    // actingSeat.
                    startBlinking(players.get(actingSeat).getAvatarView());
                    playTurn(actingSeat);
                } else if (phaseCode == ActionCodes.RESUME_SELECT) {

                    animateChipToSeat(true, true);
                    layoutCenterCards(true);
                    startBlinking(players.get(actingSeat).getAvatarView());
                    handleCardSelection(actingSeat);

                } else if (phaseCode == ActionCodes.RESUME_NOTIFY) {
                    refreshTrumpImage();
                    animateChipToSeat(true, true);
                    layoutSeats();
                    notifySeat(85);
                } else if (phaseCode == ActionCodes.RESUME_TABLE) {

                    animateChipToSeat( true, true);
                    layoutCenterCards(true);
                    layoutSeats();
                    resetTable();
                    resumeTable();

                } else if (phaseCode == ActionCodes.ROUND_FINISH) {
                    refreshTrumpImage();
                    if (handler != null) {
                        handler.runDelayed(new Runnable() {

                            @Override
                            public void run() {
                                recordRoundScores();
                                finishRound();
                            }
                        }, 550);
                    }
                } else if (phaseCode == ActionCodes.SHOW_RESULT) {
                    refreshTrumpImage();
                    rankSeatsAndAward();


                    if (handler != null) {
                        handler.runDelayed(new Runnable() {

                            @Override
                            public void run() {

                                firstRun = true;
                                GamePreferences.adShowHelper.showInterstitialAd(false, new ActionCallback() {
                                    @Override
                                    public void onComplete(boolean isClosed) {
                                        super.onComplete(isClosed);
                                        stopPulse();
                                        // The result dialog opens only after the ad callback
                                        // returns, 1500 ms after the rank step.
                                        cardPager.getAdapter().notifyDataSetChanged();

                                        findViewById(ResIds.leftAdView).setVisibility(View.GONE);

                                        resultDialog = new RoundResultDialog(Playing.this, players, false, placedCards);

                                    }
                                });

                            }
                        }, 1500);
                    }



                    // This transition is set right away and does not wait for the delayed dialog.
                    overridePendingTransition(AttrIds.enterAnim, 0);


                } else if (phaseCode == ActionCodes.HAND_CHECK) {

                    // A full hand sets handFull and empties placedCards. A shorter list is left as
                    // it is.
                    if(placedCards.size()== AdShowState.roundsPerGame) {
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


                } else if (phaseCode == ActionCodes.SCORES_READY) {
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



                } else if (phaseCode == ActionCodes.MODE_TURN) {
                    refreshTrumpImage();

                    if (handler != null) {
                        handler.runDelayed(new Runnable() {

                            @Override
                            public void run() {
                                playTurnByMode();
                            }
                        }, 200);
                    }
                } else if (phaseCode == ActionCodes.TRUMP_CHOSEN) {
                    // Trump is chosen: its suit moves into place and the second five are dealt.
                    isDealing = true;
                    animateCardMove(AdShowState.emptyText, false);
                } else if (phaseCode == ActionCodes.stateSecondDeal) {
                    nextRound();
                } else if (phaseCode == ActionCodes.RECORD_SCORES) {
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
                // the seat whose target is five chooses trump
                if (bottomTarget == 5) {
                    activeSeat=SEAT_BOTTOM;
                } else if (leftTarget == 5) {
                    activeSeat = SEAT_LEFT;
                } else if (rightTarget == 5) {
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
        // The resume overlay is hidden 600 ms after every restore, whichever branch ran above.
        if (this.handler != null) {
            this.handler.runDelayed(new Runnable() {

                @Override
                public void run() {
                    findViewById(ResIds.resumeOverlay).setVisibility(View.GONE);
                }
            }, 600);
        }
    }
    public int currentTurn2;
    int animCount;
    FrameLayout overlayLayout;
    Animation fadeAnimation;
    int lastCardIndex;
    float cardScaleFactor;
    int chosenSuit;
    public ImageView[] seatIcons;
    ImageView dealPileImage;

    private void showFloatingScore(final long amount, int seat) {
        int[] location = new int[2];
        // location stays at 0,0 when seat is none of the three seats, and the score then starts at
        // the window's top-left.
        if (seat == SEAT_LEFT) {
            findViewById(ResIds.leftPlayerScore).getLocationInWindow(location);
        } else if (seat == SEAT_RIGHT) {
            findViewById(ResIds.rightPlayerScore).getLocationInWindow(location);
        } else if (seat == SEAT_BOTTOM) {
            findViewById(ResIds.bottomPlayerScore).getLocationInWindow(location);
        }
        int startX = location[0];
        int startY = location[1];
        final ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(buildScoreBitmap((amount < 0 ? "-" : "+")
                + AdShowState.formatCompact(amount < 0 ? -amount : amount, false)));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((FrameLayout) findViewById(ResIds.rootFrame)).addView(imageView, layoutParams);
        imageView.setX(startX);
        imageView.setY(startY);
        imageView.bringToFront();
        // setY also works through translation, so the score drifts down from where it was placed,
        // ending at a translation of startY plus scaleWidth(25) after 2.5 seconds.
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y,
                (float) (startY + BaseActivity.scaleWidth(25)));
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(imageView, View.ALPHA, 1.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{moveAnimator, alphaAnimator});
        animatorSet.setDuration(2500);
        final int finalSeat = seat;
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            public void onAnimationEnd(Animator animator) {
                imageView.setVisibility(View.GONE);
                // Only the bottom seat's amount changes its Player's and the stored chips, and a
                // negative amount subtracts. The persisted state and save flag are updated for
                // every seat; the flag is cleared after the save, which sets it, so an ended game
                // is not resumed.
                if (finalSeat == SEAT_BOTTOM) {
                    players.get(SEAT_BOTTOM).updatePoints(GamePreferences.getChips() + amount, SEAT_BOTTOM);
                    ((TextView) findViewById(ResIds.chipsText))
                            .setText(AdShowState.formatCompact(GamePreferences.getChips(), false));
                }
                phaseCode = ActionCodes.scoreShown;
                board.persistState(phaseCode);
                GamePreferences.setGameSavedFlag(false);
                // The view stays hidden as GONE and is detached 500 ms later rather than
                // inside the animation callback.
                final ViewGroup viewGroup = (ViewGroup) imageView.getParent();
                if (handler != null) {
                    handler.runDelayed(new Runnable() {
                        public void run() {
                            try {
                                imageView.setVisibility(View.GONE);
                                try {
                                    ((ViewGroup) imageView.getParent()).removeView(imageView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }, 500);
                }
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
                soundPlayer.playSound(AnalyticsEvents.soundLose);
            }
        };
        animatorSet.addListener(listener);
        animatorSet.start();
    }

    private void resetBoard() {
        showExitDialog();
    }

    private void showHistory() {
        hideMenu(View.GONE);
        soundPlayer.playSound(AnalyticsEvents.soundAlert);
        if (deckCards.size() > 0) {
            setAudioPlaying(true);
            // When the history board is already showing, nothing further happens.
            // Otherwise the pager jumps to the last page speed * 250 ms after its adapter
            // is refreshed.
            if (boardLayout.getVisibility() != View.VISIBLE) {
                cardPager.getAdapter().notifyDataSetChanged();
                if (handler != null) {
                    // Posted on the pager: handler is held paused while the board shows.
                    cardPager.postDelayed(new Runnable() {
                        public void run() {
                            cardPager.setCurrentItem(deckCards.size() - 1, true);
                        }
                    }, (long) (GamePreferences.getSpeed() * 250.0f));
                }
                boardLayout.bringToFront();
                boardLayout.setVisibility(View.VISIBLE);
                boardLayout.startAnimation(dealAnimation);
                return;
            }
            return;
        }
        Toast.makeText(this, "No History Found", Toast.LENGTH_SHORT).show();
    }

    private void sortHandAndDeal() {
        try {
            // The bottom hand is sorted in natural order before the deal animation, which starts
            // 100 ms later with 500 * speed ms as its argument. Collections.sort needs mutually
            // comparable items. Any exception is printed, and the deal is then not scheduled.
            Collections.sort(players.get(SEAT_BOTTOM).getItems());
            if (handler != null) {
                handler.runDelayed(new Runnable() {
                    public void run() {
                        animateDealing((int) (500.0f * GamePreferences.getSpeed()), false);
                    }
                }, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Card move animation
    private void animateCardMove(String suit, final boolean flag) {
        // This is the base step for the pulse timing, scaled by the speed setting.
        final long speedLevel = (long) (GamePreferences.getSpeed() * 300.0f);
        flyingCard = new ImageView(this);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(ResIds.suitTemplate).getLayoutParams(); //Get size of the original frame of the image to be moved

        this.flyingCard.setLayoutParams(layoutParams);
        this.flyingCard.setVisibility(View.INVISIBLE);
        ((FrameLayout) findViewById(ResIds.rootFrame)).addView(this.flyingCard, layoutParams);
        // The suit is stored before the animation starts and read back in the final listener.
        // Whatever AdShowState.emptyText holds at that moment is the image shown.
        AdShowState.emptyText = suit;
        final LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(leadSeat, this.selectedCard);
        flyingCard.setImageResource(getSuitImageRes(suit));


        ImageView imageView = this.flyingCard;
        Property property = View.SCALE_X;
        ImageView imageView2 = this.flyingCard;
        Property property2 = View.SCALE_Y;
        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(imageView, (Property<ImageView, Float>) property, 1.3f, 1.0f);
        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(imageView2, (Property<ImageView, Float>) property2, 1.3f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{shrinkX, shrinkY});
        animatorSet.setStartDelay(speedLevel);
        animatorSet.setDuration(speedLevel);
        ObjectAnimator growX = ObjectAnimator.ofFloat(this.flyingCard, (Property<ImageView, Float>) property, 1.0f, 1.3f);
        ObjectAnimator growY = ObjectAnimator.ofFloat(this.flyingCard, (Property<ImageView, Float>) property2, 1.0f, 1.3f);

        final AnimatorSet animatorSet2 = new AnimatorSet();
        // AnimatorSet.setDuration on animatorSet2 gives speedLevel to every child, the nested
        // shrink set included, while that set keeps its own start delay of speedLevel. The card
        // therefore grows from 1.0 to 1.3 and then shrinks back. At speed 1 that is 300 ms up and
        // 300 ms down.
        animatorSet2.playTogether(new Animator[]{growX, growY, animatorSet});
        animatorSet2.setDuration(speedLevel);
        int[] location = new int[2];
        findViewById(ResIds.trumpSuitImage).getLocationInWindow(location);
        // The target is pulled up and left by 10% of scaleWidth(45). That is half of the 20% the
        // card loses when scaled to 0.8 about its centre, so a card of that size lands with its
        // visible edge on the trump indicator.
        final AnimatorSet animatorSet3 = new AnimatorSet();
        // Fly to the trump suit indicator
        ObjectAnimator moveX = ObjectAnimator.ofFloat(this.flyingCard, View.X,
                location[0] - BaseActivity.scaleWidth(45) * 0.099999994f);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(this.flyingCard, View.Y,
                location[1] - BaseActivity.scaleWidth(45) * 0.099999994f);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.flyingCard, (Property<ImageView, Float>) property, 0.8f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.flyingCard, (Property<ImageView, Float>) property2, 0.8f);
        animatorSet3.playTogether(new Animator[]{moveX, moveY, scaleX, scaleY});

        animatorSet3.setDuration(500);
        animatorSet2.addListener(new Animator.AnimatorListener() {
            public void onAnimationEnd(Animator animator) {
                animatorSet3.start();
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
                flyingCard.setVisibility(View.VISIBLE);
            }
        });
        // The sequence waits speed * 1000 ms before the pulse, then flies for 500 ms, then waits
        // 800 ms more before dealRound. The turn seat is read only at that last point.
        if (handler != null) {
            handler.runDelayed(new Runnable() {
                public void run() {
                    animatorSet2.start();
                }
            }, (long) (GamePreferences.getSpeed() * 1000.0f));
        }

        // At the end of the animation, show the chosen suit and continue the game
        animatorSet3.addListener(new Animator.AnimatorListener() {
            public void onAnimationEnd(Animator animator) {
                flyingCard.setVisibility(View.INVISIBLE);
                ((ImageView) findViewById(ResIds.trumpSuitImage))
                        .setImageResource(getSuitSmallRes(AdShowState.emptyText));
                if (handler != null) {
                    handler.runDelayed(new Runnable() {
                        public void run() {
                            try {
                                dealRound(getTurnSeat());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 800);
                }
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
            }
        });
    }

    private void openShop() {
        isMusicOn = true;
        soundPlayer.playSound(AnalyticsEvents.soundAlert);
        startActivity(new Intent(this, SuperMarket_Coin.class));
        overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
    }

    public void startBlinking(ImageView imageView) {
        // dealerCardView and pulseAnimator hold the latest pulsing view and animator, and a later
        // call replaces both.
        dealerCardView = imageView;
        imageView.setVisibility(View.VISIBLE);
        pulseAnimator = ObjectAnimator.ofFloat(imageView, View.ALPHA, 0.25f).setDuration(1000);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        // With REVERSE, the alpha swings between its current value
        // and 0.25 every second until the animator is stopped.
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.start();
    }

    void flipMovingCard() {
        final long speedLevel = (long) (GamePreferences.getSpeed() * 800.0f);
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(this.selectedCard, View.X, new float[]{this.handImage.getX()});
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(this.selectedCard, View.ROTATION_Y, new float[]{0.0f, -180.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{moveAnimator, rotateAnimator});
        animatorSet.setDuration(speedLevel);
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationEnd(Animator animator) {
                Playing.this.handImage.setVisibility(View.INVISIBLE);
                Playing.this.selectedCard.setVisibility(View.INVISIBLE);
                // The active seat's frame pulses during the 1 s before that seat plays.
                Playing.this.startBlinking(Playing.players.get(Playing.this.actingSeat).getFrameView());
                if (Playing.this.handler != null) {
                    Playing.this.handler.runDelayed(new Runnable() {
                        public void run() {
                            Playing.this.playTurn(Playing.this.actingSeat);
                        }
                    }, 1000);
                }
            }

            public void onAnimationStart(Animator animator) {
                if (Playing.this.handler != null) {
                    // The face switches to the back halfway through the flip. At that point the 0
                    // to -180 degree Y rotation has the card edge-on at -90, so the change is not
                    // seen.
                    Playing.this.handler.runDelayed(new Runnable() {
                        public void run() {
                            Playing.this.selectedCard.showBack();
                        }
                    }, speedLevel / 2);
                }
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }

    public void checkNoMoves() {
        // The round ends only when all three hands are empty. Otherwise seat 0 is notified.
        if (players.get(SEAT_BOTTOM).getItems().size() + players.get(SEAT_LEFT).getItems().size()
                + players.get(SEAT_RIGHT).getItems().size() == 0) {
            stopPulse();
            finishRound();
        } else {
            notifySeat(0);
        }
    }

    CardGroup attachCardAt(final CardGroup cardGroup, final View view) {
        this.dealtCards.remove(cardGroup);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cardWidth2, cardHeight2);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The card is scaled by cardScaleFactor about its centre, so it is shifted back by half
        // the shrink to put its visible top-left corner on the target view's location. With
        // cardWidth2 of 100 and a factor of 0.8, the shift is 100 * 0.2 / 2 = 10 pixels.
        cardGroup.setX(((float) location[0]) - (((float) cardWidth2) * ((1.0f - cardScaleFactor) / 2.0f)));
        cardGroup.setY(((float) location[1]) - (((float) cardHeight2) * ((1.0f - cardScaleFactor) / 2.0f)));
        cardGroup.setLayoutParams(layoutParams); // Set layout of card image based on size
        cardGroup.showBack(); // Display card back
        cardGroup.setRotationX(rotationAngle);
        cardGroup.setScaleX(cardScaleFactor);
        cardGroup.setScaleY(cardScaleFactor);
        cardGroup.setVisibility(View.VISIBLE);
        // A reused card may still be attached to the layer. Adding a view that already has a
        // parent throws, so the card is only added when detached.
        if (cardGroup.getParent() == null) {
            ((FrameLayout) findViewById(ResIds.cardLayer)).addView(cardGroup, layoutParams);
        }
        return cardGroup;
    }

    /**
     * Hands, played cards and counters are cleared for a new round. The static ones are reset here
     * as well because they persist across instances.
     */
    public void resetGameState() {
        isDealing = false;
        if (finishedTrickCards.size() > 0) {
            finishedTrickCards.clear();
        }
        leftTricksMade = 0;
        rightTricksMade = 0;
        bottomTricksMade = 0;
        if (players.get(SEAT_BOTTOM).getItems().size() > 0) {
            players.get(SEAT_BOTTOM).getItems().clear();
        }

        if (players.get(SEAT_RIGHT).getItems().size() > 0) {
            players.get(SEAT_RIGHT).getItems().clear();
        }
        if (players.get(SEAT_LEFT).getItems().size() > 0) {
            players.get(SEAT_LEFT).getItems().clear();
        }
        if (playedCards.size() > 0) {
            playedCards.clear();
        }

        animCount = 0;
        pendingCount = 0;
        countA = 0;
        countB = 0;
        chooseTrump = 0;
        countD = 0;
        countE = 0;
        countF = 0;
    }

    public Bitmap buildScoreBitmap(String scoreText) {
        ArrayList glyphs = new ArrayList();
        int[] digitRes = this.digitImages;
        // An empty string, or an exception while drawing, returns null.
        if (!scoreText.equals("")) {
            int glyphIndex = 0;
            char[] charArray = scoreText.toCharArray();
            // The leading sign picks the glyph set: '-' draws with digitAltImages, anything else with
            // digitImages. The sign itself is also drawn as a glyph.
            if (charArray[0] == '-') {
                digitRes = this.digitAltImages;
            } else if (charArray[0] == '+') {
                digitRes = this.digitImages;
            }
            for (char ch : charArray) {
                int i = 0;
                while (true) {
                    if (i < this.fontChars.length) {
                        if (ch == this.fontChars[i]) {
                            glyphIndex = i;
                            break;
                        }
                        i++;
                    } else {
                        glyphIndex = -1;
                        break;
                    }
                }
                // Each character must appear in fontChars, and its position there selects the
                // glyph in digitRes. So fontChars, digitImages and digitAltImages must stay in the same order.
                glyphs.add(scaleBitmapKeepRatio(BitmapFactory.decodeResource(getResources(), digitRes[glyphIndex]), 28, 32));
            }
            int totalWidth = 0;
            int height = 0;
            for (int i = 0; i < glyphs.size(); i++) {
                // Every glyph is followed by a 3 pixel gap, the last one included, so three glyphs
                // 28 pixels wide give 3 * (28 + 3) = 93. The height taken is that of the last
                // glyph, so all glyphs are expected to scale to the same height.
                totalWidth += ((Bitmap) glyphs.get(i)).getWidth() + 3;
                height = ((Bitmap) glyphs.get(i)).getHeight();
            }
            try {
                Bitmap createBitmap = Bitmap.createBitmap(totalWidth, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                int offsetX = 0;
                for (int i = 0; i < glyphs.size(); i++) {
                    canvas.drawBitmap((Bitmap) glyphs.get(i), (float) offsetX, 0.0f, null);
                    offsetX += ((Bitmap) glyphs.get(i)).getWidth() + 3;
                }
                return createBitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected ConfettiManager getPileItem(int seat) {
        return seatRegion(seat).buildConfig();
    }

    public ImageView createHintView() {
        ImageView imageView = new ImageView(this);
        // The hint sits at the centre of the scaled game size and starts INVISIBLE.
        imageView.setX(BaseActivity.scaleWidth(GamePreferences.getGameWidth() / 2));
        imageView.setY(BaseActivity.scaleWidth(GamePreferences.getGameHeight() / 2));
        imageView.setImageResource(DrawableIds.hintImage);
        imageView.setVisibility(View.INVISIBLE);
        ((FrameLayout) findViewById(ResIds.rootFrame)).addView(imageView);
        return imageView;
    }

    /**
     * Picks the card this seat plays from cards, based on how many cards playedCards already holds
     * (0, 1 or 2). Reorders cards and the per-suit lists in place.
     */
    public CardGroup selectCard(ArrayList cards, int seat) {

        try {
            // cards that have not been played in the current trick
            ArrayList availableCards = new ArrayList();
            // remove(Object) drops one matching entry per played card, using CardGroup.equals.
            availableCards.addAll(finishedTrickCards);
            for (Object key : playedCards.keySet()) {
                availableCards.remove(playedCards.get(key));
            }

            // These are matched with contains and equals, so they only find cards that compare
            // equal to them. k15 and l16 are the only cards above rank 14 that this method names.
            CardGroup f14 = createCard("f-14");
            CardGroup l14 = createCard("l-14");
            CardGroup c14 = createCard("c-14");
            CardGroup k14 = createCard("k-14");
            CardGroup f13 = createCard("f-13");
            CardGroup l13 = createCard("l-13");
            CardGroup c13 = createCard("c-13");
            CardGroup k13 = createCard("k-13");
            CardGroup f12 = createCard("f-12");
            CardGroup l12 = createCard("l-12");
            CardGroup c12 = createCard("c-12");
            CardGroup k12 = createCard("k-12");
            CardGroup f11 = createCard("f-11");
            CardGroup l11 = createCard("l-11");
            CardGroup c11 = createCard("c-11");
            CardGroup k11 = createCard("k-11");


            CardGroup k15 = createCard("k-15");
            CardGroup l16 = createCard("l-16");

            // When sahGame is on, l leads also need l16 and k leads need k15, either in this hand
            // or among availableCards depending on the step.
            boolean sahGame = GamePreferences.isSahEnabled();

            // If the sort throws, the trace is printed and cards keeps the order it had, so later
            // picks of cards.get(0) may not be the lowest card.
            try {
                Collections.sort(cards, new Comparator<CardGroup>() {
                    @Override
                    public int compare(CardGroup cardA, CardGroup cardB) {
                        // Later branches that return cards.get(0) without sorting again depend on
                        // this order.
                        return compareOutsideTrumpFirst(cardA, cardB);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList lCards = new ArrayList();
            ArrayList kCards = new ArrayList();
            ArrayList cCards = new ArrayList();
            ArrayList fCards = new ArrayList();

            for (CardGroup c : (ArrayList<CardGroup>) cards) {
                if (c.getSuit().contentEquals("k")) {
                    kCards.add(c);
                } else if (c.getSuit().contentEquals("l")) {
                    lCards.add(c);
                } else if (c.getSuit().contentEquals("c")) {
                    cCards.add(c);
                } else if (c.getSuit().contentEquals("f")) {
                    fCards.add(c);
                }
            }

            // Leading an empty trick: try, in order, a held 12-13-14, then 13-14, then a lone 14,
            // then lower cards whose higher cards are still among availableCards. If none applies,
            // lead the lowest card outside the AdShowState.emptyText suit.
            if (playedCards.size() == 0) {
                // Each step below is an if/else-if chain over f, l, c, k in that order. Once a
                // suit's outer test matches, a failing inner sahGame check ends that step without
                // trying the later suits.
                if (cards.contains(f12) && cards.contains(f14) && cards.contains(f13)) {
                    return f12;
                } else if (cards.contains(l12) && cards.contains(l14) && cards.contains(l13)) {
                    if (!sahGame) {
                        return l12;
                    } else if (cards.contains(l16)) {
                        return l12;
                    }
                } else if (cards.contains(c12) && cards.contains(c14) && cards.contains(c13)) {
                    return c12;
                } else if (cards.contains(k12) && cards.contains(k14) && cards.contains(k13)) {
                    if (!sahGame) {
                        return k12;
                    } else if (cards.contains(k15)) {
                        return k12;
                    }
                }

                if (cards.contains(f13) && cards.contains(f14)) {
                    return f13;
                } else if (cards.contains(l13) && cards.contains(l14)) {
                    if (!sahGame || cards.contains(l16)) {
                        return l13;
                    }
                } else if (cards.contains(c13) && cards.contains(c14)) {
                    return c13;
                } else if (cards.contains(k13) && cards.contains(k14)) {
                    if (!sahGame || cards.contains(k15)) {
                        return k13;
                    }
                }

                if (cards.contains(f14)) {
                    return f14;
                } else if (cards.contains(l14)) {
                    if (!sahGame || cards.contains(l16)) {
                        return l14;
                    }
                } else if (cards.contains(c14)) {
                    return c14;
                } else if (cards.contains(k14)) {
                    if (!sahGame || cards.contains(k15)) {
                        return k14;
                    }
                }

                // Same tests as the block above, but an l or k lead is allowed when l16 or k15 is
                // still among availableCards rather than held.
                if (cards.contains(f14)) {
                    return f14;
                } else if (cards.contains(l14)) {
                    if (!sahGame || availableCards.contains(l16)) {
                        return l14;
                    }
                } else if (cards.contains(c14)) {
                    return c14;
                } else if (cards.contains(k14)) {
                    if (!sahGame || availableCards.contains(k15)) {
                        return k14;
                    }
                }

                // Lead a 13 while the 14 of its suit is still among availableCards.
                if ((cards.contains(f13) && (availableCards.contains(f14)))) {
                    return f13;
                } else if ((cards.contains(l13) && (availableCards.contains(l14)))) {
                    if (!sahGame || availableCards.contains(l16)) {
                        return l13;
                    }
                } else if ((cards.contains(c13) && (availableCards.contains(c14)))) {
                    return c13;
                } else if ((cards.contains(k13) && (availableCards.contains(k14)))) {
                    if (!sahGame || availableCards.contains(k15)) {
                        return k13;
                    }
                }

                // Lead a 12 while both the 13 and 14 of its suit are still among availableCards.
                if (cards.contains(f12) && availableCards.contains(f14) && availableCards.contains(f13)) {
                    return f12;
                } else if (cards.contains(l12) && availableCards.contains(l14) && availableCards.contains(l13)) {
                    if (!sahGame) {
                        return l12;
                    } else if (availableCards.contains(l16)) {
                        return l12;
                    }
                } else if (cards.contains(c12) && availableCards.contains(c14) && availableCards.contains(c13)) {
                    return c12;
                } else if (cards.contains(k12) && availableCards.contains(k14) && availableCards.contains(k13)) {
                    if (!sahGame) {
                        return k12;
                    } else if (availableCards.contains(k15)) {
                        return k12;
                    }
                }

                // Lead an 11 while the 12, 13 and 14 of its suit are all still among
                // availableCards.
                if (cards.contains(f11) && availableCards.contains(f14) && availableCards.contains(f13) && availableCards.contains(f12)) {
                    return f11;
                } else if (cards.contains(l11) && availableCards.contains(l14) && availableCards.contains(l13) && availableCards.contains(l12)) {
                    if (!sahGame || availableCards.contains(l16)) {
                        return l11;
                    }
                } else if (cards.contains(c11) && availableCards.contains(c14) && availableCards.contains(c13) && availableCards.contains(c12)) {
                    return c11;
                } else if (cards.contains(k11) && availableCards.contains(k14) && availableCards.contains(k13) && availableCards.contains(k12)) {
                    if (!sahGame || availableCards.contains(k15)) {
                        return k11;
                    }
                }

                Collections.sort(cards, new Comparator<CardGroup>() {
                    @Override
                    public int compare(CardGroup cardA, CardGroup cardB) {
                        return compareOutsideTrumpFirst(cardA, cardB);
                    }
                });

                // Lowest card not of the AdShowState.emptyText suit; if every card has that suit,
                // the first one is led.
                for (int i = 0; i < cards.size(); i++) {
                    if (!((CardGroup) cards.get(i)).getSuit().contentEquals(AdShowState.emptyText)) {
                        return (CardGroup) cards.get(i);
                    }
                }
                return (CardGroup) cards.get(0);
            } else if (playedCards.size() == 1) {
                CardGroup firstCard = null;
                // The led card is read by Integer key, 0 for SEAT_LEFT and 1 for SEAT_RIGHT. Any
                // other seat leaves firstCard null, and the resulting NullPointerException drops
                // to the cards.get(0) fallback.
                if (seat == SEAT_LEFT) {
                    firstCard = (CardGroup) playedCards.get(0);
                }
                if (seat == SEAT_RIGHT) {
                    firstCard = (CardGroup) playedCards.get(1);
                }

                boolean returnMe = false;
                // returnMe marks a led card of rank 14 or higher. Such a card is answered with k15
                // or l16 when possible, otherwise with the lowest card of the suit.
                if (firstCard.getRank() >= 14) {
                    returnMe = true;
                }
                // suit stays null when the led suit is none of l, f, k, c. The contentEquals call
                // below then throws, and the method returns cards.get(0).
                String suit = null;

                if (firstCard.getSuit().contentEquals("l")) {
                    suit = "l";
                } else if (firstCard.getSuit().contentEquals("f")) {
                    suit = "f";
                } else if (firstCard.getSuit().contentEquals("k")) {
                    suit = "k";
                } else if (firstCard.getSuit().contentEquals("c")) {
                    suit = "c";
                }
                if (suit.contentEquals(AdShowState.emptyText)) {
                    ArrayList tempList = new ArrayList();
                    if (suit.contentEquals("k")) {
                        tempList = kCards;
                    } else if (suit.contentEquals("l")) {
                        tempList = lCards;
                    } else if (suit.contentEquals("c")) {
                        tempList = cCards;
                    } else if (suit.contentEquals("f")) {
                        tempList = fCards;
                    }

                    if (tempList.size() > 0) {
                        Collections.sort(tempList, new Comparator<CardGroup>() {
                            @Override
                            public int compare(CardGroup cardA, CardGroup cardB) {
                                int ret = 0;
                                // Returns 1 only when the first card is higher and has the
                                // AdShowState.emptyText suit while the second does not. Any other
                                // pair where the first card is higher compares as equal.
                                if (cardA.getRank() > cardB.getRank() && cardA.getSuit().contentEquals(AdShowState.emptyText) && !cardB.getSuit().contentEquals(AdShowState.emptyText)) {
                                    ret = 1;
                                } else if (cardA.getRank() < cardB.getRank()) {
                                    ret = -1;
                                }
                                return ret;
                            }
                        });

                        if (returnMe) {
                            if (firstCard.getRank() == 14) {
                                if (tempList.contains(k15)) {
                                    return k15;
                                } else if (tempList.contains(l16)) {
                                    return l16;
                                }

                                return (CardGroup) tempList.get(0);
                            } else {
                                return (CardGroup) tempList.get(0);
                            }
                        } else {
                            for (int i = 0; i < tempList.size(); i++) {
                                if (((CardGroup) tempList.get(i)).getRank() == 14) {
                                    if (!sahGame) {
                                        return (CardGroup) tempList.get(i);
                                    } else {
                                        if (availableCards.contains(k15) && availableCards.contains(l16)) {
                                            return (CardGroup) tempList.get(i);
                                        }
                                    }
                                }
                            }

                            for (int i = 0; i < tempList.size(); i++) {
                                if (((CardGroup) tempList.get(i)).getRank() >= 15) {
                                    return (CardGroup) tempList.get(i);
                                }
                            }

                            for (int i = 0; i < tempList.size(); i++) {
                                if (((CardGroup) tempList.get(i)).getRank() > firstCard.getRank()) {
                                    return (CardGroup) tempList.get(i);
                                }
                            }

                            return (CardGroup) tempList.get(0);
                        }
                    } else {
                        Collections.sort(cards, new Comparator<CardGroup>() {
                            @Override
                            public int compare(CardGroup cardA, CardGroup cardB) {
                                return compareOutsideTrumpFirst(cardA, cardB);
                            }
                        });

                        return (CardGroup) cards.get(0);
                    }
                } else {
                    // tempList aliases the matching per-suit list, so sorting it also reorders
                    // that list.
                    ArrayList tempList = new ArrayList();
                    if (suit.contentEquals("k")) {
                        tempList = kCards;
                    } else if (suit.contentEquals("l")) {
                        tempList = lCards;
                    } else if (suit.contentEquals("c")) {
                        tempList = cCards;
                    } else if (suit.contentEquals("f")) {
                        tempList = fCards;
                    }

                    if (tempList.size() > 0) {
                        Collections.sort(tempList, new Comparator<CardGroup>() {
                            @Override
                            public int compare(CardGroup cardA, CardGroup cardB) {
                                int ret = 0;
                                if (cardA.getRank() > cardB.getRank()) {
                                    ret = 1;
                                } else if (cardA.getRank() < cardB.getRank()) {
                                    ret = -1;
                                }
                                return ret;
                            }
                        });

                        if (returnMe) {
                            if (firstCard.getRank() == 14) {
                                // tempList holds only cards of the led suit, so k15 or l16 is
                                // found here only when it belongs to that suit.
                                if (tempList.contains(k15)) {
                                    return k15;
                                } else if (tempList.contains(l16)) {
                                    return l16;
                                }

                                return (CardGroup) tempList.get(0);
                            } else {
                                return (CardGroup) tempList.get(0);
                            }
                        } else {
                            // Without returnMe, play a held 14 unless sahGame is on and k15 or l16
                            // is missing from availableCards. Failing that, play any card of rank
                            // 15 or more, then the lowest card above the led card, else the
                            // lowest.
                            for (int i = 0; i < tempList.size(); i++) {
                                if (((CardGroup) tempList.get(i)).getRank() == 14) {
                                    if (!sahGame) {
                                        return (CardGroup) tempList.get(i);
                                    } else {
                                        if (availableCards.contains(k15) && availableCards.contains(l16)) {
                                            return (CardGroup) tempList.get(i);
                                        }
                                    }
                                }
                            }

                            for (int i = 0; i < tempList.size(); i++) {
                                if (((CardGroup) tempList.get(i)).getRank() >= 15) {
                                    return (CardGroup) tempList.get(i);
                                }
                            }

                            for (int i = 0; i < tempList.size(); i++) {
                                if (((CardGroup) tempList.get(i)).getRank() > firstCard.getRank()) {
                                    return (CardGroup) tempList.get(i);
                                }
                            }

                            return (CardGroup) tempList.get(0);
                        }
                    } else {
                        // Void in the led suit: play the lowest AdShowState.emptyText card, or
                        // else cards.get(0) in the order left by the first sort.
                        ArrayList trumps = new ArrayList();
                        for (int i = 0; i < cards.size(); i++) {
                            if (((CardGroup) cards.get(i)).getSuit().contentEquals(AdShowState.emptyText)) {
                                trumps.add((CardGroup) cards.get(i));
                            }
                        }

                        if (trumps.size() > 0) {
                            Collections.sort(trumps, new Comparator<CardGroup>() {
                                @Override
                                public int compare(CardGroup cardA, CardGroup cardB) {
                                    int ret = 0;
                                    if (cardA.getRank() > cardB.getRank()) {
                                        ret = 1;
                                    } else if (cardA.getRank() < cardB.getRank()) {
                                        ret = -1;
                                    }
                                    return ret;
                                }
                            });

                            return (CardGroup) trumps.get(0);
                        } else {
                            return (CardGroup) cards.get(0);
                        }
                    }
                }
            } else if (playedCards.size() == 2) {
                boolean masterTaking = false;
                CardGroup firstCard = null;

                // find the card currently winning the trick
                CardGroup master = null;
                // firstCard becomes whichever card the key iteration yields first, so playedCards
                // must iterate in play order for it to be the led card. The first pass always sets
                // master through the null check. On the second pass, masterTaking records whether
                // that card beats master, and once true it stays true.
                for (Object key : playedCards.keySet()) {
                    // A card takes over master when it is rank 16, or rank 15 and master is not
                    // 16, or the AdShowState.emptyText 14 and master is below 15, or a 14 of
                    // master's suit and master is below 15, or a higher card of master's suit and
                    // master is below 14, or of the AdShowState.emptyText suit while master is
                    // below 15 and of another suit.
                    if (master != null && (((CardGroup) playedCards.get(key)).getRank() == 16 || (((CardGroup) playedCards.get(key)).getRank() == 15 && master.getRank() != 16) ||
                            (((CardGroup) playedCards.get(key)).toString().contentEquals(AdShowState.emptyText + "-14") && master.getRank() < 15) ||
                            (((CardGroup) playedCards.get(key)).getRank() == 14 && ((CardGroup) playedCards.get(key)).getSuit().contentEquals(master.getSuit()) && master.getRank() < 15) ||
                            (((CardGroup) playedCards.get(key)).getRank() > master.getRank() && ((CardGroup) playedCards.get(key)).getSuit().contentEquals(master.getSuit()) && master.getRank() < 14)
                            || (((CardGroup) playedCards.get(key)).getSuit().contentEquals(AdShowState.emptyText) && master.getRank() < 15 && !master.getSuit().contentEquals(AdShowState.emptyText)))) {
                        masterTaking = true;
                    }

                    if (masterTaking || master == null) {
                        master = (CardGroup) playedCards.get(key);
                    }
                    if (firstCard == null) {
                        firstCard = (CardGroup) playedCards.get(key);
                    }
                }

                // tempList stays null when the first card's suit is none of the four, and the size
                // check then throws into the fallback.
                ArrayList tempList = null;

                if (firstCard.getSuit().contentEquals("l")) {
                    tempList = lCards;
                } else if (firstCard.getSuit().contentEquals("f")) {
                    tempList = fCards;
                } else if (firstCard.getSuit().contentEquals("k")) {
                    tempList = kCards;
                } else if (firstCard.getSuit().contentEquals("c")) {
                    tempList = cCards;
                }

                if (tempList.size() > 0) {
                    Collections.sort(tempList, new Comparator<CardGroup>() {
                        @Override
                        public int compare(CardGroup cardA, CardGroup cardB) {
                            int ret = 0;
                            if (cardA.getRank() > cardB.getRank()) {
                                ret = 1;
                            } else if (cardA.getRank() < cardB.getRank()) {
                                ret = -1;
                            }
                            return ret;
                        }
                    });

                    // master has the AdShowState.emptyText suit and the led suit differs. It is
                    // answered only by l16 over k15, or by k15 or l16 over a 14. Otherwise the
                    // lowest card of the led suit goes.
                    if (master.getSuit().contentEquals(AdShowState.emptyText) && !firstCard.getSuit().contentEquals(master.getSuit())) {
                        if (master.equals(l16)) {
                            return (CardGroup) tempList.get(0);
                        } else if (master.equals(k15)) {
                            if (tempList.contains(l16)) {
                                return l16;
                            }
                            return (CardGroup) tempList.get(0);
                        } else if (master.getRank() == 14) {
                            if (tempList.contains(k15)) return k15;
                            else if (tempList.contains(l16)) return l16;
                            return (CardGroup) tempList.get(0);
                        } else {
                            return (CardGroup) tempList.get(0);
                        }
                    } else if (master.getSuit().contentEquals(firstCard.getSuit())) {
                        // If the second card took the trick with rank 15 or more, the lowest card
                        // goes, and a 14 is answered with k15 or l16 when held. Otherwise play the
                        // lowest card above master, else the lowest.
                        if (masterTaking) {
                            if (master.getRank() >= 15) {
                                return (CardGroup) tempList.get(0);
                            } else if (master.getRank() == 14) {
                                if (tempList.contains(k15)) return k15;
                                else if (tempList.contains(l16)) return l16;
                                return (CardGroup) tempList.get(0);
                            }
                        }

                        for (int i = 0; i < tempList.size(); i++) {
                            if (((CardGroup) tempList.get(i)).getRank() > master.getRank()) {
                                return (CardGroup) tempList.get(i);
                            }
                        }

                        return (CardGroup) tempList.get(0);
                    } else {
                        // master is of another ordinary suit: beat the led card if possible, else
                        // play the lowest card of the led suit.
                        for (int i = 0; i < tempList.size(); i++) {
                            if (((CardGroup) tempList.get(i)).getRank() > firstCard.getRank()) {
                                return (CardGroup) tempList.get(i);
                            }
                        }

                        return (CardGroup) tempList.get(0);
                    }
                } else {
                    // No card of the led suit. Over l16 nothing is tried and the lowest card after
                    // sorting goes. Over k15 only l16 is tried.
                    if (master.equals(l16)) {
                        Collections.sort(cards, new Comparator<CardGroup>() {
                            @Override
                            public int compare(CardGroup cardA, CardGroup cardB) {
                                return compareOutsideTrumpFirst(cardA, cardB);
                            }
                        });

                        return (CardGroup) cards.get(0);
                    } else if (master.equals(k15)) {
                        if (cards.contains(l16)) {
                            return l16;
                        }

                        Collections.sort(cards, new Comparator<CardGroup>() {
                            @Override
                            public int compare(CardGroup cardA, CardGroup cardB) {
                                return compareOutsideTrumpFirst(cardA, cardB);
                            }
                        });

                        return (CardGroup) cards.get(0);
                    }

                    // Both the led card and master have the AdShowState.emptyText suit: play the
                    // lowest card of that suit, or cards.get(0) when none is held.
                    if (master.getSuit().contentEquals(firstCard.getSuit()) && firstCard.getSuit().contentEquals(AdShowState.emptyText)) {
                        ArrayList trumps = new ArrayList();
                        for (int i = 0; i < cards.size(); i++) {
                            if (((CardGroup) cards.get(i)).getSuit().contentEquals(AdShowState.emptyText)) {
                                trumps.add((CardGroup) cards.get(i));
                            }
                        }

                        Collections.sort(trumps, new Comparator<CardGroup>() {
                            @Override
                            public int compare(CardGroup cardA, CardGroup cardB) {
                                int ret = 0;
                                if (cardA.getRank() > cardB.getRank()) {
                                    ret = 1;
                                } else if (cardA.getRank() < cardB.getRank()) {
                                    ret = -1;
                                }
                                return ret;
                            }
                        });

                        if (trumps.size() > 0) {
                            return (CardGroup) trumps.get(0);
                        } else {
                            return (CardGroup) cards.get(0);
                        }
                    } else if (master.getSuit().contentEquals(AdShowState.emptyText) && !firstCard.getSuit().contentEquals(master.getSuit())) {
                        // Over an AdShowState.emptyText 14 only k15 or l16 are tried. Over a lower
                        // rank, play the lowest AdShowState.emptyText card that outranks master.
                        if (master.getRank() == 14) {
                            if (cards.contains(k15)) return k15;
                            else if (cards.contains(l16)) return l16;
                            return (CardGroup) cards.get(0);
                        }

                        ArrayList trumps = new ArrayList();
                        for (int i = 0; i < cards.size(); i++) {
                            if (((CardGroup) cards.get(i)).getSuit().contentEquals(AdShowState.emptyText)) {
                                trumps.add((CardGroup) cards.get(i));
                            }
                        }

                        Collections.sort(trumps, new Comparator<CardGroup>() {
                            @Override
                            public int compare(CardGroup cardA, CardGroup cardB) {
                                int ret = 0;
                                if (cardA.getRank() > cardB.getRank()) {
                                    ret = 1;
                                } else if (cardA.getRank() < cardB.getRank()) {
                                    ret = -1;
                                }
                                return ret;
                            }
                        });

                        for (int i = 0; i < trumps.size(); i++) {
                            if (((CardGroup) trumps.get(i)).getRank() > master.getRank()) {
                                return (CardGroup) trumps.get(i);
                            }
                        }

                        // cards.get(0) here uses the order from the sort at the top of the method.
                        return (CardGroup) cards.get(0);
                    } else {
                        // master is an ordinary card of another suit: play the lowest
                        // AdShowState.emptyText card when one is held.
                        ArrayList trumps = new ArrayList();
                        for (int i = 0; i < cards.size(); i++) {
                            if (((CardGroup) cards.get(i)).getSuit().contentEquals(AdShowState.emptyText)) {
                                trumps.add((CardGroup) cards.get(i));
                            }
                        }

                        Collections.sort(trumps, new Comparator<CardGroup>() {
                            @Override
                            public int compare(CardGroup cardA, CardGroup cardB) {
                                int ret = 0;
                                if (cardA.getRank() > cardB.getRank()) {
                                    ret = 1;
                                } else if (cardA.getRank() < cardB.getRank()) {
                                    ret = -1;
                                }
                                return ret;
                            }
                        });

                        if (trumps.size() > 0) {
                            return (CardGroup) trumps.get(0);
                        } else {
                            return (CardGroup) cards.get(0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This fallback runs when playedCards holds three or more cards, when seat matches neither
        // constant, or after any exception above. It sits outside the try, so an empty cards list
        // throws IndexOutOfBoundsException to the caller.
        return (CardGroup) cards.get(0);
    }
    public static int roundCount = 0;
    public static int dealRound = 0;
    Animation fadeAnimation2;
    private Animation cardFlip1;
    private Animation cardFlip2;
    int handSlotY;
    int scoreLeft;
    int scoreRight;
    int scoreTop;
    ImageView dealerImage;
    public int clickCount = 0;
    private int maxCards;
    float cardRotation;
    int touchX;
    int touchY;
    int dragIndex;
    public ImageView[] playedImages = new ImageView[10];
    boolean isDragging;
    View.OnTouchListener pileTouchListener;
    public ImageView[] seatCardViews;
    boolean menuOpen;
    boolean gameStarted;
    public String[] playerNames;
    ArrayList leftCards;
    ArrayList rightCards;
    boolean isRolling;

    /**
     * Places a new card view over the icon at lastCardIndex at 0.7870455 scale, the same scale
     * animateCardToPile ends at. Each call adds another view to layHolder.
     */
    public CardGroup createCardView() {
        // Create a new CardView object
        CardGroup cardView = new CardGroup(this);

        // Set the layout parameters for the CardView
        FrameLayout constraintLayout = findViewById(ResIds.layHolder);
        FrameLayout.LayoutParams cardLayoutParams = (FrameLayout.LayoutParams) constraintLayout.getLayoutParams();

        int[] location = new int[2];
        cardIcons[lastCardIndex].getLocationInWindow(location);
        int xValueHand = location[0];
        int yValueHand = location[1];
        cardView.setX(xValueHand);
        cardView.setY(yValueHand);
        FrameLayout.LayoutParams cardLayoutParams2 = new FrameLayout.LayoutParams(cardWidth2, cardHeight2);
        cardView.setLayoutParams(cardLayoutParams2);

        cardView.bringToFront();
        cardView.setScaleX(0.7870455F);
        cardView.setScaleY(0.7870455F);

        // Add the CardView to the layout
        ((FrameLayout) findViewById(ResIds.layHolder)).addView(cardView, cardLayoutParams2);
        return cardView;

    }

    /**
     * Each call adds another card-back view to layScore2TopHolder, centred horizontally.
     */
    public ImageView createPileView() {
        ImageView pileView = new ImageView(this);

        // Set the layout parameters for the pile view
        FrameLayout.LayoutParams mFirstLayoutParams = new FrameLayout.LayoutParams(scaleWidth(65), scaleHeight(80));
        mFirstLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mFirstLayoutParams.topMargin = scaleHeight(150);
        pileView.setLayoutParams(mFirstLayoutParams);

        // Set the image resource for the pile view
        pileView.setImageResource(DrawableIds.cardBack);

        // Add the pile view to its holder
        ((FrameLayout) findViewById(ResIds.layScore2TopHolder)).addView(pileView, mFirstLayoutParams);
        return pileView;
    }

    /**
     * Compares with equals against the bottom player's hand; returns -1 when the card is absent.
     */
    public int indexOfCard(CardGroup card) {
        int i = 0;

        while (i < players.get(SEAT_BOTTOM).getItems().size()) {
            if (((CardGroup) players.get(SEAT_BOTTOM).getItems().get(i)).equals(card)) {
                return i;
            }

            i++;
        }
        return -1;
    }

    /**
     * Flies each card face down to handImage, one every 70 ms, each lasting speed × 600 ms. Equal
     * durations with rising delays make the last index finish last, which is why it alone calls
     * advanceTurn. An empty list never calls it.
     */
    void animateCardsToDeck(ArrayList cardViews) {
        float animDuration2 = GamePreferences.getSpeed() * 600f;
        for (int i = 0; i < cardViews.size(); i++) {
            CardGroup CardViewBackup = (CardGroup) cardViews.get(i);
            // Scaling pivots on the view centre by default, so the target is pulled back by half
            // the shrink, taken from cardHeight2 on both axes: 100 px at cardScale 0.6 gives 20
            // px.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(CardViewBackup, View.X, handImage.getX() - (cardHeight2) * ((1 - cardScale) / 2));
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(CardViewBackup, View.Y, handImage.getY() - (cardHeight2) * ((1 - cardScale) / 2));
            ObjectAnimator animatorScalex = ObjectAnimator.ofFloat(CardViewBackup, View.SCALE_X, cardScale);
            ObjectAnimator animatorScaley = ObjectAnimator.ofFloat(CardViewBackup, View.SCALE_Y, cardScale);
            CardViewBackup.setVisibility(View.VISIBLE);
            CardViewBackup.showBack();
            CardViewBackup.bringToFront();
            AnimatorSet bouncer = new AnimatorSet();
            bouncer.playTogether(animatorX, animatorY, animatorScalex, animatorScaley);
            bouncer.setDuration((long) animDuration2);
            bouncer.setStartDelay((long) (70.0F * i));
            bouncer.start();
            int finalI = i;
            bouncer.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    CardViewBackup.setVisibility(View.GONE);

                    // The last card to arrive hands the turn on
                    if (finalI == cardViews.size() - 1) {
                        advanceTurn(true);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Keeps the aspect ratio by fixing the longer side to its target and deriving the other, e.g.
     * 200×100 into width 50 gives ratio 4 and height 25. A square image uses both targets as
     * given. The derived side is truncated and must come out at least 1 for createScaledBitmap.
     */
    public Bitmap scaleBitmapKeepRatio(Bitmap sourceImage, int targetWidth, int targetHeight) {

        int imageWidth = sourceImage.getWidth();
        int imageHeight = sourceImage.getHeight();

        float imageRatio = 0;

        if (imageWidth > imageHeight) {
            imageRatio = (float) imageWidth / (float) targetWidth;
            targetHeight = (int) (imageHeight / imageRatio);
        } else if (imageHeight > imageWidth) {
            imageRatio = (float) imageHeight / (float) targetHeight;
            targetWidth = (int) (imageWidth / imageRatio);
        }

        return Bitmap.createScaledBitmap(sourceImage, targetWidth, targetHeight, true);

    }

    /**
     * Works on a copy, so the list passed in is unchanged. CardGroup must be Comparable for the
     * sorts. indexOf uses equals, so if an equal card is already present the first equal one's
     * index is returned.
     */
    public int indexOfSortedInsert(ArrayList cards, CardGroup card) {
        ArrayList sortedCopy = new ArrayList();
        sortedCopy.addAll(cards);
        Collections.sort(sortedCopy);
        sortedCopy.add(card);
        Collections.sort(sortedCopy);
        return sortedCopy.indexOf(card);
    }

    /**
     * Maps a one-letter suit code to its full-size image; any other code gives 0, meaning no
     * image.
     */
    int getSuitImageRes(String suit) {


        if (suit.contentEquals("l")) {
            return DrawableIds.suitSpade;

        }

        if (suit.contentEquals("k")) {
            return DrawableIds.suitHeart;
        }
        if (suit.contentEquals("c")) {
            return DrawableIds.suitClub;
        }
        if (suit.contentEquals("f")) {
            return DrawableIds.suitDiamond;
        }

        return 0;

    }

    /**
     * Same codes as getSuitImageRes, mapped to the small images.
     */
    int getSuitSmallRes(String suit) {


        if (suit.contentEquals("l")) {
            return DrawableIds.suitSpadeSmall;

        }

        if (suit.contentEquals("k")) {
            return DrawableIds.suitHeartSmall;
        }
        if (suit.contentEquals("c")) {
            return DrawableIds.suitClubSmall;
        }
        if (suit.contentEquals("f")) {
            return DrawableIds.suitDiamondSmall;
        }

        return 0;

    }

    /**
     * Sorts the left (fromLeft true) or right player's hand in place and, after 300 ms, plays the card at
     * index 0 as a new card built from its label. Without a handler nothing is played, but the
     * hand stays re-sorted.
     */
    public void playSortedCard(boolean fromLeft, int remaining) {
        ArrayList hand;
        if (fromLeft) {
            hand = players.get(SEAT_LEFT).getItems();
        } else {
            hand = players.get(SEAT_RIGHT).getItems();
        }
        // Sorts by rank, giving weight to the trump suit
        Collections.sort(hand, new Comparator() {
            @Override
            public int compare(Object o, Object o2) {
                return compareOutsideTrumpFirst((CardGroup) o, (CardGroup) o2);
            }
        });
        CardGroup card = createCard(((CardGroup) hand.get(0)).toString());
        if (fromLeft) {
            if (handler != null) {
                handler.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        receiveCardFromOpponent(card.toString(), true, remaining);

                    }
                }, 300L);
            }
        } else {
            if (handler != null) {
                handler.runDelayed(new Runnable() {
                    @Override
                    public void run() {

                        receiveCardFromOpponent(card.toString(), false, remaining);


                    }
                }, 300L);
            }
        }
    }

    /**
     * Negative table entries mean no image and become 0; an index outside the table throws.
     */
    public int cardResourceOf(int index) {
        int resId = CardGroup.cardImageIds[index];
        if (resId < 0) {
            return 0;
        }
        return resId;
    }

    /**
     * Deals one pile card per call and reschedules itself until playedImageIndex reaches 10, then
     * sets it back to 0 for the next pick. Each card takes about two
     * animationDuration2 periods, so 300 ms gives about 6 s for all ten.
     */
    public void dealNextCard() {

        dismissDialogs();

        if (findViewById(ResIds.layGameMenu).getVisibility() == View.VISIBLE) {
            hideMenu(View.GONE);
        }

        isTopTurn = true;
        isRightTurn = false;


        playedImages[0] = ((ImageView) findViewById(ResIds.pile1));
        playedImages[1] = ((ImageView) findViewById(ResIds.pile2));
        playedImages[2] = ((ImageView) findViewById(ResIds.pile3));
        playedImages[3] = ((ImageView) findViewById(ResIds.pile4));
        playedImages[4] = ((ImageView) findViewById(ResIds.pile5));
        playedImages[5] = ((ImageView) findViewById(ResIds.pile6));
        playedImages[6] = ((ImageView) findViewById(ResIds.pile7));
        playedImages[7] = ((ImageView) findViewById(ResIds.pile8));
        playedImages[8] = ((ImageView) findViewById(ResIds.pile9));
        playedImages[9] = ((ImageView) findViewById(ResIds.pile10));


        bottomCardView.setVisibility(View.INVISIBLE);


        overlayLayout = findViewById(ResIds.layDialogHolder);
        overlayLayout.setVisibility(View.VISIBLE);
        // The interstitial load is requested only on the first call for this activity instance.
        if (firstRun) {
            firstRun = false;
            if (GamePreferences.adShowHelper != null) {
                GamePreferences.adShowHelper.loadInterstitialWithFallback(null);
            }
        }
        levelText = findViewById(ResIds.txtGameLevel);
        levelText.setVisibility(View.VISIBLE);
        levelText.setText("Select Card From " + players.get(Integer.valueOf(SEAT_LEFT)).getUserName());

        int[] location = new int[2];
        ((ImageView) findViewById(ResIds.imgShuffFrom)).getLocationInWindow(location);
        int start2X = location[0];
        int start2Y = location[1];
        int[] location1 = new int[2];
        // Indexed without a bounds check, unlike the start callback below.
        playedImages[playedImageIndex].getLocationInWindow(location1);
        int end2X = location1[0];
        int end2Y = location1[1];


        // Starts offset by the gap from the shuffle source to the slot and ends at 0, so the card
        // appears to leave the source and settles in its own place.
        final TranslateAnimation translateAnimation2 = new TranslateAnimation(start2X - end2X, 0.0f, start2Y - end2Y, 0.0f);
        translateAnimation2.setDuration(animationDuration2);
        translateAnimation2.setFillAfter(false);
        RotateAnimation rotateAnimation2 = new RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation2.setDuration(animationDuration2);
        rotateAnimation2.setFillAfter(false);

        AnimationSet animationSet = new AnimationSet(false);

        animationSet.addAnimation(rotateAnimation2);
        animationSet.addAnimation(translateAnimation2);
        animationSet.setFillAfter(true);

        // Only the rotation, child 0, carries the listener; both children get the same duration,
        // so its end stands for the end of the set.
        animationSet.getAnimations().get(0).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


                if (playedImageIndex < playedImages.length) {
                    playedImages[playedImageIndex].setVisibility(View.VISIBLE);
                    playedImages[playedImageIndex].setImageResource(DrawableIds.cardBack);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (handler != null) {
                    handler.runDelayed(new Runnable() {
                        @Override
                        public void run() {


                            playedImageIndex++;

                            // Deal the next pile card until all ten are out, then allow picking
                            if (playedImageIndex < 10) {
                                dealNextCard();
                            } else {
                                playedImageIndex = 0;
                                for (int i = 0; i < 10; i++) {

                                    cardIcons[i].setEnabled(true);

                                }
                            }
                        }
                    }, animationDuration2);

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        playedImages[playedImageIndex].startAnimation(animationSet);


    }

    /**
     * Swaps the two shuffle piles: each enabled leg moves one pile onto the other's spot over 1000
     * ms. movesLeft is a one-element array so both listeners share one remaining count; each started
     * leg takes one off before it begins.
     */
    public void animatePickupCards(final boolean moveLeftPile, final boolean moveRightPile, final int moveCount, final int cardsToPass) {
        final int[] movesLeft = {moveCount};
        final ImageView imgShuffFrom = findViewById(ResIds.imgShuffFromLeft);
        final int[] pos1 = new int[2];
        // Positions are read before the views are hidden, and each leg's offset is the difference
        // between them, so the two legs mirror each other.
        imgShuffFrom.getLocationInWindow(pos1);
        final int source1X = pos1[0];
        final int source1Y = pos1[1];
        imgShuffFrom.setVisibility(View.INVISIBLE);
        final ImageView imgShuffFromRight = findViewById(ResIds.imgShuffFromRight);
        final int[] pos3 = new int[2];
        imgShuffFromRight.getLocationInWindow(pos3);
        final int source2X = pos3[0];
        final int source2Y = pos3[1];
        imgShuffFromRight.setVisibility(View.INVISIBLE);


        final TranslateAnimation translateAnimationSource1Source2 = new TranslateAnimation(0f, source2X - source1X, 0f, source2Y - source1Y);
        translateAnimationSource1Source2.setDuration(1000L);
        translateAnimationSource1Source2.setFillAfter(false);
        final TranslateAnimation translateAnimationSource2Source1 = new TranslateAnimation(0f, source1X - source2X, 0f, source1Y - source2Y);
        translateAnimationSource2Source1.setDuration(1000L);
        translateAnimationSource2Source1.setFillAfter(false);

        // Each leg's listener receives the opposite leg so the two piles can swap back and forth
        translateAnimationSource1Source2.setAnimationListener(new CardFlyInListener(this, imgShuffFrom, imgShuffFromRight, moveLeftPile, translateAnimationSource2Source1, movesLeft, cardsToPass));
        translateAnimationSource2Source1.setAnimationListener(new CardFlyOutListener(this, imgShuffFrom, imgShuffFromRight, moveRightPile, translateAnimationSource1Source2, movesLeft, cardsToPass));
        imgShuffFrom.bringToFront();
        imgShuffFrom.invalidate();
        imgShuffFromRight.bringToFront();
        imgShuffFromRight.invalidate();

        if (moveLeftPile) {
            movesLeft[0] = movesLeft[0] - 1;
            if (imgShuffFrom.getAnimation() != null) {
                imgShuffFrom.clearAnimation();
            }
            imgShuffFrom.startAnimation(translateAnimationSource1Source2);


        }
        if (moveRightPile) {
            movesLeft[0] = movesLeft[0] - 1;
            if (imgShuffFromRight.getAnimation() != null) {
                imgShuffFromRight.clearAnimation();
            }
            imgShuffFromRight.startAnimation(translateAnimationSource2Source1);

        }


    }

    /**
     * Saves the current bid, then rotates activeSeat; a value outside the three seats is left
     * unchanged but still sent. Message 40 carries the seat under "si"; nothing is sent without
     * gameHandler.
     */
    public void cycleGameMode() {
        phaseCode = ActionCodes.MODE_TURN;
        board.persistState(phaseCode);

        // Move the active seat on: bottom -> left -> right -> bottom
        if (activeSeat == SEAT_BOTTOM) {
            activeSeat = SEAT_LEFT;
        } else if (activeSeat == SEAT_LEFT) {
            activeSeat = SEAT_RIGHT;
        } else if (activeSeat == SEAT_RIGHT) {
            activeSeat = SEAT_BOTTOM;
        }

        JSONObject message = new JSONObject();

        try {

            message.put("si", activeSeat);
            final Message m = new Message();
            m.obj = message;
            m.what = 40;
            if (gameHandler != null)
                gameHandler.sendMessage(m);
        } catch (
                JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * The first-time flag is cleared as soon as the alert is shown, whichever button the player
     * picks.
     */
    public void showRulesAlert() {
        dismissDialogs();

        if (findViewById(ResIds.layGameMenu).getVisibility() == View.VISIBLE) {
            hideMenu(View.GONE);
        }
        GamePreferences.setSevenPopupFirstTime(false);
        new MessageDialog(this, DialogType.ALERT, "7's are higher than all other cards,\nYou can change Rules in Setting Menu.", "Exit ", "Cancel", 42);
        soundPlayer.playSound(AnalyticsEvents.soundAlert);
    }

    /**
     * Matches on cardLabel text, not identity, and removes only the first match; no match leaves
     * the list as it is. Exceptions are logged and swallowed.
     */
    public void removeCardFromList(CardGroup card, ArrayList cards) {

        try {
            int matchIndex = -1;
            for (int i = 0; i < cards.size(); i++) {
                if (cardLabel((CardGroup) cards.get(i)).contentEquals(cardLabel(card))) {
                    matchIndex = i;
                    break;
                }
            }
            if (matchIndex != -1) {
                cards.remove(matchIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Picks the roll for the current turn seat. The three rolls rotate with pendingCount: the call
     * is [Up, Left, Right] at index (turnSeat + pendingCount - 1) mod 3, e.g. pendingCount 3 and
     * seat 1 give index 0, onRollUp.
     */
    public void playTurnByMode() {


        // With pendingCount 1 to 3, a turn seat outside 0 to 2 does nothing at all.
        int turnSeat = getTurnSeat();

        if (pendingCount == 1) {
            if (turnSeat == SEAT_BOTTOM) {
                onRollUp(bottomBalance, rightBalance, leftBalance);

            } else if (turnSeat == SEAT_LEFT) {
                onRollLeft(bottomBalance, rightBalance, leftBalance);
            } else if (turnSeat == SEAT_RIGHT) {
                onRollRight(bottomBalance, rightBalance, leftBalance);
            }
        } else if (pendingCount == 2) {
            if (turnSeat == SEAT_BOTTOM) {
                onRollLeft(bottomBalance, rightBalance, leftBalance);

            } else if (turnSeat == SEAT_LEFT) {
                onRollRight(bottomBalance, rightBalance, leftBalance);
            } else if (turnSeat == SEAT_RIGHT) {
                onRollUp(bottomBalance, rightBalance, leftBalance);

            }
        } else if (pendingCount == 3) {
            if (turnSeat == SEAT_BOTTOM) {
                onRollRight(bottomBalance, rightBalance, leftBalance);

            } else if (turnSeat == SEAT_LEFT) {
                onRollUp(bottomBalance, rightBalance, leftBalance);

            } else if (turnSeat == SEAT_RIGHT) {
                onRollLeft(bottomBalance, rightBalance, leftBalance);

            }
        } else {

            // Any other pendingCount, including 0, re-announces the current activeSeat with
            // message 40 after 500 ms without rotating it.
            if (handler != null) {
                handler.runDelayed(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject message = new JSONObject();


                        try {
                            message.put("si", activeSeat);

                            final Message m = new Message();
                            m.obj = message;
                            m.what = 40;


                            if (gameHandler != null)
                                gameHandler.sendMessage(m);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 500L);

            }

        }


    }

    /**
     * Sends a bottom-hand card to the icon at lastCardIndex, shows its face, fades it, then gives
     * a fresh copy to the right or left player and keeps the passing going. lastCardIndex is read
     * again inside every delayed step, so it must not change until the fade ends.
     */
    public void animateCardToPile(final String cardName, final int handIndex, final CardGroup sentCard) {
        highlightSeat(3);
        sentCard.bringToFront();
        sentCard.invalidate();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(sentCard, View.X, cardIcons[lastCardIndex].getX());
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(sentCard, View.Y, cardIcons[lastCardIndex].getY());
        ObjectAnimator animatorScalex = ObjectAnimator.ofFloat(sentCard, View.SCALE_X, 0.7870455F);
        ObjectAnimator animatorScaley = ObjectAnimator.ofFloat(sentCard, View.SCALE_Y, 0.7870455F);
        ObjectAnimator animatorRotation4 = ObjectAnimator.ofFloat(sentCard, View.ROTATION, 0f);


        final AnimatorSet bouncer = new AnimatorSet();
        bouncer.playTogether(animatorX, animatorY, animatorScalex, animatorScaley, animatorRotation4);
        bouncer.setDuration(500L);
        bouncer.start();

        // The card leaves the bottom hand as soon as the move starts, matched by label; the log
        // line reports the new hand size.
        removeCardFromList(sentCard, players.get(SEAT_BOTTOM).getItems());
        Log.d("cardsize_8", "" + players.get(Integer.valueOf(SEAT_BOTTOM)).getItems().size());
        // setAnimationListener replaces any earlier listener on the shared fadeAnimation, so if
        // two passes overlap only the latest one's callbacks run.
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                try {
                    if (handler != null) {
                        handler.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Halfway through the fade the face is swapped back to the card
                                // back.
                                cardIcons[lastCardIndex].setBackgroundResource(0);
                                cardIcons[lastCardIndex].setImageResource(DrawableIds.cardBack);
                            }
                        }, animDuration / 2);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {


                cardIcons[lastCardIndex].setImageResource(DrawableIds.cardBack);
                // isRightTurn is tested first, so if both flags are set only the right branch
                // runs. The received card is a new object built from the label, not the view that
                // moved.
                if (isRightTurn) {
                    rightGivesPending--;
                    final CardGroup card = createCard(cardName);
                    players.get(SEAT_RIGHT).getItems().add(card);
                    rightBalance++;
                    bottomBalance--;

                    leftTricksWon++;

                    autoPlay2 = true;
                    isHintOn = false;


                } else if (isTopTurn) {
                    leftGivesPending--;

                    final CardGroup card = createCard(cardName);

                    players.get(SEAT_LEFT).getItems().add(card);
                    leftBalance++;
                    bottomBalance--;
                    pointsB++;
                    autoPlay = true;
                    bottomGiving = false;
                }
                bottomGiveIndex = -1;
                lastCardIndex2 = -1;
                // Saved with the hands as they are after the give-back.
                board.persistState(phaseCode);


                if (handler != null) {

                    // The re-deal at 400 ms runs after the 300 ms follow-up scheduled below, so
                    // the next pass or clearTable starts first.
                    handler.runDelayed(new Runnable() {
                        @Override
                        public void run() {

                            animateDealing((int) (GamePreferences.getSpeed() * 500.0F), false);

                        }
                    }, 400L);
                }

                // Keep passing cards while the receiving side still expects some, otherwise clear the table
                if (isTopTurn) {
                    if (leftGivesPending > 0) {
                        if (handler != null) {
                            handler.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    animateCardsToCenter(true);

                                }
                            }, 300L);
                        }
                    } else {

                        if (handler != null) {
                            handler.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    clearTable();
                                }
                            }, 300L);
                        }

                    }
                } else if (isRightTurn) {
                    if (rightGivesPending > 0) {
                        if (handler != null) {
                            handler.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    animateCardsToCenter(false);

                                }
                            }, 300L);
                        }
                    } else {
                        if (handler != null) {
                            handler.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    clearTable();
                                }
                            }, 300L);
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        if (handler != null) {

            // This 500 ms delay matches the move animator's duration, so the icon takes over just
            // as the moving card arrives.
            handler.runDelayed(new Runnable() {
                @Override
                public void run() {
                    cardIcons[lastCardIndex].setVisibility(View.VISIBLE);
                    cardIcons[lastCardIndex].setBackgroundResource(0);
                    int cardIndex = cardIndexOf(cardName);
                    cardIcons[lastCardIndex].setImageResource(cardResourceOf(cardIndex));
                    sentCard.setImageResource(0);
                    sentCard.setVisibility(View.GONE);
                    cardIcons[lastCardIndex].startAnimation(fadeAnimation);
                }
            }, 500L);
        }

    }
    int dealCount2;

	/**
	 * isRight true prompts giving to the right seat; false sets isTopTurn and names the left seat.
	 * Every icon except index is turned face down and disabled, so only the chosen card stays
	 * active. Assumes 10 cardIcons.
	 */
	public void promptGive(final int index, boolean isRight) {
		if (isRight) {
			isTopTurn = false;
			isRightTurn = true;
		} else {
			isTopTurn = true;

			isRightTurn = false;
		}

		overlayLayout = findViewById(ResIds.layBiddingM);
		overlayLayout.setVisibility(View.VISIBLE);

		// firstRun is shared with animateCardPlay, so the interstitial is requested at most once
		// per activity instance, whichever method runs first.
		if (firstRun) {
			firstRun = false;
			if (GamePreferences.adShowHelper != null) {
				GamePreferences.adShowHelper
						.loadInterstitialWithFallback(null);
			}
		}

		backgroundImage.setVisibility(View.INVISIBLE);
		findViewById(ResIds.layhand).bringToFront();
		findViewById(ResIds.layhand).invalidate();
		levelText = findViewById(ResIds.levelText);

		levelText.setVisibility(View.VISIBLE);
		for (int j = 0; j < 10; j++) {
			if (j != index) {
				cardIcons[j].setImageResource(DrawableIds.cardBack);
				cardIcons[j].setVisibility(ImageView.VISIBLE);
				cardIcons[j].setEnabled(false);
			}
		}

		lastCardIndex = index;

		if (isTopTurn)
			levelText.setText("Give A Card to "
					+ players.get(SEAT_LEFT).getUserName());

		else {

			levelText.setText("Give A Card to "
					+ players.get(SEAT_RIGHT).getUserName());

		}
	}

	/**
	 * Each card starts on the x of bottomCardView and slides back to its own place, with y
	 * unchanged. Example: card at x=400 and bottomCardView at x=100 gives fromX = -300.
	 */
	public void animateCardsToSeats() {

		int[] pos = new int[2];
		bottomCardView.getLocationInWindow(pos);
		int defaultX = pos[0];
		int[] pos2 = new int[2];

		TranslateAnimation[] anims = new TranslateAnimation[10];
		for (int i = 0; i < 10; i++) {
			cardIcons[i].getLocationInWindow(pos2);
			float newX = -pos2[0] + defaultX;
			float newY = 0;

			anims[i] = new TranslateAnimation(newX, 0, newY, 0);
			anims[i].setDuration(animationDuration);
			anims[i].setFillAfter(true);

		}

		for (int i = 0; i < 10; i++) {

			final int slot = i;
			anims[slot]
					.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							try {
								cardIcons[slot]
										.setVisibility(ImageView.VISIBLE);
								cardIcons[slot]
										.setImageResource(DrawableIds.cardBack);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onAnimationRepeat(Animation a) {
						}

						// A card becomes clickable only when its own slide ends, not when the
						// first one ends.
						@Override
						public void onAnimationEnd(Animation a) {
							cardIcons[slot].setEnabled(true);
						}
					});
		}

		int index = 0;
		while (index < 10) {
			cardIcons[index].startAnimation(anims[index]);

			index++;

		}

	}

	/**
	 * Returns -4..4. Zero can come from either branch, so it has probability 1/5, while each other
	 * value has 1/10.
	 */
	int randomOffset() {
		Random random = new Random();
		int offset = random.nextInt(2);
		if (offset == 0) {
			return random.nextInt(5);
		} else
			return -random.nextInt(5);

	}

	/**
	 * Animates one back-facing card per call, starting from the left player's icon, and re-enters
	 * itself until pickCardIndex reaches 10, then sets it back to 0 for the next pick.
	 */
	public void animateCardPlay() {
		dismissDialogs();

		if (findViewById(ResIds.layoutmenu).getVisibility() == View.VISIBLE) {

			hideMenu(View.GONE);
		}
		int[] playerNamePosition = new int[2];
		isRightTurn = true;
		isTopTurn = false;

		findViewById(ResIds.layBiddingM).setVisibility(View.VISIBLE);

		if (firstRun) {
			firstRun = false;
			if (GamePreferences.adShowHelper != null) {
				GamePreferences.adShowHelper
						.loadInterstitialWithFallback(null);
			}
		}
		levelText = findViewById(ResIds.levelText);

		levelText.setVisibility(View.VISIBLE);
		levelText.setText("Select Card From "
				+ players.get(SEAT_RIGHT).getUserName());

		// pickCards needs at least 10 slots; digit_0 is placed last, in slot 9.
		pickCards[0] = findViewById(ResIds.digit_1);
		pickCards[1] = findViewById(ResIds.digit_2);
		pickCards[2] = findViewById(ResIds.digit_3);
		pickCards[3] = findViewById(ResIds.digit_4);
		pickCards[4] = findViewById(ResIds.digit_5);
		pickCards[5] = findViewById(ResIds.digit_6);

		pickCards[6] = findViewById(ResIds.digit_7);
		pickCards[7] = findViewById(ResIds.digit_8);
		pickCards[8] = findViewById(ResIds.digit_9);
		pickCards[9] = findViewById(ResIds.digit_0);

		bottomCardView.setVisibility(View.INVISIBLE);
		bottomCardView.setImageResource(0);
		findViewById(ResIds.layBiddingM).setVisibility(View.VISIBLE);

		ImageView playerInfo = findViewById(ResIds.plL);
		playerInfo.getLocationInWindow(playerNamePosition);

		int goalX = playerNamePosition[0];
		int goalY = playerNamePosition[1];
		int[] pos2 = new int[2];

		pickCards[pickCardIndex].getLocationInWindow(pos2);
		float goalX2 = -pos2[0] + goalX;
		float goalY2 = -pos2[1] + goalY;

		TranslateAnimation translateAnimation = new TranslateAnimation(goalX2,
				0, goalY2, 0);
		translateAnimation.setDuration(animationDuration2);
		translateAnimation.setFillAfter(false);

		RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(animationDuration2);
		rotateAnimation.setFillAfter(false);

		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(rotateAnimation);
		animationSet.addAnimation(translateAnimation);
		animationSet.setFillAfter(true);

		// The listener sits on the rotation, which has the same duration as the translation, so
		// its end marks the end of the set.
		animationSet.getAnimations().get(0)
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						try {
							pickCards[pickCardIndex]
									.setVisibility(ImageView.VISIBLE);

							pickCards[pickCardIndex]
									.setImageResource(DrawableIds.cardBack);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onAnimationRepeat(Animation a) {
					}

					@Override
					public void onAnimationEnd(Animation a) {
						// Local copy so the null check and the call use the same reference. With
						// no handler the chain stops and cardIcons stay disabled.
						MessageHandler handler2 = handler;
						if (handler2 != null) {
							handler2.runDelayed(new Runnable() {

								@Override
								public void run() {
									pickCardIndex++;
									
									if (pickCardIndex < 10) {

										animateCardPlay();
									} else {
										pickCardIndex = 0;
										// Cards are enabled only after all 10 have been animated. The
										// views that take the tap show again, blank, over the offered
										// cards, also after an earlier pick sent them to the centre.
										for (int n = 0; n < 10; n++) {
											cardIcons[n].clearAnimation();
											cardIcons[n].setImageResource(0);
											cardIcons[n].setVisibility(View.VISIBLE);
											cardIcons[n].setEnabled(true);

										}

									}
								}

							}, animationDuration2);
						}

					}

				});

		pickCards[pickCardIndex].startAnimation(animationSet);

	}

	public void dealCards() {
		int index = 0;
		// Assumes players is keyed 0..size-1; a gap in the keys makes get(k) return null.
		for (int k = 0; k < players.size(); k++) {

			players.get(k).getContainer().setVisibility(View.GONE);

			players.get(k).getNameView().setVisibility(View.VISIBLE);
			if (k != SEAT_BOTTOM) {
				players.get(k).getNameView()
						.setText(players.get(k).getUserName() + "");
			} else {
				players.get(SEAT_BOTTOM).getNameView()
						.setText(GamePreferences.getUserName());

			}

		}
		phaseCode = ActionCodes.PICK_DEALER;
		resetGameState();

		ArrayList cardImages = new ArrayList();

		ArrayList<String> arrayList = new ArrayList<String>();
		arrayList.addAll(Arrays.asList(targetKeys));

		Collections.shuffle(arrayList);
		// Labels must have the form "suit-rank" with a numeric rank; a label without "-" or with a
		// non-numeric rank throws here. Only the first label of the shuffled copy is used.
		String[] aa = arrayList.toArray()[index].toString().split("-");

		CardGroup cardC2 = new CardGroup(this);
		cardC2.setSuit(aa[0]);
		cardC2.setRank(Integer.parseInt(aa[1]));

		int bb = cardC2.getRank();

		for (int i = 0; i < 3; i++) {
			ImageView imageView = createPileView();
			cardImages.add(imageView);

		}
		((ImageView) cardImages.get(2)).setBackgroundResource(0);
		((ImageView) cardImages.get(1)).setBackgroundResource(0);
		((ImageView) cardImages.get(0)).setBackgroundResource(0);

		((ImageView) cardImages.get(2)).setImageResource(0);
		((ImageView) cardImages.get(1)).setImageResource(0);
		((ImageView) cardImages.get(0)).setImageResource(0);

		((ImageView) cardImages.get(2))
				.setBackgroundResource(DrawableIds.dealerCardFive);
		((ImageView) cardImages.get(1))
				.setBackgroundResource(DrawableIds.dealerCardTwo);
		((ImageView) cardImages.get(0))
				.setBackgroundResource(DrawableIds.dealerCardThree);
		// the drawn rank decides which seat leads and how many tricks each seat needs
		if (bb == 5) {
			leadSeat = SEAT_BOTTOM;
			activeSeat = SEAT_LEFT;
			lastSeat = SEAT_BOTTOM;
			leftTarget = 5;
			rightTarget = 3;
			bottomTarget = 2;

		} else {
			if (bb == 3) {
				leadSeat = SEAT_LEFT;
				activeSeat = SEAT_RIGHT;
				lastSeat = SEAT_LEFT;
				leftTarget = 2;
				rightTarget = 5;
				bottomTarget = 3;

			} else {
				if (bb == 2) {
					leadSeat = SEAT_RIGHT;
					activeSeat = SEAT_BOTTOM;
					lastSeat = SEAT_RIGHT;
					leftTarget = 3;
					rightTarget = 2;
					bottomTarget = 5;

				}

			}

		}

		// Only DEAL_START reaches persistState; DEALER_PICKED is overwritten before it is saved.
		phaseCode = ActionCodes.DEALER_PICKED;
		phaseCode = ActionCodes.DEAL_START;
		board.persistState(phaseCode);
		highlightSeat(3);
		TranslateAnimation translateAnimation0 = new TranslateAnimation(0, 0,
				0, scaleHeight(60));

		translateAnimation0.setDuration(1000);
		translateAnimation0.setFillAfter(true);

		AnimationSet animationSet0 = new AnimationSet(false);
		animationSet0.addAnimation(translateAnimation0);
		animationSet0.setDuration(1000);
		animationSet0.setFillAfter(true);

		TranslateAnimation translateAnimation = new TranslateAnimation(0,
				scaleWidth(100), 0, -scaleHeight(40));
		translateAnimation.setDuration(1000);
		translateAnimation.setFillAfter(false);

		RotateAnimation rotateAnimation = new RotateAnimation(0, 45,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setFillAfter(false);

		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(rotateAnimation);
		animationSet.addAnimation(translateAnimation);
		animationSet.setDuration(1000);
		animationSet.setFillAfter(true);

		TranslateAnimation translateAnimation2 = new TranslateAnimation(0,
				-scaleWidth(100), 0, -scaleHeight(40));
		translateAnimation2.setDuration(1000);
		translateAnimation2.setFillAfter(false);

		RotateAnimation rotateAnimation2 = new RotateAnimation(0, -45,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation2.setDuration(1000);
		rotateAnimation2.setFillAfter(false);

		AnimationSet animationSet2 = new AnimationSet(false);
		animationSet2.addAnimation(rotateAnimation2);
		animationSet2.addAnimation(translateAnimation2);
		animationSet2.setDuration(1000);
		animationSet2.setFillAfter(true);

		// All three sets last 1000 ms, so this one listener stands for the whole draw animation.
		// It removes the three pile views and calls dealRound 2000 ms later.
		animationSet2.getAnimations().get(0)
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						AnalyticsEvents.getInstance(getApplicationContext())
								.playSound(AnalyticsEvents.soundTap);
					}

					@Override
					public void onAnimationRepeat(Animation a) {
					}

					@Override
					public void onAnimationEnd(Animation a) {
						MessageHandler handler2 = handler;
						if (handler2 != null) {
							handler2.runDelayed(new Runnable() {

								@Override
								public void run() {
									int i = 0;
									while (i < 3) {
										((ViewGroup) ((ImageView) cardImages
												.get(i)).getParent())
												.removeView((View) cardImages
														.get(i));
										i++;
									}
									cardImages.clear();
									try {

										dealRound(getTurnSeat());
									} catch (Exception e) {
										e.printStackTrace();
									}

								}

							},2000);
						}

					}

				});
		// Exactly one of the three counts is 5 after the rank branches, which picks the animation
		// layout. If bb was not 5, 3 or 2 and none of these holds, no animation starts and
		// dealRound is never reached from here.
		if (leftTarget == 5) {

			((ImageView) cardImages.get(1))
					.startAnimation(animationSet);

			((ImageView) cardImages.get(0))
					.startAnimation(animationSet2);
			((ImageView) cardImages.get(2))
					.startAnimation(animationSet0);

		} else
			if (rightTarget == 5) {

				((ImageView) cardImages.get(0))
						.startAnimation(animationSet);

				((ImageView) cardImages.get(2))
						.startAnimation(animationSet2);
				((ImageView) cardImages.get(1))
						.startAnimation(animationSet0);

			} else
				if (bottomTarget == 5) {

					((ImageView) cardImages.get(2))
							.startAnimation(animationSet);

					((ImageView) cardImages.get(1))
							.startAnimation(animationSet2);
					((ImageView) cardImages.get(0))
							.startAnimation(animationSet0);

				}

	}

	void layoutSeats() {
		// Bottom is placed with getX/getY of laylowerm2; left and right use window coordinates of
		// their anchors. Base angles are -180, 135 and 225, each jittered by randomOffset.
		for (Integer seat : (Set<Integer>) this.playedCards.keySet()) {
			int angle;
			if (seat.intValue() == SEAT_BOTTOM) {
				((CardGroup) this.playedCards.get(seat))
						.setX(findViewById(ResIds.laylowerm2).getX());
				((CardGroup) this.playedCards.get(seat))
						.setY(findViewById(ResIds.laylowerm2).getY());
				angle = -180;
			} else {
				int[] pos2 = new int[2];
				if (seat.intValue() == Playing.SEAT_LEFT) {
					findViewById(ResIds.leftm2).getLocationInWindow(pos2);
					angle = 135;
				} else if (seat.intValue() == Playing.SEAT_RIGHT) {
					findViewById(ResIds.rightm2).getLocationInWindow(pos2);
					angle = 225;
				} else {
					// Any other seat key keeps pos2 at (0, 0) and angle 0.
					angle = 0;
				}

				((CardGroup) this.playedCards.get(seat)).setX(pos2[0]);
				((CardGroup) this.playedCards.get(seat)).setY(pos2[1]);
			}

			((CardGroup) this.playedCards.get(seat))
					.setLayoutParams(
							new FrameLayout.LayoutParams(cardWidth2,
									cardHeight2));
			((CardGroup) this.playedCards.get(seat))
					.refreshImage();
			((CardGroup) this.playedCards.get(seat))
					.bringToFront();
			((CardGroup) this.playedCards.get(seat))
					.setRotation(angle + randomOffset());
			((CardGroup) this.playedCards.get(seat))
					.setRotationX(this.rotationAngle);
		}

	}
    public int selectedOffset;
    ImageView avatarView;

    /**
     * Pairs a seat index with its round total so seats can be sorted by score without losing the
     * index. Only the final no-tie branch reads the sorted order.
     */
    public class SeatScore
    {
        int seat;
        float score;
        SeatScore(int seat, float score)
        {
            this.seat = seat;
            this.score = score;
        }
        @Override
        public String toString()
        {
            return "Seat => " + seat + " Score " + score;
        }
    }
    /**
     * Settles the round from adState.roundTotals. Ties are checked first: all three, then
     * seats 0-1, 1-2 and 0-2, a pair counting only when its total is positive. Only then does the
     * top-ranked seat win. Win, level and progress counters change only when roundNumber is not 1.
     */
    public void rankSeatsAndAward()
    {
        ArrayList<String> marqueeList = new ArrayList<>();
        ArrayList<SeatScore> ranking = new ArrayList<>();
        // Each SeatScore seat equals its index in roundTotals, the same numbering the SEAT_
        // constants use.
        for (int idx = 0; idx < 3; idx++)
        {
            // index 0 = me, 1 = left, 2 = right
            ranking.add(idx, (new SeatScore(idx, adState.roundTotals[idx])));
        }
        // Highest score first
        Collections.sort(ranking, new Comparator()
                                  {
                                      // Sorts descending by score and returns 0 on ties.
                                      // Collections.sort is stable, so tied seats keep index order
                                      // 0, 1, 2. Example: totals {0, 0, -1} match no tie branch
                                      // because the pair is not positive, so the bottom seat ranks
                                      // first and wins.
                                      public int compareSeats(SeatScore o1, SeatScore o2)
                                      {
                                          if (o1.score > o2.score)
                                          {
                                              return -1;
                                          }
                                          if (o1.score < o2.score)
                                          {
                                              return 1;
                                          }
                                          return 0;
                                      }

                                      // The comparator is raw, so every element of ranking must be
                                      // a SeatScore or the cast throws ClassCastException.
                                      @Override public int compare(Object o1,Object o2) { return compareSeats((SeatScore) o1, (SeatScore) o2); }
                                  });
        // Level is read once before the branches, so each increment below is relative to this
        // snapshot. (float)(level + 0.2) goes through double, so 1.0 becomes 1.2 after float
        // rounding.
        float level = GamePreferences.getLevel();
        // Check if all are equal
        if (adState.roundTotals[0] == adState.roundTotals[1] && adState.roundTotals[0] == adState.roundTotals[2])
        {
            // Unlike the pair checks, the all-equal test has no sign condition, so {0, 0, 0} or
            // three equal negative totals also pay every seat and count as a win for the bottom
            // seat.
            if (roundNumber != 1)
            {
                GamePreferences.setGamesWon(GamePreferences.getGamesWon() + 1);
                if (AdShowState.roundsPerGame == 6)
                {
                    GamePreferences.setGame6Won(GamePreferences.getGame6Won() + 1);
                }
                else if (AdShowState.roundsPerGame == 9)
                {
                    GamePreferences.setGame9Won(GamePreferences.getGame9Won() + 1);
                }
                else if (AdShowState.roundsPerGame == 3)
                {
                    GamePreferences.setGame3Won(GamePreferences.getGame3Won() + 1);
                }
                GamePreferences.setLevel((float) (level + 0.2));
                showFloatingScore(AdShowState.baseUnit, SEAT_BOTTOM);
                // The highest-hand record only ever grows.
                if (GamePreferences.getHighestHandWon() < AdShowState.baseUnit)
                {
                    GamePreferences.setHighestHandWon(AdShowState.baseUnit);
                }
                GamePreferences.setProgress2(GamePreferences.getProgress2() + 1);
                GamePreferences.setProgress3(GamePreferences.getProgress3() + 1);
                GamePreferences.setProgress4(GamePreferences.getProgress4() + 1);
                // roundsPerGame selects which pair of mode counters advances. A mode other than 3, 6
                // or 9 advances only the shared counters above.
                if (AdShowState.roundsPerGame == 3)
                {
                    GamePreferences.setBonusCount(GamePreferences.getBonusCount() + 1);
                    GamePreferences.setLevelCount(GamePreferences.getLevelCount() + 1);
                }
                else if (AdShowState.roundsPerGame == 6)
                {
                    GamePreferences.setHandCount(GamePreferences.getHandCount() + 1);
                    GamePreferences.setRoundCount(GamePreferences.getRoundCount() + 1);
                }
                else if (AdShowState.roundsPerGame == 9)
                {
                    GamePreferences.setLoseCount(GamePreferences.getLoseCount() + 1);
                    GamePreferences.setStageCount(GamePreferences.getStageCount() + 1);
                }
                showFloatingScore(AdShowState.baseUnit, SEAT_RIGHT);
                showFloatingScore(AdShowState.baseUnit, SEAT_LEFT);
                animators.add(getPileItem(SEAT_LEFT));
                animators.add(getPileItem(SEAT_RIGHT));
                animators.add(getPileItem(SEAT_BOTTOM));
                // Progress1 flips from 0 to 1 here, so the welcome message is queued only on the
                // first counted win.
                if (GamePreferences.getProgress1() == 0)
                {
                    marqueeList.add("a-WELCOME TO DOTEENPANCH");
                    GamePreferences.setProgress1(1);
                }
                // Targets are matched with ==, so a message appears only on the call where a
                // counter lands exactly on its target. The else-if chain adds at most one row
                // message per call, preferring the three-row one.
                if (GamePreferences.getProgress2() == HomeScreen.threeRowTarget)
                {
                    marqueeList.add("a-THREE GAME ROW");
                }
                else
                {
                    if (GamePreferences.getProgress3() == HomeScreen.fiveRowTarget)
                    {
                        marqueeList.add("a-FIVE GAME ROW");
                    }
                    else if (GamePreferences.getProgress4() == HomeScreen.tenRowTarget)
                    {
                        marqueeList.add("a-TEN GAME ROW");
                    }
                }
                if (GamePreferences.getBonusCount() == HomeScreen.roundWinQuestTarget)
                {
                    marqueeList.add("q-THREE ROUND GAMES WON");
                }
                else
                {
                    if (GamePreferences.getHandCount() == HomeScreen.roundWinQuestTarget)
                    {
                        marqueeList.add("q-SIX ROUND GAMES WON");
                    }
                    else if (GamePreferences.getLoseCount() == HomeScreen.roundWinQuestTarget)
                    {
                        marqueeList.add("q-NINE ROUND GAMES WON");
                    }
                }
                if (GamePreferences.getBonusCount() == HomeScreen.roundWinAchievementTarget)
                {
                    marqueeList.add("a-THREE ROUND GAMES WON");
                }
                else
                {
                    if (GamePreferences.getHandCount() == HomeScreen.roundWinAchievementTarget)
                    {
                        marqueeList.add("a-SIX ROUND GAMES WON");
                    }
                    else if (GamePreferences.getLoseCount() == HomeScreen.roundWinAchievementTarget)
                    {
                        marqueeList.add("a-NINE ROUND GAMES WON");
                    }
                }
                if (GamePreferences.getProgress6() == HomeScreen.levelReachTarget)
                {
                    marqueeList.add("a-REACH LEVEL-7");
                }
                else
                {
                    if (GamePreferences.getProgress8() == HomeScreen.levelReachTarget)
                    {
                        marqueeList.add("a-REACH LEVEL-25");
                    }
                    else if (GamePreferences.getProgress9() == HomeScreen.levelReachTarget)
                    {
                        marqueeList.add("a-REACH LEVEL-50");
                    }
                }
            }
        }
        // Check if seats 0 and 1 are equal and positive
        else if (adState.roundTotals[0] == adState.roundTotals[1] && adState.roundTotals[0] > 0)
        {
            if (roundNumber != 1)
            {
                // 3L forces long arithmetic and the division truncates: baseUnit 100 pays 150,
                // baseUnit 101 pays 151. The other tied seat gets the same share further down.
                showFloatingScore((3L * AdShowState.baseUnit) / 2L, SEAT_BOTTOM);
                GamePreferences.setGamesWon(GamePreferences.getGamesWon() + 1);
                if (AdShowState.roundsPerGame == 6)
                {
                    GamePreferences.setGame6Won(GamePreferences.getGame6Won() + 1);
                }
                else if (AdShowState.roundsPerGame == 9)
                {
                    GamePreferences.setGame9Won(GamePreferences.getGame9Won() + 1);
                }
                else if (AdShowState.roundsPerGame == 3)
                {
                    GamePreferences.setGame3Won(GamePreferences.getGame3Won() + 1);
                }
                GamePreferences.setLevel((float) (level + 0.2));
                if (GamePreferences.getHighestHandWon() < (3L * AdShowState.baseUnit) / 2L)
                {
                    GamePreferences.setHighestHandWon((3L * AdShowState.baseUnit) / 2L);
                }
                GamePreferences.setProgress2(GamePreferences.getProgress2() + 1);
                GamePreferences.setProgress3(GamePreferences.getProgress3() + 1);
                GamePreferences.setProgress4(GamePreferences.getProgress4() + 1);
                if (AdShowState.roundsPerGame == 3)
                {
                    GamePreferences.setBonusCount(GamePreferences.getBonusCount() + 1);
                    GamePreferences.setLevelCount(GamePreferences.getLevelCount() + 1);
                }
                else if (AdShowState.roundsPerGame == 6)
                {
                    GamePreferences.setHandCount(GamePreferences.getHandCount() + 1);
                    GamePreferences.setRoundCount(GamePreferences.getRoundCount() + 1);
                }
                else if (AdShowState.roundsPerGame == 9)
                {
                    GamePreferences.setLoseCount(GamePreferences.getLoseCount() + 1);
                    GamePreferences.setStageCount(GamePreferences.getStageCount() + 1);
                }
                showFloatingScore((3L * AdShowState.baseUnit) / 2L, SEAT_LEFT);
                animators.add(getPileItem(SEAT_BOTTOM));
                animators.add(getPileItem(SEAT_LEFT));
                if (GamePreferences.getProgress1() == 0)
                {
                    marqueeList.add("a-WELCOME TO DOTEENPANCH");
                    GamePreferences.setProgress1(1);
                }
                if (GamePreferences.getProgress2() == HomeScreen.threeRowTarget)
                {
                    marqueeList.add("a-THREE GAME ROW");
                }
                else
                {
                    if (GamePreferences.getProgress3() == HomeScreen.fiveRowTarget)
                    {
                        marqueeList.add("a-FIVE GAME ROW");
                    }
                    else if (GamePreferences.getProgress4() == HomeScreen.tenRowTarget)
                    {
                        marqueeList.add("a-TEN GAME ROW");
                    }
                }
                if (GamePreferences.getBonusCount() == HomeScreen.roundWinQuestTarget)
                {
                    marqueeList.add("q-THREE ROUND GAMES WON");
                }
                else
                {
                    if (GamePreferences.getHandCount() == HomeScreen.roundWinQuestTarget)
                    {
                        marqueeList.add("q-SIX ROUND GAMES WON");
                    }
                    else if (GamePreferences.getLoseCount() == HomeScreen.roundWinQuestTarget)
                    {
                        marqueeList.add("q-NINE ROUND GAMES WON");
                    }
                }
                if (GamePreferences.getBonusCount() == HomeScreen.roundWinAchievementTarget)
                {
                    marqueeList.add("a-THREE ROUND GAMES WON");
                }
                else
                {
                    if (GamePreferences.getHandCount() == HomeScreen.roundWinAchievementTarget)
                    {
                        marqueeList.add("a-SIX ROUND GAMES WON");
                    }
                    else if (GamePreferences.getLoseCount() == HomeScreen.roundWinAchievementTarget)
                    {
                        marqueeList.add("a-NINE ROUND GAMES WON");
                    }
                }
                if (GamePreferences.getProgress6() == HomeScreen.levelReachTarget)
                {
                    marqueeList.add("a-REACH LEVEL-7");
                }
                else
                {
                    if (GamePreferences.getProgress8() == HomeScreen.levelReachTarget)
                    {
                        marqueeList.add("a-REACH LEVEL-25");
                    }
                    else if (GamePreferences.getProgress9() == HomeScreen.levelReachTarget)
                    {
                        marqueeList.add("a-REACH LEVEL-50");
                    }
                }
            }
        }
        // Check if seats 1 and 2 are equal and positive
        else if (adState.roundTotals[1] == adState.roundTotals[2] && adState.roundTotals[1] > 0)
        {
            if (roundNumber != 1)
            {
                // When the two opponents tie, the level still rises, but by 0.1 instead of 0.2,
                // and no win or highest-hand counter changes.
                GamePreferences.setLevel((float) (level + 0.1));
                showFloatingScore((3L * AdShowState.baseUnit) / 2L, SEAT_RIGHT);
                showFloatingScore((3L * AdShowState.baseUnit) / 2L, SEAT_LEFT);
                if (GamePreferences.getProgress2() != HomeScreen.threeRowTarget)
                {
                    GamePreferences.setProgress2(0);
                }
                if (GamePreferences.getProgress3() != HomeScreen.fiveRowTarget)
                {
                    GamePreferences.setProgress3(0);
                }
                if (GamePreferences.getProgress4() != HomeScreen.tenRowTarget)
                {
                    GamePreferences.setProgress4(0);
                }
            }
            // Whatever the guarded resets above did, these three lines always leave Progress2,
            // Progress3 and Progress4 at 0 when seats 1 and 2 tie, on any round.
            GamePreferences.setProgress2(0);
            GamePreferences.setProgress3(0);
            GamePreferences.setProgress4(0);
            animators.add(getPileItem(SEAT_RIGHT));
            animators.add(getPileItem(SEAT_LEFT));
        }
        // Check if seats 0 and 2 are equal and positive
        else if (adState.roundTotals[0] == adState.roundTotals[2] && adState.roundTotals[0] > 0)
        {
            if (roundNumber != 1)
            {
                showFloatingScore((3L * AdShowState.baseUnit) / 2L, SEAT_BOTTOM);
                GamePreferences.setGamesWon(GamePreferences.getGamesWon() + 1);
                if (AdShowState.roundsPerGame == 6)
                {
                    GamePreferences.setGame6Won(GamePreferences.getGame6Won() + 1);
                }
                else if (AdShowState.roundsPerGame == 9)
                {
                    GamePreferences.setGame9Won(GamePreferences.getGame9Won() + 1);
                }
                else if (AdShowState.roundsPerGame == 3)
                {
                    GamePreferences.setGame3Won(GamePreferences.getGame3Won() + 1);
                }
                GamePreferences.setLevel((float) (level + 0.2));
                if (GamePreferences.getHighestHandWon() < (3L * AdShowState.baseUnit) / 2L)
                {
                    GamePreferences.setHighestHandWon((3L * AdShowState.baseUnit) / 2L);
                }
                GamePreferences.setProgress2(GamePreferences.getProgress2() + 1);
                GamePreferences.setProgress3(GamePreferences.getProgress3() + 1);
                GamePreferences.setProgress4(GamePreferences.getProgress4() + 1);
                if (AdShowState.roundsPerGame == 3)
                {
                    GamePreferences.setBonusCount(GamePreferences.getBonusCount() + 1);
                    GamePreferences.setLevelCount(GamePreferences.getLevelCount() + 1);
                }
                else if (AdShowState.roundsPerGame == 6)
                {
                    GamePreferences.setHandCount(GamePreferences.getHandCount() + 1);
                    GamePreferences.setRoundCount(GamePreferences.getRoundCount() + 1);
                }
                else if (AdShowState.roundsPerGame == 9)
                {
                    GamePreferences.setLoseCount(GamePreferences.getLoseCount() + 1);
                    GamePreferences.setStageCount(GamePreferences.getStageCount() + 1);
                }
                showFloatingScore((3L * AdShowState.baseUnit) / 2L, SEAT_RIGHT);
                animators.add(getPileItem(SEAT_BOTTOM));
                animators.add(getPileItem(SEAT_RIGHT));
                if (GamePreferences.getProgress1() == 0)
                {
                    marqueeList.add("a-WELCOME TO DOTEENPANCH");
                    GamePreferences.setProgress1(1);
                }
                if (GamePreferences.getProgress2() == HomeScreen.threeRowTarget)
                {
                    marqueeList.add("a-THREE GAME ROW");
                }
                else
                {
                    if (GamePreferences.getProgress3() == HomeScreen.fiveRowTarget)
                    {
                        marqueeList.add("a-FIVE GAME ROW");
                    }
                    else if (GamePreferences.getProgress4() == HomeScreen.tenRowTarget)
                    {
                        marqueeList.add("a-TEN GAME ROW");
                    }
                }
                if (GamePreferences.getBonusCount() == HomeScreen.roundWinQuestTarget)
                {
                    marqueeList.add("q-THREE ROUND GAMES WON");
                }
                else
                {
                    if (GamePreferences.getHandCount() == HomeScreen.roundWinQuestTarget)
                    {
                        marqueeList.add("q-SIX ROUND GAMES WON");
                    }
                    else if (GamePreferences.getLoseCount() == HomeScreen.roundWinQuestTarget)
                    {
                        marqueeList.add("q-NINE ROUND GAMES WON");
                    }
                }
                if (GamePreferences.getBonusCount() == HomeScreen.roundWinAchievementTarget)
                {
                    marqueeList.add("a-THREE ROUND GAMES WON");
                }
                else
                {
                    if (GamePreferences.getHandCount() == HomeScreen.roundWinAchievementTarget)
                    {
                        marqueeList.add("a-SIX ROUND GAMES WON");
                    }
                    else if (GamePreferences.getLoseCount() == HomeScreen.roundWinAchievementTarget)
                    {
                        marqueeList.add("a-NINE ROUND GAMES WON");
                    }
                }
                if (GamePreferences.getProgress6() == HomeScreen.levelReachTarget)
                {
                    marqueeList.add("a-REACH LEVEL-7");
                }
                else
                {
                    if (GamePreferences.getProgress8() == HomeScreen.levelReachTarget)
                    {
                        marqueeList.add("a-REACH LEVEL-25");
                    }
                    else if (GamePreferences.getProgress9() == HomeScreen.levelReachTarget)
                    {
                        marqueeList.add("a-REACH LEVEL-50");
                    }
                }
            }
        }
        else
        {
            // Otherwise the highest-scoring seat wins
            if (ranking.get(0).seat == SEAT_BOTTOM)
            {
                if (roundNumber != 1)
                {
                    // A sole win pays three base units, e.g. baseUnit 100 shows 300. The
                    // highest-hand record below is raised only if this beats it.
                    showFloatingScore(AdShowState.baseUnit * 3L, SEAT_BOTTOM);
                    GamePreferences.setGamesWon(GamePreferences.getGamesWon() + 1);
                    if (AdShowState.roundsPerGame == 6)
                    {
                        GamePreferences.setGame6Won(GamePreferences.getGame6Won() + 1);
                    }
                    else if (AdShowState.roundsPerGame == 9)
                    {
                        GamePreferences.setGame9Won(GamePreferences.getGame9Won() + 1);
                    }
                    else if (AdShowState.roundsPerGame == 3)
                    {
                        GamePreferences.setGame3Won(GamePreferences.getGame3Won() + 1);
                    }
                    GamePreferences.setLevel((float) (level + 0.2));
                    if (GamePreferences.getHighestHandWon() < (AdShowState.baseUnit * 3L))
                    {
                        GamePreferences.setHighestHandWon(AdShowState.baseUnit * 3L);
                    }
                    GamePreferences.setProgress2(GamePreferences.getProgress2() + 1);
                    GamePreferences.setProgress3(GamePreferences.getProgress3() + 1);
                    GamePreferences.setProgress4(GamePreferences.getProgress4() + 1);
                    if (AdShowState.roundsPerGame == 3)
                    {
                        GamePreferences.setBonusCount(GamePreferences.getBonusCount() + 1);
                        GamePreferences.setLevelCount(GamePreferences.getLevelCount() + 1);
                    }
                    else if (AdShowState.roundsPerGame == 6)
                    {
                        GamePreferences.setHandCount(GamePreferences.getHandCount() + 1);
                        GamePreferences.setRoundCount(GamePreferences.getRoundCount() + 1);
                    }
                    else if (AdShowState.roundsPerGame == 9)
                    {
                        GamePreferences.setLoseCount(GamePreferences.getLoseCount() + 1);
                        GamePreferences.setStageCount(GamePreferences.getStageCount() + 1);
                    }
                }
                // Unlike the tie branches, the pile animation and the message checks here run even
                // on round 1. Only the payout, counters and level gain are skipped.
                animators.add(getPileItem(SEAT_BOTTOM));
                if (GamePreferences.getProgress1() == 0)
                {
                    marqueeList.add("a-WELCOME TO DOTEENPANCH");
                    GamePreferences.setProgress1(1);
                }
                if (GamePreferences.getProgress2() == HomeScreen.threeRowTarget)
                {
                    marqueeList.add("a-THREE GAME ROW");
                }
                else
                {
                    if (GamePreferences.getProgress3() == HomeScreen.fiveRowTarget)
                    {
                        marqueeList.add("a-FIVE GAME ROW");
                    }
                    else if (GamePreferences.getProgress4() == HomeScreen.tenRowTarget)
                    {
                        marqueeList.add("a-TEN GAME ROW");
                    }
                }
                if (GamePreferences.getBonusCount() == HomeScreen.roundWinQuestTarget)
                {
                    marqueeList.add("q-THREE ROUND GAMES WON");
                }
                else
                {
                    if (GamePreferences.getHandCount() == HomeScreen.roundWinQuestTarget)
                    {
                        marqueeList.add("q-SIX ROUND GAMES WON");
                    }
                    else if (GamePreferences.getLoseCount() == HomeScreen.roundWinQuestTarget)
                    {
                        marqueeList.add("q-NINE ROUND GAMES WON");
                    }
                }
                if (GamePreferences.getBonusCount() == HomeScreen.roundWinAchievementTarget)
                {
                    marqueeList.add("a-THREE ROUND GAMES WON");
                }
                else
                {
                    if (GamePreferences.getHandCount() == HomeScreen.roundWinAchievementTarget)
                    {
                        marqueeList.add("a-SIX ROUND GAMES WON");
                    }
                    else if (GamePreferences.getLoseCount() == HomeScreen.roundWinAchievementTarget)
                    {
                        marqueeList.add("a-NINE ROUND GAMES WON");
                    }
                }
                if (GamePreferences.getProgress6() == HomeScreen.levelReachTarget)
                {
                    marqueeList.add("a-REACH LEVEL-7");
                }
                else
                {
                    if (GamePreferences.getProgress8() == HomeScreen.levelReachTarget)
                    {
                        marqueeList.add("a-REACH LEVEL-25");
                    }
                    else if (GamePreferences.getProgress9() == HomeScreen.levelReachTarget)
                    {
                        marqueeList.add("a-REACH LEVEL-50");
                    }
                }
            }
            else if (ranking.get(0).seat == SEAT_RIGHT)
            {
                if (roundNumber != 1)
                {
                    GamePreferences.setLevel((float) (level + 0.1));
                    showFloatingScore(AdShowState.baseUnit * 3L, SEAT_RIGHT);
                    if (GamePreferences.getProgress2() != HomeScreen.threeRowTarget)
                    {
                        GamePreferences.setProgress2(0);
                    }
                    if (GamePreferences.getProgress3() != HomeScreen.fiveRowTarget)
                    {
                        GamePreferences.setProgress3(0);
                    }
                    if (GamePreferences.getProgress4() != HomeScreen.tenRowTarget)
                    {
                        GamePreferences.setProgress4(0);
                    }
                }
                // As in the opponents' tie branch, these unconditional resets always zero
                // Progress2 to Progress4 when the right seat wins, so the guarded resets above
                // never change the final values.
                GamePreferences.setProgress2(0);
                GamePreferences.setProgress3(0);
                GamePreferences.setProgress4(0);
                animators.add(getPileItem(SEAT_RIGHT));
            }
            else if (ranking.get(0).seat == SEAT_LEFT)
            {
                if (roundNumber != 1)
                {
                    GamePreferences.setLevel((float) (level + 0.1));
                    showFloatingScore(AdShowState.baseUnit * 3L, SEAT_LEFT);
                    if (GamePreferences.getProgress2() != HomeScreen.threeRowTarget)
                    {
                        GamePreferences.setProgress2(0);
                    }
                    if (GamePreferences.getProgress3() != HomeScreen.fiveRowTarget)
                    {
                        GamePreferences.setProgress3(0);
                    }
                    if (GamePreferences.getProgress4() != HomeScreen.tenRowTarget)
                    {
                        GamePreferences.setProgress4(0);
                    }
                }
                // Same as for the right seat: a left-seat win always ends with Progress2 to
                // Progress4 at 0.
                GamePreferences.setProgress2(0);
                GamePreferences.setProgress3(0);
                GamePreferences.setProgress4(0);
                animators.add(getPileItem(SEAT_LEFT));
            }
        }
        // Runs after every branch, so the highest-chips record is checked whatever the outcome.
        if (GamePreferences.getChips() > GamePreferences.getHighestChips())
        {
            GamePreferences.setHighestChips(GamePreferences.getChips());
        }
        // The popup is constructed with the list as built, which may be empty. Each entry keeps
        // its "a-" or "q-" prefix.
        new PromoPopup(this, marqueeList);
    }
    /**
     * Order matters here. Views, seats and cards exist and the handler is created before any
     * delayed task is posted. The trump state is reset before a save is restored or a round
     * prepared.
     */
    void startGame()
    {
        initViews();
        initAnimationsAndButtons();
        createSeats();
        dealInitialCards();
        refreshDrawPile();
        createHandler();
        AdShowState.emptyText = "";
        // A new list on every start, so cards from an earlier game are not carried over.
        dealtCards = new ArrayList();

        if (GamePreferences.isGameSaved())
        {
            JSONObject savedGameData = SaveReader.loadSaveJson(this, false);
            if (null != savedGameData)
            {
                // The resume overlay appears at once, and PostJsonUpdate applies the save 1 s
                // later.
                findViewById(ResIds.resumeOverlay).setVisibility(View.VISIBLE);
                // If handler is null, no task is scheduled, so neither the save nor a new round is
                // applied.
                if (null != handler)
                {
                    handler.postDelayed(new PostJsonUpdate(this, savedGameData), 1000L);
                }
            }
            else
            {
                // When no save data comes back, the flag is cleared so later starts skip the load,
                // and a fresh round starts after 2 s as if nothing was saved.
                GamePreferences.setGameSavedFlag(false);
                if (null != handler)
                {
                    handler.postDelayed(new Runnable()
                    {
                        @Override public void run()
                        {
                            prepareRound();
                        }
                    }, 2000L);
                }
            }
        }
        else
        {
            if (null != handler)
            {
                handler.postDelayed(new Runnable()
                {
                    @Override public void run()
                    {
                        prepareRound();
                    }
                }, 2000L);
            }
        }
    }
    /**
     * Every element of optionViews must be a Dialog. cancel() also fires each dialog's cancel
     * listener, if one is set.
     */
    public void dismissDialogs()
    {
        for (int index = 0; index < optionViews.size(); index++)
        {
            if (null != optionViews)
            {
                ((Dialog) optionViews.get(index)).cancel();
            }
        }
    }
    /**
     * Shows the suit named by AdShowState.emptyText, which startGame resets before each game.
     */
    void refreshTrumpImage() { ((ImageView)findViewById(ResIds.trumpImage)).setImageResource(getSuitSmallRes(AdShowState.emptyText)); }
    protected int colorQuaternary;
    public ImageView[] cardViews = new ImageView[10];
    float cardSpacingFactor;
    int bottomLeftX, bottomLeftY;
    /**
     * Places the marker image over the avatar of markedSeat and tints that seat's views. Each
     * call adds a new ImageView to the frame; nothing here removes an earlier one.
     */
    void highlightActivePlayer(){

        int width = BaseActivity.scaleWidth(85);
        // Keeps the marker at an 85:15 ratio, e.g. width 170 gives height 30 (integer division
        // truncates).
        int height = width * 15 / 85;

        int coord[] = new int[2];
        trumpView = new ImageView(this);
        FrameLayout.LayoutParams lpTrump = new FrameLayout.LayoutParams(width, height);

        Playing.players.get(markedSeat).getAvatarView().getLocationInWindow(coord);

        int offsetX = Playing.players.get(markedSeat).getAvatarView().getWidth() / 2;
        int offsetY = Playing.players.get(markedSeat).getAvatarView().getHeight() / 2;

        // Centre the marker over the active player's avatar
        trumpView.setX((float) (coord[0] + offsetX) - width / 2);
        trumpView.setY((float) (coord[1] + offsetY) - height / 2);

        trumpView.setImageResource(DrawableIds.drawableH1);

        trumpView.setLayoutParams(lpTrump);
        ((FrameLayout) findViewById(ResIds.resId2131362263)).addView(trumpView, lpTrump);


        // Bottom has two views to tint; the other seats have three. Any other seat value tints
        // nothing.
        if(markedSeat ==  SEAT_BOTTOM) {

            ((ImageView) findViewById(ResIds.resId2131362491)).setColorFilter(getResources().getColor(ColorIds.colorN), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) findViewById(ResIds.resId2131362903)).setColorFilter(getResources().getColor(ColorIds.colorN), PorterDuff.Mode.SRC_ATOP);
        }
        else if(markedSeat ==  SEAT_LEFT) {

            ((ImageView) findViewById(ResIds.resId2131362493)).setColorFilter(getResources().getColor(ColorIds.colorN), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) findViewById(ResIds.resId2131362905)).setColorFilter(getResources().getColor(ColorIds.colorN), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) findViewById(ResIds.resId2131362352)).setColorFilter(getResources().getColor(ColorIds.colorN), PorterDuff.Mode.SRC_ATOP);
        }
        else if(markedSeat ==  SEAT_TOP) {

            ((ImageView) findViewById(ResIds.resId2131362505)).setColorFilter(getResources().getColor(ColorIds.colorN), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) findViewById(ResIds.resId2131362909)).setColorFilter(getResources().getColor(ColorIds.colorN), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) findViewById(ResIds.resId2131362356)).setColorFilter(getResources().getColor(ColorIds.colorN), PorterDuff.Mode.SRC_ATOP);
        }
        else if(markedSeat ==  SEAT_RIGHT) {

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
                            animatePickupCards(true, false, leftBalance, 0);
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
                                playSortedCard(true, leftBalance);
                            }
                        }, 150L);
                    }
                }
                else {
                    if(handler!=null) {
                        handler.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playRandomCard(leftBalance,true);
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
                            animatePickupCards(true, false, -rightBalance, -bottomBalance);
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
                                playSortedCard(false, rightBalance);
                            }
                        }, 150L);
                    }
                }
                else {
                    if(handler!=null) {
                        handler.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playRandomCard(rightBalance,false);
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
                            animatePickupCards(false, true, rightBalance, 0);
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
                            animatePickupCards(false, true, -leftBalance, -bottomBalance);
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
                leftGivesPending = bottomTotal;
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
                rightGivesPending = bottomTotal;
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
                this.rightGivesPending = -rightBalance;
                leftGivesPending = -leftBalance;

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
        roundNumber = placedCards.size() + 1;
        roundRecord.setRound(roundNumber);

        // First round of a new game: reset the running totals
        if (placedCards.size() + 1 == 1) {

            // The loop bound comes from roundScores, so roundBids and roundTotals must be at least
            // as long.
            for (int i = 0; i < adState.roundScores.length; i++) {

                adState.roundScores[i] = 0;
                adState.roundBids[i] = 0;
                adState.roundTotals[i] = 0;
            }
        }

        // A balance is score minus target per seat, e.g. bottomTricksMade 5 against bottomTarget 3 gives 2.
        bottomBalance = bottomTricksMade - bottomTarget;
        rightBalance = rightTricksMade - rightTarget;
        leftBalance = leftTricksMade - leftTarget;

        roundRecord.setTargetBottom(bottomTarget);
        roundRecord.setTargetRight(rightTarget);
        roundRecord.setTargetLeft(leftTarget);
        roundRecord.setScoreBottom(bottomTricksMade);
        roundRecord.setScoreRight(rightTricksMade);
        roundRecord.setScoreLeft(leftTricksMade);

        // These running sums are what the arrays below publish. They are not reset here, only the
        // arrays are, so they must already be zero when a new game starts.
        this.handSlotX += bottomTricksMade;
        this.dealCount += rightTricksMade;
        this.pendingMoves += leftTricksMade;
        this.cardsLeft += bottomTarget;
        this.bidValue += rightTarget;
        this.bonusB += leftTarget;
        this.bonusC += bottomBalance;
        this.bidCount += rightBalance;
        this.bonusE += leftBalance;

        roundRecord.setBalanceBottom(bottomBalance);
        roundRecord.setBalanceRight(rightBalance);
        roundRecord.setBalanceLeft(leftBalance);

        // Left reads pendingMoves and right reads dealCount, matching the per-seat score fields
        // above. Swapping them would cross the two seats' totals.
        adState.roundScores[SEAT_BOTTOM] = this.handSlotX;
        adState.roundScores[SEAT_LEFT] = this.pendingMoves;
        adState.roundScores[SEAT_RIGHT] = this.dealCount;

        adState.roundBids[SEAT_BOTTOM] = this.cardsLeft;
        adState.roundBids[SEAT_LEFT] = this.bonusB;
        adState.roundBids[SEAT_RIGHT] = this.bidValue;

        adState.roundTotals[SEAT_BOTTOM] = this.bonusC;
        adState.roundTotals[SEAT_LEFT] = this.bonusE;
        adState.roundTotals[SEAT_RIGHT] = this.bidCount;

        placedCards.add(roundRecord);

        // The game ends once the number of recorded rounds equals AdShowState.roundsPerGame. Balances
        // are zeroed so later rolls start clean.
        if (placedCards.size() == AdShowState.roundsPerGame) {

            deckCards.clear();
            cardPager.getAdapter().notifyDataSetChanged();
            findViewById(ResIds.resId2131362318).setVisibility(View.GONE);


            bottomBalance = 0;
            rightBalance = 0;
            leftBalance = 0;

            // A failure in the statistics counters is only printed, so the state below is still
            // persisted.
            try {

                GamePreferences.setGamesPlayed(GamePreferences.getGamesPlayed() + 1);

                // Only modes 6, 9 and 3 have a per-mode counter; any other value updates only the
                // overall count.
                if(AdShowState.roundsPerGame == 6){
                    GamePreferences.setGame6Played(GamePreferences.getGame6Played() + 1);
                }
                else if(AdShowState.roundsPerGame == 9){
                    GamePreferences.setGame9Played(GamePreferences.getGame9Played() + 1);
                }
                else if(AdShowState.roundsPerGame == 3){
                    GamePreferences.setGame3Played(GamePreferences.getGame3Played() + 1);
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        // Persisted after every round, including the last; finishRound then overwrites this with
        // gameOver when the game is over.
        phaseCode = ActionCodes.roundRecorded;
        board.persistState(phaseCode);
    }

    /**
     * Relies on recordRoundScores having already appended this round's record, since the game-over
     * test compares the list size with roundsPerGame.
     */
    public void finishRound() {

        dismissDialogs();

        if(findViewById(ResIds.resId2131362607).getVisibility() == View.VISIBLE) {
            hideMenu(View.GONE);
        }

        // Blocks further taps on that view while the round result is pending.
        findViewById(ResIds.resId2131362032).setClickable(false);

        this.gameEnded = true;

        if (placedCards.size() == AdShowState.roundsPerGame) {
            this.gameOver = true;
            phaseCode = ActionCodes.gameOver;
            board.persistState(phaseCode);

            // Ranking runs immediately; the result dialog follows 3500 ms later, after the ad
            // request completes whether or not it succeeded.
            rankSeatsAndAward();
            if(handler!=null) {
                handler.runDelayed(new Runnable() {
                    @Override
                    public void run() {

                        firstRun = true;

                        GamePreferences.adShowHelper.showInterstitialAd(false, new ActionCallback() {

                            @Override
                            public void onComplete(boolean success) {
                                super.onComplete(success);

                                if(findViewById(ResIds.resId2131362607).getVisibility() == View.VISIBLE) {
                                    hideMenu(View.GONE);
                                }

                                // Particle systems are stopped and forgotten before the final
                                // dialog so none keep running behind it.
                                for (ConfettiManager system : animators) {
                                    system.terminate();
                                }

                                animators.clear();

                                deckCards.clear();
                                cardPager.getAdapter().notifyDataSetChanged();
                                findViewById(ResIds.resId2131362318).setVisibility(View.GONE);
                                resultDialog = new RoundResultDialog(Playing.this, Playing.players, false, placedCards);
                            }
                        });
                    }
                }, 3500L);
            }

            overridePendingTransition(AttrIds.attrI, 0);
        } else {


            // Between rounds an earlier result dialog is dismissed first, and the next one opens
            // after only 500 ms.
            if (resultDialog != null && resultDialog.isShowing()) {
                resultDialog.dismiss();
            }

            if(handler!=null) {
                handler.runDelayed(new Runnable() {
                    @Override
                    public void run() {

                        firstRun = true;

                        GamePreferences.adShowHelper.showInterstitialAd(false, new ActionCallback() {

                            @Override
                            public void onComplete(boolean success) {
                                super.onComplete(success);

                                if(findViewById(ResIds.resId2131362607).getVisibility() == View.VISIBLE) {
                                    hideMenu(View.GONE);
                                }

                                deckCards.clear();
                                cardPager.getAdapter().notifyDataSetChanged();
                                findViewById(ResIds.resId2131362318).setVisibility(View.GONE);

                                resultDialog = new RoundResultDialog(Playing.this,  Playing.players,  false, placedCards);
                            }
                        });
                    }
                }, 500L);
            }
        }
    }



    /**
     * Moves actingSeat to the next seat and decides what follows. onBottom selects between the
     * flip path and the play path. The bottom seat is tested before activeSeat, so when activeSeat
     * is bottom, reaching bottom takes the "back to start" branch.
     */
    void advanceTurn(boolean onBottom) {

        if(onBottom){

            int nextSeat;

            // Seats run 0..3; actingSeat must stay in that range or players.get returns no
            // player.
            if (actingSeat == 3) {
                actingSeat = 0;
            }
            else {
                actingSeat++;
            }

            nextSeat = actingSeat;

            if (nextSeat == SEAT_BOTTOM && activeSeat != SEAT_BOTTOM) {

                stopPulse();
                startBlinking(players.get(actingSeat).getFrameView());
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
                startBlinking(players.get(actingSeat).getFrameView());

                if(handler!=null) {
                    handler.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handleCardSelection(actingSeat);
                        }
                    }, (long) (GamePreferences.getSpeed() * 1000));
                }
            }

        }
        else {

            int nextSeat;

            if (actingSeat == 3) {
                actingSeat = 0;
            }
            else {
                actingSeat++;
            }
            nextSeat = actingSeat;

            if (nextSeat == SEAT_BOTTOM && activeSeat != SEAT_BOTTOM) {

                stopPulse();
                startBlinking(players.get(actingSeat).getFrameView());
                showCardDialog(true,selectedCard,false);

            }
            else if (nextSeat == activeSeat) {

                // On the play path, returning to activeSeat ends the round immediately with no
                // delay.
                resetRound();
            }
            else {

                stopPulse();
                startBlinking(players.get(actingSeat).getFrameView());

                if(handler!=null) {
                    handler.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playTurn(actingSeat);
                        }
                    }, (long) (GamePreferences.getSpeed() * 1000));
                }
            }
        }
    }

    ImageView leftView;
    TextView betLabel;

    TextView selectCardText;

    int bidA2;
    int bidB2;

    int bidA;
    int bidB;

    int offset2;


    boolean roundStarted;

    public void chooseTrump(int seat) {
        // The interstitial load runs only on the first call for this activity instance.
        if (firstRun) {
            firstRun = false;
            if (GamePreferences.adShowHelper != null) {
                GamePreferences.adShowHelper.loadInterstitialWithFallback(null);
            }
        }
        // Closes the menu stack if it is open, so it does not cover the trump choice.
        if (findViewById(ResIds.menuLayout).getVisibility() == View.VISIBLE) {
            hideMenu(View.GONE);
        }
        if (seat == SEAT_BOTTOM) {
            findViewById(R.id.croupier_see).startAnimation(dealAnimation);
            findViewById(R.id.croupier_see).bringToFront();
            findViewById(R.id.croupier_see).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_28).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turns off clicks on this icon first so a second tap cannot choose trump
                    // again. The other three suit icons keep their listeners.
                    findViewById(R.id.iv_28).setClickable(false);
                    AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundAlert);
                    AdShowState.emptyText = "k";
                    isDealing = true;
                    phaseCode = ActionCodes.TRUMP_CHOSEN;
                    // The phase code is persisted before the move animation starts. A saved state
                    // therefore already shows trump as chosen.
                    board.persistState(phaseCode);
                    findViewById(R.id.croupier_see).setVisibility(View.INVISIBLE);
                    findViewById(R.id.croupier_see).startAnimation(slideOutAnimation);
                    animateCardMove(AdShowState.emptyText, false);
                }
            });
            findViewById(R.id.iv_29).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.iv_29).setClickable(false);
                    AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundAlert);
                    AdShowState.emptyText = "l";
                    isDealing = true;
                    phaseCode = ActionCodes.TRUMP_CHOSEN;
                    board.persistState(phaseCode);
                    findViewById(R.id.croupier_see).setVisibility(View.INVISIBLE);
                    findViewById(R.id.croupier_see).startAnimation(slideOutAnimation);
                    animateCardMove(AdShowState.emptyText, false);
                }
            });
            findViewById(R.id.iv_27).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.iv_27).setClickable(false);
                    AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundAlert);
                    AdShowState.emptyText = "f";
                    isDealing = true;
                    phaseCode = ActionCodes.TRUMP_CHOSEN;
                    board.persistState(phaseCode);
                    findViewById(R.id.croupier_see).setVisibility(View.INVISIBLE);
                    findViewById(R.id.croupier_see).startAnimation(slideOutAnimation);
                    animateCardMove(AdShowState.emptyText, false);
                }
            });
            findViewById(R.id.iv_26).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.iv_26).setClickable(false);
                    AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundAlert);
                    AdShowState.emptyText = "c";
                    isDealing = true;
                    phaseCode = ActionCodes.TRUMP_CHOSEN;
                    board.persistState(phaseCode);
                    findViewById(R.id.croupier_see).setVisibility(View.INVISIBLE);
                    findViewById(R.id.croupier_see).startAnimation(slideOutAnimation);
                    animateCardMove(AdShowState.emptyText, false);
                }
            });
        } else if (seat == SEAT_RIGHT || seat == SEAT_LEFT) {
            ArrayList seatItems;
            if (seat == SEAT_RIGHT)
                seatItems = players.get(SEAT_RIGHT).getItems();
            else
                seatItems = players.get(SEAT_LEFT).getItems();

            String trump = "";
            int heartCount = 0;
            int diamondCount = 0;
            int spadeCount = 0;
            int clubCount = 0;
            int heartTotal = 0;
            int diamondTotal = 0;
            int spadeTotal = 0;
            int clubTotal = 0;
            for (int i = 0; i < seatItems.size(); i++) {
                if (((CardGroup) seatItems.get(i)).getSuit().contentEquals("k")) {
                    // Rank 11 and up counts as a high card for the choice below. Every card of the
                    // suit also adds to that suit's total.
                    if (((CardGroup) seatItems.get(i)).getRank() >= 11) {
                        heartCount++;
                    }
                    heartTotal++;
                } else if (((CardGroup) seatItems.get(i)).getSuit().contentEquals("l")) {
                    if (((CardGroup) seatItems.get(i)).getRank() >= 11) {
                        diamondCount++;
                    }
                    diamondTotal++;
                } else if (((CardGroup) seatItems.get(i)).getSuit().contentEquals("f")) {
                    if (((CardGroup) seatItems.get(i)).getRank() >= 11) {
                        spadeCount++;
                    }
                    spadeTotal++;
                } else if (((CardGroup) seatItems.get(i)).getSuit().contentEquals("c")) {
                    if (((CardGroup) seatItems.get(i)).getRank() >= 11) {
                        clubCount++;
                    }
                    clubTotal++;
                }
            }
            // Prefer the suit with the most high cards (rank 11+), else the longest suit
            if (heartCount > diamondCount && heartCount > spadeCount && heartCount > clubCount) {
                trump = "k";
            } else if (diamondCount > heartCount && diamondCount > spadeCount && diamondCount > clubCount) {
                trump = "l";
            } else if (spadeCount > heartCount && spadeCount > diamondCount && spadeCount > clubCount) {
                trump = "f";
            } else if (clubCount > heartCount && clubCount > diamondCount && clubCount > spadeCount) {
                trump = "c";
            } else {
                if (heartTotal >= diamondTotal && heartTotal >= spadeTotal && heartTotal >= clubTotal) {
                    trump = "k";
                } else if (diamondTotal > heartTotal && diamondTotal >= spadeTotal && diamondTotal >= clubTotal) {
                    trump = "l";
                } else if (spadeTotal > heartTotal && spadeTotal > diamondTotal && spadeTotal >= clubTotal) {
                    trump = "f";
                } else if (clubTotal > heartTotal && clubTotal > diamondTotal && clubTotal > spadeTotal) {
                    trump = "c";
                }
            }
            if (trump == "k") {
                AdShowState.emptyText = "k";
            } else if (trump == "l") {
                AdShowState.emptyText = "l";
            } else if (trump == "f") {
                AdShowState.emptyText = "f";
            } else if (trump == "c") {
                AdShowState.emptyText = "c";
            }
            isDealing = true;
            phaseCode = ActionCodes.TRUMP_CHOSEN;
            board.persistState(phaseCode);
            bidMessageView.setVisibility(View.VISIBLE);
            bidMessageView.bringToFront();
            if (seat == SEAT_RIGHT) {
                infoText.setVisibility(View.INVISIBLE);
                bidMessageView.setText(players.get(SEAT_RIGHT).getUserName() + " is selecting Trump");
            } else {
                infoSubText.setVisibility(View.INVISIBLE);
                bidMessageView.setText(players.get(SEAT_LEFT).getUserName() + " is selecting Trump");
            }
            // Shows who is choosing for 2000 ms before the move starts. If handler is null, the
            // move is never started from here.
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bidMessageView.setVisibility(View.INVISIBLE);
                        infoSubText.setVisibility(View.INVISIBLE);
                        infoText.setVisibility(View.INVISIBLE);
                        animateCardMove(AdShowState.emptyText, false);
                    }
                }, 2000);
            }
        }
    }

    void layoutCenterCards(boolean turnEnd) {

        handImage = createFlyingCard(true);

        // The two cards sit either side of the centre. For example, a game width of 1280 and
        // cardWidth2 of 100 put handImage at x 540 and selectedCard at x 660.
        handImage.setX((GamePreferences.getGameWidth() / 2 - cardWidth2));
        handImage.setY(findViewById(R.id.bottom_1_relative).getY());
        handImage.setRotationX(rotationAngle);

        selectedCard.setX(GamePreferences.getGameWidth() / 2 + cardWidth2 / 5);
        selectedCard.setY(findViewById(R.id.bottom_1_relative).getY());
        selectedCard.bringToFront();
        selectedCard.setRotationX(rotationAngle);
        // At the end of a turn the hand image is cleared (resource 0 sets no image). Otherwise the
        // selected card's image is redrawn.
        if (turnEnd) {
            handImage.setImageResource(0);
        } else {
            selectedCard.refreshImage();
        }

        // Assumes players is keyed 0 to size - 1.
        for (int i = 0; i < players.size(); i++) {
            players.get(i).getContainer().setVisibility(View.INVISIBLE);
            players.get(i).getNameView().setVisibility(View.VISIBLE);
            players.get(i).getNameView().setText(players.get(i).getUserName());
        }
    }

    void showCardDialog(boolean selectCard, CardGroup card, boolean isAutoPlay) {
        trickCards.clear();
        if (AdShowState.currentDialog != null && AdShowState.currentDialog.isShowing()) {
            AdShowState.currentDialog.dismiss();
            overridePendingTransition(R.anim.no_animation, 0);
        }
        resultDialog = new Dialog(this, R.style.FullScreenDialogStyle2);
        resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resultDialog.setCancelable(false);
        resultDialog.getWindow().getAttributes().windowAnimations = R.style.AnimationDialog;
        int l2widthg;
        FrameLayout.LayoutParams clayoutParams;
        // Each size is scaled from a design value, and the other sides keep that design's ratio.
        // For example, if scaleWidth(370) gives 740, the height is 480 and the bottom margin is
        // 70. Integer division rounds these down.
        l2widthg = BaseActivity.scaleWidth(370);
        clayoutParams = (FrameLayout.LayoutParams) resultDialog.findViewById(R.id.linear_g).getLayoutParams();
        clayoutParams.width = l2widthg;
        clayoutParams.height = 240 * l2widthg / 370;
        clayoutParams.bottomMargin = 35 * l2widthg / 370;

        l2widthg = BaseActivity.scaleWidth(362);
        clayoutParams = (FrameLayout.LayoutParams) resultDialog.findViewById(R.id.ivwelcomeg).getLayoutParams();
        clayoutParams.width = l2widthg;
        clayoutParams.height = 200 * l2widthg / 362;

        l2widthg = BaseActivity.scaleWidth(330);
        clayoutParams = (FrameLayout.LayoutParams) resultDialog.findViewById(R.id.linear333_container).getLayoutParams();
        clayoutParams.width = l2widthg;
        clayoutParams.height = 165 * l2widthg / 330;

        l2widthg = BaseActivity.scaleWidth(280);
        clayoutParams = (FrameLayout.LayoutParams) resultDialog.findViewById(R.id.playG).getLayoutParams();
        clayoutParams.width = l2widthg;
        clayoutParams.height = 34 * l2widthg / 280;
        clayoutParams = (FrameLayout.LayoutParams) resultDialog.findViewById(R.id.linear3).getLayoutParams();
        clayoutParams.bottomMargin = BaseActivity.scaleHeight(5);

        if (!isFinishing() && !resultDialog.isShowing()) {
            // The dialog is shown unfocusable, given the activity's
            // system UI visibility, and only then made focusable. Done in this order, showing it
            // does not bring the hidden system bars back.
            resultDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            resultDialog.show();
            resultDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            resultDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            overridePendingTransition(R.anim.no_animation, 0);
        }

    }

    void updateCardImages() {
        for (int i = 0; i < players.size(); i++) {
            Player player = players.get(i);
            // The bottom seat keeps its own avatar. Other seats use their avatar index as the
            // image resource.
            if (i != SEAT_BOTTOM) {

                player.getAvatarView().setImageResource(player.getAvatarIndex());
            }
        }
    }

    void playTurn(int seat) {

        // The turn phase is persisted before either the player's dialog or a bot move begins.
        phaseCode = ActionCodes.PLAY_TURN;
        board.persistState(phaseCode);

        if (seat == SEAT_BOTTOM) {
            showCardDialog(true, selectedCard, false);
        } else {
            botCardPlay = new CardPlay(Playing.this, players.get(seat).getItems(), seat, leadSeat, selectedCard);
            // A null from findCards leads to a retry after 1000 ms. Otherwise the turn stays with
            // that seat, which is recorded in cardCount.
            if (botCardPlay.findCards() != null) {
                if (markedSeat != -1) {
                    highlightActivePlayer();
                }
                cardCount = seat;

            } else {
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            flyInCard(actingSeat, false);
                        }
                    }, 1000);
                }

            }
        }


    }

    void layoutViews() {

        // Sizes are scaled from design values against a 640 base, and each other side keeps the
        // design ratio.
        int l2width = BaseActivity.scaleWidth(640);
        int x2dg = (53 * l2width) / 640;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.linear_e).getLayoutParams();
        layoutParams.height = x2dg;

        l2width = BaseActivity.scaleWidth(40);
        layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.ad_layout_h).getLayoutParams();
        layoutParams.height = l2width;
        layoutParams.width = l2width;
        layoutParams.leftMargin = 5 * l2width / 40;
        layoutParams.topMargin = 3 * l2width / 40;

        l2width = BaseActivity.scaleWidth(40);
        layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.slot_e).getLayoutParams();
        layoutParams.height = l2width;
        layoutParams.width = l2width;
        layoutParams.rightMargin = 10 * l2width / 40;
        layoutParams.topMargin = 3 * l2width / 40;

        l2width = BaseActivity.scaleWidth(37);
        layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.dot_progress).getLayoutParams();
        layoutParams.width = l2width;
        layoutParams.height = l2width * 38 / 37;
        // The negative right margin pulls the next view over this one. For example, a width of 74
        // gives a margin of -20.
        layoutParams.rightMargin = l2width * -10 / 37;

        l2width = BaseActivity.scaleWidth(60);
        layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.linear_text).getLayoutParams();
        layoutParams.width = l2width;
        layoutParams.height = l2width * 27 / 60;
        layoutParams.rightMargin = (l2width * 8) / 60;
        ((TextView) findViewById(R.id.linear_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(15));
        ((TextView) findViewById(R.id.linear_text)).setTypeface(GamePreferences.getInstance().boldFont);

    }

    void resetRound() {
        stopPulse();
        AdShowState.emptyText = "";
        // Hides every card of every hand before the chip moves to the seat, after 1500 ms scaled
        // by game speed.
        for (int i = 0; i < players.size(); i++) {
            ArrayList items = players.get(i).getItems();
            for (int k = 0; k < items.size(); k++) {
                ((CardGroup) items.get(k)).setVisibility(View.GONE);
            }
        }
        handImage.setVisibility(View.INVISIBLE);
        selectedCard.setVisibility(View.INVISIBLE);
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateChipToSeat(false, false);
                }
            }, (long) (1500 * GamePreferences.getSpeed()));
        }

        // Advances the lead seat round the four seats 0..3 and wraps 3 back to 0. The active seat
        // is then the seat after the lead, also wrapping. For example, lead 2 becomes 3 with
        // active 0, and lead 3 becomes 0 with active 1.
        if (leadSeat == 3) {
            leadSeat = 0;
        } else {
            leadSeat++;
        }
        if (leadSeat == 3) {
            activeSeat = 0;
        } else {
            activeSeat = leadSeat + 1;
        }
    }

    void handleCardSelection(int seat) {

        phaseCode = ActionCodes.CARD_SELECTION;
        board.persistState(phaseCode);
        if (seat == SEAT_BOTTOM) {
            showCardDialog(false, selectedCard, false);
        } else {

            botCardPlay = new CardPlay(Playing.this, players.get(seat).getItems(), seat, leadSeat, selectedCard);
            String result = botCardPlay.getResult();
            // A null result means the bot had nothing to play yet. The same seat flow is retried
            // through flyInCard after 1000 ms.
            if (result != null) {
                if (result.contentEquals(AdShowState.defaultName)) {
                    // Removes the chosen cards from the hand before they are animated to the seat,
                    // so the hand no longer holds them during the move.
                    players.get(seat).getItems().removeAll(botCardPlay.cards);
                    moveCardsToSeat(seat, botCardPlay.cards, false);
                    cardDiscarded = true;
                } else {
                    if (markedSeat != -1) {
                        highlightActivePlayer();
                    }
                    cardCount = seat;
                }
            } else {
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            flyInCard(actingSeat, true);
                        }
                    }, 1000);
                }

            }
        }

    }

    public void animateCardsToCenter(boolean fromLeft) {

        int[] girthLocation = new int[2];
        bottomCardView.getLocationInWindow(girthLocation);
        int recoTargetX = girthLocation[0];
        int recoTargetY = girthLocation[1];

        int[] location = new int[2];
        selectCardText = findViewById(R.id.tv_select_card);
        selectCardText.setVisibility(View.VISIBLE);
        if (fromLeft) {
            selectCardText.setText("Select Card From " + players.get(SEAT_LEFT).getUserName());
        } else {
            selectCardText.setText("Select Card From " + players.get(SEAT_RIGHT).getUserName());
        }

        // Expects cardIcons to hold at least 10 views. Each offset moves a card from its own
        // window position onto bottomCardView. For example, an icon at (100, 50) with the target
        // at (400, 600) moves by (300, 550).
        TranslateAnimation[] animations = new TranslateAnimation[10];
        for (int i = 0; i < 10; i++) {
            cardIcons[i].getLocationInWindow(location);

            int gravelStartX = location[0];
            int gravelStartY = location[1];

            animations[i] = new TranslateAnimation(0, recoTargetX - gravelStartX, 0, recoTargetY - gravelStartY);
            animations[i].setDuration(animationDuration);
            // Keeps each card at the target when its animation ends, until its listener hides it.
            animations[i].setFillAfter(true);
        }

        // The last card continues the flow once it has arrived: the cards are dealt again for
        // your next pick from the same seat.
        animations[9].setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                cardIcons[9].setVisibility(View.INVISIBLE);
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (fromLeft) {
                                dealNextCard();
                            } else {
                                animateCardPlay();
                            }
                        }
                    }, animationDuration / 2);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        for (int i = 0; i < 9; i++) {
            final int index = i;
            animations[i].setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    cardIcons[index].setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
        }
        // All listeners are attached before any animation starts, so no end event is missed.
        for (int i = 0; i < 10; i++) {
            cardIcons[i].startAnimation(animations[i]);
        }


    }

    void showTrumpSuit(String trump) {

        ImageView iconView = null;

        // For an active seat outside 0..3, iconView stays null and nothing is shown.
        if (activeSeat == SEAT_BOTTOM) {
            iconView = findViewById(R.id.center_1_icon);
        } else if (activeSeat == SEAT_LEFT) {
            iconView = findViewById(R.id.left_center_icon);
        } else if (activeSeat == SEAT_TOP) {
            iconView = findViewById(R.id.top_center_icon);
        } else if (activeSeat == SEAT_RIGHT) {
            iconView = findViewById(R.id.right_center_icon);
        }

        if (iconView != null) {
            // Set an image resource for the found view based on the trump
            if (iconView.getDrawable() == null) {
                // If no drawable is currently set, set the image directly
                iconView.setImageResource(getSuitImageRes(trump));
            } else {
                // If a drawable is already set, replace it
                iconView.setImageResource(getSuitImageRes(trump));
            }

        }

    }

    @Override
    public void onBackPressed() {
        AnalyticsEvents.getInstance(this).playSound(AnalyticsEvents.soundAlert);

        // Back only toggles the menu stack and never finishes the activity. From GONE the menu
        // opens unless both cardsDealt and gameEnded are true. From VISIBLE it closes, and
        // INVISIBLE is left as is.
        if (findViewById(ResIds.menuLayout).getVisibility() == View.GONE) {
            if (!cardsDealt || !gameEnded) {
                hideMenu(View.VISIBLE);
            }
        } else if (findViewById(ResIds.menuLayout).getVisibility() == View.VISIBLE) {
            hideMenu(View.GONE);
        }
    }


    public static int rightPlacedCount = 0;
    public int dealerSeat;
    public int delayTime;
    int bidCountA;
    int bidCountB;
    protected int cardViewHeight;
    boolean isRedHeart;
    public int desiredCards;
    public int levelValue2;
    public boolean zeroBidPass;
    int turnTimeout;
    public int winnerCardCount;
    public int levelValue;
    public ImageView[] cardImageViews;
    boolean isRoundStarting;

    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.ivUserProfileChip) {
            Playing.isMusicOn = true;
            soundPlayer.play(AnalyticsEvents.soundAlert);
            Intent userProfileIntent = new Intent(Playing.this, UserProfilenew.class);
            userProfileIntent.putExtra("isPlaying", true);
            startActivity(userProfileIntent);
            overridePendingTransition(R.anim.anim_i, 0);

        } else if (id == R.id.ivChipCounter) {
            openShop();
        } else if (id == R.id.btnBack) {
            AnalyticsEvents.getInstance(this).play(AnalyticsEvents.soundAlert);
            hideMenu(View.VISIBLE);
        } else if (id == R.id.btnWatchAd) {
            soundPlayer.play(AnalyticsEvents.soundAlert);
            findViewById(R.id.btnWatchAd).setEnabled(false);

            new RewardDialog(true, this, RewardDialog.MODE_GAME_REWARD, winAmounts[selectedIndex]);
        } else if (view == actionButton) {
            // isGameOver doubles as a guard against repeated taps: it is set before undoLastMove,
            // so a second tap returns here.
            if (isGameOver) {
                return; // Exit early if game is over
            }

            soundPlayer.play(AnalyticsEvents.soundAlert);


            isAnimating = true;
            isGameOver = true;


            undoLastMove();
        } else if (view == findViewById(R.id.revival)) {
            // The take goes ahead only when all three switch tags hold the Integer 1.
            if (((Integer) findViewById(R.id.switchSetHelp).getTag()) == 1 && ((Integer) findViewById(R.id.switchFinalShow).getTag()) == 1 && ((Integer) findViewById(R.id.switchPlayerLeft).getTag()) == 1) {

                findViewById(R.id.leftLogo).startAnimation(cardFlipAnim);

                // The listener is attached after startAnimation; this still works because the
                // animation begins on the next frame.
                cardFlipAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        for (int i = 0; i < pendingViews.size(); i++) {
                            // Twice the game width puts each played card past the right edge of
                            // the screen.
                            ObjectAnimator.ofFloat((View) pendingViews.get(i), View.X, GamePreferences.getGameWidth() * 2).setDuration(300)
                                    .start();

                        }



                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        findViewById(R.id.leftLogo).setVisibility(View.GONE);
                        awaitingTake = false;
                        moveCardsToSeat(SEAT_BOTTOM, null, true);
                        // The bottom hand is enabled again only once the take animation has ended.
                        for (int i = 0; i < players.get(SEAT_BOTTOM).getItems().size(); i++) {
                            ((CardGroup) players.get(SEAT_BOTTOM).getItems().get(i)).setEnabled(true);
                        }
                        highlightSeat(3);




                    }
                });


            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("PLAYING_TAG", "run: PLAYING CREATE");
        // The theme style is applied before super.onCreate so it is in place when the window is
        // built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getTheme().applyStyle(R.style.styleC, true);
        }
        super.onCreate(savedInstanceState);
        // Returns before the layout is set, so nothing below runs when the activity is being
        // restarted.
        if (restartIfPidChanged()) return;
        setContentView(R.layout.activity_playing);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setVisibility(View.INVISIBLE);

        // The static hand map and placed-card list are replaced, and the round-records flag
        // cleared, so a new game never sees cards or rounds from an earlier instance.
        players = new HashMap<>();
        placedCards = new ArrayList<>();
        hasScores = false;
        handler = new MessageHandler(this, "GameHandler");


        // Records the chip count at the start of this game.
        HomeScreen.coinsAtStart = GamePreferences.getChips();
        GamePreferences.setSahEnabled(GamePreferences.isTsahEnabled());
        findViewById(R.id.ivChipCounter).setOnClickListener(this);
        if (GamePreferences.isIntroShown()) {
            try {
                if (GamePreferences.getGamesPlayed() > 0) {
                    GamePreferences.setGamesPlayed((GamePreferences.getGamesPlayed()));
                }

                if (GamePreferences.getGamesWon() > 0) {
                    GamePreferences.setGamesWon((GamePreferences.getGamesWon()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Clearing the flag means this block runs only once for each time the flag is set.
            GamePreferences.setIntroShown(false);
        }

        hideSystemUi();
        // Custom rooms keep whatever roundsPerGame was already set.
        if (!HomeScreen.customRoom) {
            AdShowState.roundsPerGame = HomeScreenSetting.roundsPerGame[GamePreferences.getRoundsChoice()];
        }

        // Gives 0, 1 or 2, one of the three seat numbers.
        leadSeat = new Random().nextInt(3);
        startGame();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the turn timer and drops every queued message on both handlers, so no delayed
        // card task runs after the activity is gone.
        CountDownTimer timer = turnTimer;
        if (timer != null) {
            timer.cancel();
        }
        Handler staticHandler = Playing.gameHandler;
        if (staticHandler != null) {
            staticHandler.removeCallbacksAndMessages(null);
        }
        Handler activityHandler = handler;
        if (activityHandler != null) {
            activityHandler.removeCallbacksAndMessages(null);
        }
        // Card moves still running post nothing more: each post checks handler.
        handler = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        setAudioPlaying(true);
    }

    @Override
    protected void onResume() {
        Log.d("PLAYING_TAG", "run: PLAYING RESUME");
        super.onResume();
        if (restartIfPidChanged()) {
            return;
        }
        AdShowState.activity = this;
        hideSystemUi();
        setAudioPlaying(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // 5894 is the sum of the immersive-sticky, hide-navigation, fullscreen and
            // stable-layout system UI flags. It is set again each time focus returns because the
            // system clears these flags when the bars are shown.
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    // Shows the card taken from the left or right player in that player's box, then moves it into the bottom hand.
    public void receiveCardFromOpponent(String cardName, boolean fromLeft, int remaining) {
        cardIndexOf(cardName);
        int insertIndex = indexOfSortedInsert(players.get(SEAT_BOTTOM).getItems(), createCard(cardName));
        // One-element array so that ReceiveCardTask can change the remaining count it shares with
        // this call.
        int[] counter = {remaining};
        CardGroup cardView = new CardGroup(getApplicationContext());
        cardView.loadCard(cardName);
        int[] location = new int[2];
        if (fromLeft) {
            findViewById(R.id.leftPlayBox).getLocationInWindow(location);
        } else {
            findViewById(R.id.rightPlayBox).getLocationInWindow(location);
        }
        // Starts at the same spot and scale that animateCardToPile uses for a card placed in a
        // side box.
        cardView.setX(location[0] + scaleWidth(10));
        cardView.setY(location[1]);
        cardView.setScaleX(0.7870455F);
        cardView.setScaleY(0.7870455F);
        if (cardView.getParent() == null) {
            ((FrameLayout) findViewById(R.id.playingArea)).addView(cardView, new FrameLayout.LayoutParams(cardWidth2, cardHeight2));
        }
        cardView.setOnTouchListener(cardTouchListener);
        if (fromLeft) {
            leftPlacedCount++;
            removeCardFromList(createCard(cardName), players.get(SEAT_LEFT).getItems());
            Log.d("cardsize_4", "" + players.get(SEAT_LEFT).getItems().size());
            // A card moved from the bottom hand to the left or right raises the bottom count
            // (bottomBalance) by one and lowers that side's count by one.
            bottomBalance++;
            leftBalance--;
            isWaiting = false;
            bottomReady = true;
        } else {
            rightPlacedCount++;
            removeCardFromList(createCard(cardName), players.get(SEAT_RIGHT).getItems());
            Log.d("cardsize_5", "" + players.get(SEAT_RIGHT).getItems().size());
            bottomBalance++;
            rightBalance--;
            isAutoPlay = false;
            isSoundOn = true;
        }
        if (handler != null) {
            // With a delay of 0 the task still runs after this method returns, once the view has
            // been added.
            handler.runDelayed(new CardMoveCountdown(this, counter, cardView, insertIndex, fromLeft), 0L);
        }
    }

    public void initAnimationsAndButtons() {
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_g);
        // Same resource as slideOutAnimation but a separate instance, so the listener set on
        // cardFlipAnim in onClick does not reach the close animation.
        cardFlipAnim = AnimationUtils.loadAnimation(this, R.anim.anim_g);
        cardFlipAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_f);

        dealAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_i);

        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_j);


        // If the stored colour matches none of the four levels, the background is left unchanged.
        if (GamePreferences.getTableColor() == AdShowState.LEVEL_0) {
            tableBackground.setBackgroundResource(R.drawable.lower_c1);

        } else if (GamePreferences.getTableColor() == AdShowState.LEVEL_1) {
            tableBackground.setBackgroundResource(R.drawable.lower_e1);

        } else if (GamePreferences.getTableColor() == AdShowState.LEVEL_2) {
            tableBackground.setBackgroundResource(R.drawable.lower_d1);

        } else if (GamePreferences.getTableColor() == AdShowState.LEVEL_3) {

            tableBackground.setBackgroundResource(R.drawable.lower_b1);


        }

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPlayer.play(AnalyticsEvents.soundAlert);
                setAudioPlaying(false);

                boardLayout.setVisibility(View.GONE);
                boardLayout.startAnimation(slideOutAnimation);
            }

        });


        findViewById(R.id.btnBack).setOnClickListener(this);



        findViewById(R.id.btnPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPlayer.play(AnalyticsEvents.soundAlert);
                int currentItem = cardPager.getCurrentItem();
                // Previous and next stop at the first and last page and never wrap.
                if (currentItem != 0) {
                    cardPager.setCurrentItem(currentItem - 1);
                }
            }

        });


        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPlayer.play(AnalyticsEvents.soundAlert);
                int currentItem = Playing.this.cardPager.getCurrentItem();
                if (currentItem != Playing.this.cardPager.getAdapter().getCount() - 1) {
                    Playing.this.cardPager.setCurrentItem(currentItem + 1);
                }
            }

        });


        findViewById(R.id.ivUserProfileChip).setOnClickListener(this);


        findViewById(R.id.revival).setOnClickListener(this);


        // getFinalScore must be a valid index into finalScores.
        AdShowState.finalScore = HomeScreenSetting.finalScores[GamePreferences.getFinalScore()];


        AdShowState.stuckDealer = GamePreferences.isStuckDealer();
        AdShowState.goUnder = GamePreferences.isGoUnder();
        AdShowState.canadianLoner = GamePreferences.isCanadianLonerEnabled();
        AdShowState.suitToCall = GamePreferences.isSuitToCall();





        actionButton.setOnClickListener(this);
    }

    public void clearTable() {
        findViewById(R.id.bottomPlayBox).setVisibility(View.INVISIBLE);
        // The pull's panels go with their prompts and offered cards.
        findViewById(ResIds.layBiddingM).setVisibility(View.GONE);
        findViewById(ResIds.layDialogHolder).setVisibility(View.GONE);
        findViewById(R.id.tv_select_card).setVisibility(View.GONE);
        // Clears the first 10 card icons, so cardIcons must hold at least 10 entries. They stay
        // visible, so the next pull's cards take a tap.
        int i = 0;
        while (true) {
            if (i < 10) {
                cardIcons[i].setImageResource(0);
                cardIcons[i].setVisibility(View.VISIBLE);
                i = i + 1;
            } else {
                bottomCardView.setImageResource(0);
                // At the end of a round the next play starts after one second. With no handler,
                // nothing follows.
                if (isRoundOver) {
                    if (handler != null) {
                        handler.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Playing.this.isRoundOver = false;
                                Playing.this.animateCardPlay();
                            }
                        }, 1000);
                        return;
                    }
                    return;
                }
                cycleGameMode();
                return;
            }
        }
    }

    /**
     * Moves the card at cardIndex from the right hand (or, if not right, the left hand) into the
     * bottom hand in sorted position. Any failure, such as an index out of range, is caught and no
     * card is moved. If neither flag is set, the last name played is reused and only the delayed
     * redraw runs.
     */
    public void finishPlay(final int cardIndex, boolean left, boolean right) {

        try {
            if (right) {
                lastPlayedName = cardLabel((CardGroup) (players.get(SEAT_RIGHT).getItems().get(cardIndex)));

            } else if (left) {
                lastPlayedName = cardLabel((CardGroup) (players.get(SEAT_LEFT).getItems().get(cardIndex)));

            }


            // Found before the card is added, so it is the position the new card takes in the
            // bottom hand.
            final int cardValue = indexOfSortedInsert(players.get(SEAT_BOTTOM).getItems(), createCard(lastPlayedName));
            if (right) {
                levelText.setText("Give A Card to " + players.get(SEAT_RIGHT).getUserName());
                cardIndexOf(cardLabel((CardGroup) players.get(SEAT_RIGHT).getItems().get(cardIndex)));
                lastPlayedName = cardLabel((CardGroup) (players.get(SEAT_RIGHT).getItems().get(cardIndex)));

                CardGroup cardView = createCardView();
                cardView.loadCard(lastPlayedName);
                cardView.setVisibility(View.VISIBLE);
                // A new view with the same card is passed so the matching card is dropped from the
                // opponent's hand.
                removeCardFromList(cardView, players.get(SEAT_RIGHT).getItems());
                Log.d("cardsize_6", "" + players.get(SEAT_RIGHT).getItems().size());

                cardView.setOnTouchListener(cardTouchListener);


                players.get(SEAT_BOTTOM).getItems().add(cardValue, cardView);
                // A card taken from the right sets the right-hand flags; a card taken from the
                // left sets bottomGiveIndex and bottomGiving.
                lastCardIndex2 = cardIndex;

                isHintOn = true;
                autoPlay2 = false;

            } else if (left) {
                levelText.setText("Give A Card to " + players.get(SEAT_LEFT).getUserName());
                cardIndexOf(cardLabel((CardGroup) players.get(SEAT_LEFT).getItems().get(cardIndex)));
                lastPlayedName = cardLabel((CardGroup) (players.get(SEAT_LEFT).getItems().get(cardIndex)));

                CardGroup cardView = createCardView();
                cardView.loadCard(lastPlayedName);
                cardView.setVisibility(View.VISIBLE);
                removeCardFromList(cardView, players.get(SEAT_LEFT).getItems());
                Log.d("cardsize_7", "" + players.get(SEAT_LEFT).getItems().size());

                cardView.setOnTouchListener(cardTouchListener);

                Log.d("PLAYING_TAG", "CLICK4: ");

                players.get(SEAT_BOTTOM).getItems().add(cardValue, cardView);
                bottomGiveIndex = cardIndex;
                bottomGiving = true;
                autoPlay = false;


            }
            if (handler != null) {
                handler.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // lastCardIndex may be out of range for cardIcons; the catch keeps the
                            // redraw going.
                            cardIcons[lastCardIndex].setImageResource(0);
                            cardIcons[lastCardIndex].setBackgroundResource(0);
                        } catch (Exception e) {
                            // Prevent crash
                            e.printStackTrace();
                        }

                        showPlayerCards(550);
                        // Bounds check before scaling the inserted card up to 1.1 so the player
                        // can see it.
                        if (cardValue < players.get(SEAT_BOTTOM).getItems().size()) {
                            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat((View) players.get(SEAT_BOTTOM).getItems().get(cardValue), View.SCALE_X, 1.1f);
                            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat((View) players.get(SEAT_BOTTOM).getItems().get(cardValue), View.SCALE_Y, 1.1f);

                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(objectAnimatorX, objectAnimatorY);
                            set.setDuration(300);
                            set.start();
                        }

                    }
                }, 100);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Checked in a fixed order: bottomTarget, then leftTarget, then rightTarget. The first one equal to 2
     * decides the seat, and -1 means none is.
     */
    public int getTurnSeat() {
        if (Playing.bottomTarget == 2) {
            return Playing.SEAT_LEFT;
        }
        if (Playing.leftTarget == 2) {
            return Playing.SEAT_RIGHT;
        }
        if (Playing.rightTarget == 2) {
            return Playing.SEAT_BOTTOM;
        }
        return -1;
    }

    public void playRandomCard(int duration, boolean isLeftPlayer) {

        try {
            // A duration of 0 or less plays no card and moves straight to the next game mode.
            if (duration > 0) {

                Random random = new Random();
                // An empty bottom hand makes nextInt throw; the catch below swallows it and no
                // card is played.
                int compCardIndex = random.nextInt(players.get(SEAT_BOTTOM).getItems().size());
                animateCardToPile(cardLabel((CardGroup) players.get(SEAT_BOTTOM).getItems().get(compCardIndex)), isLeftPlayer, duration);


            } else {
                cycleGameMode();

            }
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    public void showMessage(String message, boolean hide) {
        if (hide) {
            findViewById(R.id.tvMenuText).setVisibility(View.GONE);
        } else {
            // Brought to front so the message is not hidden behind cards added later.
            findViewById(R.id.tvMenuText).bringToFront();
            findViewById(R.id.tvMenuText).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvMenuText)).setText(message);
        }
    }

    public void animateCardToPile(String cardName, final boolean toLeft, final int duration) {
        Animation scaleAnimation = new ScaleAnimation(0.8f, 0.8f, 0.8f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setDuration(850);
        int cardPosition = -1;
        // Uses the first card whose label matches. If no card matches, nothing is animated and no
        // task is posted.
        for (int i = 0; i < players.get(SEAT_BOTTOM).getItems().size(); i++) {
            if (cardLabel((CardGroup) players.get(SEAT_BOTTOM).getItems().get(i)).contentEquals(cardName)) {
                cardPosition = i;
                break;
            }
        }

        if (cardPosition != -1) {
            FrameLayout frameLayout;
            if (toLeft) {
                frameLayout = findViewById(R.id.leftPlayBox);
            } else {
                frameLayout = findViewById(R.id.rightPlayBox);
            }
            // Ends at the side box plus the same 10-unit offset and 0.7870455 scale used in
            // receiveCardFromOpponent, with rotation reset to 0.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat((View) players.get(SEAT_BOTTOM).getItems().get(cardPosition), View.X, frameLayout.getX() + scaleWidth(10));
            ObjectAnimator animatorY = ObjectAnimator.ofFloat((View) players.get(SEAT_BOTTOM).getItems().get(cardPosition), View.Y, frameLayout.getY());
            ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat((View) players.get(SEAT_BOTTOM).getItems().get(cardPosition), View.SCALE_X, 0.7870455F);
            ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat((View) players.get(SEAT_BOTTOM).getItems().get(cardPosition), View.SCALE_Y, 0.7870455F);
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat((View) players.get(SEAT_BOTTOM).getItems().get(cardPosition), View.ROTATION, 0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(850);
            animatorSet.playTogether(animatorX, animatorY, rotationAnimator, animatorScaleX, animatorScaleY);

            animatorSet.start();
            if (handler != null) {
                // Posted at 850 ms, the animation length, so PlayCardTask runs once the card has
                // landed.
                handler.runDelayed(new PlayCardTask(this, cardPosition, toLeft, cardName, duration), 850);
            }

        }

    }
    /**
     * Hand-slot margins in initViews are written as multiples of card width over 65. They
     * therefore scale with the card size this value produces rather than repeating it.
     */
    public static int baseCardWidth = 65;
    /**
     * These statics belong to the class, not to one activity. They keep their values across
     * Playing instances for as long as the process lives, so a new Playing does not reset them.
     */
    public static boolean firstDeal = true;
    public static boolean gamePaused = false;
    public static int dealerIndex = 0;
    int cardsLeft2;
    int cardsLeft3;
    int bonusBounce;
    int bonusBounce1;
    int rightBidsCount;
    TextView nameLabel3;
    TextView dealerText;
    TextView contractText;
    protected int colorPrimary;
    protected int colorSecondary;
    protected int colorTertiary;
    ViewPager trickPager;
    protected int[] colorPalette;
    TextView infoSubText;
    public int[] currentRoundScores;
    public int[] previousRoundScores;
    boolean biddingInProgress;
    public int[] seatBids;
    public int[] seatTricks;
    boolean trumpTouchEnabled;
    boolean winnerPauseActive;
    ArrayList trickList;
    boolean roundOver;
    ImageView topCardView;

    /**
     * Sizes and places every table view from scaled design units. Before it runs, the content view
     * must be inflated, cardIcons and cardViews must be allocated, and pickTouchListener and cardScale
     * must be set. It also overwrites the static cardWidth2, cardHeight2 and overlayFrame, so a
     * later Playing instance resets them for every reader.
     */
    void initViews (){
        // Card height follows the card aspect ratio
        float scaledCardWidth = cardWidth2 = BaseActivity.scaleWidth(baseCardWidth);
        int baseWidth = baseCardWidth;
        // baseWidth cancels out, so the height is the width times aspectRatio, truncated. A 100 px width
        // gives 100 * 80.4895 / 65 = 123.83, stored as 123.
        cardHeight2 = (int) (scaledCardWidth * (baseWidth * aspectRatio) / baseWidth);
        infoText = this.findViewById(ResIds.resId2131362996);
        infoSubText = this.findViewById(ResIds.resId2131362997);
        // Bound here as well as in dealRound: a table resumed before trump is chosen has not dealt.
        bidMessageView = findViewById(ResIds.scoreTeam2);

        soundPlayer = AnalyticsEvents.getInstance(this);
        board = new GameStateStore(this);
        tableBackground = this.findViewById(ResIds.tableBackground);
        bottomScoreLabel = findViewById(ResIds.bottomScoreLabel);
        rightNameView = findViewById(ResIds.rightNameView);
        cardDeck = findViewById(ResIds.deckAnchor);
        fadeAnimation2 = AnimationUtils.loadAnimation(this, AttrIds.fadeAlternate);
        dealerView2 = this.findViewById(ResIds.resId2131362459);
        dealerView2.setOnClickListener(this);

        fadeInAnim = android.view.animation.AnimationUtils.loadAnimation(this, AttrIds.fadeIn);
        fadeAnimation = android.view.animation.AnimationUtils.loadAnimation(this, AttrIds.fade);
        flipAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.anim_f);
        pickPointer = this.findViewById(ResIds.pickPointer);
        // animDuration is taken from the fade resource, so editing that animation's duration also
        // changes animDuration.
        animDuration = (int) fadeAnimation.getDuration();
        // Index order matters. Slot i must match the rightMargin set for the same view further
        // down, which steps from +243/65 card widths at index 0 to -243/65 at index 9. The view
        // for index 9 sits outside the numeric id run, so keep the pairing by id, not by id order.
        cardIcons[0] = this.findViewById(ResIds.resId2131362086);
        cardIcons[1] = this.findViewById(ResIds.resId2131362090);
        cardIcons[2] = this.findViewById(ResIds.resId2131362092);
        cardIcons[3] = this.findViewById(ResIds.resId2131362094);
        cardIcons[4] = this.findViewById(ResIds.resId2131362096);
        cardIcons[5] = this.findViewById(ResIds.resId2131362098);
        cardIcons[6] = this.findViewById(ResIds.resId2131362100);
        cardIcons[7] = this.findViewById(ResIds.resId2131362102);
        cardIcons[8] = this.findViewById(ResIds.resId2131362104);
        cardIcons[9] = this.findViewById(ResIds.resId2131362087);
        // The loop walks the whole array, so cardIcons must have exactly ten slots; any slot past
        // index 9 is still null here and would throw. pickTouchListener must already hold the listener
        // meant for the hand. Icons start disabled, so they ignore touches until a later step
        // enables them.
        for (int i = 0; i < cardIcons.length; ++i) {
            cardIcons[i].setOnTouchListener(pickTouchListener);
            // Hand icons, cardViews and bottomCardView all share this one scale on the same
            // card-sized layout. Change them together or they will draw at different sizes.
            cardIcons[i].setScaleX(0.7870455F);
            cardIcons[i].setScaleY(0.7870455F);
            cardIcons[i].setEnabled(false);
        }
        cardViews[0] = this.findViewById(ResIds.resId2131362089);
        cardViews[1] = this.findViewById(ResIds.resId2131362091);
        cardViews[2] = this.findViewById(ResIds.resId2131362093);
        cardViews[3] = this.findViewById(ResIds.resId2131362095);
        cardViews[4] = this.findViewById(ResIds.resId2131362097);
        cardViews[5] = this.findViewById(ResIds.resId2131362099);
        cardViews[6] = this.findViewById(ResIds.resId2131362101);
        cardViews[7] = this.findViewById(ResIds.resId2131362103);
        cardViews[8] = this.findViewById(ResIds.resId2131362105);
        cardViews[9] = this.findViewById(ResIds.resId2131362088);
        // Same ten-slot rule as cardIcons: every index must be filled above. Unlike the icons,
        // these get no touch listener and are not disabled; only their scale is set.
        for (int i = 0; i < cardViews.length; ++i) {
            cardViews[i].setScaleX(0.7870455F);
            cardViews[i].setScaleY(0.7870455F);
        }
        this.dealerCardView = this.findViewById(ResIds.resId2131362275);
        rightCardView = this.findViewById(ResIds.resId2131362474);
        // Both side card images start hidden. Layout params are still set on them below, so they
        // are already sized when they first appear.
        rightCardView.setVisibility(View.INVISIBLE);
        dealPileImage = this.findViewById(ResIds.resId2131362483);
        dealPileImage.setVisibility(View.INVISIBLE);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362483).getLayoutParams()).width = cardWidth2;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362483).getLayoutParams()).height = cardHeight2;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362483).getLayoutParams()).rightMargin = BaseActivity.scaleWidth(25);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362483).getLayoutParams()).topMargin = BaseActivity.scaleHeight(50);
        // cardScale is read here, so it must be assigned before initViews runs. At its default of
        // 0 the pile would draw at zero size.
        dealPileImage.setScaleX(cardScale);
        dealPileImage.setScaleY(cardScale);
        // Height and left margin keep the 110 x 41 design ratio. At viewWidth = 220, height is 82 and
        // leftMargin is 14.
        int viewWidth = BaseActivity.scaleWidth(110);
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362273).getLayoutParams()).width = viewWidth;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362273).getLayoutParams()).height = viewWidth * 41 / 110;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362273).getLayoutParams()).leftMargin = viewWidth * 7 / 110;

        Resources resources = this.getResources();
        colorPrimary = resources.getColor(ColorIds.primary);
        colorSecondary = resources.getColor(ColorIds.secondary);
        colorTertiary = resources.getColor(ColorIds.tertiary);
        int quaternaryColor = colorQuaternary = resources.getColor(ColorIds.quaternary);
        // Palette order is primary, secondary, tertiary, quaternary. quaternaryColor is the same value also
        // stored in colorQuaternary.
        colorPalette = new int[]{colorPrimary, colorSecondary, colorTertiary, quaternaryColor};

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363044).getLayoutParams()).width = BaseActivity.scaleWidth(50);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363044).getLayoutParams()).leftMargin = BaseActivity.scaleWidth(9);

        ((TextView) this.findViewById(ResIds.resId2131363044)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(17));
        ((TextView) this.findViewById(ResIds.resId2131363044)).setTypeface(getPrimaryTypeface());
        ((TextView) this.findViewById(ResIds.resId2131363044)).setText(AdShowState.formatCompact(GamePreferences.getChips(), false));

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362474).getLayoutParams()).width = cardWidth2;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362474).getLayoutParams()).height = cardHeight2;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362474).getLayoutParams()).leftMargin = BaseActivity.scaleWidth(25);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362474).getLayoutParams()).topMargin = BaseActivity.scaleHeight(50);
        rightCardView.setScaleX(cardScale);
        rightCardView.setScaleY(cardScale);

        // Every hand slot below is exactly one card (slotWidth x slotHeight), and its margins are multiples of
        // the card width over 65. Slots sit 54/65 of a card apart, running from +243 to -243.
        // Multiplication comes before division so integer truncation happens once; slotWidth * (243 / 65)
        // would collapse to slotWidth * 3. With slotWidth = 100, slot 0 gets rightMargin 24300 / 65 = 373 and
        // bottomMargin 4000 / 65 = 61. A negative slot like -27 gives -41, because Java truncates
        // toward zero.
        int slotWidth = cardWidth2;
        int slotHeight = cardHeight2;
        bottomCardView = this.findViewById(ResIds.resId2131362057);
        bottomCardView.setScaleX(0.7870455F);
        bottomCardView.setScaleY(0.7870455F);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362057).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362057).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362057).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362086).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362086).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362086).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362086).getLayoutParams()).rightMargin = slotWidth * 243 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362090).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362090).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362090).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362090).getLayoutParams()).rightMargin = slotWidth * 189 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362092).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362092).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362092).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362092).getLayoutParams()).rightMargin = slotWidth * 135 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362094).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362094).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362094).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362094).getLayoutParams()).rightMargin = slotWidth * 81 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362096).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362096).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362096).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362096).getLayoutParams()).rightMargin = slotWidth * 27 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362098).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362098).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362098).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362098).getLayoutParams()).rightMargin = slotWidth * -27 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362100).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362100).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362100).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362100).getLayoutParams()).rightMargin = slotWidth * -81 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362102).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362102).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362102).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362102).getLayoutParams()).rightMargin = slotWidth * -135 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362104).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362104).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362104).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362104).getLayoutParams()).rightMargin = slotWidth * -189 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362087).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362087).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362087).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362087).getLayoutParams()).rightMargin = slotWidth * -243 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362089).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362089).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362089).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362089).getLayoutParams()).rightMargin = slotWidth * 243 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362091).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362091).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362091).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362091).getLayoutParams()).rightMargin = slotWidth * 189 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362093).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362093).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362093).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362093).getLayoutParams()).rightMargin = slotWidth * 135 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362095).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362095).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362095).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362095).getLayoutParams()).rightMargin = slotWidth * 81 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362097).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362097).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362097).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362097).getLayoutParams()).rightMargin = slotWidth * 27 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362099).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362099).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362099).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362099).getLayoutParams()).rightMargin = slotWidth * -27 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362101).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362101).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362101).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362101).getLayoutParams()).rightMargin = slotWidth * -81 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362103).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362103).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362103).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362103).getLayoutParams()).rightMargin = slotWidth * -135 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362105).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362105).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362105).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362105).getLayoutParams()).rightMargin = slotWidth * -189 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362088).getLayoutParams()).width = slotWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362088).getLayoutParams()).height = slotHeight;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362088).getLayoutParams()).bottomMargin = slotWidth * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362088).getLayoutParams()).rightMargin = slotWidth * -243 / 65;

        // The two badges mirror each other: same size and top offset, one measured from the left
        // edge and the other from the right. At badgeWidth = 50 each is 50 x 67, with topMargin 90 and
        // side margin 30.
        int badgeWidth = BaseActivity.scaleWidth(50);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.leftSideBadge).getLayoutParams()).width = badgeWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.leftSideBadge).getLayoutParams()).height = badgeWidth * 67 / 50;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.leftSideBadge).getLayoutParams()).topMargin = badgeWidth * 90 / 50;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.leftSideBadge).getLayoutParams()).leftMargin = badgeWidth * 30 / 50;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362482).getLayoutParams()).width = badgeWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362482).getLayoutParams()).height = badgeWidth * 67 / 50;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362482).getLayoutParams()).topMargin = badgeWidth * 90 / 50;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362482).getLayoutParams()).rightMargin = badgeWidth * 30 / 50;

        int wideViewWidth = BaseActivity.scaleWidth(558);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362409).getLayoutParams()).width = wideViewWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362409).getLayoutParams()).height = wideViewWidth * 108 / 558;

        wideViewWidth = BaseActivity.scaleWidth(558);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362198).getLayoutParams()).width = wideViewWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362198).getLayoutParams()).height = wideViewWidth * 110 / 558;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362198).getLayoutParams()).bottomMargin = wideViewWidth * 50 / 558;

        // setTextSize with TypedValue.COMPLEX_UNIT_PX takes raw pixels. Text here
        // therefore follows the scaled screen size, not the user's font-size setting. Every text
        // size in this method uses the same unit.
        bottomTricksView = this.findViewById(ResIds.resId2131363047);
        bottomTricksView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(15));
        bottomTricksView.setTypeface(this.getPrimaryTypeface());

        leftTricksView = this.findViewById(ResIds.resId2131363049);
        leftTricksView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(15));
        leftTricksView.setTypeface(this.getPrimaryTypeface());

        rightTricksView = this.findViewById(ResIds.resId2131363051);
        rightTricksView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(15));
        rightTricksView.setTypeface(this.getPrimaryTypeface());

        nameLabel3 = this.findViewById(ResIds.resId2131363016);
        nameLabel3.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(15));
        nameLabel3.setTypeface(this.getPrimaryTypeface());

        dealerText = this.findViewById(ResIds.resId2131363018);
        dealerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(15));
        dealerText.setTypeface(this.getPrimaryTypeface());

        contractText = this.findViewById(ResIds.resId2131363014);
        contractText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(15));
        contractText.setTypeface(this.getPrimaryTypeface());

        coinText = this.findViewById(ResIds.resId2131363057);
        coinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(15));
        coinText.setTypeface(this.getPrimaryTypeface());

        bottomScoreText = this.findViewById(ResIds.bottomScoreLabel);
        bottomScoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(15));
        bottomScoreText.setTypeface(this.getPrimaryTypeface());

        lowerScoreText = this.findViewById(ResIds.lowerScoreLabel);
        lowerScoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(15));
        lowerScoreText.setTypeface(this.getPrimaryTypeface());

        actionButton = this.findViewById(ResIds.resId2131362081);
        int actionButtonWidth = BaseActivity.scaleWidth(54);
        ((FrameLayout.LayoutParams)actionButton.getLayoutParams()).width = actionButtonWidth;
        ((FrameLayout.LayoutParams)actionButton.getLayoutParams()).height = actionButtonWidth * 50 / 54;
        ((FrameLayout.LayoutParams)actionButton.getLayoutParams()).topMargin = actionButtonWidth * 45 / 54;
        ((FrameLayout.LayoutParams)actionButton.getLayoutParams()).rightMargin = actionButtonWidth * 150 / 54;

        // Clicks from this view, dealerView2 and the view at resId2131362973 all arrive at this
        // activity's single onClick. It has to tell them apart by the view it receives.
        dealerView = findViewById(ResIds.resId2131362478);
        dealerView.setOnClickListener(this);
        int smallViewWidth = BaseActivity.scaleWidth(58);
        ((FrameLayout.LayoutParams)dealerView.getLayoutParams()).width = smallViewWidth;
        ((FrameLayout.LayoutParams)dealerView.getLayoutParams()).height = smallViewWidth * 78 / 58;
        ((FrameLayout.LayoutParams)dealerView.getLayoutParams()).bottomMargin = smallViewWidth * 10 / 58;

        smallViewWidth = BaseActivity.scaleWidth(58);
        ((FrameLayout.LayoutParams)dealerView2.getLayoutParams()).width = smallViewWidth;
        ((FrameLayout.LayoutParams)dealerView2.getLayoutParams()).height = smallViewWidth * 78 / 58;
        ((FrameLayout.LayoutParams)dealerView2.getLayoutParams()).bottomMargin = smallViewWidth * 10 / 58;

        avatarView = this.findViewById(ResIds.resId2131362458);
        dealPileImage = this.findViewById(ResIds.resId2131362483);
        rightCardView = this.findViewById(ResIds.resId2131362474);

        smallViewWidth = BaseActivity.scaleWidth(45);
        ((FrameLayout.LayoutParams) this.findViewById(ResIds.resId2131362543).getLayoutParams()).width = smallViewWidth;
        ((FrameLayout.LayoutParams) this.findViewById(ResIds.resId2131362543).getLayoutParams()).height = smallViewWidth * 39 / 45;
        smallViewWidth = BaseActivity.scaleWidth(45);
        ((FrameLayout.LayoutParams) this.findViewById(ResIds.resId2131362790).getLayoutParams()).width = smallViewWidth;
        ((FrameLayout.LayoutParams) this.findViewById(ResIds.resId2131362790).getLayoutParams()).height = smallViewWidth * 39 / 45;
        smallViewWidth = BaseActivity.scaleWidth(45);
        ((FrameLayout.LayoutParams) this.findViewById(ResIds.resId2131362021).getLayoutParams()).width = smallViewWidth;
        ((FrameLayout.LayoutParams) this.findViewById(ResIds.resId2131362021).getLayoutParams()).height = smallViewWidth * 39 / 45;

        this.messageText = this.findViewById(ResIds.resId2131362649);
        int scaledSize = BaseActivity.scaleWidth(130);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362461).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362461).getLayoutParams()).height = scaledSize * 107 / 130;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362461).getLayoutParams()).bottomMargin = scaledSize * 10 / 130;
        centerTableView = this.findViewById(ResIds.resId2131362461);

        scaledSize = BaseActivity.scaleWidth(45);
        ((FrameLayout.LayoutParams) this.findViewById(ResIds.resId2131362588).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams) this.findViewById(ResIds.resId2131362588).getLayoutParams()).height = scaledSize * 20 / 45;
        scaledSize = BaseActivity.scaleWidth(45);
        ((FrameLayout.LayoutParams) this.findViewById(ResIds.resId2131362590).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams) this.findViewById(ResIds.resId2131362590).getLayoutParams()).height = scaledSize * 20 / 45;
        scaledSize = BaseActivity.scaleWidth(45);
        ((LinearLayout.LayoutParams) this.findViewById(ResIds.resId2131362586).getLayoutParams()).width = scaledSize;
        ((LinearLayout.LayoutParams) this.findViewById(ResIds.resId2131362586).getLayoutParams()).height = scaledSize * 20 / 45;

        scaledSize = BaseActivity.scaleWidth(340);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362649).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362649).getLayoutParams()).height = scaledSize * 22 / 340;

        scaledSize = BaseActivity.scaleWidth(65);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362471).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362471).getLayoutParams()).height = scaledSize * 80 / 65;

        scaledSize = BaseActivity.scaleWidth(50);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362410).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362410).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362410).getLayoutParams()).bottomMargin = BaseActivity.scaleHeight(10);

        scaledSize = BaseActivity.scaleWidth(50);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362411).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362411).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362411).getLayoutParams()).topMargin = scaledSize * 5 / 50;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362411).getLayoutParams()).rightMargin = scaledSize * 5 / 50;

        scaledSize = BaseActivity.scaleWidth(90);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362282).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362282).getLayoutParams()).width = scaledSize;

        // Each seat panel repeats one pattern: a 75-unit square, a 60-unit square with 6 padding
        // (48 units left inside), a 52-unit square, a 25-unit square and a 30-unit square. Then
        // come a 65 x 24 bar and a 12-unit square with a 3-unit right margin. The same block
        // appears for each seat, so keep the copies in step.
        scaledSize = BaseActivity.scaleWidth(75);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362506).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362506).getLayoutParams()).width = scaledSize;

        scaledSize = BaseActivity.scaleWidth(60);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362505).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362505).getLayoutParams()).width = scaledSize;

        scaledSize = BaseActivity.scaleWidth(6);
        (this.findViewById(ResIds.resId2131362505)).setPadding(scaledSize, scaledSize, scaledSize, scaledSize);

        scaledSize = BaseActivity.scaleWidth(52);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131361918).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131361918).getLayoutParams()).width = scaledSize;

        scaledSize = BaseActivity.scaleWidth(25);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362527).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362527).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362527).getLayoutParams()).topMargin = scaledSize * 10 / 25;

        scaledSize = BaseActivity.scaleWidth(30);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362336).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362336).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362336).getLayoutParams()).topMargin = scaledSize * 10 / 30;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362336).getLayoutParams()).leftMargin = scaledSize * 23 / 30;

        ((TextView) this.findViewById(ResIds.resId2131362948)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(13));

        ((TextView) this.findViewById(ResIds.resId2131362948)).setTypeface(this.getPrimaryTypeface());

        this.messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(17));
        this.messageText.setTypeface(this.getPrimaryTypeface());
        ((TextView) this.findViewById(ResIds.resId2131363012)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(16));
        ((TextView) this.findViewById(ResIds.resId2131363012)).setTypeface(this.getPrimaryTypeface());

        scaledSize = BaseActivity.scaleWidth(65);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362303).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362303).getLayoutParams()).height = scaledSize * 24 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363012).getLayoutParams()).bottomMargin = BaseActivity.scaleHeight(3);

        scaledSize = BaseActivity.scaleWidth(12);
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362142).getLayoutParams()).height = scaledSize;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362142).getLayoutParams()).width = scaledSize;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362142).getLayoutParams()).rightMargin = scaledSize * 3 / 12;

        ((TextView) this.findViewById(ResIds.resId2131363075)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) this.findViewById(ResIds.resId2131363075)).setTypeface(this.getPrimaryTypeface());

        scaledSize = BaseActivity.scaleWidth(55);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363096).getLayoutParams()).width = scaledSize;
        ((TextView) this.findViewById(ResIds.resId2131363096)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) this.findViewById(ResIds.resId2131363096)).setTypeface(this.getPrimaryTypeface());

        // This view uses scaleHeight, not scaleWidth, so it grows with screen height while its
        // neighbours grow with width. Its 60/95 and 5/95 margins follow the same height-based
        // base; the matching view further down does the same.
        scaledSize = BaseActivity.scaleHeight(95);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362278).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362278).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362278).getLayoutParams()).bottomMargin = scaledSize * 60 / 95;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362278).getLayoutParams()).leftMargin = scaledSize * 5 / 95;

        scaledSize = BaseActivity.scaleWidth(75);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362496).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362496).getLayoutParams()).width = scaledSize;

        scaledSize = BaseActivity.scaleWidth(60);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362493).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362493).getLayoutParams()).width = scaledSize;

        scaledSize = BaseActivity.scaleWidth(6);
        (this.findViewById(ResIds.resId2131362493)).setPadding(scaledSize, scaledSize, scaledSize, scaledSize);

        scaledSize = BaseActivity.scaleWidth(52);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131361914).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131361914).getLayoutParams()).width = scaledSize;

        scaledSize = BaseActivity.scaleWidth(25);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362523).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362523).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362523).getLayoutParams()).topMargin = scaledSize * 10 / 25;

        scaledSize = BaseActivity.scaleWidth(30);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362332).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362332).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362332).getLayoutParams()).topMargin = scaledSize * 10 / 30;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362332).getLayoutParams()).leftMargin = scaledSize * 23 / 30;

        ((TextView) this.findViewById(ResIds.resId2131361811)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(13));
        ((TextView) this.findViewById(ResIds.resId2131361811)).setTypeface(this.getPrimaryTypeface());

        scaledSize = BaseActivity.scaleWidth(65);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362299).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362299).getLayoutParams()).height = scaledSize * 24 / 65;

        scaledSize = BaseActivity.scaleWidth(12);
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362138).getLayoutParams()).height = scaledSize;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362138).getLayoutParams()).width = scaledSize;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362138).getLayoutParams()).rightMargin = scaledSize * 3 / 12;

        ((TextView) this.findViewById(ResIds.resId2131363071)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) this.findViewById(ResIds.resId2131363071)).setTypeface(this.getPrimaryTypeface());

        scaledSize = BaseActivity.scaleWidth(55);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363092).getLayoutParams()).width = scaledSize;
        ((TextView) this.findViewById(ResIds.resId2131363092)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) this.findViewById(ResIds.resId2131363092)).setTypeface(this.getPrimaryTypeface());

        scaledSize = BaseActivity.scaleHeight(95);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362280).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362280).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362280).getLayoutParams()).bottomMargin = scaledSize * 60 / 95;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362280).getLayoutParams()).rightMargin = scaledSize * 5 / 95;

        scaledSize = BaseActivity.scaleWidth(75);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362504).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362504).getLayoutParams()).width = scaledSize;

        scaledSize = BaseActivity.scaleWidth(60);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362501).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362501).getLayoutParams()).width = scaledSize;

        scaledSize = BaseActivity.scaleWidth(6);
        (this.findViewById(ResIds.resId2131362501)).setPadding(scaledSize, scaledSize, scaledSize, scaledSize);

        scaledSize = BaseActivity.scaleWidth(52);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131361916).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131361916).getLayoutParams()).width = scaledSize;

        scaledSize = BaseActivity.scaleWidth(25);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362525).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362525).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362525).getLayoutParams()).topMargin = scaledSize * 10 / 25;

        scaledSize = BaseActivity.scaleWidth(30);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362334).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362334).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362334).getLayoutParams()).topMargin = scaledSize * 10 / 30;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362334).getLayoutParams()).leftMargin = scaledSize * 5 / 30;

        ((TextView) this.findViewById(ResIds.resId2131362787)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(13));
        ((TextView) this.findViewById(ResIds.resId2131362787)).setTypeface(this.getPrimaryTypeface());

        scaledSize = BaseActivity.scaleWidth(65);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362301).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362301).getLayoutParams()).height = scaledSize * 24 / 65;

        scaledSize = BaseActivity.scaleWidth(12);
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362140).getLayoutParams()).height = scaledSize;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362140).getLayoutParams()).width = scaledSize;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362140).getLayoutParams()).rightMargin = scaledSize * 3 / 12;

        ((TextView) this.findViewById(ResIds.resId2131363073)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) this.findViewById(ResIds.resId2131363073)).setTypeface(this.getPrimaryTypeface());

        scaledSize = BaseActivity.scaleWidth(55);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363094).getLayoutParams()).width = scaledSize;
        ((TextView) this.findViewById(ResIds.resId2131363094)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) this.findViewById(ResIds.resId2131363094)).setTypeface(this.getPrimaryTypeface());

        // This view starts disabled, so its clicks reach onClick only after something enables it.
        findViewById(ResIds.resId2131362973).setOnClickListener(this);
        findViewById(ResIds.resId2131362973).setEnabled(false);

        scaledSize = BaseActivity.scaleWidth(67);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362476).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362476).getLayoutParams()).height = scaledSize * 93 / 67;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362476).getLayoutParams()).leftMargin = scaledSize * 30 / 67;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardTop).getLayoutParams()).width = cardWidth2;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardTop).getLayoutParams()).height = cardHeight2;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardTop).getLayoutParams()).topMargin = scaledSize * 20 / 60;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardRight).getLayoutParams()).width = cardWidth2;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardRight).getLayoutParams()).height = cardHeight2;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardRight).getLayoutParams()).rightMargin = scaledSize * 50 / 60;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardRight).getLayoutParams()).bottomMargin = scaledSize * 20 / 60;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardLeft).getLayoutParams()).width = cardWidth2;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardLeft).getLayoutParams()).height = cardHeight2;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardLeft).getLayoutParams()).leftMargin = scaledSize * 50 / 60;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardLeft).getLayoutParams()).bottomMargin = scaledSize * 20 / 60;

        scaledSize = BaseActivity.scaleWidth(90);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362274).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362274).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362274).getLayoutParams()).leftMargin = scaledSize * 5 / 90;

        scaledSize = BaseActivity.scaleWidth(75);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362490).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362490).getLayoutParams()).width = scaledSize;

        scaledSize = BaseActivity.scaleWidth(60);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362491).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362491).getLayoutParams()).width = scaledSize;

        scaledSize = BaseActivity.scaleWidth(6);
        (this.findViewById(ResIds.resId2131362491)).setPadding(scaledSize, scaledSize, scaledSize, scaledSize);

        scaledSize = BaseActivity.scaleWidth(52);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131361912).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131361912).getLayoutParams()).width = scaledSize;

        scaledSize = BaseActivity.scaleWidth(25);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362521).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362521).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362521).getLayoutParams()).topMargin = scaledSize * 10 / 25;

        scaledSize = BaseActivity.scaleWidth(30);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362330).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362330).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362330).getLayoutParams()).topMargin = scaledSize * 10 / 30;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362330).getLayoutParams()).leftMargin = scaledSize * 23 / 30;

        ((TextView) this.findViewById(ResIds.resId2131362019)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(13));

        ((TextView) this.findViewById(ResIds.resId2131362019)).setTypeface(this.getPrimaryTypeface());

        scaledSize = BaseActivity.scaleWidth(65);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362297).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362297).getLayoutParams()).height = scaledSize * 24 / 65;

        scaledSize = BaseActivity.scaleWidth(12);
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362143).getLayoutParams()).height = scaledSize;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362143).getLayoutParams()).width = scaledSize;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362143).getLayoutParams()).rightMargin = scaledSize * 3 / 12;

        ((TextView) this.findViewById(ResIds.resId2131363069)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) this.findViewById(ResIds.resId2131363069)).setTypeface(this.getPrimaryTypeface());

        scaledSize = BaseActivity.scaleWidth(45);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363090).getLayoutParams()).width = scaledSize;
        ((TextView) this.findViewById(ResIds.resId2131363090)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) this.findViewById(ResIds.resId2131363090)).setTypeface(this.getPrimaryTypeface());

        scaledSize = BaseActivity.scaleWidth(355);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362338).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362338).getLayoutParams()).height = scaledSize * 228 / 355;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362338).getLayoutParams()).bottomMargin = scaledSize * 20 / 355;

        scaledSize = BaseActivity.scaleWidth(325);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362259).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362259).getLayoutParams()).height = scaledSize * 200 / 325;

        // This label is the page counter that PageChangeListener writes. Its height and top margin
        // are 28/324 and 12/324 of this base.
        scaledSize = BaseActivity.scaleWidth(324);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363025).getLayoutParams()).height = scaledSize * 28 / 324;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363025).getLayoutParams()).topMargin = scaledSize * 12 / 324;

        scaledSize = BaseActivity.scaleWidth(324);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363065).getLayoutParams()).bottomMargin = scaledSize * 13 / 324;

        scaledSize = BaseActivity.scaleWidth(152);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362931).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362931).getLayoutParams()).height = scaledSize * 40 / 152;

        scaledSize = BaseActivity.scaleWidth(40);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362036).getLayoutParams()).height = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362036).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362036).getLayoutParams()).topMargin = scaledSize * 10 / 40;

        scaledSize = BaseActivity.scaleWidth(305);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362571).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362571).getLayoutParams()).height = scaledSize * 185 / 305;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362571).getLayoutParams()).topMargin = scaledSize * 8 / 305;

        scaledSize = BaseActivity.scaleWidth(45);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362045).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362045).getLayoutParams()).height = scaledSize * 71 / 45;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362045).getLayoutParams()).leftMargin = scaledSize * 5 / 45;

        // This block sizes the view that becomes trickPager further down.
        scaledSize = BaseActivity.scaleWidth(190);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363155).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363155).getLayoutParams()).height = scaledSize * 140 / 190;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363155).getLayoutParams()).bottomMargin = scaledSize * 20 / 190;

        scaledSize = BaseActivity.scaleWidth(45);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362046).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362046).getLayoutParams()).height = scaledSize * 71 / 45;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362046).getLayoutParams()).rightMargin = scaledSize * 5 / 45;

        ((TextView) this.findViewById(ResIds.resId2131363065)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(22));

        ((TextView) this.findViewById(ResIds.resId2131363065)).setTypeface(GamePreferences.getInstance().normalFont);


        ((TextView) this.findViewById(ResIds.resId2131363025)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(18));

        ((TextView) this.findViewById(ResIds.resId2131363025)).setTypeface(GamePreferences.getInstance().boldFont);

        // overlayFrame is static, so it always points at the view from whichever Playing ran
        // initViews last.
        boardLayout = this.findViewById(ResIds.resId2131362318);
        Playing.overlayFrame = this.findViewById(ResIds.resId2131362276);

        scaledSize = BaseActivity.scaleWidth(28);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362405).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362405).getLayoutParams()).height = scaledSize * 20 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362405).getLayoutParams()).leftMargin = scaledSize * 90 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362405).getLayoutParams()).bottomMargin = scaledSize * 35 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362406).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362406).getLayoutParams()).height = scaledSize * 20 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362406).getLayoutParams()).leftMargin = scaledSize * 90 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362406).getLayoutParams()).topMargin = scaledSize * 10 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362407).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362407).getLayoutParams()).height = scaledSize * 20 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362407).getLayoutParams()).rightMargin = scaledSize * 90 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362407).getLayoutParams()).topMargin = scaledSize * 10 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362408).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362408).getLayoutParams()).height = scaledSize * 20 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362408).getLayoutParams()).leftMargin = scaledSize * 45 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362408).getLayoutParams()).topMargin = scaledSize * 70 / 28;
        scaledSize = BaseActivity.scaleWidth(350);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362320).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362320).getLayoutParams()).height = scaledSize * 200 / 350;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362320).getLayoutParams()).bottomMargin = scaledSize * 30 / 350;

        scaledSize = BaseActivity.scaleWidth(310);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362339).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362339).getLayoutParams()).height = scaledSize * 160 / 310;

        // The three views start with an Integer tag of 0. Only the middle one gets side margins,
        // 10/67 of its width each, which spaces the row.
        scaledSize = BaseActivity.scaleWidth(67);
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362107).getLayoutParams()).width = scaledSize;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362107).getLayoutParams()).height = scaledSize * 90 / 67;
        (findViewById(ResIds.resId2131362107)).setTag(0);

        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362108).getLayoutParams()).width = scaledSize;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362108).getLayoutParams()).height = scaledSize * 90 / 67;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362108).getLayoutParams()).leftMargin = scaledSize * 10 / 67;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362108).getLayoutParams()).rightMargin = scaledSize * 10 / 67;
        (findViewById(ResIds.resId2131362108)).setTag(0);

        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362109).getLayoutParams()).width = scaledSize;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362109).getLayoutParams()).height = scaledSize * 90 / 67;
        (findViewById(ResIds.resId2131362109)).setTag(0);

        scaledSize = BaseActivity.scaleWidth(190);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362932).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362932).getLayoutParams()).height = scaledSize * 40 / 190;

        scaledSize = BaseActivity.scaleWidth(108);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362072).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362072).getLayoutParams()).height = scaledSize * 45 / 108;

        ((Button) this.findViewById(ResIds.resId2131362072)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(18));

        ((Button) this.findViewById(ResIds.resId2131362072)).setTypeface(GamePreferences.getInstance().boldFont);

        scaledSize = BaseActivity.scaleWidth(300);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362702).getLayoutParams()).width = scaledSize;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362702).getLayoutParams()).height = scaledSize * 20 / 300;

        ((TextView) this.findViewById(ResIds.resId2131362702)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));

        ((TextView) this.findViewById(ResIds.resId2131362702)).setTypeface(GamePreferences.getInstance().boldFont);

        // The listener is attached before the adapter, so no page callback can fire before the
        // winner and counter labels have a listener to update them.
        this.trickPager = this.findViewById(ResIds.resId2131363155);
        pageListener = new PageChangeListener();
        this.trickPager.setOnPageChangeListener(this.pageListener);
        this.trickPager.setAdapter(new TrickPagerAdapter(this));


        setupSettingsPanel();
        layoutViews();

        int midViewWidth = BaseActivity.scaleWidth(370);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362343).getLayoutParams()).width = midViewWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362343).getLayoutParams()).height = midViewWidth * 113 / 370;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362343).getLayoutParams()).bottomMargin = midViewWidth * 50 / 370;

        midViewWidth = BaseActivity.scaleWidth(280);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362306).getLayoutParams()).width = midViewWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362306).getLayoutParams()).height = midViewWidth * 86 / 280;

        midViewWidth = BaseActivity.scaleWidth(265);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362613).getLayoutParams()).width = midViewWidth;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362613).getLayoutParams()).height = midViewWidth * 62 / 265;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362613).getLayoutParams()).leftMargin = midViewWidth * 10 / 265;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362613).getLayoutParams()).topMargin = midViewWidth * 15 / 265;

        BaseActivity.scaleWidth(60);
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362965).getLayoutParams()).width = BaseActivity.scaleWidth(60);
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362965).getLayoutParams()).height = BaseActivity.scaleWidth(61);

        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362964).getLayoutParams()).width = BaseActivity.scaleWidth(60);
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362964).getLayoutParams()).height = BaseActivity.scaleWidth(61);
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362964).getLayoutParams()).leftMargin = BaseActivity.scaleWidth(6);

        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362962).getLayoutParams()).width = BaseActivity.scaleWidth(60);
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362962).getLayoutParams()).height = BaseActivity.scaleWidth(61);
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362962).getLayoutParams()).leftMargin = BaseActivity.scaleWidth(6);

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362966).getLayoutParams()).width = BaseActivity.scaleWidth(210);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362966).getLayoutParams()).height = BaseActivity.scaleHeight(25);


        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362963).getLayoutParams()).width = BaseActivity.scaleWidth(60);
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362963).getLayoutParams()).height = BaseActivity.scaleWidth(61);
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362963).getLayoutParams()).leftMargin = BaseActivity.scaleWidth(6);
    }

	private CountDownTimer timer;
	RoundResultDialog roundResultDialog;
	public int gameMode;
	public int betAmount;
	private int handSize;
	public int[] seatTargets;
	int handCount;
	View.OnTouchListener cardTouch;
	int countC;
	int seatIndex;
	boolean autoPlayChange;
	public int[] seatOffsets;

	/**
	 * Runs one of two deal phases, chosen by isDealing. The first phase shuffles and splits the
	 * deck, the second deals the half kept back. Each phase gives five cards per seat and plays
	 * one dealer flight per card. cutCount picks the first seat to receive a card: 0 is bottom, 1
	 * is left, 2 is right.
	 */
	public void dealRound(int cutCount) {
		deckCards.clear();
		findViewById(ResIds.gmBgT5LnrRgtStrip34).setVisibility(View.GONE);
		trickPager.getAdapter().notifyDataSetChanged();

		showTricksAndTargets();

		// First phase only: the deck is built and split here. The second phase reuses dealOrder as
		// the first phase left it.
		if (!isDealing) {
			discardPile.clear();
			dealOrder.clear();
			ArrayList keyCards;
			if (GamePreferences.isSahEnabled()) {
				keyCards = new ArrayList(Arrays.asList(CardGroup.cardKeys));
			} else {
				keyCards = new ArrayList(Arrays.asList(CardGroup.cardKeysAlt));
			}
			// The split uses integer division, so an odd-sized deck puts the extra card in
			// dealOrder. For example, 33 keys put indices 0-15 in discardPile and 16-32 in
			// dealOrder.
			Collections.shuffle(keyCards);

			// first half of the shuffled deck is dealt now, second half on the next deal
			for (int tmg = 0; tmg < keyCards.size(); tmg++) {
				CardGroup card = new CardGroup(this);
				card.loadCard((String) keyCards.get(tmg));
				if (tmg < keyCards.size() / 2) {
					discardPile.add(card);
				} else {
					dealOrder.add(card);
				}
			}
		}
		cardDeck.setVisibility(View.VISIBLE);
		dealerView2.setVisibility(View.VISIBLE);
		dealerView2.bringToFront();
		highlightSeat(3);

		// Window coordinates are used for both the deck and the seats, so each delta below is in
		// one shared frame.
		int[] loc = new int[2];
		cardDeck.getLocationInWindow(loc);
		int startX = loc[0];
		int startY = loc[1];

		int[] locBottom = new int[2];
		players.get(SEAT_BOTTOM).getAvatarView().getLocationInWindow(locBottom);
		int destBottomX = locBottom[0];
		int destBottomY = locBottom[1];

		Animation scale1 = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale1.setDuration(160);
		scale1.setFillAfter(false);

		// The flight moves by the seat position minus the deck position. A deck at (500,300) and a
		// bottom seat at (520,900) give a move of (20,600).
		Animation translate1 = new TranslateAnimation(0.0f, destBottomX - startX, 0.0f, destBottomY - startY);
		translate1.setDuration(160);
		translate1.setFillAfter(false);

		final AnimationSet dealToBottom = new AnimationSet(false);//false means dont share interpolator
		dealToBottom.addAnimation(scale1);
		dealToBottom.addAnimation(translate1);
		dealToBottom.setDuration(160);
		dealToBottom.setFillAfter(false);

		DebugLogger.log("destBottomX " + destBottomX + " destBottomY " + destBottomY);

		//////////////////////////////Right//////////////////////////////

		int[] loc2 = new int[2];
		players.get(SEAT_RIGHT).getAvatarView().getLocationInWindow(loc2);

		int destRightX = loc2[0];
		int destRightY = loc2[1];

		Animation scale2 = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale2.setDuration(160);
		scale2.setFillAfter(false);

		Animation translate2 = new TranslateAnimation(0.0f, destRightX - startX, 0.0f, destRightY - startY);
		translate2.setDuration(160);
		translate2.setFillAfter(false);

		final AnimationSet dealToRight = new AnimationSet(false);//false means dont share interpolator
		dealToRight.addAnimation(scale2);
		dealToRight.addAnimation(translate2);
		dealToRight.setDuration(160);
		dealToRight.setFillAfter(false);

		DebugLogger.log("destRightX " + destRightX + " destRightY " + destRightY);

		//////////////////////////////Left/////////////////////////

		int[] loc3 = new int[2];
		players.get(SEAT_LEFT).getAvatarView().getLocationInWindow(loc3);
		int destLeftX = loc3[0];
		int destLeftY = loc3[1];

		Animation scale3 = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale3.setDuration(160);
		scale3.setFillAfter(false);

		Animation translate3 = new TranslateAnimation(0.0f, destLeftX - startX, 0.0f, destLeftY - startY);
		translate3.setDuration(160);
		translate3.setFillAfter(false);

		final AnimationSet dealToLeft = new AnimationSet(false);//false means dont share interpolator
		dealToLeft.addAnimation(scale3);
		dealToLeft.addAnimation(translate3);
		dealToLeft.setDuration(160);
		dealToLeft.setFillAfter(false);

		DebugLogger.log("destLeftX " + destLeftX + " destLeftY " + destLeftY);

		if (!isDealing) {
			// This reads indices 0-14, so discardPile needs at least 15 cards, which means a deck
			// of at least 30. Cards past index 14 are never dealt and are dropped by the clear
			// below.
			for (int cg = 0; cg < 15; cg++) {
				// Only the bottom seat's cards get the touch listener.
				if (cg < 5) {
					((CardGroup) discardPile.get(cg)).setOnTouchListener(cardTouch);
					players.get(SEAT_BOTTOM).getItems().add((CardGroup) discardPile.get(cg));
				} else if (cg >= 5 && cg < 10) {
					players.get(SEAT_RIGHT).getItems().add((CardGroup) discardPile.get(cg));
				} else {
					players.get(SEAT_LEFT).getItems().add((CardGroup) discardPile.get(cg));
				}
			}

			// Bottom cards start GONE at the openCards position and are added to the top layer.
			// Other seats' cards are not added to any view here.
			for (int dg = 0; dg < players.get(SEAT_BOTTOM).getItems().size(); dg++) {
				((CardGroup) players.get(SEAT_BOTTOM).getItems().get(dg)).setScaleX(cardScale);
				((CardGroup) players.get(SEAT_BOTTOM).getItems().get(dg)).setScaleY(cardScale);
				((CardGroup) players.get(SEAT_BOTTOM).getItems().get(dg)).setX(findViewById(ResIds.openCards).getX());
				((CardGroup) players.get(SEAT_BOTTOM).getItems().get(dg)).setY(findViewById(ResIds.openCards).getY() + BaseActivity.scaleHeight(8));
				((CardGroup) players.get(SEAT_BOTTOM).getItems().get(dg)).setVisibility(View.GONE);
				FrameLayout.LayoutParams par2 = new FrameLayout.LayoutParams(cardWidth2, cardHeight2);
				((FrameLayout) findViewById(ResIds.topLayerFrame)).addView((View) players.get(SEAT_BOTTOM).getItems().get(dg), par2);
			}

			discardPile.clear();

			((Animation) dealToBottom.getAnimations().get(1)).setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation an) {
					AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundTap);
				}

				public void onAnimationRepeat(Animation an) {

				}

				// This listener is set on getAnimations().get(1), which is the translate only
				// because it was added second. Changing the add order moves the callback to the
				// rotate.
				public void onAnimationEnd(Animation an) {
					// The same AnimationSet is restarted on the same view, so the finished one is
					// cleared first.
					if (dealerView2.getAnimation() != null) {
						dealerView2.clearAnimation();
					}
					// animCounter counts flights across all seats, and 15 flights end the first
					// phase. Each seat counter allows five flights in a row before handing on:
					// bottom to left, left to right, right to bottom.
					animCounter++;
					countA++;
					if (countA < 5 && animCounter < 15) {
						dealerView2.startAnimation(dealToBottom);
					}  else {
						sortHandAndDeal();

						if (animCounter < 15) {
							dealerView2.startAnimation(dealToLeft);

						} else {

							// activeSeat becomes the seat of the first counter among bottomTarget,
							// leftTarget and rightTarget that equals 5. If none equals 5, activeSeat stays
							// unchanged. Only the chain that ends on the bottom seat calls
							// animateDealing.
							if (bottomTarget == 5) {
								animateDealing((int) (GamePreferences.getSpeed() * 500), true);
								activeSeat = SEAT_BOTTOM;
							} else if (leftTarget == 5) {
								activeSeat = SEAT_LEFT;
							} else if (rightTarget == 5) {
								activeSeat = SEAT_RIGHT;
							}
							endRound();
						}
					}
				}
			});

			((Animation) dealToRight.getAnimations().get(1)).setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation an) {
					AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundTap);
				}

				public void onAnimationRepeat(Animation an) {

				}

				public void onAnimationEnd(Animation an) {
					if (dealerView2.getAnimation() != null) {
						dealerView2.clearAnimation();
					}
					animCounter++;
					countB++;
					if (countB < 5 && animCounter < 15) {
						dealerView2.startAnimation(dealToRight);
					} else if (animCounter < 15) {
						dealerView2.startAnimation(dealToBottom);
					} else {

						if (bottomTarget == 5) {
							activeSeat = SEAT_BOTTOM;
						} else if (leftTarget == 5) {
							activeSeat = SEAT_LEFT;
						} else if (rightTarget == 5) {
							activeSeat = SEAT_RIGHT;
						}
						endRound();
					}
				}
			});

			((Animation) dealToLeft.getAnimations().get(1)).setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation an) {
					AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundTap);
				}

				public void onAnimationRepeat(Animation an) {

				}

				public void onAnimationEnd(Animation an) {
					if (dealerView2.getAnimation() != null) {
						dealerView2.clearAnimation();
					}

					animCounter++;
					countC++;

					if (countC < 5 && animCounter < 15) {
						dealerView2.startAnimation(dealToLeft);
					} else if (animCounter < 15) {
						dealerView2.startAnimation(dealToRight);
					} else {

						if (bottomTarget == 5) {
							activeSeat = SEAT_BOTTOM;
						} else if (leftTarget == 5) {
							activeSeat = SEAT_LEFT;
						} else if (rightTarget == 5) {
							activeSeat = SEAT_RIGHT;
						}
						endRound();
					}
				}
			});

			// Any cutCount other than 0, 1 or 2 starts no flight, so the chain never reaches
			// endRound.
			if (cutCount == 1) {
				leadSeat = SEAT_BOTTOM;
				animateChipToSeat(true, false);
				dealerView2.startAnimation(dealToLeft);
			} else if (cutCount == 2) {
				leadSeat = SEAT_LEFT;
				animateChipToSeat(true, false);
				dealerView2.startAnimation(dealToRight);
			} else if (cutCount == 0) {
				leadSeat = SEAT_RIGHT;
				animateChipToSeat(true, false);
				dealerView2.startAnimation(dealToBottom);
			}

			dealerView2.setVisibility(View.INVISIBLE);
			cardDeck.setVisibility(View.VISIBLE);

			// This is stored right after the chain starts, while the flights are still running.
			phaseCode = ActionCodes.stateFirstDeal;
			board.persistState(phaseCode);

		} else {
			// Second phase: every card in dealOrder is dealt. Indices 0-4 go to bottom, 5-9 to
			// right, and everything from 10 on to left.
			for (int dg = 0; dg < dealOrder.size(); dg++) {

				if (dg < 5) {
					((CardGroup) dealOrder.get(dg)).setOnTouchListener(cardTouch);
					((CardGroup) dealOrder.get(dg)).setVisibility(View.INVISIBLE);
					players.get(SEAT_BOTTOM).getItems().add((CardGroup) dealOrder.get(dg));
				} else if (dg >= 5 && dg < 10) {
					players.get(SEAT_RIGHT).getItems().add((CardGroup) dealOrder.get(dg));
				} else {
					players.get(SEAT_LEFT).getItems().add((CardGroup) dealOrder.get(dg));
				}
			}

			for (int hg = 0; hg < dealOrder.size(); hg++) {
				// Only the five bottom cards are added to the layer. They are INVISIBLE rather
				// than GONE, so they still take part in layout.
				if (hg < 5) {
					((CardGroup) dealOrder.get(hg)).setScaleX(cardScale);
					((CardGroup) dealOrder.get(hg)).setScaleY(cardScale);
					((CardGroup) dealOrder.get(hg)).setX(findViewById(ResIds.openCards).getX());
					((CardGroup) dealOrder.get(hg)).setY(findViewById(ResIds.openCards).getY() + BaseActivity.scaleHeight(8));
					FrameLayout.LayoutParams par2 = new FrameLayout.LayoutParams(cardWidth2, cardHeight2);
					((FrameLayout) findViewById(ResIds.topLayerFrame)).addView((View) dealOrder.get(hg), par2);
				}
			}
			// The bottom hand is sorted only after the second deal has added its cards.
			Collections.sort(players.get(SEAT_BOTTOM).getItems());
			Log.d("cardsize", "bottomUserCards-" + players.get(SEAT_BOTTOM).getItems().size() + "  rightUserCards-" + players.get(SEAT_RIGHT).getItems().size() + "  leftUserCards-" + players.get(SEAT_LEFT).getItems().size());
			dealOrder.clear();

			((Animation) dealToBottom.getAnimations().get(1)).setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation an) {
					AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundTap);
				}

				public void onAnimationRepeat(Animation an) {

				}

				public void onAnimationEnd(Animation an) {
					if (dealerView2.getAnimation() != null) {
						dealerView2.clearAnimation();
					}
					animCounter++;
					countD++;
					// animCounter is not reset in this method, so stopping at 30 relies on the 15
					// flights already counted in the first phase. countD, countE and countF are
					// separate from the first-phase counters, so each seat again gets five flights
					// in a row.
					if (countD < 5 && animCounter < 30) {
						dealerView2.startAnimation(dealToBottom);
					} else {
						clearTrick();
						if (animCounter < 30) {
							dealerView2.startAnimation(dealToLeft);

						} else {

							seatIndex = 0;
							cardIndex = 0;
							dealerView2.setVisibility(View.INVISIBLE);
							cardDeck.setVisibility(View.INVISIBLE);

							// With hasScores set, the end of the deal is reported as message 40
							// carrying activeSeat under "si". Otherwise nextRound runs. Both are
							// delayed, and nothing is scheduled when handler is null.
							if (hasScores) {
								if(handler!=null){
									handler.runDelayed(new Runnable() {
										@Override
										public void run() {
											JSONObject obj = new JSONObject();
											try {
												obj.put("si", activeSeat);

												Message msg = new Message();
												msg.obj = obj;
												msg.what = 40;
												// With no gameHandler, the message is built and then
												// dropped.
												if (gameHandler != null) {
													gameHandler.sendMessage(msg);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}

										}
									},500);
								}

							} else {

								if(handler!=null) {
									handler.runDelayed(new Runnable() {
										@Override
										public void run() {
											// Of the three chain endings, only this one stores
											// stateSecondDeal before nextRound, and it waits 700
											// ms instead of 500.
											phaseCode = ActionCodes.stateSecondDeal;
											board.persistState(phaseCode);
											nextRound();
										}
									},700);
								}

							}

						}

					}

				}
			});

			((Animation) dealToRight.getAnimations().get(1)).setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation an) {
					AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundTap);
				}

				public void onAnimationRepeat(Animation an) {

				}

				public void onAnimationEnd(Animation an) {
					if (dealerView2.getAnimation() != null) {
						dealerView2.clearAnimation();
					}
					animCounter++;
					countE++;
					if (countE < 5 && animCounter < 30) {
						dealerView2.startAnimation(dealToRight);
					} else if (animCounter < 30) {
						dealerView2.startAnimation(dealToBottom);
					} else {
						seatIndex = 0;
						cardIndex = 0;
						dealerView2.setVisibility(View.INVISIBLE);
						cardDeck.setVisibility(View.INVISIBLE);

						if (hasScores) {
							if(handler!=null) {
								handler.runDelayed(new Runnable() {
									@Override
									public void run() {
										JSONObject obj = new JSONObject();
										try {
											obj.put("si", activeSeat);

											Message msg = new Message();
											msg.obj = obj;
											msg.what = 40;
											if (gameHandler != null) {
												gameHandler.sendMessage(msg);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}
								},500);
							}
						} else {

							if(handler!=null) {
								handler.runDelayed(new Runnable() {
									@Override
									public void run() {
										nextRound();
									}
								},500);
							}

						}

					}

				}
			});

			((Animation) dealToLeft.getAnimations().get(1)).setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation an) {
					AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundTap);
				}

				public void onAnimationRepeat(Animation an) {

				}

				public void onAnimationEnd(Animation an) {
					if (dealerView2.getAnimation() != null) {
						dealerView2.clearAnimation();
					}
					if (dealerView2.getAnimation() != null) {
						dealerView2.clearAnimation();
					}

					animCounter++;
					countF++;

					if (countF < 5 && animCounter < 30) {
						dealerView2.startAnimation(dealToLeft);
					} else if (animCounter < 30) {
						dealerView2.startAnimation(dealToRight);
					} else {

						seatIndex = 0;
						cardIndex = 0;
						dealerView2.setVisibility(View.INVISIBLE);
						cardDeck.setVisibility(View.INVISIBLE);

						if (hasScores) {
							if(handler!=null) {
								handler.runDelayed(new Runnable() {
									@Override
									public void run() {
										JSONObject obj = new JSONObject();
										try {
											obj.put("si", activeSeat);

											Message msg = new Message();
											msg.obj = obj;
											msg.what = 40;
											if (gameHandler != null) {
												gameHandler.sendMessage(msg);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}
								},500);
							}
						} else {

							if(handler!=null) {
								handler.runDelayed(new Runnable() {
									@Override
									public void run() {
										nextRound();
									}
								},500);
							}

						}

					}

				}
			});

			if (cutCount == 1) {
				dealerView2.startAnimation(dealToLeft);
			} else if (cutCount == 2) {
				dealerView2.startAnimation(dealToRight);
			} else if (cutCount == 0) {
				dealerView2.startAnimation(dealToBottom);
			}


		}
	}

	/**
	 * Shows each seat's tricks made, slash and target in the table's views; the deal and a
	 * restored save both show them here.
	 */
	final void showTricksAndTargets() {
		bidText = findViewById(ResIds.scoreTeam1);
		bidMessageView = findViewById(ResIds.scoreTeam2);
		rightTricksView = findViewById(ResIds.scoreTeam3);

		bidText.setText("/");
		bidMessageView.setText("/");
		rightTricksView.setText("" + rightTricksMade);

		bottomTricksView.setText("" + bottomTricksMade);
		bottomScoreLabel.setText(""+rightTricksMade);
		rightNameView.setText(""+leftTricksMade);

		bottomLeftText = findViewById(ResIds.kingName);
		bottomLeftText.setText("" + bottomTarget);

		bottomCenterText = findViewById(ResIds.scoreDots);
		bottomCenterText.setText("" + leftTarget);
		bottomRightText = findViewById(ResIds.scoreX);
		bottomRightText.setText("" + rightTarget);
	}

	public void prepareRound() {

		// Mode 1 hands the whole deal to dealCards. Every other mode resets playerList, stores
		// stateNewRound and deals each seat itself.
		if (gameMode != 1 ) {

			playerList.clear();

			phaseCode = ActionCodes.stateNewRound;
			board.persistState(phaseCode);

			if (GamePreferences.isSevenPopupFirstTime()) {
				showRulesAlert();
			}
			soundPlayer.playSound(AnalyticsEvents.soundLose);

			// Seats go in the order 2, 1, 0, which is right, left, then bottom. The flag is true
			// only for bottom, and each seat gets the same base unit with its compact form shown
			// as a negative label.
			for (int seat = 2; seat >= 0; seat--) {
				showScoreAnimation(seat, AdShowState.baseUnit, seat == SEAT_BOTTOM, "-" + AdShowState.formatCompact(AdShowState.baseUnit, false));
			}

		} else {
			dealCards();
		}
	}

    public ImageView cardBackImage;
    public int selectedCardIndex;
    private Animation showAnimation;
    private Animation hideAnimation;
    int pendingSeat;
    int dealIndex;
    ImageView trumpImage;
    PromoPopup promoPopup;
    TextView statusText;
    TextView hintText;
    TextView counterText;
    private boolean isFirstDeal = true;
    public int currentStep = 0;
    private int cardMargin;
    public String[] seatNames;
    ArrayList trickViews;

    public int findTrickWinner() {
        this.cardsDealt = true;
        this.biddingDone = true;
        this.dealerDone = true;
        Set keys = this.playedCards.keySet();
        int targetSeat = 0;
        // This assumes the keys are exactly 0 to size-1, because cards are looked up by loop index
        // and not by key.
        for (int index = 0; index < this.playedCards.size(); index++) {
            ((CardGroup) this.playedCards.get(index)).clearColorFilter();
        }
        CardGroup bestCard = null;
        // Keeps the card that beats the best card found so far.
        for (Integer seatKey : (Set<Integer>) keys) {
            int seat = seatKey;
            // A played card replaces the best so far when it has rank 16, when it has rank 15 and
            // the best is not 16, or when it is a 15 or 16 and the best has rank 14. It also
            // replaces the best when it is a 14 of the best's suit and the best is below 15, when
            // it is higher in the same suit and the best is below 14, or when it has the
            // AdShowState.emptyText suit, the best does not, and the best is below 15. The first card seen always seeds the best, so the map's
            // key order matters, and a later equal 16 takes over from an earlier one.
            if (bestCard == null || ((((CardGroup) this.playedCards.get(Integer.valueOf(seat))).getRank() == 16 || (((CardGroup) this.playedCards.get(Integer.valueOf(seat))).getRank() == 15 && bestCard.getRank() != 16)) || (((CardGroup) this.playedCards.get(Integer.valueOf(seat))).getRank() == 15 || ((CardGroup) this.playedCards.get(Integer.valueOf(seat))).getRank() == 16) && bestCard.getRank() == 14 || ((CardGroup) this.playedCards.get(Integer.valueOf(seat))).getRank() == 14 && ((CardGroup) this.playedCards.get(Integer.valueOf(seat))).getSuit().contentEquals(bestCard.getSuit()) && bestCard.getRank() < 15 || ((CardGroup) this.playedCards.get(Integer.valueOf(seat))).getRank() > bestCard.getRank() && ((CardGroup) this.playedCards.get(Integer.valueOf(seat))).getSuit().contentEquals(bestCard.getSuit()) && bestCard.getRank() < 14 || ((CardGroup) this.playedCards.get(Integer.valueOf(seat))).getSuit().contentEquals(AdShowState.emptyText) && !bestCard.getSuit().contentEquals(AdShowState.emptyText) && bestCard.getRank() < 15 || bestCard == null)) {
                bestCard = (CardGroup) this.playedCards.get(Integer.valueOf(seat));
                targetSeat = seat;
            }
        }
        // Every played card is appended, so finishedTrickCards grows by one whole trick per call.
        for (Integer playedSeat : (Set<Integer>) this.playedCards.keySet()) {
            this.finishedTrickCards.add((CardGroup) this.playedCards.get(Integer.valueOf(playedSeat.intValue())));
        }
        this.activeSeat = targetSeat;
        // This steps back one seat in the three-seat cycle 0, 1, 2: a winner of 1 gives 0, and a
        // winner of 0 wraps to 2.
        if (targetSeat == SEAT_BOTTOM) {
            this.lastSeat = SEAT_RIGHT;
        } else {
            this.lastSeat = targetSeat - 1;
        }
        final int seatToShow = targetSeat;
        // The history is pushed later on the UI thread, so the winner is returned before it is
        // recorded. An exception there is only printed, and the return value is not affected.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    pushHistory(seatToShow, playedCards);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return targetSeat;
    }

    public void playOnSeat(int seat) {
        int bottomCount = bottomBalance;
        int leftCount = leftBalance;
        int rightCount = rightBalance;
        // Each seat only acts when one particular count is positive: the bottom seat checks
        // bottomCount, the right seat checks rightCount and the left seat checks leftCount. Otherwise
        // the mode is cycled. The signs of the other counts pick the branch, and negative counts
        // are negated before use.
        if (seat == SEAT_BOTTOM) {
            if (bottomCount > 0) {
                if (rightCount >= 0) {
                    leftGivesPending = bottomCount;
                    // With no handler, nothing is scheduled and the turn does not continue.
                    if (handler != null) {
                        handler.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dealNextCard();
                            }
                        }, 100);
                    }
                } else if (leftCount >= 0) {
                    rightGivesPending = bottomCount;
                    if (handler != null) {
                        handler.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animateCardPlay();
                            }
                        }, 100);
                    }
                } else {
                    isRoundOver = true;
                    rightGivesPending = -rightCount;
                    leftGivesPending = -leftCount;
                    if (handler != null) {
                        handler.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dealNextCard();
                            }
                        }, 100);
                    }
                }
            } else {
                cycleGameMode();
            }
        } else if (seat == SEAT_RIGHT) {
            if (rightCount > 0) {
                if (leftCount >= 0) {
                    finished = false;
                    playRandomCard(rightCount, false);
                } else if (bottomCount >= 0) {
                    finished = false;
                    animatePickupCards(false, true, rightCount, 0);
                } else {
                    finished = true;
                    animatePickupCards(false, true, -leftCount, -bottomCount);
                }
            } else {
                cycleGameMode();
            }
        } else if (seat == SEAT_LEFT) {
            if (leftCount > 0) {
                if (bottomCount >= 0) {
                    canDiscard = false;
                    animatePickupCards(true, false, leftCount, 0);
                } else if (rightCount >= 0) {
                    canDiscard = false;
                    playRandomCard(leftCount, true);
                } else {
                    canDiscard = true;
                    animatePickupCards(true, false, -rightCount, -bottomCount);
                }
            } else {
                cycleGameMode();
            }
        }
    }

    public void highlightPlayedCard(final int seat) {
        stopPulse();
        for (Integer seatKey : (Set<Integer>) this.playedCards.keySet()) {
            int playedSeat = seatKey.intValue();
            // Only keys 0, 1 and 2 can be tinted, so a card stored under SEAT_TOP (3) is never
            // highlighted.
            if (playedSeat == SEAT_BOTTOM) {
                if (seat == playedSeat) {
                    ((CardGroup) this.playedCards.get(SEAT_BOTTOM)).setColorFilter(getResources().getColor(ColorIds.highlightTint), PorterDuff.Mode.MULTIPLY);
                }
            } else if (playedSeat == SEAT_LEFT) {
                if (seat == playedSeat) {
                    ((CardGroup) this.playedCards.get(SEAT_LEFT)).setColorFilter(getResources().getColor(ColorIds.highlightTint), PorterDuff.Mode.MULTIPLY);
                }
            } else if (playedSeat == SEAT_RIGHT) {
                if (seat == playedSeat) {
                    ((CardGroup) this.playedCards.get(SEAT_RIGHT)).setColorFilter(getResources().getColor(ColorIds.highlightTint), PorterDuff.Mode.MULTIPLY);
                }
            }
        }
        // The cards go home 200 ms after the tint. With no handler they stay where they are.
        MessageHandler messageHandler = this.handler;
        if (messageHandler != null) {
            messageHandler.runDelayed(new Runnable() {
                @Override
                public void run() {
                    animateCardsHome(seat);
                }
            }, 200);
        }
    }

    public void endRound() {
        this.phaseCode = ActionCodes.roundEnd;
        // The round state is persisted before the round-end message is queued.
        this.board.persistState(ActionCodes.roundEnd);

        // With a target of 5 the bottom seat is reported, whatever seat won.
        if (bottomTarget == 5) {
            this.activeSeat = SEAT_BOTTOM;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("si", this.activeSeat);
            final Message messageToSend = new Message();
            messageToSend.obj = message;
            // Message 41 carries the reporting seat under the key "si".
            messageToSend.what = 41;
            if (handler != null) {
                handler.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // gameHandler is read when the delayed task runs, one second later, not
                        // when it is queued.
                        if (gameHandler != null) {
                            gameHandler.sendMessage(messageToSend);
                        }
                    }
                }, 1000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Click handler that intentionally does nothing.
    public void nothingdo(View view) {}

    void moveCardsToSeat(final int seat, final ArrayList cards, boolean forBottom) {
        float duration1 = GamePreferences.getSpeed() * 600.0f;
        ArrayList animationCards = new ArrayList();
        for (int i = 0; i < 3; i++) {
            animationCards.add(attachCardAt((CardGroup) dealtCards.get(dealtCards.size() - 1), this.handImage));
        }
        // For the bottom seat, seat and cards are not used. The cards join the bottom hand
        // without a fly animation, and the turn advances at once.
        if (forBottom) {
            players.get(Integer.valueOf(SEAT_BOTTOM)).getItems().addAll(animationCards);
            animateDealing((int) (GamePreferences.getSpeed() * 500.0f), false);
            MessageHandler messageHandler = this.handler;
            if (messageHandler != null) {
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        advanceTurn(true);
                    }
                });
                return;
            }
            return;
        }
        int[] location1 = new int[2];
        players.get(Integer.valueOf(seat)).getAvatarView().getLocationInWindow(location1);
        players.get(Integer.valueOf(seat)).getItems().addAll(animationCards);
        for (int i = 0; i < animationCards.size(); i++) {
            // The target is the seat view's top-left corner in window coordinates, not its center.
            ObjectAnimator animationX12 = ObjectAnimator.ofFloat((View) animationCards.get(i), View.X, location1[0]);
            ObjectAnimator animationY = ObjectAnimator.ofFloat((View) animationCards.get(i), View.Y, location1[1]);
            ((CardGroup) animationCards.get(i)).bringToFront();
            AnimatorSet set1 = new AnimatorSet();
            set1.playTogether(animationX12, animationY);
            set1.setDuration((long) duration1);
            // Cards leave 70 ms apart, so three cards start at 0, 70 and 140 ms, each taking 600
            // ms times the speed setting.
            set1.setStartDelay((long) (((float) i) * 70.0f));
            set1.start();
            set1.addListener(new HideCardsOnEnd(this, animationCards, i, cards));
        }
    }

    void flyInCard(int seat, boolean showBack) {
        int flyWidth = BaseActivity.scaleWidth(170);
        // The 170:56 ratio is kept, so a scaled width of 340 gives a height of 112.
        int height = (flyWidth * 56) / 170;
        int[] location = new int[2];
        final ImageView acard = new ImageView(this);
        FrameLayout.LayoutParams alayout = new FrameLayout.LayoutParams(flyWidth, height);
        players.get(Integer.valueOf(seat)).getAvatarView().getLocationInWindow(location);
        int halfWidth = players.get(Integer.valueOf(seat)).getAvatarView().getWidth() / 2;
        int halfHeight = players.get(Integer.valueOf(seat)).getAvatarView().getHeight() / 2;
        // The card starts at one tenth scale, placed near the seat view's center.
        acard.setX(((float) (location[0] + halfWidth)) - (((float) flyWidth) - (0.1f * ((float) flyWidth))) / 2.0f);
        acard.setY(((float) (location[1] + halfHeight)) - (((float) height) - (0.1f * ((float) height))) / 2.0f);
        acard.setScaleX(0.1f);
        acard.setScaleY(0.1f);
        acard.setLayoutParams(alayout);
        ((FrameLayout) findViewById(ResIds.playingRoot)).addView(acard, alayout);
        ObjectAnimator animationX1 = ObjectAnimator.ofFloat(acard, View.X, (float) ((GamePreferences.getGameWidth() / 2) - (flyWidth / 2)));
        ObjectAnimator animationY = ObjectAnimator.ofFloat(acard, View.Y, (float) ((GamePreferences.getGameHeight() / 2) - (height / 2)));
        ObjectAnimator animscaleX = ObjectAnimator.ofFloat(acard, View.SCALE_X, 1.0f);
        ObjectAnimator animscaleY = ObjectAnimator.ofFloat(acard, View.SCALE_Y, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animationX1, animationY, animscaleX, animscaleY);
        // The fly-in uses a fixed 700 ms and ignores the animation speed setting.
        set.setDuration(700);
        set.addListener(new RemoveViewOnEnd(this, acard, showBack));
        set.start();
    }

    private class TrickPagerAdapter extends PagerAdapter {
        private Context context;

        private TrickPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup pager, int position1) {
            ViewGroup view = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(LayoutResIds.trickPage, pager, false);
            pager.addView(view);
            setupCardViews(position1, view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup pager, int position1, Object view) {
            pager.removeView((View) view);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // This returns POSITION_NONE, so every page is destroyed and rebuilt on
            // notifyDataSetChanged. Without it, stale trick pages would stay on screen.
            return -2;
        }

        @Override
        public int getCount() {
            // There is one page for each entry of deckCards, and each entry is read as a Round.
            return deckCards.size();
        }

        private void setupCardViews(int trickIndex1, ViewGroup cardsLayout1) {
            int frameWidth = BaseActivity.scaleWidth(190);
            FrameLayout.LayoutParams layoutCardsFrame = (FrameLayout.LayoutParams) cardsLayout1.findViewById(ResIds.trickCardsFrame).getLayoutParams();
            layoutCardsFrame.width = frameWidth;
            // The frame keeps a 190:140 ratio, for example 380 wide gives 280 high.
            layoutCardsFrame.height = (frameWidth * 140) / 190;
            // The array is indexed by the seat constants, so it needs room for SEAT_TOP (3).
            ImageView[] cardViews1 = new ImageView[4];
            int cardWidth1 = BaseActivity.scaleWidth(48);
            // Cards keep a 48:64 ratio, and every margin below is a fraction of the card width so
            // the layout scales with it.
            int cardHeight2 = (64 * cardWidth1) / 48;

            cardViews1[Playing.SEAT_RIGHT] = (ImageView) cardsLayout1.findViewById(ResIds.cardRight);
            cardViews1[SEAT_RIGHT].setRotation(45.0f);
            FrameLayout.LayoutParams rightParams1 = (FrameLayout.LayoutParams) cardViews1[SEAT_RIGHT].getLayoutParams();
            rightParams1.width = cardWidth1;
            rightParams1.height = cardHeight2;
            rightParams1.leftMargin = (cardWidth1 * 35) / 48;

            cardViews1[SEAT_LEFT] = (ImageView) cardsLayout1.findViewById(ResIds.cardLeft);
            cardViews1[SEAT_LEFT].setRotation(-45.0f);
            FrameLayout.LayoutParams leftParams1 = (FrameLayout.LayoutParams) cardViews1[SEAT_LEFT].getLayoutParams();
            leftParams1.width = cardWidth1;
            leftParams1.height = cardHeight2;
            leftParams1.leftMargin = (cardWidth1 * -35) / 48;
            leftParams1.bottomMargin = (cardWidth1 * -2) / 48;

            cardViews1[SEAT_BOTTOM] = (ImageView) cardsLayout1.findViewById(ResIds.cardBottom);
            FrameLayout.LayoutParams bottomParams1 = (FrameLayout.LayoutParams) cardViews1[Playing.SEAT_BOTTOM].getLayoutParams();
            bottomParams1.width = cardWidth1;
            bottomParams1.height = cardHeight2;
            bottomParams1.bottomMargin = (cardWidth1 * -30) / 48;

            cardViews1[SEAT_TOP] = (ImageView) cardsLayout1.findViewById(ResIds.cardTop);
            FrameLayout.LayoutParams topParams1 = (FrameLayout.LayoutParams) cardViews1[Playing.SEAT_TOP].getLayoutParams();
            topParams1.width = cardWidth1;
            topParams1.height = cardHeight2;
            topParams1.bottomMargin = (cardWidth1 * 33) / 48;

            // The cards are copied into a LinkedHashMap so that bringToFront runs in the Round's
            // key order, and later cards are drawn on top.
            Map cardsCopy1 = new LinkedHashMap<>();
            cardsCopy1.putAll(((Round) deckCards.get(trickIndex1)).getCards());

            // Only the bottom, left and right seats get a card image here. The top view keeps
            // whatever the layout sets.
            for (Integer seat : (Set<Integer>) cardsCopy1.keySet()) {
                if (seat == SEAT_BOTTOM) {
                    String label = cardLabel((CardGroup) cardsCopy1.get(seat));
                    int imageIndex = cardIndexOf(label);
                    cardViews1[Playing.SEAT_BOTTOM].setImageResource(cardResourceOf(imageIndex));

                    cardViews1[Playing.SEAT_BOTTOM].bringToFront();
                } else if (seat == SEAT_LEFT) {
                    String label = cardLabel((CardGroup) cardsCopy1.get(seat));
                    int imageIndex = cardIndexOf(label);
                    cardViews1[SEAT_LEFT].setImageResource(cardResourceOf(imageIndex));

                    cardViews1[SEAT_LEFT].bringToFront();
                } else if (seat == SEAT_RIGHT) {
                    String label = cardLabel((CardGroup) cardsCopy1.get(seat));
                    int imageIndex = cardIndexOf(label);
                    cardViews1[Playing.SEAT_RIGHT].setImageResource(cardResourceOf(imageIndex));

                    cardViews1[Playing.SEAT_RIGHT].bringToFront();
                }
            }
            // Tints the winning card of this trick.
            cardViews1[((Round) deckCards.get(trickIndex1)).getWinnerSeatIndex()].setColorFilter(getResources().getColor(ColorIds.winnerTint), PorterDuff.Mode.MULTIPLY);
        }
    }
}
