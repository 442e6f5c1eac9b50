package com.dorlario.doteenpanch;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import messaging.MessageHandler;

import app.dialog.RewardDialog;

import ads.AdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import utility.AdShowState;
import utility.AnalyticsEvents;
import utility.CardGroup;
import utility.GamePreferences;
import utility.Player;

/**
 * Game screen for three seats (bottom, left, right). Much of the round state is static, so it
 * outlives one instance and is reset in onCreate.
 */
public class Playing extends BaseActivity implements View.OnClickListener {

    public static int cardBottomCount;
    public static int cardRightCount;
    public static int cardLeftCount;
    public static int cardWidth2;
    public static int cardHeight2;
    public static MessageHandler gameHandler;
    public static HashMap players = new HashMap<>();
    /**
     * Seat numbers 0 to 2 are the keys of players and the range of leadSeat.
     */
    public static int SEAT_BOTTOM = 0;
    public static int SEAT_LEFT = 1;
    public static int SEAT_RIGHT = 2;
    public static ArrayList placedCards = new ArrayList<>();
    public static boolean isAutoPlay = false;
    public static boolean isWaiting = false;
    public static boolean isSoundOn = true;
    public static boolean bottomReady = true;
    public static int rightPlacedCount = 0;
    public static int leftPlacedCount = 0;
    public static int pendingCount = 0;
    public static boolean bottomGiving = false;
    public static boolean autoPlay = true;
    public static boolean isHintOn = false;
    public static boolean autoPlay2 = true;
    public static int bottomGiveIndex = -1;
    public static int lastCardIndex2 = -1;
    public static int currentTurn = 0;
    public static int bidsLost = 0;
    public static int lastZ = 0;
    public static boolean isMusicOn = true;
    private CountDownTimer turnTimer;
    TextView leftNameText;
    ImageView bottomCardView;
    ImageView dealerCardView;
    TextView fourthTeamText;
    AdManager adManager;
    public int dealerSeat;
    public int delayTime;
    Animation fadeAnimation2;
    private Animation cardFlipAnim;
    private Animation slideOutAnimation;
    private Animation cardFlipAnimation;
    private Animation dealAnimation;
    int dealCount;
    private Animation bounceAnimation;
    private ImageView tableBackground;
    int bidCountA;
    int bidCountB;
    int bidValue;
    public MessageHandler handler;
    ImageView trumpView;
    public CardGroup selectedCard;
    ImageView dealerView2;
    protected int cardWidth;
    AnalyticsEvents soundPlayer;
    protected int cardHeight;
    protected int cardViewHeight;
    ViewPager cardPager;
    protected int[] cardCounts2;
    public FrameLayout boardLayout;
    Button actionButton;
    TextView bottomScoreText;
    TextView rightNameText;
    TextView levelText;
    public int selectedIndex = 0;
    private final int columnCount;
    private final int delayMs;
    public int[] cardCounts;
    boolean isRedHeart;
    public ArrayList cardList;
    public int leadSeat;
    public int desiredCards;
    public int levelValue2;
    public int cardCount;
    public boolean zeroBidPass;
    float rotationAngle;
    View.OnTouchListener cardTouchListener;
    private final float cardOffset;
    int turnTimeout;
    public int winnerCardCount;
    public int levelValue;
    private final float cardAspect;
    public final float cardScale;
    public ImageView[] cardIcons;
    boolean isRoundOver;
    int firstTrickIndex;
    int lastCardIndex;
    public ImageView[] cardImageViews;
    String lastPlayedName;
    boolean isAnimating;
    boolean isGameOver;
    boolean isRoundStarting;
    public int[] bonusB;
    ArrayList playedCards2;
    boolean awaitingTake;
    public final View.OnClickListener cardClickListener;
    ImageView rightCardView;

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
            hideMenu(0);
        } else if (id == R.id.btnWatchAd) {
            soundPlayer.play(AnalyticsEvents.soundAlert);
            findViewById(R.id.btnWatchAd).setEnabled(true);

            new RewardDialog(true, this, RewardDialog.MODE_GAME_REWARD, cardCounts[selectedIndex]);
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
                    public void onAnimationStart(Animation arg0) {
                        for (int i = 0; i < playedCards2.size(); i++) {
                            // Twice the game width puts each played card past the right edge of
                            // the screen.
                            ObjectAnimator.ofFloat((View) playedCards2.get(i), View.X, GamePreferences.getGameWidth() * 2).setDuration(300)
                                    .start();

                        }



                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        findViewById(R.id.leftLogo).setVisibility(View.GONE);
                        awaitingTake = false;
                        moveCardsToSeat(SEAT_BOTTOM, null, true);
                        // The bottom hand is enabled again only once the take animation has ended.
                        for (int i = 0; i < ((Player) players.get(SEAT_BOTTOM)).getItems().size(); i++) {
                            ((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getItems().get(i)).setEnabled(true);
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
        setContentView(R.layout.layout_z2);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, given for both the flags and the
        // mask.
        getWindow().setFlags(1024, 1024);
        getWindow().getDecorView().setVisibility(View.INVISIBLE);

        // The static hand map and placed-card list are replaced so a new game never sees cards
        // from an earlier instance.
        players = new HashMap<>();
        placedCards = new ArrayList<>();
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
        // Custom rooms keep whatever dialogMode was already set.
        if (!HomeScreen.customRoom) {
            AdShowState.dialogMode = HomeScreenSetting.stepValues[GamePreferences.getBennyAmount()];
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
    }

    @Override
    protected void onPause() {
        super.onPause();
        setAudioPlaying(true);
    }

    @Override
    protected void onResume() {
        Log.d("PLAYING_TAG", "run: PLAYING RESUME");
        if (restartIfPidChanged()) {
            return;
        }
        super.onResume();
        AdShowState.currentActivity = this;
        refreshScreen();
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
        int insertIndex = indexOfSortedInsert(((Player) players.get(SEAT_BOTTOM)).getItems(), createCard(cardName));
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
        cardView.setX(location[0] + scaleHeight(10));
        cardView.setY(location[1]);
        cardView.setScaleX(0.7870455F);
        cardView.setScaleY(0.7870455F);
        if (cardView.getParent() == null) {
            ((FrameLayout) findViewById(R.id.playingArea)).addView(cardView, new FrameLayout.LayoutParams(cardWidth2, cardHeight2));
        }
        cardView.setOnTouchListener(cardTouchListener);
        if (fromLeft) {
            leftPlacedCount++;
            removeCardFromList(createCard(cardName), ((Player) players.get(SEAT_LEFT)).getItems());
            Log.d("cardsize_4", "" + ((Player) players.get(SEAT_LEFT)).getItems().size());
            // A card moved from the left or right hand raises the bottom count by one and lowers
            // that side's count by one.
            cardBottomCount++;
            cardLeftCount--;
            isWaiting = false;
            bottomReady = true;
        } else {
            rightPlacedCount++;
            removeCardFromList(createCard(cardName), ((Player) players.get(SEAT_RIGHT)).getItems());
            Log.d("cardsize_5", "" + ((Player) players.get(SEAT_RIGHT)).getItems().size());
            cardBottomCount++;
            cardRightCount--;
            isAutoPlay = false;
            isSoundOn = true;
        }
        if (handler != null) {
            // With a delay of 0 the task still runs after this method returns, once the view has
            // been added.
            handler.postDelayedTask(new ReceiveCardTask(this, counter, cardView, insertIndex, fromLeft), 0L);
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


        // getFinalScore must be a valid index into gridSizes.
        AdShowState.LIMIT_TEN = HomeScreenSetting.gridSizes[GamePreferences.getFinalScore()];


        AdShowState.flagN = GamePreferences.isStuckDealer();
        AdShowState.flagO = GamePreferences.isUnrated();
        AdShowState.flagP = GamePreferences.isCnadnListenerEnabled();
        AdShowState.flagQ = GamePreferences.isSuitToCall();





        actionButton.setOnClickListener(this);
    }

    public void clearTable() {
        ((FrameLayout) findViewById(R.id.bottomPlayBox)).setVisibility(View.INVISIBLE);
        // Clears the first 10 card icons, so cardIcons must hold at least 10 entries.
        int i = 0;
        while (true) {
            int i2 = i;
            if (i2 < 10) {
                cardIcons[i2].setImageResource(0);
                cardIcons[i2].setVisibility(View.INVISIBLE);
                i = i2 + 1;
            } else {
                bottomCardView.setImageResource(0);
                // At the end of a round the next play starts after one second. With no handler,
                // nothing follows.
                if (isRoundOver) {
                    if (handler != null) {
                        handler.postDelayedTask(new Runnable() {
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
                lastPlayedName = cardLabel((CardGroup) (((Player) players.get(SEAT_RIGHT)).getItems().get(cardIndex)));

            } else if (left) {
                lastPlayedName = cardLabel((CardGroup) (((Player) players.get(SEAT_LEFT)).getItems().get(cardIndex)));

            }


            // Found before the card is added, so it is the position the new card takes in the
            // bottom hand.
            final int cardValue = indexOfSortedInsert(((Player) players.get(SEAT_BOTTOM)).getItems(), createCard(lastPlayedName));
            if (right) {
                levelText.setText("Give A Card to " + ((Player) players.get(SEAT_RIGHT)).getUserName());
                cardIndexOf(cardLabel((CardGroup) ((Player) players.get(SEAT_RIGHT)).getItems().get(cardIndex)));
                lastPlayedName = cardLabel((CardGroup) (((Player) players.get(SEAT_RIGHT)).getItems().get(cardIndex)));

                CardGroup cardView = createCardView();
                cardView.loadCard(lastPlayedName);
                cardView.setVisibility(View.VISIBLE);
                // A new view with the same card is passed so the matching card is dropped from the
                // opponent's hand.
                removeCardFromList(cardView, ((Player) players.get(SEAT_RIGHT)).getItems());
                Log.d("cardsize_6", "" + ((Player) players.get(SEAT_RIGHT)).getItems().size());

                cardView.setOnTouchListener(cardTouchListener);


                ((Player) players.get(SEAT_BOTTOM)).getItems().add(cardValue, cardView);
                // A card taken from the right sets the right-hand flags; a card taken from the
                // left sets bottomGiveIndex and bottomGiving.
                lastCardIndex2 = cardIndex;

                isHintOn = true;
                autoPlay2 = false;

            } else if (left) {
                levelText.setText("Give A Card to " + ((Player) players.get(SEAT_LEFT)).getUserName());
                cardIndexOf(cardLabel((CardGroup) ((Player) players.get(SEAT_LEFT)).getItems().get(cardIndex)));
                lastPlayedName = cardLabel((CardGroup) (((Player) players.get(SEAT_LEFT)).getItems().get(cardIndex)));

                CardGroup cardView = createCardView();
                cardView.loadCard(lastPlayedName);
                cardView.setVisibility(View.VISIBLE);
                removeCardFromList(cardView, ((Player) players.get(SEAT_LEFT)).getItems());
                Log.d("cardsize_7", "" + ((Player) players.get(SEAT_LEFT)).getItems().size());

                cardView.setOnTouchListener(cardTouchListener);

                Log.d("PLAYING_TAG", "CLICK4: ");

                ((Player) players.get(SEAT_BOTTOM)).getItems().add(cardValue, cardView);
                bottomGiveIndex = cardIndex;
                bottomGiving = true;
                autoPlay = false;


            }
            if (handler != null) {
                handler.postDelayedTask(new Runnable() {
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
                        if (cardValue < ((Player) players.get(SEAT_BOTTOM)).getItems().size()) {
                            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat((View) ((Player) players.get(SEAT_BOTTOM)).getItems().get(cardValue), View.SCALE_X, 1.1f);
                            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat((View) ((Player) players.get(SEAT_BOTTOM)).getItems().get(cardValue), View.SCALE_Y, 1.1f);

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
     * Checked in a fixed order: currentTurn, then bidsLost, then lastZ. The first one equal to 2
     * decides the seat, and -1 means none is.
     */
    public int getTurnSeat() {
        if (Playing.currentTurn == 2) {
            return Playing.SEAT_LEFT;
        }
        if (Playing.bidsLost == 2) {
            return Playing.SEAT_RIGHT;
        }
        if (Playing.lastZ == 2) {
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
                int compCardIndex = random.nextInt(((Player) players.get(SEAT_BOTTOM)).getItems().size());
                animateCardToPile(cardLabel((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getItems().get(compCardIndex)), isLeftPlayer, duration);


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
        Animation scaleAnimation = new ScaleAnimation(0.8f, 0.8f, 0.8f, 0.8f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setDuration(850);
        int cardPosition = -1;
        // Uses the first card whose label matches. If no card matches, nothing is animated and no
        // task is posted.
        for (int i = 0; i < ((Player) players.get(SEAT_BOTTOM)).getItems().size(); i++) {
            if (cardLabel((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getItems().get(i)).contentEquals(cardName)) {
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
            ObjectAnimator animatorX = ObjectAnimator.ofFloat((View) ((Player) players.get(SEAT_BOTTOM)).getItems().get(cardPosition), View.X, frameLayout.getX() + scaleHeight(10));
            ObjectAnimator animatorY = ObjectAnimator.ofFloat((View) ((Player) players.get(SEAT_BOTTOM)).getItems().get(cardPosition), View.Y, frameLayout.getY());
            ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat((View) ((Player) players.get(SEAT_BOTTOM)).getItems().get(cardPosition), View.SCALE_X, 0.7870455F);
            ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat((View) ((Player) players.get(SEAT_BOTTOM)).getItems().get(cardPosition), View.SCALE_Y, 0.7870455F);
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat((View) ((Player) players.get(SEAT_BOTTOM)).getItems().get(cardPosition), View.ROTATION, 0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(850);
            animatorSet.playTogether(animatorX, animatorY, rotationAnimator, animatorScaleX, animatorScaleY);

            animatorSet.start();
            if (handler != null) {
                // Posted at 850 ms, the animation length, so PlayCardTask runs once the card has
                // landed.
                handler.postDelayedTask(new PlayCardTask(this, cardPosition, toLeft, cardName, duration), 850);
            }

        }

    }
}
