package com.dorlario.doteenpanch;

import android.graphics.PorterDuff;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ids.ColorIds;
import app.ids.DrawableIds;
import app.ids.ResIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.SupportHandler;

import utility.GamePreferences;
import utility.CardGroup;
import utility.GameDefaults;
import utility.AnalyticsEvents;
import utility.Player;

public class Playing extends BaseActivity implements View.OnClickListener {
    /**
     * Seat indices 0 to 2 serve as keys of players and playedCards and as indices into the
     * gameSettings round arrays.
     */
    public static int SEAT_BOTTOM = 0;
    public static int SEAT_LEFT = 1;
    public static int SEAT_RIGHT = 2;
    public static int baseUnit = 65;
    /**
     * These static fields outlive any one activity instance and are shared by all instances.
     */
    public static ArrayList placedCards = new ArrayList();
    public static ArrayList discardPile = new ArrayList();
    public static ArrayList dealOrder = new ArrayList();
    public static boolean isAutoPlay = false;
    public static boolean isWaiting = false;
    public static boolean isSoundOn = true;
    public static boolean bottomReady = true;
    public static boolean autoPlay = true;
    public static boolean autoPlay2 = true;
    public static boolean hasScores;
    public static boolean isHintOn = false;
    public static boolean bottomGiving = false;
    public static int passCount = 0;
    public static int cardLeftCount;
    public static int cardRightCount;
    public static int cardTopCount;
    public static int bidsMade = 0;
    public static int bidsLost = 0;
    public static int currentTurn = 0;
    public static int lastZ = 0;
    public static int pendingCount2 = 0;
    public static int bottomGiveIndex = -1;
    public static int lastCardIndex2 = -1;
    public static int leftPoints = 0;
    public static int pointsB = 0;
    public static int pointsE = 0;
    public static int pointsF = 0;
    public static int leftTricksWon = 0;
    public static int pendingCount = 0;
    public static int leftPlacedCount = 0;
    public static int cardWidth2;
    public static int cardHeight2;
    /**
     * Maps a seat index to its Player; every lookup in this class casts the value to Player.
     */
    public static HashMap players = new HashMap();
    public final float cardOffset;
    public String[] labels;
    public ArrayList cardList;
    /**
     * Maps a seat index to the card that seat has on the table.
     */
    public Map playedCards;
    public int[] cardCounts;
    public int[] seatScores;
    public int[] bonusB2;
    public int leadSeat;
    public int pileCountA;
    public int activeSeat;
    public CardGroup selectedCard;
    protected int[] cardCounts2;
    public ArrayList selectedViews;
    ArrayList cardViewList;
    public ArrayList dealtCards;
    TextView bottomPointsView;
    TextView fourthTeamText;
    Button actionButton;
    FrameLayout.LayoutParams cardLayoutParams;
    public ImageView[] cardIcons;
    TextView bottomScoreText;
    TextView lowerScoreText;
    ViewPager cardPager;
    PageChangeListener pageListener;
    AnalyticsEvents soundPlayer;
    GameDefaults gameSettings;
    SupportHandler supportHandler;
    int cardsPerHand;
    int activeSeat2;
    int stepCount;
    public int offsetX;
    public int offsetY;
    int dealCount;
    float rotationAngle;
    int bidCount;
    int bidValue;
    boolean isAnimating;
    boolean cardsDealt;
    private ImageView tableBackground;
    ImageView centerTableView;
    private final float cardAspect;
    private final float cardScale;
    private final int columnCount;
    private final int firstCardId;
    private final int delayMs;
    TextView leftNameText;
    boolean isBusy;
    private boolean firstRun = true;
    int cardsLeft;
    int bonusB;
    int bonusC;
    int bonusE;
    TextView coinText;
    boolean isRoundOver;
    boolean awaitingTake;
    ImageView handImage;
    int handSlotX;
    int pendingMoves;
    boolean dealerDone;
    private View.OnClickListener cardClickListener;
    public int selectedIndex = 0;

    private void advanceTurnTimer() {
        findViewById(ResIds.resId2131362973).setEnabled(false);
        // Steps through seatScores and wraps to 0 after the last entry, so seatScores must hold at
        // least one value. With {3, 5} and index 1, the next index is 0 and the timer gets 3 *
        // 1000 = 3000.
        if (selectedIndex != seatScores.length - 1) {
            selectedIndex++;
        } else {
            selectedIndex = 0;
        }
        startCollectTimer(
                seatScores[selectedIndex] * 1000);
    }

