package com.dorlario.doteenpanch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import messaging.MessageHandler;

import app.dialog.RoundResultDialog;

import app.ids.ResIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import utility.AdShowState;
import utility.AnalyticsEvents;
import utility.CardGroup;
import utility.GamePreferences;
import utility.MyImageView;
import utility.Player;

public class Playing extends BaseActivity implements View.OnClickListener {
    public static boolean hasScores;
    public static int cardWidth2;
    public static MessageHandler sharedHandler;
    public static HashMap players = new HashMap();
    public static int SEAT_BOTTOM = 0;
    public static int SEAT_LEFT = 1;
    public static int SEAT_RIGHT = 2;
    public static int SEAT_TOP = 3;
    public static boolean handFull = false;
    public static ArrayList dealOrder = new ArrayList();
    public static boolean isDealing = false;
    public static int pendingCount = 0;
    public static boolean autoPlay2 = true;
    public static int bidsMade = 0;
    public static int pendingCount2 = 0;
    public static int leftPoints = 0;
    public static int currentTurn = 0;
    public static int bidsLost = 0;
    public static int lastZ = 0;
    private final int firstCardId;
    Button actionButton;
    public int activeSeat;
    public int[] bonusA;
    public int[] bonusB2;
    TextView bottomCenterText;
    protected int cardHeight;
    FrameLayout.LayoutParams cardLayoutParams;
    ViewPager cardPager;
    public ArrayList cardList;
    public int cardCount;
    public ArrayList deckCards;
    public char[] suitChars;
    public int[] cardCounts;
    public int cardIndex;
    public ImageView[] digitImages;
    public int[] seatScores;
    public boolean cardDiscarded;
    private final List animators;
    private CountDownTimer turnTimer;
    ObjectAnimator pulseAnimator;
    View.OnTouchListener cardTouchListener;
    ImageView dealerCardView;
    int pendingCount3;
    public ImageView flyingCard;
    public final View.OnClickListener cardClickListener2;
    RoundResultDialog cardDeck;
    ArrayList playedCards2;
    int bonusE;
    int countA;
    int countB;
    int chooseTrump;
    int countD;
    int countE;
    int countF;
    ImageView trumpView;
    boolean gameEnded;
    TextView bidMessageView;
    TextView bidText;
    ArrayList trickCards;
    TextView bottomLeftText;
    TextView bottomPointsView;
    public MessageHandler handler;
    boolean canDiscard;
    protected int cardWidth;
    boolean isBusy;
    boolean awaitingTake;
    public ArrayList dealtCards;
    ImageView handImage;
    int cardIndex2;
    public ImageView backgroundImage;
    ImageView centerTableView;
    int pendingMoves;
    boolean isNewRound;
    public int activeSeat2;
    PageChangeListener pageListener;
    private Animation slideOutAnimation;
    public FrameLayout boardLayout;
    public int lastSeat;
    private Animation cardFlipAnimation;
    private Animation dealAnimation;
    public Map playedCards;
    public int selectedIndex = 0;
    int pendingY;
    int firstTrickIndex;
    boolean finished;
    boolean isGameOver;
    boolean isRoundOver;
    public int leadSeat;
    TextView rightNameView;
    TextView fourthTeamText;
    int scoreTotal;
    TextView leftNameText;
    TextView coinText;
    TextView bottomRightText;
    TextView bottomScoreLabel;
    AnalyticsEvents soundPlayer;
    int dealCounter;
    int dealStep;
    private final float cardRatio;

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

