package com.dorlario.doteenpanch;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.dialog.RoundResultDialog;

import gameplay.CardPlay;

import messaging.MessageHandler;

import res.R;

import app.save.ActionCodes;
import app.save.GameStateStore;

import java.util.ArrayList;
import java.util.HashMap;

import utility.AdShowState;
import utility.AnalyticsEvents;
import utility.CardGroup;
import utility.GamePreferences;
import utility.Player;

public class Playing extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so every Playing instance shares the same seats and hands.
     */
    public static HashMap<Integer, Player> players = new HashMap<Integer, Player>();

    public static boolean autoPlay2 = true;

    public int[] bonusB2;

    /**
     * Seat numbers double as keys into players and as the values of leadSeat and activeSeat.
     */
    public static int SEAT_BOTTOM = 0;
    public static int SEAT_LEFT = 1;
    public static int SEAT_RIGHT = 2;

    public static int SEAT_TOP = 3;

    public int leadSeat;

    public int activeSeat;

    public int activeSeat2;

    ImageView bottomCardView;

    private boolean firstRun = true;

    public int selectedIndex = 0;

    int cardWidth;

    public MessageHandler handler;

    public boolean cardDiscarded;

    ArrayList trickCards;

    public int currentBid;

    public CardGroup selectedCard;

    public static boolean isDealing = false;

    private final int delayMs;

    ImageView leftView;

    ImageView dealerCardView;

    TextView infoText;

    TextView levelText;

    TextView bottomLeftText;

    public int activeSeat3;

    ViewPager cardPager;
    PageChangeListener pageListener;
    TextView betLabel;

    int bonusB;

    TextView bidMessageView;

    TextView selectCardText;

    ImageView handImage;

    AnalyticsEvents soundPlayer;

    GameStateStore board;

    RoundResultDialog cardDeck;

    int lastCardIndex;

    CardPlay adManager;

    static public int cardWidth2;

    private Animation dealAnimation;
    private Animation slideOutAnimation;

    private Dialog resultDialog;

    ArrayList playedCards2;

    private View.OnClickListener cardClickListener;

    int bidA2;
    int bidB2;

    int animationDuration;

    int bidA;
    int bidB;

    public String[] labels;

    int offset2;

    float rotationAngle;

    boolean cardsDealt;

    public int cardCount;
    float cardSpacingFactor;

    TextView myBidCountText;

    boolean isAnimating;

    boolean roundStarted;

    boolean gameEnded;
    // Declare an ImageView array to hold references to all card icons
    public ImageView[] cardIcons;

    public void chooseTrump(int seat) {
        // The interstitial load runs only on the first call for this activity instance.
        if (firstRun) {
            firstRun = false;
            if (GamePreferences.listener != null) {
                GamePreferences.listener.loadInterstitialWithFallback(null);
            }
        }
        // Closes the menu stack if it is open, so it does not cover the trump choice.
        if (findViewById(R.id.card_stack_container).getVisibility() == View.VISIBLE) {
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
                    currentBid = ActionCodes.TRUMP_CHOSEN;
                    // The phase code is persisted before the move animation starts. A saved state
                    // therefore already shows trump as chosen.
                    board.persistState(currentBid);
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
                    currentBid = ActionCodes.TRUMP_CHOSEN;
                    board.persistState(currentBid);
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
                    currentBid = ActionCodes.TRUMP_CHOSEN;
                    board.persistState(currentBid);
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
                    currentBid = ActionCodes.TRUMP_CHOSEN;
                    board.persistState(currentBid);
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
            if (heartCount >= diamondCount && heartCount >= spadeCount && heartCount >= clubCount) {
                trump = "k";
            } else if (diamondCount > heartCount && diamondCount >= spadeCount && diamondCount >= clubCount) {
                trump = "l";
            } else if (spadeCount > heartCount && spadeCount > diamondCount && spadeCount >= clubCount) {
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
            currentBid = ActionCodes.TRUMP_CHOSEN;
            board.persistState(currentBid);
            bidMessageView.setVisibility(View.VISIBLE);
            bidMessageView.bringToFront();
            if (seat == SEAT_RIGHT) {
                infoText.setVisibility(View.INVISIBLE);
                bidMessageView.setText(players.get(SEAT_RIGHT).getUserName() + " is selecting Trump");
            } else {
                myBidCountText.setVisibility(View.INVISIBLE);
                bidMessageView.setText(players.get(SEAT_LEFT).getUserName() + " is selecting Trump");
            }
            // Shows who is choosing for 2000 ms before the move starts. If handler is null, the
            // move is never started from here.
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bidMessageView.setVisibility(View.INVISIBLE);
                        myBidCountText.setVisibility(View.INVISIBLE);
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
        // For example, if scaleHeight(370) gives 740, the height is 480 and the bottom margin is
        // 70. Integer division rounds these down.
        l2widthg = BaseActivity.scaleHeight(370);
        clayoutParams = (FrameLayout.LayoutParams) resultDialog.findViewById(R.id.linear_g).getLayoutParams();
        clayoutParams.width = l2widthg;
        clayoutParams.height = 240 * l2widthg / 370;
        clayoutParams.bottomMargin = 35 * l2widthg / 370;

        l2widthg = BaseActivity.scaleHeight(362);
        clayoutParams = (FrameLayout.LayoutParams) resultDialog.findViewById(R.id.ivwelcomeg).getLayoutParams();
        clayoutParams.width = l2widthg;
        clayoutParams.height = 200 * l2widthg / 362;

        l2widthg = BaseActivity.scaleHeight(330);
        clayoutParams = (FrameLayout.LayoutParams) resultDialog.findViewById(R.id.linear333_container).getLayoutParams();
        clayoutParams.width = l2widthg;
        clayoutParams.height = 165 * l2widthg / 330;

        l2widthg = BaseActivity.scaleHeight(280);
        clayoutParams = (FrameLayout.LayoutParams) resultDialog.findViewById(R.id.playG).getLayoutParams();
        clayoutParams.width = l2widthg;
        clayoutParams.height = 34 * l2widthg / 280;
        clayoutParams = (FrameLayout.LayoutParams) resultDialog.findViewById(R.id.linear3).getLayoutParams();
        clayoutParams.bottomMargin = BaseActivity.scaleWidth(5);

        if (!isFinishing() && !resultDialog.isShowing()) {
            // Flag 8 is FLAG_NOT_FOCUSABLE. The dialog is shown unfocusable, given the activity's
            // system UI visibility, and only then made focusable. Done in this order, showing it
            // does not bring the hidden system bars back.
            resultDialog.getWindow().setFlags(8, 8);
            resultDialog.show();
            resultDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            resultDialog.getWindow().clearFlags(8);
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

    void playTurn(int i) {

        // The turn phase is persisted before either the player's dialog or a bot move begins.
        currentBid = ActionCodes.PLAY_TURN;
        board.persistState(currentBid);

        if (i == SEAT_BOTTOM) {
            showCardDialog(true, selectedCard, false);
        } else {
            adManager = new CardPlay(Playing.this, players.get(i).getItems(), i, leadSeat, selectedCard);
            // A null from findCards leads to a retry after 1000 ms. Otherwise the turn stays with
            // seat i, which is recorded in cardCount.
            if (adManager.findCards() != null) {
                if (activeSeat2 != -1) {
                    highlightActivePlayer();
                }
                cardCount = i;

            } else {
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            flyInCard(activeSeat3, false);
                        }
                    }, 1000);
                }

            }
        }


    }

    void layoutViews() {

        // Sizes are scaled from design values against a 640 base, and each other side keeps the
        // design ratio.
        int l2width = BaseActivity.scaleHeight(640);
        int x2dg = (53 * l2width) / 640;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.linear_e).getLayoutParams();
        layoutParams.height = x2dg;

        l2width = BaseActivity.scaleHeight(40);
        layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.ad_layout_h).getLayoutParams();
        layoutParams.height = l2width;
        layoutParams.width = l2width;
        layoutParams.leftMargin = 5 * l2width / 40;
        layoutParams.topMargin = 3 * l2width / 40;

        l2width = BaseActivity.scaleHeight(40);
        layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.slot_e).getLayoutParams();
        layoutParams.height = l2width;
        layoutParams.width = l2width;
        layoutParams.rightMargin = 10 * l2width / 40;
        layoutParams.topMargin = 3 * l2width / 40;

        l2width = BaseActivity.scaleHeight(37);
        layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.dot_progress).getLayoutParams();
        layoutParams.width = l2width;
        layoutParams.height = l2width * 38 / 37;
        // The negative right margin pulls the next view over this one. For example, a width of 74
        // gives a margin of -20.
        layoutParams.rightMargin = l2width * -10 / 37;

        l2width = BaseActivity.scaleHeight(60);
        layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.linear_text).getLayoutParams();
        layoutParams.width = l2width;
        layoutParams.height = l2width * 27 / 60;
        layoutParams.rightMargin = (l2width * 8) / 60;
        ((TextView) findViewById(R.id.linear_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleHeight(15));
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

    void handleCardSelection(int i) {

        currentBid = ActionCodes.CARD_SELECTION;
        board.persistState(currentBid);
        if (i == SEAT_BOTTOM) {
            showCardDialog(false, selectedCard, false);
        } else {

            adManager = new CardPlay(Playing.this, players.get(i).getItems(), i, leadSeat, selectedCard);
            String result = adManager.getResult();
            // A null result means the bot had nothing to play yet. The same seat flow is retried
            // through flyInCard after 1000 ms.
            if (result != null) {
                if (result.contentEquals(AdShowState.defaultName)) {
                    // Removes the chosen cards from the hand before they are animated to the seat,
                    // so the hand no longer holds them during the move.
                    players.get(i).getItems().removeAll(adManager.cards);
                    moveCardsToSeat(i, adManager.cards, false);
                    cardDiscarded = true;
                } else {
                    if (activeSeat2 != -1) {
                        highlightActivePlayer();
                    }
                    cardCount = i;
                }
            } else {
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            flyInCard(activeSeat3, true);
                        }
                    }, 1000);
                }

            }
        }

    }

    public void animateCardsToCenter2(boolean fromLeft) {

        int[] girthLocation = new int[2];
        bottomCardView.getLocationInWindow(girthLocation);
        int recoTargetX = girthLocation[0];
        int recoTargetY = girthLocation[1];

        int[] location = new int[2];
        selectCardText = (TextView) findViewById(R.id.tv_select_card);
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

        // The last card continues the flow once it has arrived
        animations[9].setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                cardIcons[9].setVisibility(View.INVISIBLE);
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showCardSelection();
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

    void showTrumpSuit(String trump2) {

        ImageView iconView = null;

        // For an active seat outside 0..3, iconView stays null and nothing is shown.
        if (activeSeat == SEAT_BOTTOM) {
            iconView = (ImageView) findViewById(R.id.center_1_icon);
        } else if (activeSeat == SEAT_LEFT) {
            iconView = findViewById(R.id.left_center_icon);
        } else if (activeSeat == SEAT_TOP) {
            iconView = findViewById(R.id.top_center_icon);
        } else if (activeSeat == SEAT_RIGHT) {
            iconView = findViewById(R.id.right_center_icon);
        }

        if (iconView != null) {
            // Set an image resource for the found view based on the trump2
            if (iconView.getDrawable() == null) {
                // If no drawable is currently set, set the image directly
                iconView.setImageResource(getSuitImageRes(trump2));
            } else {
                // If a drawable is already set, replace it
                iconView.setImageResource(getSuitImageRes(trump2));
            }

        }

    }

    @Override
    public void onBackPressed() {
        AnalyticsEvents.getInstance(this).playSound(AnalyticsEvents.soundAlert);

        // Back only toggles the menu stack and never finishes the activity. From GONE the menu
        // opens unless both cardsDealt and gameEnded are true. From VISIBLE it closes, and
        // INVISIBLE is left as is.
        if (findViewById(R.id.card_stack_container).getVisibility() == View.GONE) {
            if (!cardsDealt || !gameEnded) {
                hideMenu(View.VISIBLE);
            }
        } else if (findViewById(R.id.card_stack_container).getVisibility() == View.VISIBLE) {
            hideMenu(View.GONE);
        }
    }


}