    // When the bottom player holds the led suit, only those cards stay playable.
    private void highlightPlayableCards(boolean enableOthers) {
        ArrayList hand = ((Player) players.get( SEAT_BOTTOM)).getCards();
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
                            if (card.getTempSuit().contentEquals(GameDefaults.HIGHLIGHTED_SUIT)) {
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
            // Cards of other seats are reset, hidden, dropped from cardList and moved to their
            // seat view's window position.
            if (keyType ==  SEAT_BOTTOM) {
                ((Player) players.get(keyType)).getCards().add(tempCard);
            } else {
                tempCard.setAlpha(1.0f);
                tempCard.setRotation(0.0f);
                tempCard.setVisibility(View.INVISIBLE);
                cardList.remove(tempCard);
                int[] location = new int[2];
                ((Player) players.get(keyType)).getSeatView().getLocationInWindow(location);
                tempCard.setX((float) location[0]);
                tempCard.setY((float) location[1]);
                ((Player) players.get(keyType)).getCards().add(tempCard);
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
        checkBox1.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleHeight(14));
        checkBox2.setTypeface(GamePreferences.getInstance().boldFont);
        checkBox2.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleHeight(14));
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
        int spacing = BaseActivity.scaleHeight(5);
        int textSize = BaseActivity.scaleHeight(14);
        if (GamePreferences.getSpeed() == GameDefaults.SPEED_1) {
            button4.setBackgroundResource(DrawableIds.speed1);
        } else if (GamePreferences.getSpeed() == GameDefaults.SPEED_2) {
            button4.setBackgroundResource(DrawableIds.speed2);
        } else if (GamePreferences.getSpeed() == GameDefaults.SPEED_3) {
            button4.setBackgroundResource(DrawableIds.speed3);
        }

        ((TextView)findViewById(ResIds.resId2131363064)).setText(GamePreferences.isVibrationEnabled() ? "VIBRATE ON" : "VIBRATE OFF");
        ((TextView)findViewById(ResIds.resId2131363020)).setText(GamePreferences.isSoundEnabled() ? "SOUND ON" : "SOUND OFF");
        findViewById(ResIds.resId2131361817).getLayoutParams().width = BaseActivity.scaleHeight(115);

        // The loop bounds match the array lengths: 5 buttons here and 7 text views below. Changing
        // an array means changing its bound too.
        for (int i = 0; i < 5; i++) {
            Button button = buttons[i];
            button.setTypeface(GamePreferences.getInstance().boldFont);
            button.setText(button.getText().toString().toUpperCase());
            button.setVisibility(View.VISIBLE);
            int buttonSize = BaseActivity.scaleHeight(49);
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
            layoutParams.bottomMargin = BaseActivity.scaleWidth(5);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTypeface(GamePreferences.getInstance().boldFont);
        }

        int checkboxSize = BaseActivity.scaleHeight(55);
        LinearLayout.LayoutParams checkboxParams = (LinearLayout.LayoutParams) findViewById(ResIds.resId2131362762).getLayoutParams();
        checkboxParams.height = checkboxSize;
        checkboxParams.width = checkboxSize;
        checkboxParams.topMargin = spacing;
        checkboxParams.bottomMargin = spacing;
        checkboxSize = BaseActivity.scaleHeight(55);
        checkboxParams = (LinearLayout.LayoutParams) findViewById(ResIds.resId2131362767).getLayoutParams();
        checkboxParams.height = checkboxSize;
        checkboxParams.width = checkboxSize;
        checkboxParams.topMargin = spacing;
        checkboxParams.bottomMargin = spacing;
        int radioSize = BaseActivity.scaleHeight(100);
        LinearLayout.LayoutParams radioParams = (LinearLayout.LayoutParams) findViewById(ResIds.resId2131362764).getLayoutParams();
        radioParams.width = radioSize;
        // Height is 72 percent of width, so a 100 px wide option is 72 px high.
        radioParams.height = radioSize * 72 / 100;
        radioParams.setMargins(BaseActivity.scaleWidth(5), BaseActivity.scaleWidth(5), BaseActivity.scaleWidth(5), BaseActivity.scaleWidth(5));
        radioParams = (LinearLayout.LayoutParams) findViewById(ResIds.resId2131362765).getLayoutParams();
        radioParams.width = radioSize;
        radioParams.height = radioSize * 72 / 100;
        radioParams.setMargins(BaseActivity.scaleWidth(5), BaseActivity.scaleWidth(5), BaseActivity.scaleWidth(5), BaseActivity.scaleWidth(5));
        radioParams = (LinearLayout.LayoutParams) findViewById(ResIds.resId2131362763).getLayoutParams();
        radioParams.width = radioSize;
        radioParams.height = radioSize * 72 / 100;
        radioParams.setMargins(BaseActivity.scaleWidth(5), BaseActivity.scaleWidth(5), BaseActivity.scaleWidth(5), BaseActivity.scaleWidth(5));
        radioParams = (LinearLayout.LayoutParams) findViewById(ResIds.resId2131362766).getLayoutParams();
        radioParams.width = radioSize;
        radioParams.height = radioSize * 72 / 100;
        radioParams.setMargins(BaseActivity.scaleWidth(5), BaseActivity.scaleWidth(5), BaseActivity.scaleWidth(5), BaseActivity.scaleWidth(5));
        findViewById(ResIds.resId2131362610).setOnClickListener(cardClickListener);
    }