    private void dealInitialCards() {
        ArrayList temp = new ArrayList();
        for (int idx = 0; idx < Playing.cardImageIds.length; idx++) {
            temp.add(Integer.valueOf(idx));
        }
        Collections.shuffle(temp);
        ((Player) Playing.players.get(Integer.valueOf(Playing.SEAT_BOTTOM))).updatePoints(GamePreferences.getChips(), Playing.SEAT_BOTTOM);
        ((Player) Playing.players.get(Integer.valueOf(Playing.SEAT_BOTTOM))).setUserName(GamePreferences.getUserName());
        ((Player) Playing.players.get(Integer.valueOf(Playing.SEAT_BOTTOM))).refreshProfile();
        ((Player) Playing.players.get(Integer.valueOf(Playing.SEAT_BOTTOM))).getPointsView().setVisibility(View.VISIBLE);
        // createSeats registers only bottom, left and right, so the keys run from 0 to size-1.
        // Seat 0 is the user and seats 1 to size-1 get random bot data.
        int playerCount = Playing.players.size();
        // Each bot takes a different shuffled index, so names and avatars never repeat; botNames
        // and cardImageIds need more entries than there are seats. randomInt lies in 0 to
        // playerCount-1, so a bot starts with 1 to playerCount times the user's chips. With 3
        // seats and 1000 chips that is 1000, 2000 or 3000.
        for (int i = 1; i < playerCount; i++) {
            int randomInt = new Random().nextInt(playerCount);
            ((Player) Playing.players.get(Integer.valueOf(i))).updatePoints(GamePreferences.getChips() * (playerCount - randomInt), i);
            ((Player) Playing.players.get(Integer.valueOf(i))).setUserName(botNames[((Integer) temp.get(i)).intValue()]);
            ((Player) Playing.players.get(Integer.valueOf(i))).setAvatar(Playing.cardImageIds[((Integer) temp.get(i)).intValue()]);
            ((Player) Playing.players.get(Integer.valueOf(i))).getPointsView().setVisibility(View.VISIBLE);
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
                                playing.dealRound(playing.getStartSeat());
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
        // Whenever a visibility change arrives with bit 4 cleared, the 5894 flags are set again.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & 4) == 0) {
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
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        ((FrameLayout) findViewById(ResIds.rootLayout)).addView(coinOverlay, layoutParams);
        coinOverlay.setX(x);
        coinOverlay.setY(y);
        coinOverlay.bringToFront();
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(coinOverlay, View.TRANSLATION_Y, y + scaleHeight(25));

        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(coinOverlay, View.ALPHA, 1f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorY, animatorAlpha);
        animatorSet.setDuration(2000L);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                soundPlayer.playSound(AnalyticsEvents.soundLose);
                // Chips are credited when the animation starts, but the chip label only changes at
                // its end, 2 s later.
                GamePreferences.setChips(GamePreferences.getChips() + amount);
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
        cardList.remove(card2);
        // The user's card is parked at the middle of the bottom edge, with the touch listener set
        // and clicks off. Other seats' cards are hidden at the avatar with rotation and alpha
        // reset.
        if (toSeat == SEAT_BOTTOM) {
            card2.setX((float) (GamePreferences.getGameWidth() / 2));
            card2.setY((float) GamePreferences.getGameHeight());
            card2.setOnTouchListener(cardTouchListener);
            card2.setClickable(false);
            ((Player) players.get(Integer.valueOf(toSeat))).getItems().add(card2);
            return;
        }
        card2.setAlpha(1.0f);
        card2.setRotation(0.0f);
        card2.setVisibility(View.INVISIBLE);
        int[] location = new int[2];
        ((Player) players.get(Integer.valueOf(toSeat))).getAvatarView().getLocationInWindow(location);
        card2.setX((float) location[0]);
        card2.setY((float) location[1]);
        ((Player) players.get(Integer.valueOf(toSeat))).getItems().add(card2);
    }

    private void nextRound() {
        isNewRound = true;
        // The deal animation scales with speed; 1.0 gives 500 ms.
        animateDealing((int) (GamePreferences.getSpeed() * 500.0f), false);
        finished = false;
        canDiscard = false;
        isRoundOver = false;
        firstTrickIndex = 0;
        pendingY = 0;
        if (hasScores) {
            hasScores = false;
        }
        Collections.sort(((Player) players.get(Integer.valueOf(SEAT_BOTTOM))).getItems());
        // Maps the rotation value onto the seat that leads and the seat that plays last. All three
        // cases follow the cycle bottom, left, right. Any other value keeps the previous seats.
        if (currentTurn == 5) {
            activeSeat = SEAT_BOTTOM;
            lastSeat = SEAT_RIGHT;
        } else if (currentTurn == 3) {
            activeSeat = SEAT_RIGHT;
            lastSeat = SEAT_LEFT;
        } else if (currentTurn == 2) {
            activeSeat = SEAT_LEFT;
            lastSeat = SEAT_BOTTOM;
        }
        notifySeat(500);
        pendingCount = 0;
    }

    private void animateCardsHome(int seat) {
        int[] location = new int[2];
        ((Player) players.get(Integer.valueOf(seat))).getAvatarView().getLocationInWindow(location);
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
        if (playing) {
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
            Map playedCards5 = new LinkedHashMap();
            playedCards5.putAll(((utility.Round) deckCards.get(deckCards.size() - 1)).getCards());
            int round = ((utility.Round) deckCards.get(deckCards.size() - 1)).getWinnerSeatIndex();
            deckCards.remove(deckCards.size() - 1);
            cardPager.getAdapter().notifyDataSetChanged();
            ArrayList playedCards9 = new ArrayList();
            Iterator it = playedCards5.keySet().iterator();
            // Walks the trick in play order and stops at the bottom seat. Cards played before the
            // bottom seat go back onto the table, hidden. With an order of left, bottom, right,
            // only the left card stays on the table.
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                int cardV3 = ((Integer) it.next()).intValue();
                int cardV2 = SEAT_BOTTOM;
                if (cardV3 == cardV2) {
                    break;
                }
                ((CardGroup) playedCards5.get(Integer.valueOf(cardV3))).setVisibility(View.GONE);
                ((CardGroup) playedCards5.get(Integer.valueOf(cardV3))).refreshImage();
                ((CardGroup) playedCards5.get(Integer.valueOf(cardV3))).bringToFront();
                cardList.remove(playedCards5.get(Integer.valueOf(cardV3)));
                playedCards.put(Integer.valueOf(cardV3), (CardGroup) playedCards5.get(Integer.valueOf(cardV3)));
                playedCards9.add(Integer.valueOf(cardV3));
            }
            placeTableCards();
            int cardV4 = 0;

            // Removes the table cards from the copy, so only the bottom seat's card and every
            // later one remain; those are the cards returned to hands below.
            while (true) {
                int cardV5 = cardV4;
                if (cardV5 >= playedCards9.size()) {
                    break;
                }
                playedCards5.remove(playedCards9.get(cardV5));
                cardV4 = cardV5 + 1;
            }

            for (Integer cardV5 : (Set<Integer>) playedCards5.keySet()) {
                moveCardToSeat(cardV5.intValue(), (CardGroup) playedCards5.get(cardV5));
            }
            Collections.sort(((Player) players.get(Integer.valueOf(SEAT_BOTTOM))).getItems(), new CardComparator());
            animateHandToTable(200, false);
            // Takes back the trick the undone round credited to its winner, using the same
            // per-seat counters that resetTable clears.
            if (round == SEAT_RIGHT) {
                pendingCount2--;
                fourthTeamText.setText("" + pendingCount2);
            } else if (round == SEAT_LEFT) {
                leftPoints--;
                leftNameText.setText("" + leftPoints);
            } else if (round == SEAT_BOTTOM) {
                bidsMade--;
                bottomPointsView.setText("" + bidsMade);
            }
            // After an undo the bottom seat always moves next.
            activeSeat = SEAT_BOTTOM;
            notifySeat(100);
            return;
        }
        actionButton.setVisibility(View.INVISIBLE);
        actionButton.setClickable(false);
        isGameOver = false;
    }


