package com.dorlario.doteenpanch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import dialog.GameDialog;
import app.dialog.MessageDialog;

import game.GameBoard;
import game.GameSettings;

import messaging.MessageHandler;

import app.ids.DrawableIds;
import res.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

import utility.CardConstants;
import utility.CardGroup;
import utility.DialogType;
import utility.GamePreferences;
import utility.Player;
import utility.SoundPlayer;

/**
 * The game table screen. Much of its state is static, so it survives a new instance of this
 * activity.
 */
public class Playing extends BaseActivity implements View.OnClickListener {

    public static int cardLeftCount;
    public static int cardRightCount;
    public static int cardTopCount;
    public static int cardWidth2;
    public static int cardHeight2;
    public static MessageHandler gameHandler;
    /**
     * Keyed by seat number; int keys autobox, so get(SEAT_LEFT) and
     * get(Integer.valueOf(SEAT_LEFT)) reach the same entry.
     */
    public static HashMap players = new HashMap<>();
    /**
     * playTurnByMode tests the turn seat against the literals 0, 1 and 2, matching these values.
     */
    public static int SEAT_BOTTOM = 0;
    public static int SEAT_LEFT = 1;
    public static int SEAT_RIGHT = 2;
    public static boolean isTopTurn = false;
    public static boolean isRightTurn = false;
    public static int leftTricksWon = 0;
    public static int pointsB = 0;
    public static int pendingCount = 0;
    public static boolean bottomGiving = false;
    public static boolean autoPlay = true;
    public static boolean isHintOn = false;
    public static boolean autoPlay2 = true;
    public static int bottomGiveIndex = -1;
    public static int lastCardIndex2 = -1;
    public static int roundCount = 0;
    public static int dealRound = 0;
    ImageView bottomCardView;
    Animation fadeAnimation;
    public int roundNumber;
    Animation fadeAnimation2;
    GameDialog gameDialog;
    GameBoard board;
    private Animation cardFlip1;
    int handSlotX;
    private Animation cardFlip2;
    int handSlotY;
    int dealCount;
    int bidCount;
    float cardSpacing;
    int scoreLeft;
    int scoreRight;
    int scoreTop;
    public MessageHandler handler;
    ImageView dealerImage;
    ImageView handImage;
    public CardGroup selectedCard;
    SoundPlayer soundPlayer;
    PageChangeListener pageChangeListener;
    public int cardCount;
    FrameLayout overlayLayout;
    TextView levelText;
    private boolean firstRun = true;
    public int clickCount = 0;
    private final int maxCards;
    boolean isPaused;
    public int currentBid;
    public ArrayList cardList;
    public ArrayList deckCards;
    public int currentPlayer;
    public int activeSeat;
    public int leadSeat;
    public int lastSeat;
    float cardRotation;
    float cardScale;
    View.OnTouchListener cardTouchListener;
    int touchX;
    int touchY;
    int dragIndex;
    int cardOffset2;
    int animDuration;
    int animationDuration2;
    public ImageView[] cardIcons;
    public ImageView[] playedImages;
    boolean isDragging;
    int firstTrickIndex;
    int pendingY;
    boolean isDealing;
    int lastCardIndex;
    View.OnTouchListener pileTouchListener;
    public ImageView[] seatCardViews;
    ArrayList playedCards;
    boolean menuOpen;
    boolean gameStarted;
    int turnCount;
    public int[] bonusA;
    public int[] bonusB;
    boolean gameOver;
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
        FrameLayout constraintLayout = findViewById(ViewIds.layHolder);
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
        ((FrameLayout) findViewById(ViewIds.layHolder)).addView(cardView, cardLayoutParams2);
        return cardView;

    }

    /**
     * Each call adds another card-back view to layScore2TopHolder, centred horizontally.
     */
    public ImageView createPileView() {
        ImageView pileView = new ImageView(this);

        // Set the layout parameters for the pile view
        FrameLayout.LayoutParams mFirstLayoutParams = new FrameLayout.LayoutParams(scaleHeight(65), scaleWidth(80));
        mFirstLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mFirstLayoutParams.topMargin = scaleWidth(150);
        pileView.setLayoutParams(mFirstLayoutParams);

        // Set the image resource for the pile view
        pileView.setImageResource(DrawableIds.cardBack);

        // Add the pile view to its holder
        ((FrameLayout) findViewById(ViewIds.layScore2TopHolder)).addView(pileView, mFirstLayoutParams);
        return pileView;
    }

    /**
     * Compares with equals against the bottom player's hand; returns -1 when the card is absent.
     */
    public int indexOfCard(CardGroup card) {
        int i = 0;

        while (i < ((Player) players.get(SEAT_BOTTOM)).getItems().size()) {
            if (((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getItems().get(i)).equals(card)) {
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
    public int indexOfSortedInsert(ArrayList arrayList, CardGroup CardViewBackup) {
        ArrayList arrayList2 = new ArrayList();
        arrayList2.addAll(arrayList);
        Collections.sort(arrayList2);
        arrayList2.add(CardViewBackup);
        Collections.sort(arrayList2);
        return arrayList2.indexOf(CardViewBackup);
    }

    /**
     * Maps a one-letter suit code to its full-size image; any other code gives 0, meaning no
     * image.
     */
    int getSuitImageRes(String str) {


        if (str.contentEquals("l")) {
            return DrawableIds.suitSpade;

        }

        if (str.contentEquals("k")) {
            return DrawableIds.suitHeart;
        }
        if (str.contentEquals("c")) {
            return DrawableIds.suitClub;
        }
        if (str.contentEquals("f")) {
            return DrawableIds.suitDiamond;
        }

        return 0;

    }

    /**
     * Same codes as getSuitImageRes, mapped to the small images.
     */
    int getSuitSmallRes(String str) {


        if (str.contentEquals("l")) {
            return DrawableIds.suitSpadeSmall;

        }

        if (str.contentEquals("k")) {
            return DrawableIds.suitHeartSmall;
        }
        if (str.contentEquals("c")) {
            return DrawableIds.suitClubSmall;
        }
        if (str.contentEquals("f")) {
            return DrawableIds.suitDiamondSmall;
        }

        return 0;

    }

    /**
     * Sorts the left (z true) or right player's hand in place and, after 300 ms, plays the card at
     * index 0 as a new card built from its label. Without a handler nothing is played, but the
     * hand stays re-sorted.
     */
    public void playSortedCard(boolean z, int i) {
        ArrayList items2;
        if (z) {
            items2 = ((Player) players.get(SEAT_LEFT)).getItems();
        } else {
            items2 = ((Player) players.get(SEAT_RIGHT)).getItems();
        }
        // Sorts by rank, giving weight to the trump suit
        Collections.sort(items2, new Comparator() {
            @Override
            public int compare(Object o, Object o2) {
                return compareCards((CardGroup) o, (CardGroup) o2);
            }

            // Returns -1 only when cardA ranks strictly lower and is not a trump facing a
            // non-trump; equal ranks under that condition give 0, everything else gives 1.
            public int compareCards(CardGroup cardA,
                                    CardGroup cardB) {
                if (cardA.getRank() <= cardB.getRank()
                        && (!cardA.getSuit().contentEquals(CardConstants.TRUMP_SUIT) || cardB.getSuit().contentEquals(CardConstants.TRUMP_SUIT))) {
                    if (cardA.getRank() < cardB.getRank()) {
                        return -1;
                    }
                    return 0;
                }
                return 1;
            }
        });
        CardGroup card = createCard(((CardGroup) items2.get(0)).toString());
        if (z) {
            if (handler != null) {
                handler.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        placeCard(card.toString(), true, i);

                    }
                }, 300L);
            }
        } else {
            if (handler != null) {
                handler.runDelayed(new Runnable() {
                    @Override
                    public void run() {

                        placeCard(card.toString(), false, i);


                    }
                }, 300L);
            }
        }
    }

    /**
     * Negative table entries mean no image and become 0; an index outside the table throws.
     */
    public int cardResourceOf(int i) {
        int i2 = CardGroup.cardImageIds[i];
        if (i2 < 0) {
            return 0;
        }
        return i2;
    }

    /**
     * Deals one pile card per call and reschedules itself until cardOffset2 reaches 10.
     * cardOffset2 must be 0 to 9 on entry and is not reset here. Each card takes about two
     * animationDuration2 periods, so 300 ms gives about 6 s for all ten.
     */
    public void dealNextCard() {

        dismissDialogs();

        if (findViewById(ViewIds.layGameMenu).getVisibility() == View.VISIBLE) {
            hideMenu(View.GONE);
        }

        isTopTurn = true;
        isRightTurn = false;


        playedImages[0] = ((ImageView) findViewById(ViewIds.pile1));
        playedImages[1] = ((ImageView) findViewById(ViewIds.pile2));
        playedImages[2] = ((ImageView) findViewById(ViewIds.pile3));
        playedImages[3] = ((ImageView) findViewById(ViewIds.pile4));
        playedImages[4] = ((ImageView) findViewById(ViewIds.pile5));
        playedImages[5] = ((ImageView) findViewById(ViewIds.pile6));
        playedImages[6] = ((ImageView) findViewById(ViewIds.pile7));
        playedImages[7] = ((ImageView) findViewById(ViewIds.pile8));
        playedImages[8] = ((ImageView) findViewById(ViewIds.pile9));
        playedImages[9] = ((ImageView) findViewById(ViewIds.pile10));


        bottomCardView.setVisibility(View.INVISIBLE);


        overlayLayout = findViewById(ViewIds.layDialogHolder);
        overlayLayout.setVisibility(View.VISIBLE);
        // The interstitial load is requested only on the first call for this activity instance.
        if (firstRun) {
            firstRun = false;
            if (GamePreferences.listener != null) {
                GamePreferences.listener.loadInterstitialWithFallback(null);
            }
        }
        levelText = findViewById(ViewIds.txtGameLevel);
        levelText.setVisibility(View.VISIBLE);
        levelText.setText("Select Card From " + ((Player) players.get(Integer.valueOf(SEAT_LEFT))).getUserName());

        int[] location = new int[2];
        ((ImageView) findViewById(ViewIds.imgShuffFrom)).getLocationInWindow(location);
        int start2X = location[0];
        int start2Y = location[1];
        int[] location1 = new int[2];
        // Indexed without a bounds check, unlike the start callback below.
        playedImages[cardOffset2].getLocationInWindow(location1);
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


                if (cardOffset2 < playedImages.length) {
                    playedImages[cardOffset2].setVisibility(View.VISIBLE);
                    playedImages[cardOffset2].setImageResource(DrawableIds.cardBack);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (handler != null) {
                    handler.runDelayed(new Runnable() {
                        @Override
                        public void run() {


                            cardOffset2++;

                            // Deal the next pile card until all ten are out, then allow picking
                            if (cardOffset2 < 10) {
                                dealNextCard();
                            } else {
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
        playedImages[cardOffset2].startAnimation(animationSet);


    }

    /**
     * Swaps the two shuffle piles: each enabled leg moves one pile onto the other's spot over 1000
     * ms. iArr is a one-element array so both listeners share one remaining count; each started
     * leg takes one off before it begins.
     */
    public void animatePickupCards(final boolean z, final boolean z2, final int i, final int i2) {
        final int[] iArr = {i};
        final ImageView imgShuffFrom = findViewById(ViewIds.imgShuffFromLeft);
        final int[] pos1 = new int[2];
        // Positions are read before the views are hidden, and each leg's offset is the difference
        // between them, so the two legs mirror each other.
        imgShuffFrom.getLocationInWindow(pos1);
        final int source1X = pos1[0];
        final int source1Y = pos1[1];
        imgShuffFrom.setVisibility(View.INVISIBLE);
        final ImageView imgShuffFromRight = findViewById(ViewIds.imgShuffFromRight);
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
        translateAnimationSource1Source2.setAnimationListener(new CardFlyInListener(this, imgShuffFrom, imgShuffFromRight, z, translateAnimationSource2Source1, iArr, i2));
        translateAnimationSource2Source1.setAnimationListener(new CardFlyOutListener(this, imgShuffFrom, imgShuffFromRight, z2, translateAnimationSource1Source2, iArr, i2));
        imgShuffFrom.bringToFront();
        imgShuffFrom.invalidate();
        imgShuffFromRight.bringToFront();
        imgShuffFromRight.invalidate();

        if (z) {
            iArr[0] = iArr[0] - 1;
            if (imgShuffFrom.getAnimation() != null) {
                imgShuffFrom.clearAnimation();
            }
            imgShuffFrom.startAnimation(translateAnimationSource1Source2);


        }
        if (z2) {
            iArr[0] = iArr[0] - 1;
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
        currentBid = GameSettings.bidValue;
        board.persistState(currentBid);

        // Move the active seat on: bottom -> left -> right -> bottom
        int i = activeSeat;
        if (i == SEAT_BOTTOM) {
            activeSeat = SEAT_LEFT;
        } else if (i == SEAT_LEFT) {
            activeSeat = SEAT_RIGHT;
        } else if (i == SEAT_RIGHT) {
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

        if (findViewById(ViewIds.layGameMenu).getVisibility() == View.VISIBLE) {
            hideMenu(View.GONE);
        }
        GamePreferences.setSevenPopupFirstTime(false);
        new MessageDialog(this, DialogType.ALERT, "7's are higher than all other cards,\nYou can change Rules in Setting Menu.", "Exit ", "Cancel", 42);
        soundPlayer.playSound(SoundPlayer.soundAlert);
    }

    /**
     * Matches on cardLabel text, not identity, and removes only the first match; no match leaves
     * the list as it is. Exceptions are logged and swallowed.
     */
    public void removeCardFromList(CardGroup CardViewBackup, ArrayList arrayList) {

        try {
            int i2 = -1;
            for (int i = 0; i < arrayList.size(); i++) {
                if (cardLabel((CardGroup) arrayList.get(i)).contentEquals(cardLabel(CardViewBackup))) {
                    i2 = i;
                    break;
                }
            }
            if (i2 != -1) {
                arrayList.remove(i2);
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
            if (turnSeat == 0) {
                onRollUp(cardLeftCount, cardRightCount, cardTopCount);

            } else if (turnSeat == 1) {
                onRollLeft(cardLeftCount, cardRightCount, cardTopCount);
            } else if (turnSeat == 2) {
                onRollRight(cardLeftCount, cardRightCount, cardTopCount);
            }
        } else if (pendingCount == 2) {
            if (turnSeat == 0) {
                onRollLeft(cardLeftCount, cardRightCount, cardTopCount);

            } else if (turnSeat == 1) {
                onRollRight(cardLeftCount, cardRightCount, cardTopCount);
            } else if (turnSeat == 2) {
                onRollUp(cardLeftCount, cardRightCount, cardTopCount);

            }
        } else if (pendingCount == 3) {
            if (turnSeat == 0) {
                onRollRight(cardLeftCount, cardRightCount, cardTopCount);

            } else if (turnSeat == 1) {
                onRollUp(cardLeftCount, cardRightCount, cardTopCount);

            } else if (turnSeat == 2) {
                onRollLeft(cardLeftCount, cardRightCount, cardTopCount);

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
    public void animateCardToPile(final String str, final int i, CardGroup cardGroup) {
        final CardGroup cardGroup2;
        cardGroup2 = cardGroup;
        highlightSeat(3);
        cardGroup2.bringToFront();
        cardGroup2.invalidate();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(cardGroup2, View.X, cardIcons[lastCardIndex].getX());
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(cardGroup2, View.Y, cardIcons[lastCardIndex].getY());
        ObjectAnimator animatorScalex = ObjectAnimator.ofFloat(cardGroup2, View.SCALE_X, 0.7870455F);
        ObjectAnimator animatorScaley = ObjectAnimator.ofFloat(cardGroup2, View.SCALE_Y, 0.7870455F);
        ObjectAnimator animatorRotation4 = ObjectAnimator.ofFloat(cardGroup2, View.ROTATION, 0f);


        final AnimatorSet bouncer = new AnimatorSet();
        bouncer.playTogether(animatorX, animatorY, animatorScalex, animatorScaley, animatorRotation4);
        bouncer.setDuration(500L);
        bouncer.start();

        // The card leaves the bottom hand as soon as the move starts, matched by label; the log
        // line reports the new hand size.
        removeCardFromList(cardGroup2, ((Player) players.get(SEAT_BOTTOM)).getItems());
        Log.d("cardsize_8", "" + ((Player) players.get(Integer.valueOf(SEAT_BOTTOM))).getItems().size());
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
                    firstTrickIndex--;
                    final CardGroup card = createCard(str);
                    ((Player) players.get(SEAT_RIGHT)).getItems().add(card);
                    cardRightCount++;
                    cardLeftCount--;

                    leftTricksWon++;

                    autoPlay2 = true;
                    isHintOn = false;


                } else if (isTopTurn) {
                    pendingY--;

                    final CardGroup card = createCard(str);

                    ((Player) players.get(SEAT_LEFT)).getItems().add(card);
                    cardTopCount++;
                    cardLeftCount--;
                    pointsB++;
                    autoPlay = true;
                    bottomGiving = false;
                }
                bottomGiveIndex = -1;
                lastCardIndex2 = -1;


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
                    if (pendingY > 0) {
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
                    if (firstTrickIndex > 0) {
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
                    int cardIndex = cardIndexOf(str);
                    cardIcons[lastCardIndex].setImageResource(cardResourceOf(cardIndex));
                    cardGroup2.setImageResource(0);
                    cardGroup2.setVisibility(View.GONE);
                    cardIcons[lastCardIndex].startAnimation(fadeAnimation);
                }
            }, 500L);
        }

    }
}