    // Restores cards, scores, flags and the score board from a saved game.
    final void loadGameState(JSONObject jsonObject) throws JSONException {
        // Both keys are required. A missing one throws JSONException out of this method, and at
        // most pendingCount has been set by then.
        pendingCount = jsonObject.getInt("CompleteSup");
        GameDefaults.dialogMode = jsonObject.getInt("round");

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
            currentTurn = jsonArray.getInt(0);
            bidsMade = jsonArray.getInt(1);
            bidsLost = jsonArray.getInt(2);
            leftPoints = jsonArray.getInt(3);
            lastZ = jsonArray.getInt(4);
            pendingCount2 = jsonArray.getInt(5);
            // When all three are zero, no round has scored yet, so every cell shows a dash.
            if (currentTurn == 0 && bidsLost == 0 && lastZ == 0) {
                bottomPointsView.setText("-");
                coinText.setText("-");
                leftNameText.setText("-");
                bottomScoreText.setText("-");
                fourthTeamText.setText("-");
                lowerScoreText.setText("-");
            } else {
                bottomPointsView.setText("" + bidsMade);
                coinText.setText("" + currentTurn);
                leftNameText.setText("" + leftPoints);
                bottomScoreText.setText("" + bidsLost);
                fourthTeamText.setText("" + pendingCount2);
                lowerScoreText.setText("" + lastZ);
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
            cardLeftCount = jsonArray.getInt(0);
            cardTopCount = jsonArray.getInt(1);
            cardRightCount = jsonArray.getInt(2);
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

        // hasScores reflects the stored list before trimming. It stays true even when a dialogMode
        // of 0 empties the list below.
        placedCards = GamePreferences.loadHands("scoreBoard");
        if (placedCards.size() > 0) {
            hasScores = true;
        } else {
            hasScores = false;
        }

        // Keep only the entries of the rounds played so far.
        if (placedCards.size() >= GameDefaults.dialogMode) {
            // A copy is needed because placedCards is cleared before its first dialogMode entries
            // are put back. With fewer entries than dialogMode, the list is kept whole.
            ArrayList trimmed = new ArrayList<>();
            trimmed.addAll(placedCards);
            placedCards.clear();

            for (int i = 0; i < GameDefaults.dialogMode; i++) {
                placedCards.add(trimmed.get(i));
            }
        }

        // The sums add onto the current field values, which are not reset here, so loading twice
        // doubles every total.
        for (int i = 0; i < placedCards.size(); i++) {
            handSlotX += ((signin.HandRecord) placedCards.get(i)).getHandSlot();
            cardsLeft += ((signin.HandRecord) placedCards.get(i)).getCardsLeft();
            bonusC += ((signin.HandRecord) placedCards.get(i)).getBonusC();
            pendingMoves += ((signin.HandRecord) placedCards.get(i)).getPendingMoves();
            bonusB += ((signin.HandRecord) placedCards.get(i)).getBonusB();
            bonusE += ((signin.HandRecord) placedCards.get(i)).getBonusE();
            dealCount += ((signin.HandRecord) placedCards.get(i)).getDealCount();
            bidValue += ((signin.HandRecord) placedCards.get(i)).getBidValue();
            bidCount += ((signin.HandRecord) placedCards.get(i)).getBidCount();
        }

        // The per-seat totals go into the three arrays, indexed by the seat constants.
        gameSettings.roundScores[ SEAT_BOTTOM] = handSlotX;
        gameSettings.roundScores[ SEAT_LEFT] = pendingMoves;
        gameSettings.roundScores[ SEAT_RIGHT] = dealCount;
        gameSettings.roundBids[ SEAT_BOTTOM] = cardsLeft;
        gameSettings.roundBids[ SEAT_LEFT] = bonusB;
        gameSettings.roundBids[ SEAT_RIGHT] = bidValue;
        gameSettings.roundTotals[ SEAT_BOTTOM] = bonusC;
        gameSettings.roundTotals[ SEAT_LEFT] = bonusE;
        gameSettings.roundTotals[ SEAT_RIGHT] = bidCount;

    }
}
