package com.dorlario.doteenpanch;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ids.AttrIds;
import app.ids.ColorIds;
import app.ids.ResIds;
import app.save.GameStateStore;

import java.util.ArrayList;

import utility.AdShowState;
import utility.AnalyticsEvents;
import utility.GamePreferences;
import utility.Player;
import utility.Trick;

/**
 * The game table screen. It sizes its views from scaled design units and is the click listener for
 * several of them.
 */
public class Playing extends BaseActivity implements View.OnClickListener {

    public static FrameLayout overlayFrame;
    public static int cardWidth2;
    public static int cardHeight2;
    public static int SEAT_TOP = 3;
    public static int SEAT_RIGHT = 2;
    /**
     * Card height over width. With baseCardWidth 65, a card is about 80.5 units tall.
     */
    public static float aspectRatio = 1.2383F;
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
    public static int roundNumber = 0;
    public static int dealerIndex = 0;
    TextView bottomScoreText;
    ImageView bottomCardView1;
    TextView lowerScoreText;
    ImageView dealPileImage;
    ImageView avatarView;
    ImageView rightCardView;
    ImageView dealerView;
    Animation fadeInAnim;
    Animation fadeAnimation;
    Animation fadeAnimation2;
    GameStateStore board;
    int dealCount;
    int cardsLeft;
    int cardsLeft2;
    private ImageView dealerCardView;
    int cardsLeft3;
    ImageView centerTableView;
    int handSlotX;
    int handSlotY;
    int bonusBounce;
    int bonusBounce1;
    int rightBidsCount;
    TextView nameLabel3;
    TextView dealerText;
    TextView contractText;
    ImageView trumpView;
    protected int colorPrimary;
    ImageView dealerView2;
    protected int colorSecondary;
    AnalyticsEvents analytics;
    protected int colorTertiary;
    protected int colorQuaternary;
    ViewPager trickPager;
    protected int[] colorPalette;
    PageChangeListener pageListener;
    public FrameLayout boardLayout;
    TextView bidMessageView;
    TextView messageText;
    Button actionButton;
    TextView infoText;
    TextView bottomPointsView;
    TextView infoSubText;
    TextView leftNameText;
    TextView fourthTeamText;
    TextView coinText;
    public int currentTurn = 0;
    /**
     * These are final with no initializer, so every constructor has to assign them, along with
     * cardClickListener.
     */
    private final int firstCardId;
    private final int columnCount;
    private final int delayMs;
    public int[] currentRoundScores;
    public int[] previousRoundScores;
    int trickCount;
    float cardScale;
    int animDuration;
    public ImageView[] cardIcons;
    View.OnTouchListener touchListener;
    public ImageView[] cardViews;
    boolean biddingInProgress;
    public char[] suitChars;
    public int[] seatBids;
    public int[] seatTricks;
    boolean trumpTouchEnabled;
    boolean winnerPauseActive;
    public String[] playerNames;
    ArrayList cardList;
    ArrayList trickList;
    boolean roundOver;
    public final View.OnClickListener cardClickListener;
    ObjectAnimator pulseAnimator;
    ImageView topCardView;

