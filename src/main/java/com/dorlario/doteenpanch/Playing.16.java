package com.dorlario.doteenpanch;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.save.ActionCodes;
import app.save.GameStateStore;

import app.dialog.RoundResultDialog;

import messaging.MessageHandler;

import app.ids.ColorIds;
import app.ids.LayoutResIds;
import app.ids.ResIds;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;

import utility.AdShowState;
import utility.CardGroup;
import utility.GamePreferences;
import utility.PromoPopup;
import utility.Player;
import utility.Round;

public class Playing extends BaseActivity implements View.OnClickListener {

    /**
     * These are static, so every Playing instance shares them. playOnSeat reads them through this.
     */
    public static int cardLeftCount, cardRightCount, cardTopCount;
    public static MessageHandler gameHandler;
    public static HashMap<Integer, Player> players = new HashMap();
    /**
     * Seat numbers are not in table order: right is 2 and top is 3. Anything that loops over seats
     * must use these constants.
     */
    public static int SEAT_BOTTOM = 0;
    public static int SEAT_LEFT = 1;
    public static int SEAT_TOP = 3;
    public static int SEAT_RIGHT = 2;

    public static boolean autoPlay2 = true;
    public static int bidsMade = 0;
    public static int pendingCount2 = 0;
    public static int currentTurn = 0;

    public ImageView cardBackImage;
    public ArrayList dealtCards;
    public int selectedCardIndex;
    Animation cardFlipAnimation;
    RoundResultDialog roundResultDialog;
    GameStateStore board;
    private Animation showAnimation;
    private Animation hideAnimation;
    int pendingSeat;
    int dealIndex;
    int dealCount;
    int roundIndex;
    int handSize;
    public MessageHandler handler;
    ImageView trumpImage;
    ImageView handImage;
    public CardGroup selectedCard;
    protected int colorQuaternary;
    PromoPopup promoPopup;
    protected int dealDelay;
    ViewPager trickPager;
    TextView infoText;
    TextView statusText;
    TextView messageText;
    TextView hintText;
    TextView counterText;
    private boolean isFirstDeal = true;
    public int currentStep = 0;
    private final int cardHeight;
    private final int cardWidth;
    private final int cardMargin;
    public int[] seatOrder;
    public int currentBid;
    public Map playedCards;
    public ArrayList cardList;
    public ArrayList deckCards;
    public int activeSeat;
    public int lastSeat;
    float rotationAngle;
    int countB;
    int cardIndex2;
    boolean finished;
    boolean canDiscard;
    boolean isRoundOver;
    int firstTrickIndex;
    int pendingY;
    ArrayList cardViews2;
    boolean cardsDealt;
    boolean dealerDone;
    boolean biddingDone;
    public char[] suitChars;
    public int[] seatScores;
    public String[] seatNames;
    ArrayList trickViews;
    ImageView dealerImage;

