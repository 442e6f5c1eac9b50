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
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import ads.AdManager;

import app.dialog.RoundResultDialog;

import messaging.MessageHandler;

import particles.ParticleSystemBuilder;

import res.AnimIds;
import app.ids.DrawableIds;
import app.ids.ResIds;

import app.save.ActionCodes;
import app.save.GameStateStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import utility.AdShowState;
import utility.CardGroup;
import utility.GamePreferences;
import utility.Player;
import utility.SoundManager;

public class Playing extends BaseActivity implements View.OnClickListener {
    /**
     * players maps the seat numbers 0, 1 and 2 to Player objects. These static fields are shared
     * by every Playing instance and outlive each one.
     */
    public static HashMap players = new HashMap<>();
    public static int SEAT_BOTTOM = 0;
    public static int SEAT_LEFT = 1;
    public static int SEAT_RIGHT = 2;
    public static ArrayList dealOrder = new ArrayList<>();
    public static boolean isDealing = false;
    public static int cardRightCount;
    public static int pendingCount = 0;
    public static boolean autoPlay2 = true;
    public static int bidsMade = 0;
    public static int pendingCount2 = 0;
    public static int leftPoints = 0;
    public static int cardWidth2;
    public static int cardHeight2;
    public static int currentTurn = 0;
    public static boolean isMusicOn = true;
    public CardGroup selectedCard;  // Holds current selected card
    public int[] bonusA;
    public int[] bonusB2;
    public int currentBid;
    public int[] seatScores;
    public char[] suitChars;
    public int currentTurn2;
    public boolean cardDiscarded;
    public boolean finished;
    public Map playedCards;
    public ArrayList cardList;
    public ArrayList deckCards;
    int animCount;
    ObjectAnimator pulseAnimator;
    TextView levelText;
    TextView coinText;
    TextView bottomScoreText;
    TextView lowerScoreText;
    RoundResultDialog cardDeck;
    View.OnTouchListener touchListener;
    boolean isAnimating;
    GameStateStore board;
    ViewPager cardPager;
    FrameLayout overlayLayout;
    TextView bidMessageView;
    Animation fadeAnimation;
    int pendingY;
    int lastCardIndex;
    int bonusB;
    boolean isBusy;
    int bidCount;
    boolean isPaused;
    int countA;
    int countB;
    int chooseTrump;
    int countD;
    int countE;
    int countF;
    public ImageView flyingCard;
    public ArrayList dealtCards;
    public FrameLayout boardLayout;
    AdManager adManager;
    public MessageHandler handler;
    SoundManager soundPlayer;
    float rotationAngle;
    float cardScaleFactor;

    private final int firstCardId;
    private final int columnCount;
    private final int delayMs;
    private final float cardScale;
    private Animation dealAnimation;
    private Animation cardFlipAnimation;
    int chosenSuit;
    public ImageView[] cardIcons;
    public ImageView[] seatIcons;

    private Dialog resultDialog;

    public int activeSeat;
    public int activeSeat3;

    public int leadSeat;
    ImageView handImage;
    ArrayList playedCards2;
    public ImageView trumpView;
    ImageView dealPileImage;
    ImageView backgroundImage;
    ImageView dealerCardView;