    /**
     * Sizes and places every table view from scaled design units. Before it runs, the content view
     * must be inflated, cardIcons and cardViews must be allocated, and touchListener and cardScale
     * must be set. It also overwrites the static cardWidth2, cardHeight2 and overlayFrame, so a
     * later Playing instance resets them for every reader.
     */
    void initViews (){
        // Card height follows the card aspect ratio
        float n = cardWidth2 = BaseActivity.scaleHeight(baseCardWidth);
        int n2 = baseCardWidth;
        // n2 cancels out, so the height is the width times aspectRatio, truncated. A 100 px width
        // gives 100 * 80.4895 / 65 = 123.83, stored as 123.
        cardHeight2 = (int) (n * (n2 * aspectRatio) / n2);
        infoText = (TextView) this.findViewById(ResIds.resId2131362996);
        infoSubText = (TextView) this.findViewById(ResIds.resId2131362997);

        analytics = AnalyticsEvents.getInstance(this);
        board = new GameStateStore(this);
        fadeAnimation2 = AnimationUtils.loadAnimation(this, AttrIds.fadeAlternate);
        dealerView2 = this.findViewById(ResIds.resId2131362459);
        dealerView2.setOnClickListener(this);

        fadeInAnim = android.view.animation.AnimationUtils.loadAnimation(this, AttrIds.fadeIn);
        fadeAnimation = android.view.animation.AnimationUtils.loadAnimation(this, AttrIds.fade);
        // animDuration is taken from the fade resource, so editing that animation's duration also
        // changes animDuration.
        animDuration = (int) fadeAnimation.getDuration();
        // Index order matters. Slot i must match the rightMargin set for the same view further
        // down, which steps from +243/65 card widths at index 0 to -243/65 at index 9. The view
        // for index 9 sits outside the numeric id run, so keep the pairing by id, not by id order.
        cardIcons[0] = (ImageView) this.findViewById(ResIds.resId2131362086);
        cardIcons[1] = (ImageView) this.findViewById(ResIds.resId2131362090);
        cardIcons[2] = (ImageView) this.findViewById(ResIds.resId2131362092);
        cardIcons[3] = (ImageView) this.findViewById(ResIds.resId2131362094);
        cardIcons[4] = (ImageView) this.findViewById(ResIds.resId2131362096);
        cardIcons[5] = (ImageView) this.findViewById(ResIds.resId2131362098);
        cardIcons[6] = (ImageView) this.findViewById(ResIds.resId2131362100);
        cardIcons[7] = (ImageView) this.findViewById(ResIds.resId2131362102);
        cardIcons[8] = (ImageView) this.findViewById(ResIds.resId2131362104);
        cardIcons[9] = (ImageView) this.findViewById(ResIds.resId2131362087);
        // The loop walks the whole array, so cardIcons must have exactly ten slots; any slot past
        // index 9 is still null here and would throw. touchListener must already hold the listener
        // meant for the hand. Icons start disabled, so they ignore touches until a later step
        // enables them.
        for (int i = 0; i < cardIcons.length; ++i) {
            cardIcons[i].setOnTouchListener(touchListener);
            // Hand icons, cardViews and bottomCardView1 all share this one scale on the same
            // card-sized layout. Change them together or they will draw at different sizes.
            cardIcons[i].setScaleX(0.7870455F);
            cardIcons[i].setScaleY(0.7870455F);
            cardIcons[i].setEnabled(false);
        }
        cardViews[0] = (ImageView) this.findViewById(ResIds.resId2131362089);
        cardViews[1] = (ImageView) this.findViewById(ResIds.resId2131362091);
        cardViews[2] = (ImageView) this.findViewById(ResIds.resId2131362093);
        cardViews[3] = (ImageView) this.findViewById(ResIds.resId2131362095);
        cardViews[4] = (ImageView) this.findViewById(ResIds.resId2131362097);
        cardViews[5] = (ImageView) this.findViewById(ResIds.resId2131362099);
        cardViews[6] = (ImageView) this.findViewById(ResIds.resId2131362101);
        cardViews[7] = (ImageView) this.findViewById(ResIds.resId2131362103);
        cardViews[8] = (ImageView) this.findViewById(ResIds.resId2131362105);
        cardViews[9] = (ImageView) this.findViewById(ResIds.resId2131362088);
        // Same ten-slot rule as cardIcons: every index must be filled above. Unlike the icons,
        // these get no touch listener and are not disabled; only their scale is set.
        for (int i = 0; i < cardViews.length; ++i) {
            cardViews[i].setScaleX(0.7870455F);
            cardViews[i].setScaleY(0.7870455F);
        }
        this.dealerCardView = (ImageView) this.findViewById(ResIds.resId2131362275);
        rightCardView = (ImageView) this.findViewById(ResIds.resId2131362474);
        // Both side card images start hidden. Layout params are still set on them below, so they
        // are already sized when they first appear.
        rightCardView.setVisibility(View.INVISIBLE);
        dealPileImage = (ImageView) this.findViewById(ResIds.resId2131362483);
        dealPileImage.setVisibility(View.INVISIBLE);
        ((FrameLayout.LayoutParams)((ImageView) this.findViewById(ResIds.resId2131362483)).getLayoutParams()).width = cardWidth2;
        ((FrameLayout.LayoutParams)((ImageView) this.findViewById(ResIds.resId2131362483)).getLayoutParams()).height = cardHeight2;
        ((FrameLayout.LayoutParams)((ImageView) this.findViewById(ResIds.resId2131362483)).getLayoutParams()).rightMargin = BaseActivity.scaleHeight(25);
        ((FrameLayout.LayoutParams)((ImageView) this.findViewById(ResIds.resId2131362483)).getLayoutParams()).topMargin = BaseActivity.scaleWidth(50);
        // cardScale is read here, so it must be assigned before initViews runs. At its default of
        // 0 the pile would draw at zero size.
        dealPileImage.setScaleX(cardScale);
        dealPileImage.setScaleY(cardScale);
        // Height and left margin keep the 110 x 41 design ratio. At n3 = 220, height is 82 and
        // leftMargin is 14.
        int n3 = BaseActivity.scaleHeight(110);
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362273).getLayoutParams()).width = n3;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362273).getLayoutParams()).height = n3 * 41 / 110;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362273).getLayoutParams()).leftMargin = n3 * 7 / 110;

        Resources resources = this.getResources();
        colorPrimary = resources.getColor(ColorIds.primary);
        colorSecondary = resources.getColor(ColorIds.secondary);
        colorTertiary = resources.getColor(ColorIds.tertiary);
        int n6 = colorQuaternary = resources.getColor(ColorIds.quaternary);
        // Palette order is primary, secondary, tertiary, quaternary. n6 is the same value also
        // stored in colorQuaternary.
        colorPalette = new int[]{colorPrimary, colorSecondary, colorTertiary, n6};

        ((FrameLayout.LayoutParams)((TextView) this.findViewById(ResIds.resId2131363044)).getLayoutParams()).width = BaseActivity.scaleHeight(50);
        ((FrameLayout.LayoutParams)((TextView) this.findViewById(ResIds.resId2131363044)).getLayoutParams()).leftMargin = BaseActivity.scaleHeight(9);

        ((TextView) this.findViewById(ResIds.resId2131363044)).setTextSize(0, BaseActivity.scaleHeight(17));
        ((TextView) this.findViewById(ResIds.resId2131363044)).setTypeface(getPrimaryTypeface());
        ((TextView) this.findViewById(ResIds.resId2131363044)).setText(AdShowState.formatCompact(GamePreferences.getChips(), false));

        ((FrameLayout.LayoutParams)((ImageView) this.findViewById(ResIds.resId2131362474)).getLayoutParams()).width = cardWidth2;
        ((FrameLayout.LayoutParams)((ImageView) this.findViewById(ResIds.resId2131362474)).getLayoutParams()).height = cardHeight2;
        ((FrameLayout.LayoutParams)((ImageView) this.findViewById(ResIds.resId2131362474)).getLayoutParams()).leftMargin = BaseActivity.scaleHeight(25);
        ((FrameLayout.LayoutParams)((ImageView) this.findViewById(ResIds.resId2131362474)).getLayoutParams()).topMargin = BaseActivity.scaleWidth(50);
        rightCardView.setScaleX(cardScale);
        rightCardView.setScaleY(cardScale);

        // Every hand slot below is exactly one card (n7 x n8), and its margins are multiples of
        // the card width over 65. Slots sit 54/65 of a card apart, running from +243 to -243.
        // Multiplication comes before division so integer truncation happens once; n7 * (243 / 65)
        // would collapse to n7 * 3. With n7 = 100, slot 0 gets rightMargin 24300 / 65 = 373 and
        // bottomMargin 4000 / 65 = 61. A negative slot like -27 gives -41, because Java truncates
        // toward zero.
        int n7 = cardWidth2;
        int n8 = cardHeight2;
        bottomCardView1 = this.findViewById(ResIds.resId2131362057);
        bottomCardView1.setScaleX(0.7870455F);
        bottomCardView1.setScaleY(0.7870455F);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362057).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362057).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362057).getLayoutParams()).bottomMargin = n7 * 40 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362086).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362086).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362086).getLayoutParams()).bottomMargin = n7 * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362086).getLayoutParams()).rightMargin = n7 * 243 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362090).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362090).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362090).getLayoutParams()).bottomMargin = n7 * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362090).getLayoutParams()).rightMargin = n7 * 189 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362092).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362092).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362092).getLayoutParams()).bottomMargin = n7 * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362092).getLayoutParams()).rightMargin = n7 * 135 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362094).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362094).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362094).getLayoutParams()).bottomMargin = n7 * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362094).getLayoutParams()).rightMargin = n7 * 81 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362096).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362096).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362096).getLayoutParams()).bottomMargin = n7 * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362096).getLayoutParams()).rightMargin = n7 * 27 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362098).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362098).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362098).getLayoutParams()).bottomMargin = n7 * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362098).getLayoutParams()).rightMargin = n7 * -27 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362100).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362100).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362100).getLayoutParams()).bottomMargin = n7 * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362100).getLayoutParams()).rightMargin = n7 * -81 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362102).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362102).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362102).getLayoutParams()).bottomMargin = n7 * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362102).getLayoutParams()).rightMargin = n7 * -135 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362104).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362104).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362104).getLayoutParams()).bottomMargin = n7 * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362104).getLayoutParams()).rightMargin = n7 * -189 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362087).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362087).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362087).getLayoutParams()).bottomMargin = n7 * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362087).getLayoutParams()).rightMargin = n7 * -243 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362089).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362089).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362089).getLayoutParams()).bottomMargin = n7 * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362089).getLayoutParams()).rightMargin = n7 * 243 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362091).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362091).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362091).getLayoutParams()).bottomMargin = n7 * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362091).getLayoutParams()).rightMargin = n7 * 189 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362093).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362093).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362093).getLayoutParams()).bottomMargin = n7 * 20 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362093).getLayoutParams()).rightMargin = n7 * 135 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362095).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362095).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362095).getLayoutParams()).bottomMargin = n7 * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362095).getLayoutParams()).rightMargin = n7 * 81 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362097).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362097).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362097).getLayoutParams()).bottomMargin = n7 * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362097).getLayoutParams()).rightMargin = n7 * 27 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362099).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362099).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362099).getLayoutParams()).bottomMargin = n7 * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362099).getLayoutParams()).rightMargin = n7 * -27 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362101).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362101).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362101).getLayoutParams()).bottomMargin = n7 * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362101).getLayoutParams()).rightMargin = n7 * -40 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362103).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362103).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362103).getLayoutParams()).bottomMargin = n7 * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362103).getLayoutParams()).rightMargin = n7 * -135 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362105).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362105).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362105).getLayoutParams()).bottomMargin = n7 * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362105).getLayoutParams()).rightMargin = n7 * -189 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362088).getLayoutParams()).width = n7;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362088).getLayoutParams()).height = n8;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362088).getLayoutParams()).bottomMargin = n7 * 40 / 65;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362088).getLayoutParams()).rightMargin = n7 * -243 / 65;

        // The two badges mirror each other: same size and top offset, one measured from the left
        // edge and the other from the right. At n9 = 50 each is 50 x 67, with topMargin 90 and
        // side margin 30.
        int n9 = BaseActivity.scaleHeight(50);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.leftSideBadge).getLayoutParams()).width = n9;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.leftSideBadge).getLayoutParams()).height = n9 * 67 / 50;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.leftSideBadge).getLayoutParams()).topMargin = n9 * 90 / 50;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.leftSideBadge).getLayoutParams()).leftMargin = n9 * 30 / 50;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362482).getLayoutParams()).width = n9;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362482).getLayoutParams()).height = n9 * 67 / 50;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362482).getLayoutParams()).topMargin = n9 * 90 / 50;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362482).getLayoutParams()).rightMargin = n9 * 30 / 50;

        int n10 = BaseActivity.scaleHeight(558);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362409).getLayoutParams()).width = n10;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362409).getLayoutParams()).height = n10 * 108 / 558;

        n10 = BaseActivity.scaleHeight(558);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362198).getLayoutParams()).width = n10;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362198).getLayoutParams()).height = n10 * 110 / 558;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362198).getLayoutParams()).bottomMargin = n10 * 50 / 558;

        // setTextSize with unit 0 (TypedValue.COMPLEX_UNIT_PX) takes raw pixels. Text here
        // therefore follows the scaled screen size, not the user's font-size setting. Every text
        // size in this method uses the same unit.
        bottomPointsView = (TextView) this.findViewById(ResIds.resId2131363047);
        bottomPointsView.setTextSize(0, BaseActivity.scaleHeight(15));
        bottomPointsView.setTypeface(this.getPrimaryTypeface());

        leftNameText = (TextView) this.findViewById(ResIds.resId2131363049);
        leftNameText.setTextSize(0, BaseActivity.scaleHeight(15));
        leftNameText.setTypeface(this.getPrimaryTypeface());

        fourthTeamText = (TextView) this.findViewById(ResIds.resId2131363051);
        fourthTeamText.setTextSize(0, BaseActivity.scaleHeight(15));
        fourthTeamText.setTypeface(this.getPrimaryTypeface());

        nameLabel3 = (TextView) this.findViewById(ResIds.resId2131363016);
        nameLabel3.setTextSize(0, BaseActivity.scaleHeight(15));
        nameLabel3.setTypeface(this.getPrimaryTypeface());

        dealerText = (TextView) this.findViewById(ResIds.resId2131363018);
        dealerText.setTextSize(0, BaseActivity.scaleHeight(15));
        dealerText.setTypeface(this.getPrimaryTypeface());

        contractText = (TextView) this.findViewById(ResIds.resId2131363014);
        contractText.setTextSize(0, BaseActivity.scaleHeight(15));
        contractText.setTypeface(this.getPrimaryTypeface());

        coinText = (TextView) this.findViewById(ResIds.resId2131363057);
        coinText.setTextSize(0, BaseActivity.scaleHeight(15));
        coinText.setTypeface(this.getPrimaryTypeface());

        bottomScoreText = (TextView) this.findViewById(ResIds.bottomScoreLabel);
        bottomScoreText.setTextSize(0, BaseActivity.scaleHeight(15));
        bottomScoreText.setTypeface(this.getPrimaryTypeface());

        lowerScoreText = (TextView) this.findViewById(ResIds.lowerScoreLabel);
        lowerScoreText.setTextSize(0, BaseActivity.scaleHeight(15));
        lowerScoreText.setTypeface(this.getPrimaryTypeface());

        actionButton = this.findViewById(ResIds.resId2131362081);
        int n11 = BaseActivity.scaleHeight(54);
        ((FrameLayout.LayoutParams)actionButton.getLayoutParams()).width = n11;
        ((FrameLayout.LayoutParams)actionButton.getLayoutParams()).height = n11 * 50 / 54;
        ((FrameLayout.LayoutParams)actionButton.getLayoutParams()).topMargin = n11 * 45 / 54;
        ((FrameLayout.LayoutParams)actionButton.getLayoutParams()).rightMargin = n11 * 150 / 54;

        // Clicks from this view, dealerView2 and the view at resId2131362973 all arrive at this
        // activity's single onClick. It has to tell them apart by the view it receives.
        dealerView = findViewById(ResIds.resId2131362478);
        dealerView.setOnClickListener(this);
        int n12 = BaseActivity.scaleHeight(58);
        ((FrameLayout.LayoutParams)dealerView.getLayoutParams()).width = n12;
        ((FrameLayout.LayoutParams)dealerView.getLayoutParams()).height = n12 * 78 / 58;
        ((FrameLayout.LayoutParams)dealerView.getLayoutParams()).bottomMargin = n12 * 10 / 58;

        n12 = BaseActivity.scaleHeight(58);
        ((FrameLayout.LayoutParams)dealerView2.getLayoutParams()).width = n12;
        ((FrameLayout.LayoutParams)dealerView2.getLayoutParams()).height = n12 * 78 / 58;
        ((FrameLayout.LayoutParams)dealerView2.getLayoutParams()).bottomMargin = n12 * 10 / 58;

        avatarView = (ImageView) this.findViewById(ResIds.resId2131362458);
        dealPileImage = (ImageView) this.findViewById(ResIds.resId2131362483);
        rightCardView = (ImageView) this.findViewById(ResIds.resId2131362474);

        n12 = BaseActivity.scaleHeight(45);
        ((FrameLayout.LayoutParams) this.findViewById(ResIds.resId2131362543).getLayoutParams()).width = n12;
        ((FrameLayout.LayoutParams) this.findViewById(ResIds.resId2131362543).getLayoutParams()).height = n12 * 39 / 45;
        n12 = BaseActivity.scaleHeight(45);
        ((FrameLayout.LayoutParams) this.findViewById(ResIds.resId2131362790).getLayoutParams()).width = n12;
        ((FrameLayout.LayoutParams) this.findViewById(ResIds.resId2131362790).getLayoutParams()).height = n12 * 39 / 45;
        n12 = BaseActivity.scaleHeight(45);
        ((FrameLayout.LayoutParams) this.findViewById(ResIds.resId2131362021).getLayoutParams()).width = n12;
        ((FrameLayout.LayoutParams) this.findViewById(ResIds.resId2131362021).getLayoutParams()).height = n12 * 39 / 45;

        this.messageText = (TextView) this.findViewById(ResIds.resId2131362649);
        int n13 = BaseActivity.scaleHeight(130);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362461).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362461).getLayoutParams()).height = n13 * 107 / 130;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362461).getLayoutParams()).bottomMargin = n13 * 10 / 130;
        centerTableView = (ImageView) this.findViewById(ResIds.resId2131362461);

        n13 = BaseActivity.scaleHeight(45);
        ((FrameLayout.LayoutParams) this.findViewById(ResIds.resId2131362588).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams) this.findViewById(ResIds.resId2131362588).getLayoutParams()).height = n13 * 20 / 45;
        n13 = BaseActivity.scaleHeight(45);
        ((FrameLayout.LayoutParams) this.findViewById(ResIds.resId2131362590).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams) this.findViewById(ResIds.resId2131362590).getLayoutParams()).height = n13 * 20 / 45;
        n13 = BaseActivity.scaleHeight(45);
        ((LinearLayout.LayoutParams) this.findViewById(ResIds.resId2131362586).getLayoutParams()).width = n13;
        ((LinearLayout.LayoutParams) this.findViewById(ResIds.resId2131362586).getLayoutParams()).height = n13 * 20 / 45;

        n13 = BaseActivity.scaleHeight(340);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362649).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362649).getLayoutParams()).height = n13 * 22 / 340;

        n13 = BaseActivity.scaleHeight(65);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362471).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362471).getLayoutParams()).height = n13 * 80 / 65;

        n13 = BaseActivity.scaleHeight(50);
        ((FrameLayout.LayoutParams)((ImageView) this.findViewById(ResIds.resId2131362410)).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)((ImageView) this.findViewById(ResIds.resId2131362410)).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)((ImageView) this.findViewById(ResIds.resId2131362410)).getLayoutParams()).bottomMargin = BaseActivity.scaleWidth(10);

        n13 = BaseActivity.scaleHeight(50);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362411).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362411).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362411).getLayoutParams()).topMargin = n13 * 5 / 50;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362411).getLayoutParams()).rightMargin = n13 * 5 / 50;

        n13 = BaseActivity.scaleHeight(90);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362282).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362282).getLayoutParams()).width = n13;

        // Each seat panel repeats one pattern: a 75-unit square, a 60-unit square with 6 padding
        // (48 units left inside), a 52-unit square, a 25-unit square and a 30-unit square. Then
        // come a 65 x 24 bar and a 12-unit square with a 3-unit right margin. The same block
        // appears for each seat, so keep the copies in step.
        n13 = BaseActivity.scaleHeight(75);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362506).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362506).getLayoutParams()).width = n13;

        n13 = BaseActivity.scaleHeight(60);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362505).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362505).getLayoutParams()).width = n13;

        n13 = BaseActivity.scaleHeight(6);
        (this.findViewById(ResIds.resId2131362505)).setPadding(n13, n13, n13, n13);

        n13 = BaseActivity.scaleHeight(52);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131361918).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131361918).getLayoutParams()).width = n13;

        n13 = BaseActivity.scaleHeight(25);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362527).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362527).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362527).getLayoutParams()).topMargin = n13 * 10 / 25;

        n13 = BaseActivity.scaleHeight(30);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362336).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362336).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362336).getLayoutParams()).topMargin = n13 * 10 / 30;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362336).getLayoutParams()).leftMargin = n13 * 23 / 30;

        ((TextView) this.findViewById(ResIds.resId2131362948)).setTextSize(0, BaseActivity.scaleHeight(13));

        ((TextView) this.findViewById(ResIds.resId2131362948)).setTypeface(this.getPrimaryTypeface());

        this.messageText.setTextSize(0, BaseActivity.scaleHeight(17));
        this.messageText.setTypeface(this.getPrimaryTypeface());
        ((TextView) this.findViewById(ResIds.resId2131363012)).setTextSize(0, BaseActivity.scaleHeight(16));
        ((TextView) this.findViewById(ResIds.resId2131363012)).setTypeface(this.getPrimaryTypeface());

        n13 = BaseActivity.scaleHeight(65);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362303).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362303).getLayoutParams()).height = n13 * 24 / 65;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363012).getLayoutParams()).bottomMargin = BaseActivity.scaleWidth(3);

        n13 = BaseActivity.scaleHeight(12);
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362142).getLayoutParams()).height = n13;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362142).getLayoutParams()).width = n13;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362142).getLayoutParams()).rightMargin = n13 * 3 / 12;

        ((TextView) this.findViewById(ResIds.resId2131363075)).setTextSize(0, BaseActivity.scaleHeight(14));
        ((TextView) this.findViewById(ResIds.resId2131363075)).setTypeface(this.getPrimaryTypeface());

        n13 = BaseActivity.scaleHeight(55);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363096).getLayoutParams()).width = n13;
        ((TextView) this.findViewById(ResIds.resId2131363096)).setTextSize(0, BaseActivity.scaleHeight(14));
        ((TextView) this.findViewById(ResIds.resId2131363096)).setTypeface(this.getPrimaryTypeface());

        // This view uses scaleWidth, not scaleHeight, so it grows with screen width while its
        // neighbours grow with height. Its 60/95 and 5/95 margins follow the same width-based
        // base; the matching view further down does the same.
        n13 = BaseActivity.scaleWidth(95);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362278).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362278).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362278).getLayoutParams()).bottomMargin = n13 * 60 / 95;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362278).getLayoutParams()).leftMargin = n13 * 5 / 95;

        n13 = BaseActivity.scaleHeight(75);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362496).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362496).getLayoutParams()).width = n13;

        n13 = BaseActivity.scaleHeight(60);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362493).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362493).getLayoutParams()).width = n13;

        n13 = BaseActivity.scaleHeight(6);
        (this.findViewById(ResIds.resId2131362493)).setPadding(n13, n13, n13, n13);

        n13 = BaseActivity.scaleHeight(52);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131361914).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131361914).getLayoutParams()).width = n13;

        n13 = BaseActivity.scaleHeight(25);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362523).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362523).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362523).getLayoutParams()).topMargin = n13 * 10 / 25;

        n13 = BaseActivity.scaleHeight(30);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362332).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362332).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362332).getLayoutParams()).topMargin = n13 * 10 / 30;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362332).getLayoutParams()).leftMargin = n13 * 23 / 30;

        ((TextView) this.findViewById(ResIds.resId2131361811)).setTextSize(0, BaseActivity.scaleHeight(13));
        ((TextView) this.findViewById(ResIds.resId2131361811)).setTypeface(this.getPrimaryTypeface());

        n13 = BaseActivity.scaleHeight(65);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362299).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362299).getLayoutParams()).height = n13 * 24 / 65;

        n13 = BaseActivity.scaleHeight(12);
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362138).getLayoutParams()).height = n13;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362138).getLayoutParams()).width = n13;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362138).getLayoutParams()).rightMargin = n13 * 3 / 12;

        ((TextView) this.findViewById(ResIds.resId2131363071)).setTextSize(0, BaseActivity.scaleHeight(14));
        ((TextView) this.findViewById(ResIds.resId2131363071)).setTypeface(this.getPrimaryTypeface());

        n13 = BaseActivity.scaleHeight(55);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363092).getLayoutParams()).width = n13;
        ((TextView) this.findViewById(ResIds.resId2131363092)).setTextSize(0, BaseActivity.scaleHeight(14));
        ((TextView) this.findViewById(ResIds.resId2131363092)).setTypeface(this.getPrimaryTypeface());

        n13 = BaseActivity.scaleWidth(95);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362280).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362280).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362280).getLayoutParams()).bottomMargin = n13 * 60 / 95;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362280).getLayoutParams()).rightMargin = n13 * 5 / 95;

        n13 = BaseActivity.scaleHeight(75);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362504).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362504).getLayoutParams()).width = n13;

        n13 = BaseActivity.scaleHeight(60);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362501).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362501).getLayoutParams()).width = n13;

        n13 = BaseActivity.scaleHeight(6);
        (this.findViewById(ResIds.resId2131362501)).setPadding(n13, n13, n13, n13);

        n13 = BaseActivity.scaleHeight(52);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131361916).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131361916).getLayoutParams()).width = n13;

        n13 = BaseActivity.scaleHeight(25);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362525).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362525).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362525).getLayoutParams()).topMargin = n13 * 10 / 25;

        n13 = BaseActivity.scaleHeight(30);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362334).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362334).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362334).getLayoutParams()).topMargin = n13 * 10 / 30;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362334).getLayoutParams()).leftMargin = n13 * 5 / 30;

        ((TextView) this.findViewById(ResIds.resId2131362787)).setTextSize(0, BaseActivity.scaleHeight(13));
        ((TextView) this.findViewById(ResIds.resId2131362787)).setTypeface(this.getPrimaryTypeface());

        n13 = BaseActivity.scaleHeight(65);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362301).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362301).getLayoutParams()).height = n13 * 24 / 65;

        n13 = BaseActivity.scaleHeight(12);
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362140).getLayoutParams()).height = n13;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362140).getLayoutParams()).width = n13;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362140).getLayoutParams()).rightMargin = n13 * 3 / 12;

        ((TextView) this.findViewById(ResIds.resId2131363073)).setTextSize(0, BaseActivity.scaleHeight(14));
        ((TextView) this.findViewById(ResIds.resId2131363073)).setTypeface(this.getPrimaryTypeface());

        n13 = BaseActivity.scaleHeight(55);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363094).getLayoutParams()).width = n13;
        ((TextView) this.findViewById(ResIds.resId2131363094)).setTextSize(0, BaseActivity.scaleHeight(14));
        ((TextView) this.findViewById(ResIds.resId2131363094)).setTypeface(this.getPrimaryTypeface());

        // This view starts disabled, so its clicks reach onClick only after something enables it.
        findViewById(ResIds.resId2131362973).setOnClickListener(this);
        findViewById(ResIds.resId2131362973).setEnabled(false);

        n13 = BaseActivity.scaleHeight(67);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362476).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362476).getLayoutParams()).height = n13 * 93 / 67;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362476).getLayoutParams()).leftMargin = n13 * 30 / 67;

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardTop).getLayoutParams()).width = cardWidth2;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardTop).getLayoutParams()).height = cardHeight2;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardTop).getLayoutParams()).topMargin = n13 * 20 / 60;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardRight).getLayoutParams()).width = cardWidth2;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardRight).getLayoutParams()).height = cardHeight2;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardRight).getLayoutParams()).rightMargin = n13 * 50 / 60;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardRight).getLayoutParams()).bottomMargin = n13 * 20 / 60;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardLeft).getLayoutParams()).width = cardWidth2;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardLeft).getLayoutParams()).height = cardHeight2;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardLeft).getLayoutParams()).leftMargin = n13 * 50 / 60;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.playedCardLeft).getLayoutParams()).bottomMargin = n13 * 20 / 60;

        n13 = BaseActivity.scaleHeight(90);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362274).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362274).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362274).getLayoutParams()).leftMargin = n13 * 5 / 90;

        n13 = BaseActivity.scaleHeight(75);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362490).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362490).getLayoutParams()).width = n13;

        n13 = BaseActivity.scaleHeight(60);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362491).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362491).getLayoutParams()).width = n13;

        n13 = BaseActivity.scaleHeight(6);
        (this.findViewById(ResIds.resId2131362491)).setPadding(n13, n13, n13, n13);

        n13 = BaseActivity.scaleHeight(52);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131361912).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131361912).getLayoutParams()).width = n13;

        n13 = BaseActivity.scaleHeight(25);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362521).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362521).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362521).getLayoutParams()).topMargin = n13 * 10 / 25;

        n13 = BaseActivity.scaleHeight(30);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362330).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362330).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362330).getLayoutParams()).topMargin = n13 * 10 / 30;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362330).getLayoutParams()).leftMargin = n13 * 23 / 30;

        ((TextView) this.findViewById(ResIds.resId2131362019)).setTextSize(0, BaseActivity.scaleHeight(13));

        ((TextView) this.findViewById(ResIds.resId2131362019)).setTypeface(this.getPrimaryTypeface());

        n13 = BaseActivity.scaleHeight(65);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362297).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362297).getLayoutParams()).height = n13 * 24 / 65;

        n13 = BaseActivity.scaleHeight(12);
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362143).getLayoutParams()).height = n13;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362143).getLayoutParams()).width = n13;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362143).getLayoutParams()).rightMargin = n13 * 3 / 12;

        ((TextView) this.findViewById(ResIds.resId2131363069)).setTextSize(0, BaseActivity.scaleHeight(14));
        ((TextView) this.findViewById(ResIds.resId2131363069)).setTypeface(this.getPrimaryTypeface());

        n13 = BaseActivity.scaleHeight(45);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363090).getLayoutParams()).width = n13;
        ((TextView) this.findViewById(ResIds.resId2131363090)).setTextSize(0, BaseActivity.scaleHeight(14));
        ((TextView) this.findViewById(ResIds.resId2131363090)).setTypeface(this.getPrimaryTypeface());

        n13 = BaseActivity.scaleHeight(355);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362338).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362338).getLayoutParams()).height = n13 * 228 / 355;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362338).getLayoutParams()).bottomMargin = n13 * 20 / 355;

        n13 = BaseActivity.scaleHeight(325);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362259).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362259).getLayoutParams()).height = n13 * 200 / 325;

        // This label is the page counter that PageChangeListener writes. Its height and top margin
        // are 28/324 and 12/324 of this base.
        n13 = BaseActivity.scaleHeight(324);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363025).getLayoutParams()).height = n13 * 28 / 324;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363025).getLayoutParams()).topMargin = n13 * 12 / 324;

        n13 = BaseActivity.scaleHeight(324);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363065).getLayoutParams()).bottomMargin = n13 * 13 / 324;

        n13 = BaseActivity.scaleHeight(152);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362931).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362931).getLayoutParams()).height = n13 * 40 / 152;

        n13 = BaseActivity.scaleHeight(40);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362036).getLayoutParams()).height = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362036).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362036).getLayoutParams()).topMargin = n13 * 10 / 40;

        n13 = BaseActivity.scaleHeight(305);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362571).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362571).getLayoutParams()).height = n13 * 185 / 305;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362571).getLayoutParams()).topMargin = n13 * 8 / 305;

        n13 = BaseActivity.scaleHeight(45);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362045).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362045).getLayoutParams()).height = n13 * 71 / 45;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362045).getLayoutParams()).leftMargin = n13 * 5 / 45;

        // This block sizes the view that becomes trickPager further down.
        n13 = BaseActivity.scaleHeight(190);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363155).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363155).getLayoutParams()).height = n13 * 140 / 190;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131363155).getLayoutParams()).bottomMargin = n13 * 20 / 190;

        n13 = BaseActivity.scaleHeight(45);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362046).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362046).getLayoutParams()).height = n13 * 71 / 45;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362046).getLayoutParams()).rightMargin = n13 * 5 / 45;

        ((TextView) this.findViewById(ResIds.resId2131363065)).setTextSize(0, BaseActivity.scaleHeight(22));

        ((TextView) this.findViewById(ResIds.resId2131363065)).setTypeface(GamePreferences.getInstance().normalFont);


        ((TextView) this.findViewById(ResIds.resId2131363025)).setTextSize(0, BaseActivity.scaleHeight(18));

        ((TextView) this.findViewById(ResIds.resId2131363025)).setTypeface(GamePreferences.getInstance().boldFont);

        // overlayFrame is static, so it always points at the view from whichever Playing ran
        // initViews last.
        boardLayout = (FrameLayout) this.findViewById(ResIds.resId2131362318);
        Playing.overlayFrame = (FrameLayout) this.findViewById(ResIds.resId2131362276);

        n13 = BaseActivity.scaleHeight(28);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362405).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362405).getLayoutParams()).height = n13 * 20 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362405).getLayoutParams()).leftMargin = n13 * 90 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362405).getLayoutParams()).bottomMargin = n13 * 35 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362406).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362406).getLayoutParams()).height = n13 * 20 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362406).getLayoutParams()).leftMargin = n13 * 90 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362406).getLayoutParams()).topMargin = n13 * 10 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362407).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362407).getLayoutParams()).height = n13 * 20 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362407).getLayoutParams()).rightMargin = n13 * 90 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362407).getLayoutParams()).topMargin = n13 * 10 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362408).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362408).getLayoutParams()).height = n13 * 20 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362408).getLayoutParams()).leftMargin = n13 * 45 / 28;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362408).getLayoutParams()).topMargin = n13 * 70 / 28;
        n13 = BaseActivity.scaleHeight(350);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362320).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362320).getLayoutParams()).height = n13 * 200 / 350;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362320).getLayoutParams()).bottomMargin = n13 * 30 / 350;

        n13 = BaseActivity.scaleHeight(310);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362339).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362339).getLayoutParams()).height = n13 * 160 / 310;

        // The three views start with an Integer tag of 0. Only the middle one gets side margins,
        // 10/67 of its width each, which spaces the row.
        n13 = BaseActivity.scaleHeight(67);
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362107).getLayoutParams()).width = n13;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362107).getLayoutParams()).height = n13 * 90 / 67;
        (findViewById(ResIds.resId2131362107)).setTag(0);

        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362108).getLayoutParams()).width = n13;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362108).getLayoutParams()).height = n13 * 90 / 67;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362108).getLayoutParams()).leftMargin = n13 * 10 / 67;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362108).getLayoutParams()).rightMargin = n13 * 10 / 67;
        (findViewById(ResIds.resId2131362108)).setTag(0);

        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362109).getLayoutParams()).width = n13;
        ((LinearLayout.LayoutParams)this.findViewById(ResIds.resId2131362109).getLayoutParams()).height = n13 * 90 / 67;
        (findViewById(ResIds.resId2131362109)).setTag(0);

        n13 = BaseActivity.scaleHeight(190);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362932).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362932).getLayoutParams()).height = n13 * 40 / 190;

        n13 = BaseActivity.scaleHeight(108);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362072).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362072).getLayoutParams()).height = n13 * 45 / 108;

        ((Button) this.findViewById(ResIds.resId2131362072)).setTextSize(0, BaseActivity.scaleHeight(18));

        ((Button) this.findViewById(ResIds.resId2131362072)).setTypeface(GamePreferences.getInstance().boldFont);

        n13 = BaseActivity.scaleHeight(300);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362702).getLayoutParams()).width = n13;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362702).getLayoutParams()).height = n13 * 20 / 300;

        ((TextView) this.findViewById(ResIds.resId2131362702)).setTextSize(0, BaseActivity.scaleHeight(14));

        ((TextView) this.findViewById(ResIds.resId2131362702)).setTypeface(GamePreferences.getInstance().boldFont);

        // The listener is attached before the adapter, so no page callback can fire before the
        // winner and counter labels have a listener to update them.
        this.trickPager = (ViewPager) this.findViewById(ResIds.resId2131363155);
        pageListener = new PageChangeListener();
        this.trickPager.setOnPageChangeListener(this.pageListener);
        this.trickPager.setAdapter(new TrickPagerAdapter(this));


        setupSettingsPanel();
        layoutViews();

        int n14 = BaseActivity.scaleHeight(370);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362343).getLayoutParams()).width = n14;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362343).getLayoutParams()).height = n14 * 113 / 370;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362343).getLayoutParams()).bottomMargin = n14 * 50 / 370;

        n14 = BaseActivity.scaleHeight(280);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362306).getLayoutParams()).width = n14;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362306).getLayoutParams()).height = n14 * 86 / 280;

        n14 = BaseActivity.scaleHeight(265);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362613).getLayoutParams()).width = n14;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362613).getLayoutParams()).height = n14 * 62 / 265;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362613).getLayoutParams()).leftMargin = n14 * 10 / 265;
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362613).getLayoutParams()).topMargin = n14 * 15 / 265;

        BaseActivity.scaleHeight(60);
        ((LinearLayout.LayoutParams)((Button) this.findViewById(ResIds.resId2131362965)).getLayoutParams()).width = BaseActivity.scaleHeight(60);
        ((LinearLayout.LayoutParams)((Button) this.findViewById(ResIds.resId2131362965)).getLayoutParams()).height = BaseActivity.scaleHeight(61);

        ((LinearLayout.LayoutParams)((Button) this.findViewById(ResIds.resId2131362964)).getLayoutParams()).width = BaseActivity.scaleHeight(60);
        ((LinearLayout.LayoutParams)((Button) this.findViewById(ResIds.resId2131362964)).getLayoutParams()).height = BaseActivity.scaleHeight(61);
        ((LinearLayout.LayoutParams)((Button) this.findViewById(ResIds.resId2131362964)).getLayoutParams()).leftMargin = BaseActivity.scaleHeight(6);

        ((LinearLayout.LayoutParams)((Button) this.findViewById(ResIds.resId2131362962)).getLayoutParams()).width = BaseActivity.scaleHeight(60);
        ((LinearLayout.LayoutParams)((Button) this.findViewById(ResIds.resId2131362962)).getLayoutParams()).height = BaseActivity.scaleHeight(61);
        ((LinearLayout.LayoutParams)((Button) this.findViewById(ResIds.resId2131362962)).getLayoutParams()).leftMargin = BaseActivity.scaleHeight(6);

        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362966).getLayoutParams()).width = BaseActivity.scaleHeight(210);
        ((FrameLayout.LayoutParams)this.findViewById(ResIds.resId2131362966).getLayoutParams()).height = BaseActivity.scaleWidth(25);


        ((LinearLayout.LayoutParams)((Button) this.findViewById(ResIds.resId2131362963)).getLayoutParams()).width = BaseActivity.scaleHeight(60);
        ((LinearLayout.LayoutParams)((Button) this.findViewById(ResIds.resId2131362963)).getLayoutParams()).height = BaseActivity.scaleHeight(61);
        ((LinearLayout.LayoutParams)((Button) this.findViewById(ResIds.resId2131362963)).getLayoutParams()).leftMargin = BaseActivity.scaleHeight(6);
    }

    // Shows who won the trick on the current page and the page position
    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        /**
         * ViewPager calls this on every frame of a drag or settle, with position set to the
         * leftmost page in view. The labels update continuously and describe the left page until
         * it scrolls out. tricks must hold an entry for every page index the adapter reports. The
         * counter is 1-based: page 0 of 5 tricks shows "1/5".
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // A bottom-seat winner reads as "You". Any other winner is looked up in players by its
            // Integer seat, so every non-bottom seat a trick can name needs an entry there.
            int winner = ((Trick) Playing.this.tricks.get(position)).getWinner();
            ((TextView) Playing.this.findViewById(ResIds.resId2131363065)).setText(String.valueOf(winner == Playing.SEAT_BOTTOM ? "You Won This Trick" : ((Player) Playing.players.get(Integer.valueOf(winner))).getName() + " Won This Trick"));
            ((TextView) Playing.this.findViewById(ResIds.resId2131363025)).setText(String.valueOf(position + 1) + "/" + Playing.this.tricks.size());
        }
    }

}