    private void pushHistory(int of, Map round) {
        utility.Round snapshot = new utility.Round();
        // Copied into a new map so that later changes to the live trick map do not alter the
        // stored snapshot.
        Map temp = new LinkedHashMap();
        temp.putAll(round);
        // The first key of the trick map is taken as the seat that led, so the map must be
        // non-empty and iterate in play order. An empty map makes next() throw
        // NoSuchElementException.
        snapshot.setFirstTurn((Integer) round.keySet().iterator().next());
        snapshot.setCards(temp);
        snapshot.setWinnerSeatIndex(of);
        deckCards.add(snapshot);
        cardPager = (ViewPager) findViewById(ResIds.historyPager);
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
        ImageView teamBadge = (ImageView) findViewById(ResIds.teamBadge);
        int i = 0;
        teamBadge.setImageResource(0);
        findViewById(ResIds.tableArea).setClickable(true);
        leadSeat = -1;
        gameEnded = false;
        isDealing = false;
        // rotate the turn value through 5 -> 2 -> 3 -> 5
        int cardV3 = currentTurn;
        // bidsLost keeps the value being replaced and lastZ the value that follows the new one.
        // For example, from 5, currentTurn becomes 2, bidsLost 5 and lastZ 3. Any value other than
        // 5, 2 or 3 leaves all three unchanged.
        if (cardV3 == 5) {
            currentTurn = 2;
            bidsLost = 5;
            lastZ = 3;
        } else if (cardV3 == 2) {
            currentTurn = 3;
            bidsLost = 2;
            lastZ = 5;
        } else if (cardV3 == 3) {
            currentTurn = 5;
            bidsLost = 3;
            lastZ = 2;
        }

        // Each particle system is stopped before the list is emptied.
        for (effects.ParticleSystemBuilder system : (List<effects.ParticleSystemBuilder>) this.animators) {
            system.stop();
        }
        this.animators.clear();
        ((ImageView) findViewById(ResIds.bottomResult)).setImageResource(0);
        ((ImageView) findViewById(ResIds.rightResult)).setImageResource(0);
        ((ImageView) findViewById(ResIds.leftResult)).setImageResource(0);
        leftPoints = 0;
        pendingCount2 = 0;
        bidsMade = 0;
        bottomPointsView.setText("");
        fourthTeamText.setText("");
        leftNameText.setText("");
        bottomScoreLabel = (TextView) findViewById(ResIds.bottomScoreLabel);
        bidText = (TextView) findViewById(ResIds.bidText);
        rightNameView = (TextView) findViewById(ResIds.rightNameView);
        bottomScoreLabel.setText("");
        bidText.setText("");
        rightNameView.setText("");
        bottomLeftText = (TextView) findViewById(ResIds.bottomLeftText);
        bottomCenterText = (TextView) findViewById(ResIds.bottomCenterText);
        bottomRightText = (TextView) findViewById(ResIds.bottomRightText);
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
        ImageView flyingCard2 = this.flyingCard;
        if (flyingCard2 != null) {
            flyingCard2.setVisibility(View.INVISIBLE);
        }
        showTrumpSuit("Null");
        this.cardCount = -1;
        ((TextView) findViewById(ResIds.scoreCountText)).setText("0");
        ((TextView) findViewById(ResIds.tricksCountText)).setText("0");
        ((TextView) findViewById(ResIds.pointsCountText)).setText("0");
        ((TextView) findViewById(ResIds.roundsCountText)).setText("0");
        cardList.clear();
        deckCards.clear();
        playedCards.clear();
        this.cardDiscarded = false;
        findViewById(ResIds.bottomSlot).setTag(0);
        findViewById(ResIds.leftSlot).setTag(0);
        findViewById(ResIds.rightSlot).setTag(0);
        for (int i2 = 0; i2 < players.size(); i2++) {
            ArrayList items = ((Player) players.get(Integer.valueOf(i2))).getItems();
            for (int i3 = 0; i3 < items.size(); i3++) {
                CardGroup card2 = (CardGroup) items.get(i3);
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
            ((Player) players.get(Integer.valueOf(i))).clearItems();
            i++;
        }
        // -1 means no seat is marked. The trump view is detached and that seat's filters are
        // cleared once, then the marker goes back to -1.
        if (activeSeat2 != -1) {
            ((ViewGroup) trumpView.getParent()).removeView(trumpView);
            int i4 = activeSeat2;
            if (i4 == SEAT_BOTTOM) {
                ((ImageView) findViewById(ResIds.bottomAvatar)).clearColorFilter();
                ((ImageView) findViewById(ResIds.bottomHighlight)).clearColorFilter();
            } else if (i4 == SEAT_LEFT) {
                ((ImageView) findViewById(ResIds.leftAvatar)).clearColorFilter();
                ((ImageView) findViewById(ResIds.leftHighlight)).clearColorFilter();
                ((ImageView) findViewById(ResIds.leftFrame)).clearColorFilter();
            } else if (i4 == SEAT_TOP) {
                ((ImageView) findViewById(ResIds.topAvatar)).clearColorFilter();
                ((ImageView) findViewById(ResIds.topHighlight)).clearColorFilter();
                ((ImageView) findViewById(ResIds.topFrame)).clearColorFilter();
            } else if (i4 == SEAT_RIGHT) {
                ((ImageView) findViewById(ResIds.rightAvatar)).clearColorFilter();
                ((ImageView) findViewById(ResIds.rightHighlight)).clearColorFilter();
                ((ImageView) findViewById(ResIds.rightFrame)).clearColorFilter();
            }
            activeSeat2 = -1;
        }
        stopPulse();
    }

    private void animateChipToSeat(boolean immediate, boolean extraFlag) {
        long duration = immediate ? 0L : (long) (GamePreferences.getSpeed() * 750.0f);
        int targetWidth = scaleHeight(28);
        // Height keeps a 28:20 ratio using integer division; a width of 56 gives 40, and 30 gives
        // 21.
        int targetHeight = (targetWidth * 20) / 28;
        int[] location = new int[2];
        ((Player) players.get(Integer.valueOf(this.leadSeat))).getBadgeView().getLocationInWindow(location);
        int i = this.leadSeat;
        // Left and bottom seats shift 5 scaled units left, the others shift right. Vertically,
        // left and right seats move up 50, bottom moves down 15 and top stays.
        final float endX = (i == SEAT_LEFT || i == SEAT_BOTTOM)
                ? location[0] - scaleHeight(5)
                : location[0] + scaleHeight(5);
        int i2 = this.leadSeat;
        if (i2 == SEAT_LEFT || i2 == SEAT_RIGHT) {
            location[1] = location[1] - scaleWidth(50);
        } else if (i2 == SEAT_BOTTOM) {
            location[1] = location[1] + scaleWidth(15);
        }
        final float endY = location[1];
        this.backgroundImage.setLayoutParams(new FrameLayout.LayoutParams(targetWidth, targetHeight));
        this.backgroundImage.setVisibility(4);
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

}