    public int selectedIndex = 0;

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
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        ((FrameLayout) findViewById(ResIds.rootFrame)).addView(imageView, layoutParams);
        imageView.setX((float) startX);
        imageView.setY((float) startY);
        imageView.bringToFront();
        // setY also works through translation, so the score drifts down from where it was placed,
        // ending at a translation of startY plus scaleHeight(25) after 2.5 seconds.
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y,
                (float) (startY + BaseActivity.scaleHeight(25)));
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(imageView, View.ALPHA, 1.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{moveAnimator, alphaAnimator});
        animatorSet.setDuration(2500);
        final int finalSeat = seat;
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            public void onAnimationEnd(Animator animator) {
                imageView.setVisibility(8);
                // Only the bottom seat's amount changes the stored chips, and a negative amount
                // subtracts. The save flag and persisted state are updated for every seat.
                if (finalSeat == SEAT_BOTTOM) {
                    GamePreferences.setChips(GamePreferences.getChips() + amount);
                    ((TextView) findViewById(ResIds.chipsText))
                            .setText(AdShowState.formatCompact(GamePreferences.getChips(), false));
                }
                GamePreferences.setGameSavedFlag(false);
                currentBid = ActionCodes.scoreShown;
                board.persistState(currentBid);
                // The view stays hidden as GONE (8) and is detached 500 ms later rather than
                // inside the animation callback.
                final ViewGroup viewGroup = (ViewGroup) imageView.getParent();
                if (handler != null) {
                    handler.post(new Runnable() {
                        public void run() {
                            try {
                                imageView.setVisibility(8);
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
                soundPlayer.playSound(SoundManager.soundLose);
            }
        };
        animatorSet.addListener(listener);
        animatorSet.start();
    }

    private void resetBoard() {
        showExitDialog();
    }

    private void showHistory() {
        hideMenu(8);
        soundPlayer.playSound(SoundManager.soundAlert);
        if (deckCards.size() > 0) {
            setAudioPlaying(true);
            // 0 is View.VISIBLE, so when the history board is already showing, nothing further
            // happens. Otherwise the pager jumps to the last page speed * 250 ms after its adapter
            // is refreshed.
            if (boardLayout.getVisibility() != 0) {
                cardPager.getAdapter().notifyDataSetChanged();
                if (handler != null) {
                    handler.post(new Runnable() {
                        public void run() {
                            cardPager.setCurrentItem(deckCards.size() - 1, true);
                        }
                    }, (long) (GamePreferences.getSpeed() * 250.0f));
                }
                boardLayout.bringToFront();
                boardLayout.setVisibility(0);
                boardLayout.startAnimation(dealAnimation);
                return;
            }
            return;
        }
        Toast.makeText(this, "No History Found", 0).show();
    }

    private void clearTable2() {
        try {
            // The bottom hand is sorted in natural order before the deal animation, which starts
            // 100 ms later with 500 * speed ms as its argument. Collections.sort needs mutually
            // comparable items. Any exception is printed, and the deal is then not scheduled.
            Collections.sort(((Player) players.get(SEAT_BOTTOM)).getItems());
            if (handler != null) {
                handler.post(new Runnable() {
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
        // Whatever AdShowState.trumpSuit holds at that moment is the image shown.
        AdShowState.trumpSuit = suit;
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
        // The target is pulled up and left by 10% of scaleHeight(45). That is half of the 20% the
        // card loses when scaled to 0.8 about its centre, so a card of that size lands with its
        // visible edge on the trump indicator.
        final AnimatorSet animatorSet3 = new AnimatorSet();
        // Fly to the trump suit indicator
        ObjectAnimator moveX = ObjectAnimator.ofFloat(this.flyingCard, View.X,
                location[0] - BaseActivity.scaleHeight(45) * 0.099999994f);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(this.flyingCard, View.Y,
                location[1] - BaseActivity.scaleHeight(45) * 0.099999994f);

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
            handler.post(new Runnable() {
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
                        .setImageResource(getSuitSmallRes(AdShowState.trumpSuit));
                if (handler != null) {
                    handler.post(new Runnable() {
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
        soundPlayer.playSound(SoundManager.soundAlert);
        startActivity(new Intent(this, SuperMarket_Coin.class));
        overridePendingTransition(AnimIds.enterAnim, AnimIds.exitAnim);
    }

    public void startBlinking(ImageView imageView) {
        // dealerCardView and pulseAnimator hold the latest pulsing view and animator, and a later
        // call replaces both.
        dealerCardView = imageView;
        imageView.setVisibility(View.VISIBLE);
        pulseAnimator = ObjectAnimator.ofFloat(imageView, View.ALPHA, 0.25f).setDuration(1000);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        // -1 is ValueAnimator.INFINITE. With REVERSE, the alpha swings between its current value
        // and 0.25 every second until the animator is stopped.
        pulseAnimator.setRepeatCount(-1);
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
                Playing.this.handImage.setVisibility(4);
                Playing.this.selectedCard.setVisibility(4);
                // The active seat's frame pulses during the 1 s before that seat plays.
                Playing.this.startBlinking(((Player) Playing.players.get(Playing.this.activeSeat3)).getFrameView());
                if (Playing.this.handler != null) {
                    Playing.this.handler.post(new Runnable() {
                        public void run() {
                            Playing.this.playTurn(Playing.this.activeSeat3);
                        }
                    }, 1000);
                }
            }

            public void onAnimationStart(Animator animator) {
                if (Playing.this.handler != null) {
                    // The face switches to the back halfway through the flip. At that point the 0
                    // to -180 degree Y rotation has the card edge-on at -90, so the change is not
                    // seen.
                    Playing.this.handler.post(new Runnable() {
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
        if (((Player) players.get(SEAT_BOTTOM)).getItems().size() + ((Player) players.get(SEAT_LEFT)).getItems().size()
                + ((Player) players.get(SEAT_RIGHT)).getItems().size() == 0) {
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
        cardGroup.setVisibility(0);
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
        if (cardList.size() > 0) {
            cardList.clear();
        }
        leftPoints = 0;
        pendingCount2 = 0;
        bidsMade = 0;
        if (((Player) players.get(SEAT_BOTTOM)).getItems().size() > 0) {
            ((Player) players.get(SEAT_BOTTOM)).getItems().clear();
        }

        if (((Player) players.get(SEAT_RIGHT)).getItems().size() > 0) {
            ((Player) players.get(SEAT_RIGHT)).getItems().clear();
        }
        if (((Player) players.get(SEAT_LEFT)).getItems().size() > 0) {
            ((Player) players.get(SEAT_LEFT)).getItems().clear();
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

    public Bitmap buildScoreBitmap(String str) {
        ArrayList glyphs = new ArrayList();
        int[] digitRes = this.bonusA;
        // An empty string, or an exception while drawing, returns null.
        if (!str.equals("")) {
            int glyphIndex = 0;
            char[] charArray = str.toCharArray();
            // The leading sign picks the glyph set: '-' draws with bonusB2, anything else with
            // bonusA. The sign itself is also drawn as a glyph.
            if (charArray[0] == '-') {
                digitRes = this.bonusB2;
            } else if (charArray[0] == '+') {
                digitRes = this.bonusA;
            }
            for (char ch : charArray) {
                int i = 0;
                while (true) {
                    if (i < this.suitChars.length) {
                        if (ch == this.suitChars[i]) {
                            glyphIndex = i;
                            break;
                        }
                        i++;
                    } else {
                        glyphIndex = -1;
                        break;
                    }
                }
                // Each character must appear in suitChars, and its position there selects the
                // glyph in digitRes. So suitChars, bonusA and bonusB2 must stay in the same order.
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

    protected ParticleSystemBuilder getPileItem(int seat) {
        return seatRegion(seat).buildConfig();
    }

    public ImageView createHintView() {
        ImageView imageView = new ImageView(this);
        // The hint sits at the centre of the scaled game size and starts INVISIBLE (4).
        imageView.setX(BaseActivity.scaleHeight(GamePreferences.getGameWidth() / 2));
        imageView.setY(BaseActivity.scaleHeight(GamePreferences.getGameHeight() / 2));
        imageView.setImageResource(DrawableIds.hintImage);
        imageView.setVisibility(4);
        ((FrameLayout) findViewById(ResIds.rootFrame)).addView(imageView);
        return imageView;
    }
}