    public int findTrickWinner() {
        this.cardsDealt = true;
        this.biddingDone = true;
        this.dealerDone = true;
        Set keys = this.playedCards.keySet();
        int targetSeat = 0;
        // This assumes the keys are exactly 0 to size-1, because cards are looked up by loop index
        // and not by key.
        for (int i_1 = 0; i_1 < this.playedCards.size(); i_1++) {
            ((CardGroup) this.playedCards.get(i_1)).clearColorFilter();
        }
        CardGroup temp_card = null;
        // Keeps the card that beats the best card found so far.
        for (Integer intValue : (Set<Integer>) keys) {
            int valueint = intValue;
            // A played card replaces the best so far when it has rank 16, when it has rank 15 and
            // the best is not 16, or when it is a 15 or 16 and the best has the
            // AdShowState.emptyText suit or rank 14. It also replaces the best when it is a 14 of
            // the best's suit and the best is below 15, when it is higher in the same suit and the
            // best is below 14, or when it has the AdShowState.emptyText suit, the best does not,
            // and the best is below 15. The first card seen always seeds the best, so the map's
            // key order matters, and a later equal 16 takes over from an earlier one.
            if (temp_card == null || ((((CardGroup) this.playedCards.get(Integer.valueOf(valueint))).getRank() == 16 || (((CardGroup) this.playedCards.get(Integer.valueOf(valueint))).getRank() == 15 && temp_card.getRank() != 16)) || (((CardGroup) this.playedCards.get(Integer.valueOf(valueint))).getRank() == 15 || ((CardGroup) this.playedCards.get(Integer.valueOf(valueint))).getRank() == 16) && temp_card.getSuit().contentEquals(AdShowState.emptyText) || (((CardGroup) this.playedCards.get(Integer.valueOf(valueint))).getRank() == 15 || ((CardGroup) this.playedCards.get(Integer.valueOf(valueint))).getRank() == 16) && temp_card.getRank() == 14 || ((CardGroup) this.playedCards.get(Integer.valueOf(valueint))).getRank() == 14 && ((CardGroup) this.playedCards.get(Integer.valueOf(valueint))).getSuit().contentEquals(temp_card.getSuit()) && temp_card.getRank() < 15 || ((CardGroup) this.playedCards.get(Integer.valueOf(valueint))).getRank() > temp_card.getRank() && ((CardGroup) this.playedCards.get(Integer.valueOf(valueint))).getSuit().contentEquals(temp_card.getSuit()) && temp_card.getRank() < 14 || ((CardGroup) this.playedCards.get(Integer.valueOf(valueint))).getSuit().contentEquals(AdShowState.emptyText) && !temp_card.getSuit().contentEquals(AdShowState.emptyText) && temp_card.getRank() < 15 || temp_card == null)) {
                temp_card = (CardGroup) this.playedCards.get(Integer.valueOf(valueint));
                targetSeat = valueint;
            }
        }
        // Every played card is appended, so cardList grows by one whole trick per call.
        for (Integer intValue2 : (Set<Integer>) this.playedCards.keySet()) {
            this.cardList.add((CardGroup) this.playedCards.get(Integer.valueOf(intValue2.intValue())));
        }
        this.activeSeat = targetSeat;
        // This steps back one seat in the three-seat cycle 0, 1, 2: a winner of 1 gives 0, and a
        // winner of 0 wraps to 2.
        if ((targetSeat == 0 ? 1 : 0) != 0) {
            this.lastSeat = 2;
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
                } catch (Exception e_1) {
                    e_1.printStackTrace();
                }
            }
        });
        return targetSeat;
    }

    public void playOnSeat(int seat1) {
        int leftCount = ((Playing) this).cardLeftCount;
        int topCount = ((Playing) this).cardTopCount;
        int rightCount = ((Playing) this).cardRightCount;
        // Each seat only acts when one particular count is positive: the bottom seat checks
        // leftCount, the right seat checks rightCount and the left seat checks topCount. Otherwise
        // the mode is cycled. The signs of the other counts pick the branch, and negative counts
        // are negated before use.
        if (seat1 == ((Playing) this).SEAT_BOTTOM) {
            if (leftCount > 0) {
                if (rightCount >= 0) {
                    ((Playing) this).pendingY = leftCount;
                    // With no handler, nothing is scheduled and the turn does not continue.
                    if (((Playing) this).handler != null) {
                        ((Playing) this).handler.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dealNextCard();
                            }
                        }, 100);
                    }
                } else if (topCount >= 0) {
                    ((Playing) this).firstTrickIndex = leftCount;
                    if (((Playing) this).handler != null) {
                        ((Playing) this).handler.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animateCardPlay();
                            }
                        }, 100);
                    }
                } else {
                    ((Playing) this).isRoundOver = true;
                    ((Playing) this).firstTrickIndex = -rightCount;
                    ((Playing) this).pendingY = -topCount;
                    if (((Playing) this).handler != null) {
                        ((Playing) this).handler.runDelayed(new Runnable() {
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
        } else if (seat1 == ((Playing) this).SEAT_RIGHT) {
            if (rightCount > 0) {
                if (topCount >= 0) {
                    ((Playing) this).finished = false;
                    playRandomCard(rightCount, false);
                } else if (leftCount >= 0) {
                    ((Playing) this).finished = false;
                    animatePickupCards(false, true, rightCount, 0);
                } else {
                    ((Playing) this).finished = true;
                    animatePickupCards(false, true, -topCount, -leftCount);
                }
            } else {
                cycleGameMode();
            }
        } else if (seat1 == ((Playing) this).SEAT_LEFT) {
            if (topCount > 0) {
                if (leftCount >= 0) {
                    ((Playing) this).canDiscard = false;
                    animatePickupCards(true, false, topCount, 0);
                } else if (rightCount >= 0) {
                    ((Playing) this).canDiscard = false;
                    playRandomCard(topCount, true);
                } else {
                    ((Playing) this).canDiscard = true;
                    animatePickupCards(true, false, -rightCount, -leftCount);
                }
            } else {
                cycleGameMode();
            }
        }
    }

    public void highlightSeat2(final int seat2) {
        stopPulse();
        for (Integer intValue : (Set<Integer>) this.playedCards.keySet()) {
            int i = intValue.intValue();
            // Only keys 0, 1 and 2 can be tinted, so a card stored under SEAT_TOP (3) is never
            // highlighted.
            if (i == 0) {
                if (seat2 == i) {
                    ((CardGroup) this.playedCards.get(0)).setColorFilter(getResources().getColor(ColorIds.highlightTint), PorterDuff.Mode.MULTIPLY);
                }
            } else if (i == 1) {
                if (seat2 == i) {
                    ((CardGroup) this.playedCards.get(1)).setColorFilter(getResources().getColor(ColorIds.highlightTint), PorterDuff.Mode.MULTIPLY);
                }
            } else if (i == 2) {
                if (seat2 == i) {
                    ((CardGroup) this.playedCards.get(2)).setColorFilter(getResources().getColor(ColorIds.highlightTint), PorterDuff.Mode.MULTIPLY);
                }
            }
        }
        // The cards go home 200 ms after the tint. With no handler they stay where they are.
        MessageHandler messageHandler = this.handler;
        if (messageHandler != null) {
            messageHandler.runDelayed(new Runnable() {
                @Override
                public void run() {
                    animateCardsHome(seat2);
                }
            }, 200);
        }
    }

    public void endRound() {
        this.currentBid = ActionCodes.roundEnd;
        // The round state is persisted before the round-end message is queued.
        this.board.persistState(ActionCodes.roundEnd);

        // On turn 5 the bottom seat is reported, whatever seat won.
        if (currentTurn == 5) {
            this.activeSeat = SEAT_BOTTOM;
        }
        JSONObject m1 = new JSONObject();
        try {
            m1.put("si", this.activeSeat);
            final Message messageToSend = new Message();
            messageToSend.obj = m1;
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
        } catch (JSONException e_1) {
            e_1.printStackTrace();
        }
    }

    // Click handler that intentionally does nothing.
    public void nothingdo(View view) {}

    void moveCardsToSeat(final int seat2, final ArrayList cards1, boolean forBottom) {
        float duration1 = GamePreferences.getAnimationSpeed() * 600.0f;
        ArrayList animationCards = new ArrayList();
        for (int i_1 = 0; i_1 < 3; i_1++) {
            ArrayList arrayList = this.dealtCards;
            animationCards.add(attachCardAt((CardGroup) arrayList.get(arrayList.size() - 1), this.handImage));
        }
        // For the bottom seat, seat2 and cards1 are not used. The cards join the bottom hand
        // without a fly animation, and the turn advances at once.
        if (forBottom) {
            ((Player) players.get(Integer.valueOf(SEAT_BOTTOM))).getHandCards().addAll(animationCards);
            animateDealing((int) (GamePreferences.getAnimationSpeed() * 500.0f), false);
            MessageHandler messageHandler = this.handler;
            if (messageHandler != null) {
                messageHandler.runNow(new Runnable() {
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
        ((Player) players.get(Integer.valueOf(seat2))).getSeatView().getLocationInWindow(location1);
        ((Player) players.get(Integer.valueOf(seat2))).getHandCards().addAll(animationCards);
        for (int i2 = 0; i2 < animationCards.size(); i2++) {
            // The target is the seat view's top-left corner in window coordinates, not its center.
            ObjectAnimator animationX12 = ObjectAnimator.ofFloat((View) animationCards.get(i2), View.X, location1[0]);
            ObjectAnimator animationY = ObjectAnimator.ofFloat((View) animationCards.get(i2), View.Y, location1[1]);
            ((CardGroup) animationCards.get(i2)).bringToFront();
            AnimatorSet set1 = new AnimatorSet();
            set1.playTogether(animationX12, animationY);
            set1.setDuration((long) duration1);
            // Cards leave 70 ms apart, so three cards start at 0, 70 and 140 ms, each taking 600
            // ms times the speed setting.
            set1.setStartDelay((long) (((float) i2) * 70.0f));
            set1.start();
            set1.addListener(new HideCardsOnEnd(this, animationCards, i2, cards1));
        }
    }

    void flyInCard(int seat, boolean showBack) {
        int angle = BaseActivity.scaleHeight(170);
        // The 170:56 ratio is kept, so a scaled width of 340 gives a height of 112.
        int height = (angle * 56) / 170;
        int[] location = new int[2];
        final ImageView acard = new ImageView(this);
        FrameLayout.LayoutParams alayout = new FrameLayout.LayoutParams(angle, height);
        ((Player) players.get(Integer.valueOf(seat))).getSeatView().getLocationInWindow(location);
        int width = ((Player) players.get(Integer.valueOf(seat))).getSeatView().getWidth() / 2;
        int height2 = ((Player) players.get(Integer.valueOf(seat))).getSeatView().getHeight() / 2;
        // The card starts at one tenth scale, placed near the seat view's center.
        acard.setX(((float) (location[0] + width)) - (((float) angle) - (0.1f * ((float) angle))) / 2.0f);
        acard.setY(((float) (location[1] + height2)) - (((float) height) - (0.1f * ((float) height))) / 2.0f);
        acard.setScaleX(0.1f);
        acard.setScaleY(0.1f);
        acard.setLayoutParams(alayout);
        ((FrameLayout) findViewById(ResIds.playingRoot)).addView(acard, alayout);
        ObjectAnimator animationX1 = ObjectAnimator.ofFloat(acard, View.X, (float) ((GamePreferences.getScreenWidth() / 2) - (angle / 2)));
        ObjectAnimator animationY = ObjectAnimator.ofFloat(acard, View.Y, (float) ((GamePreferences.getScreenHeight() / 2) - (height / 2)));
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
            int size11 = BaseActivity.scaleHeight(190);
            FrameLayout.LayoutParams layoutCardsFrame = (FrameLayout.LayoutParams) cardsLayout1.findViewById(ResIds.trickCardsFrame).getLayoutParams();
            layoutCardsFrame.width = size11;
            // The frame keeps a 190:140 ratio, for example 380 wide gives 280 high.
            layoutCardsFrame.height = (size11 * 140) / 190;
            // The array is indexed by the seat constants, so it needs room for SEAT_TOP (3).
            ImageView[] cardViews1 = new ImageView[4];
            int cardWidth1 = BaseActivity.scaleHeight(48);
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
            for (Integer seat3 : (Set<Integer>) cardsCopy1.keySet()) {
                if (seat3 == SEAT_BOTTOM) {
                    String label = cardLabel((CardGroup) cardsCopy1.get(seat3));
                    int index1 = cardIndexOf(label);
                    cardViews1[Playing.SEAT_BOTTOM].setImageResource(cardResourceOf(index1));

                    cardViews1[Playing.SEAT_BOTTOM].bringToFront();
                } else if (seat3 == SEAT_LEFT) {
                    String label = cardLabel((CardGroup) cardsCopy1.get(seat3));
                    int index1 = cardIndexOf(label);
                    cardViews1[SEAT_LEFT].setImageResource(cardResourceOf(index1));

                    cardViews1[SEAT_LEFT].bringToFront();
                } else if (seat3 == SEAT_RIGHT) {
                    String label = cardLabel((CardGroup) cardsCopy1.get(seat3));
                    int index1 = cardIndexOf(label);
                    cardViews1[Playing.SEAT_RIGHT].setImageResource(cardResourceOf(index1));

                    cardViews1[Playing.SEAT_RIGHT].bringToFront();
                }
            }
            // Tints the winning card of this trick.
            cardViews1[((Round) deckCards.get(trickIndex1)).getWinnerSeatIndex()].setColorFilter(getResources().getColor(ColorIds.winnerTint), PorterDuff.Mode.MULTIPLY);
        }
    }

    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageScrolled(int position1, float positionOffset1, int positionOffset) {
            super.onPageScrolled(position1, positionOffset1, positionOffset);
            int winnerSeat1 = ((Round) deckCards.get(position1)).getWinnerSeatIndex();
            String winnerName1 = winnerSeat1 == Playing.SEAT_BOTTOM ? "You Won This Trick" : players.get(Integer.valueOf(winnerSeat1)).getUserName() + " Won This Trick";
            ((TextView) findViewById(ResIds.trickWinnerText)).setText(String.valueOf(winnerName1));
            ((TextView) findViewById(ResIds.trickCounterText)).setText(String.valueOf(position1 + 1) + "/" + deckCards.size());
        }
    }

    /**
     * Cards sort ascending by getTempSuitInt first, then by rank. Cards that are equal on both
     * compare as 0.
     */
    public static class CardComparator implements Comparator {
        public int compareCards(CardGroup obj, CardGroup obj2) {
            if (obj.getTempSuitInt() > obj2.getTempSuitInt()) {
                return 1;
            }
            if (obj.getTempSuitInt() < obj2.getTempSuitInt()) {
                return -1;
            }
            if (obj.getRank() > obj2.getRank()) {
                return 1;
            }
            return obj.getRank() < obj2.getRank() ? -1 : 0;
        }

        @Override
        public int compare(Object cardGroup1, Object cardGroup2) {
            return this.compareCards((CardGroup) cardGroup1, (CardGroup) cardGroup2);
        }
    }

    public class SeatScore {

        int seat;

        float score;
        SeatScore(int seat2, float score2) {
            this.seat = seat2;
            this.score = score2;
        }

        @Override
        public String toString() {
            // The output looks like "Seat => 2 Score 1.5".
            return "Seat => " + this.seat + " Score " + this.score;
        }
    }
}
