/*
 * Shows the three-player score card between rounds and at the end of a game. onCreate copies the
 * game's round records from Playing.placedCards into rounds and pads them to at least five rows.
 * setupViews then sizes every view against a 640x360 design, fills the list through ScoreAdapter
 * and writes the per-seat totals from the shared AdShowState. When the record count equals
 * AdShowState.roundsPerGame, highlightWinners pulses the tags of the leading seats. The buttons
 * drive the game by sending messages 23, 43 and 22 to Playing.gameHandler and then finish the
 * screen, and the public static scoreList and callbackHandler are open to other classes.
 */
package com.dorlario.doteenpanch;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import utility.HandRecord;
import app.dialog.MessageDialog;
import utility.DialogType;
import utility.AdShowState;
import utility.GamePreferences;
import utility.AnalyticsEvents;

/**
 * The activity handles the continue and exit buttons through onClick; the close button has its own
 * listener set in setupViews.
 */
public class Scoreboard3p extends Activity implements View.OnClickListener {
    /**
     * Its size is compared with AdShowState.roundsPerGame, in setupViews and again in onClick, to
     * tell a finished game from a finished round.
     */
    public static ArrayList<HandRecord> scoreList;
    /**
     * Static, so it can be reached without a reference to this activity; the field holds one
     * handler, and each new screen replaces the handler of the one before.
     */
    public static Handler callbackHandler;
    TextView user3BidText, user3Points, user3Difference;
    Button exitButton, continueButton;
    TextView totalPoints1, totalPoints2, totalPoints3, totalPointsLabel, grandTotal1, grandTotal2, grandTotal3, diffTotal1, diffTotal2, diffTotal3;
    /**
     * setupSystemUi fills sdkVersion and onWindowFocusChanged reads it. entryCount is the number
     * of real rounds when the screen opened, and rows at or past it are filler.
     */
    private int sdkVersion, entryCount;
    ListView scoreListView;
    Typeface normalTypeface;
    Typeface boldTypeface;
    /**
     * When true, setupViews hides continue and exit and shows close, and onClick neither clears
     * the history nor sets the saved-game flag.
     */
    boolean openedFromButton;
    /**
     * The game area size from GamePreferences, read in setupViews; until then both are 0, so
     * scaleWidth and scaleHeight also return 0.
     */
    int designWidth, designHeight;
    ImageView profileImage1, profileImage3, profileImage2, gameOverImage, winnerTagOne, winnerTagTwo, winnerTagThree;
    TextView userName1, userName2, userName3;
    TextView user1BidText, user1Points, user1Difference;
    TextView user2BidText, user2Points, user2Difference;
    /**
     * A shared singleton whose per-seat arrays feed the footer in setupViews and the ranking in
     * highlightWinners.
     */
    AdShowState gameState = AdShowState.getInstance();
    boolean exitRequested = false;
    /**
     * Backs the adapter: the same records as scoreList, followed by empty HandRecords as filler.
     * It is its own list, so it keeps its rows when scoreList is cleared.
     */
    ArrayList<HandRecord> rounds = new ArrayList<HandRecord>();
    // The winner tags' pulses, cancelled when the screen is destroyed.
    ArrayList<ObjectAnimator> winnerAnimators = new ArrayList<ObjectAnimator>();
    /**
     * Time of the last accepted click in elapsed-realtime milliseconds; starting at 0 lets the
     * first click pass unless the device booted less than 1.5 s earlier.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra theme style is applied only on API level 26, and before super.onCreate, so it
        // is in place when the window is set up.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            getTheme().applyStyle(R.style.Transparen11, true);
        }
        super.onCreate(savedInstanceState);
        // Hides the status bar through the window flag; setupSystemUi then adds the immersive
        // flags that also hide navigation.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_scorecards3p);
        setupSystemUi();
        Intent intent = getIntent();
        // onNewIntent reads this flag again; it is the only state that method refreshes.
        openedFromButton = intent.getBooleanExtra("openFromButtonClick", false);
        // scoreList refers to the same list as Playing.placedCards, so clearing it in onClick
        // also clears the game's history.
        scoreList = Playing.placedCards;
        // The rows are copied before setupViews, which needs entryCount to decide how many filler
        // rows to add.
        entryCount = scoreList.size();
        for (int i = 0; i < entryCount; i++)
            rounds.add(scoreList.get(i));
        setupViews();
        initCloseHandler();
        // Runs one second after onCreate returns and scrolls to the last recorded round, index
        // scoreList.size() - 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scoreListView.smoothScrollToPosition(scoreList.size() - 1);
            }
        }, 1000);
    }

    /**
     * This is a static handler so other screens can close this one by sending a message with what
     * == 101. Any other message code is ignored. It is null once the screen is destroyed.
     */
    private void initCloseHandler() {
        // Built on the thread that runs onCreate, the main thread, so finish is called on that
        // thread.
        callbackHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 101) {
                    finish();
                }
                // Returning false lets the Handler's own handleMessage run as well; the plain
                // Handler made here does nothing there.
                return false;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the flag is refreshed; the button visibility that setupViews set from the old value
        // stays as it was.
        openedFromButton = intent.getBooleanExtra("openFromButtonClick", false);
    }

    /**
     * Maps a length on the 640-wide design to the game width, multiplying first to keep integer
     * precision. For example, width 1280 gives scaleWidth(120) = 240, and width 1000 gives
     * scaleWidth(38) = 38000 / 640 = 59.
     */
    private int scaleWidth(int orgValue) {
        return (designWidth * orgValue / 640);
    }

    /**
     * The same mapping for heights against a 360-high design, e.g. height 720 gives
     * scaleHeight(20) = 40.
     */
    private int scaleHeight(int orgValue) {
        return (designHeight * orgValue / 360);
    }

    /**
     * Runs once from onCreate and needs rounds and entryCount filled first. It reads the game's
     * players, the preferences and the shared totals directly.
     */
    private void setupViews() {
        ListView listView = findViewById(R.id.lvScores);
        // Child views of a row do not take focus, so the rows themselves stay selectable.
        listView.setItemsCanFocus(false);
        // Pads the list to five rows: with 2 recorded rounds, 3 empty records are added; with 5 or
        // more, none are.
        for (int i = 0; i < 5 - entryCount; i++) {
            rounds.add(new HandRecord());
        }
        ScoreAdapter adapter = new ScoreAdapter(rounds);
        listView.setAdapter(adapter);
        // Selects the last row, filler included, so a short game opens at the bottom of the list.
        listView.setSelection(rounds.size() - 1);
        boldTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/font_bold.ttf");
        normalTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/font_normal.ttf");
        // designWidth and designHeight are read only here, after the adapter is set, and every
        // size below depends on them.
        designWidth = GamePreferences.getGameWidth();
        designHeight = GamePreferences.getGameHeight();
        int tempWidth = scaleWidth(120);
        Button btnClose = findViewById(R.id.btnClose);
        LinearLayout.LayoutParams paramsBtnClose = (LinearLayout.LayoutParams) btnClose.getLayoutParams();
        paramsBtnClose.width = tempWidth;
        // The close button keeps a 120:50 shape, e.g. width 240 gives height 100 and a right
        // margin of 20.
        paramsBtnClose.height = tempWidth * 50 / 120;
        paramsBtnClose.rightMargin = tempWidth * 10 / 120;
        gameOverImage = findViewById(R.id.iv_scoreRoundGameOver);
        FrameLayout.LayoutParams lvScores = (FrameLayout.LayoutParams) findViewById(R.id.lvScores).getLayoutParams();
        lvScores.height = scaleHeight(110);
        lvScores.topMargin = scaleHeight(24);
        // Each tag's width and height are set again further down from scaleWidth(60), so only the
        // top margins set in this block stay.
        FrameLayout.LayoutParams ivWinnerTagOneParam = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagOne).getLayoutParams();
        ivWinnerTagOneParam.width = scaleHeight(53);
        ivWinnerTagOneParam.height = scaleHeight(12);
        ivWinnerTagOneParam.topMargin = scaleHeight(7);
        FrameLayout.LayoutParams ivWinnerTagTwoParam = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagTwo).getLayoutParams();
        ivWinnerTagTwoParam.width = scaleHeight(53);
        ivWinnerTagTwoParam.height = scaleHeight(12);
        ivWinnerTagTwoParam.topMargin = scaleHeight(7);
        FrameLayout.LayoutParams ivWinnerTagThreeParam = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagThree).getLayoutParams();
        ivWinnerTagThreeParam.width = scaleHeight(50);
        ivWinnerTagThreeParam.height = scaleHeight(12);
        ivWinnerTagThreeParam.topMargin = scaleHeight(7);
        FrameLayout.LayoutParams llTotalsParams = (FrameLayout.LayoutParams) findViewById(R.id.llTotals).getLayoutParams();
        llTotalsParams.topMargin = scaleHeight(134);
        tempWidth = scaleWidth(38);
        LinearLayout.LayoutParams paramsUserProfile1 = (LinearLayout.LayoutParams) findViewById(R.id.ivUserProfile1).getLayoutParams();
        paramsUserProfile1.width = tempWidth;
        // The avatars keep a 38:39 ratio, e.g. width 76 gives height 78.
        paramsUserProfile1.height = tempWidth * 39 / 38;
        tempWidth = scaleWidth(38);
        LinearLayout.LayoutParams paramsUserProfile2 = (LinearLayout.LayoutParams) findViewById(R.id.ivUserProfile2).getLayoutParams();
        paramsUserProfile2.width = tempWidth;
        paramsUserProfile2.height = tempWidth * 39 / 38;
        tempWidth = scaleWidth(38);
        LinearLayout.LayoutParams paramsUserProfile3 = (LinearLayout.LayoutParams) findViewById(R.id.ivUserProfile3).getLayoutParams();
        paramsUserProfile3.width = tempWidth;
        paramsUserProfile3.height = tempWidth * 39 / 38;
        LinearLayout.LayoutParams paramstvTotalPointText = (LinearLayout.LayoutParams) findViewById(R.id.tvTotalPointText).getLayoutParams();
        paramstvTotalPointText.width = scaleWidth(75);
        paramstvTotalPointText.height = scaleHeight(20);
        LinearLayout.LayoutParams tvUSer1Pts1 = (LinearLayout.LayoutParams) findViewById(R.id.tvUSer1Pts).getLayoutParams();
        tvUSer1Pts1.height = scaleHeight(20);
        LinearLayout.LayoutParams vUSer1total = (LinearLayout.LayoutParams) findViewById(R.id.tvUSer1total).getLayoutParams();
        vUSer1total.height = scaleHeight(20);
        LinearLayout.LayoutParams tvUSer1DiffTotal = (LinearLayout.LayoutParams) findViewById(R.id.tvUSer1DiffTotal).getLayoutParams();
        tvUSer1DiffTotal.height = scaleHeight(20);
        LinearLayout.LayoutParams tvUSer2Pts2 = (LinearLayout.LayoutParams) findViewById(R.id.tvUSer2Pts).getLayoutParams();
        tvUSer2Pts2.height = scaleHeight(20);
        LinearLayout.LayoutParams vUSer2total = (LinearLayout.LayoutParams) findViewById(R.id.tvUSer2total).getLayoutParams();
        vUSer2total.height = scaleHeight(20);
        LinearLayout.LayoutParams tvUSer2DiffTotal = (LinearLayout.LayoutParams) findViewById(R.id.tvUSer2DiffTotal).getLayoutParams();
        tvUSer2DiffTotal.height = scaleHeight(20);
        LinearLayout.LayoutParams tvUSer3Pts3 = (LinearLayout.LayoutParams) findViewById(R.id.tvUSer3Pts).getLayoutParams();
        tvUSer3Pts3.height = scaleHeight(20);
        LinearLayout.LayoutParams vUSer3total = (LinearLayout.LayoutParams) findViewById(R.id.tvUSer3total).getLayoutParams();
        vUSer3total.height = scaleHeight(20);
        LinearLayout.LayoutParams tvUSer3DiffTotal = (LinearLayout.LayoutParams) findViewById(R.id.tvUSer3DiffTotal).getLayoutParams();
        tvUSer3DiffTotal.height = scaleHeight(20);
        tempWidth = scaleWidth(75);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.tvRoundNo1).getLayoutParams();
        params.width = tempWidth;
        // The round-number column keeps a 75:20 ratio, e.g. width 150 gives height 40.
        params.height = tempWidth * 20 / 75;
        tempWidth = scaleWidth(60);
        FrameLayout.LayoutParams paramsWinnerOne = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagOne).getLayoutParams();
        paramsWinnerOne.width = tempWidth;
        // The tags keep a 60:13 ratio, e.g. width 120 gives height 26.
        paramsWinnerOne.height = tempWidth * 13 / 60;
        tempWidth = scaleWidth(60);
        FrameLayout.LayoutParams paramsWinnerTwo = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagTwo).getLayoutParams();
        paramsWinnerTwo.width = tempWidth;
        paramsWinnerTwo.height = tempWidth * 13 / 60;
        tempWidth = scaleWidth(60);
        FrameLayout.LayoutParams paramsWinnerThree = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagThree).getLayoutParams();
        paramsWinnerThree.width = tempWidth;
        paramsWinnerThree.height = tempWidth * 13 / 60;
        ((TextView) findViewById(R.id.tvRoundNo1)).setTypeface(boldTypeface);
        // All three tags stay hidden until highlightWinners makes the chosen ones visible.
        winnerTagOne = findViewById(R.id.ivWinnerTagOne);
        winnerTagOne.setVisibility(View.INVISIBLE);
        winnerTagTwo = findViewById(R.id.ivWinnerTagTwo);
        winnerTagTwo.setVisibility(View.INVISIBLE);
        winnerTagThree = findViewById(R.id.ivWinnerTagThree);
        winnerTagThree.setVisibility(View.INVISIBLE);
        // Text sizes are in pixels scaled from the design width, so text grows with the game area
        // the same way as the views.
        btnClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
        btnClose.setTypeface(boldTypeface);
        // Close resumes the running game rather than starting a new one. It sends message 43 and
        // resumes play before finishing.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.getInstance(Scoreboard3p.this).play(AnalyticsEvents.CLICK);
                Message nextGameMessage = new Message();
                nextGameMessage.what = 43;
                Playing.gameHandler.sendMessage(nextGameMessage);
                Playing.gameHandler.resume();
                // Finishes first and then sets the transition: there is no enter animation, and
                // the exit uses intoright.
                Scoreboard3p.this.finish();
                overridePendingTransition(0, R.anim.intoright);
            }
        });
        profileImage1 = findViewById(R.id.ivUserProfile1);
        profileImage2 = findViewById(R.id.ivUserProfile2);
        profileImage3 = findViewById(R.id.ivUserProfile3);
        // Seats two and three show the left and right players from Playing.players; seat one is
        // the local user from GamePreferences.
        profileImage2.setBackgroundResource(Playing.players.get(Playing.SEAT_LEFT).getAvatarIndex());
        profileImage3.setBackgroundResource(Playing.players.get(Playing.SEAT_RIGHT).getAvatarIndex());
        try {
            // For a default avatar, the stored value is looked up by name as a drawable; otherwise
            // it is used as a file path.
            if (GamePreferences.isAvatarDefault()) {
                Drawable drawable = getResources().getDrawable(getResources().getIdentifier(GamePreferences.getAvatar(), "drawable", getPackageName()));
                // setBackground needs API 16, so on older versions seat one gets no avatar from
                // this branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    profileImage1.setBackground(drawable);
                    profileImage1.setImageResource(R.drawable.user_green);
                }
            } else {
                // decodeFile returns null for a file it cannot read; compress then throws, and the
                // catch below leaves seat one without its picture.
                final Bitmap bitmap = BitmapFactory.decodeFile(GamePreferences.getAvatar());
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Re-encodes the image at JPEG quality 20, decodes it again and scales it to a
                // quarter of each side, e.g. 800x600 becomes 200x150.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                byte[] byteArray = stream.toByteArray();
                Bitmap smallBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                smallBitmap = Bitmap.createScaledBitmap(smallBitmap, smallBitmap.getWidth() / 4, smallBitmap.getHeight() / 4, true);
                final Drawable smallDrawable = new BitmapDrawable(getResources(), smallBitmap);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    profileImage1.setBackground(smallDrawable);
                }
                profileImage1.setImageResource(R.drawable.user_green);
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        scoreListView = findViewById(R.id.lvScores);
        userName1 = findViewById(R.id.tvUserName1);
        userName1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(12));
        userName1.setTypeface(boldTypeface);
        userName1.setText(gameState.shortenName(GamePreferences.getUserName()));
        userName2 = findViewById(R.id.tvUserName2);
        userName2.setText("" + Playing.players.get(Playing.SEAT_LEFT).getUserName());
        userName2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(12));
        userName2.setTypeface(boldTypeface);
        userName3 = findViewById(R.id.tvUserName3);
        userName3.setText("" + Playing.players.get(Playing.SEAT_RIGHT).getUserName());
        userName3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(12));
        userName3.setTypeface(boldTypeface);
        user1BidText = findViewById(R.id.tvUser1BidHand);
        user1BidText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
        user1BidText.setTypeface(boldTypeface);
        user2BidText = findViewById(R.id.tvUser2BidHand);
        user2BidText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
        user2BidText.setTypeface(boldTypeface);
        user3BidText = findViewById(R.id.tvUser3BidHand);
        user3BidText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
        user3BidText.setTypeface(boldTypeface);
        user1Points = findViewById(R.id.tvUser1Points);
        user1Points.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
        user1Points.setTypeface(boldTypeface);
        user2Points = findViewById(R.id.tvUser2Points);
        user2Points.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
        user2Points.setTypeface(boldTypeface);
        user3Points = findViewById(R.id.tvUser3Points);
        user3Points.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
        user3Points.setTypeface(boldTypeface);
        user1Difference = findViewById(R.id.tvUser1difference);
        user1Difference.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
        user1Difference.setTypeface(boldTypeface);
        user2Difference = findViewById(R.id.tvUser2difference);
        user2Difference.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
        user2Difference.setTypeface(boldTypeface);
        user3Difference = findViewById(R.id.tvUser3difference);
        user3Difference.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
        user3Difference.setTypeface(boldTypeface);
        continueButton = findViewById(R.id.btnContinueGame);
        continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
        // Continue and exit start hidden; the game-state checks below decide which of them show.
        continueButton.setVisibility(View.INVISIBLE);
        continueButton.setOnClickListener(this);
        continueButton.setTypeface(boldTypeface);
        exitButton = findViewById(R.id.btnExitGame);
        exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
        exitButton.setVisibility(View.INVISIBLE);
        exitButton.setOnClickListener(this);
        exitButton.setTypeface(boldTypeface);
        // The game is over when the recorded rounds reach AdShowState.roundsPerGame: the winners
        // are tagged and, unless the screen was opened from the button, both continue and exit
        // show. After any other round only continue shows.
        if (AdShowState.roundsPerGame == scoreList.size()) {
            gameOverImage.setImageResource(R.drawable.text_gameover);
            highlightWinners();
            if (!openedFromButton) {
                exitButton.setVisibility(View.VISIBLE);
                continueButton.setVisibility(View.VISIBLE);
            } else {
                exitButton.setVisibility(View.GONE);
                continueButton.setVisibility(View.GONE);
            }
        } else {
            gameOverImage.setImageResource(R.drawable.text_roundover);
            exitButton.setVisibility(View.GONE);
            continueButton.setVisibility(View.VISIBLE);
        }
        // Applied last, so it overrides both branches above. btnClose is made visible only here;
        // otherwise it keeps its layout visibility.
        if (openedFromButton) {
            exitButton.setVisibility(View.GONE);
            btnClose.setVisibility(View.VISIBLE);
            continueButton.setVisibility(View.GONE);
        }
        totalPoints1 = findViewById(R.id.tvUSer1Pts);
        totalPoints1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
        totalPoints1.setTypeface(boldTypeface);
        totalPointsLabel = findViewById(R.id.tvTotalPointText);
        totalPointsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
        totalPointsLabel.setTypeface(boldTypeface);
        grandTotal1 = findViewById(R.id.tvUSer1total);
        grandTotal1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
        grandTotal1.setTypeface(boldTypeface);
        diffTotal1 = findViewById(R.id.tvUSer1DiffTotal);
        diffTotal1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
        diffTotal1.setTypeface(boldTypeface);
        totalPoints2 = findViewById(R.id.tvUSer2Pts);
        totalPoints2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
        totalPoints2.setTypeface(boldTypeface);
        grandTotal2 = findViewById(R.id.tvUSer2total);
        grandTotal2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
        grandTotal2.setTypeface(boldTypeface);
        diffTotal2 = findViewById(R.id.tvUSer2DiffTotal);
        diffTotal2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
        diffTotal2.setTypeface(boldTypeface);
        totalPoints3 = findViewById(R.id.tvUSer3Pts);
        totalPoints3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
        totalPoints3.setTypeface(boldTypeface);
        grandTotal3 = findViewById(R.id.tvUSer3total);
        grandTotal3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
        grandTotal3.setTypeface(boldTypeface);
        diffTotal3 = findViewById(R.id.tvUSer3DiffTotal);
        diffTotal3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
        diffTotal3.setTypeface(boldTypeface);
        // The footer reads three arrays per seat: roundBids goes to totalPoints, roundScores to
        // grandTotal, and roundTotals to diffTotal.
        totalPoints1.setText("" + gameState.roundBids[0]);
        totalPoints2.setText("" + gameState.roundBids[1]);
        totalPoints3.setText("" + gameState.roundBids[2]);
        grandTotal1.setText("" + gameState.roundScores[0]);
        grandTotal2.setText("" + gameState.roundScores[1]);
        grandTotal3.setText("" + gameState.roundScores[2]);
        // The sign test rounds to one decimal, so a total that rounds to zero gets no '+'. A total
        // of 0.04 becomes 0.4, rounds to 0 and shows as plain 0.04, while 2.5 shows as +2.5.
        if (roundTo(gameState.roundTotals[0], 1) < 0.0) {
            diffTotal1.setText("" + gameState.roundTotals[0]);
        } else if (roundTo(gameState.roundTotals[0], 1) == 0.0) {
            diffTotal1.setText("" + gameState.roundTotals[0]);
        } else {
            diffTotal1.setText("+" + gameState.roundTotals[0]);
        }
        if (roundTo(gameState.roundTotals[1], 1) < 0.0) {
            diffTotal2.setText("" + gameState.roundTotals[1]);
        } else if (roundTo(gameState.roundTotals[1], 1) == 0.0) {
            diffTotal2.setText("" + gameState.roundTotals[1]);
        } else {
            diffTotal2.setText("+" + gameState.roundTotals[1]);
        }
        if (roundTo(gameState.roundTotals[2], 1) < 0.0) {
            diffTotal3.setText("" + gameState.roundTotals[2]);
        } else if (roundTo(gameState.roundTotals[2], 1) == 0.0) {
            diffTotal3.setText("" + gameState.roundTotals[2]);
        } else {
            diffTotal3.setText("+" + gameState.roundTotals[2]);
        }
    }

    /**
     * Seats are ranked by diffTotals, their summed changes. If all three are equal, every seat is
     * tagged. A two-way tie tags both seats only when the shared value is above zero. Otherwise
     * only the top seat is tagged.
     */
    private void highlightWinners() {
        // Pairs each seat index with its total, so the sort below keeps track of the seats.
        ArrayList<SeatScore> scores = new ArrayList<SeatScore>();
        for (int i = 0; i < 3; i++) {
            scores.add(i, new SeatScore(i, gameState.roundTotals[i]));
        }
        // Sorts highest first. Collections.sort is stable, so equal totals stay in seat order 0,
        // 1, 2.
        Collections.sort(scores, new Comparator<SeatScore>() {
            @Override
            public int compare(SeatScore o1, SeatScore o2) {
                if (o1.score > o2.score)
                    return -1;
                else if (o1.score < o2.score)
                    return 1;
                return 0;
            }
        });
        if (gameState.roundTotals[0] == gameState.roundTotals[1] && gameState.roundTotals[0] == gameState.roundTotals[2]) {
            animateWinnerTag(winnerTagOne);
            animateWinnerTag(winnerTagTwo);
            animateWinnerTag(winnerTagThree);
        } else if (gameState.roundTotals[0] == gameState.roundTotals[1] && gameState.roundTotals[0] > 0) {
            animateWinnerTag(winnerTagOne);
            animateWinnerTag(winnerTagTwo);
        } else if (gameState.roundTotals[1] == gameState.roundTotals[2] && gameState.roundTotals[1] > 0) {
            animateWinnerTag(winnerTagTwo);
            animateWinnerTag(winnerTagThree);
        } else if (gameState.roundTotals[0] == gameState.roundTotals[2] && gameState.roundTotals[0] > 0) {
            animateWinnerTag(winnerTagThree);
            animateWinnerTag(winnerTagOne);
        } else {
            // Reached when no tie branch applies. For example, totals 5, 8, 3 sort to seats 1, 0,
            // 2 and only tag two pulses; a top tie at -2, -2, -5 also lands here and tags only
            // seat 0, which comes first by stable order.
            if (scores.get(0).seatIndex == 0) {
                animateWinnerTag(winnerTagOne);
            } else if (scores.get(0).seatIndex == 1) {
                animateWinnerTag(winnerTagTwo);
            } else if (scores.get(0).seatIndex == 2) {
                animateWinnerTag(winnerTagThree);
            }
        }
    }

    /**
     * This shows the view and pulses its alpha between 0.1 and 1 every 300 ms until the screen is
     * destroyed. A null view is ignored.
     */
    public void animateWinnerTag(ImageView iv) {
        if (iv != null) {
            iv.setVisibility(View.VISIBLE);
            // Alpha runs from 0.1 to 1 over 300 ms and the REVERSE repeat brings it back, so one
            // bright-dim cycle takes 600 ms.
            ObjectAnimator pulse = ObjectAnimator.ofFloat(iv, View.ALPHA, 0.1f, 1);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            pulse.setDuration(300);
            pulse.start();
            // Without this entry, onDestroy could not reach the endlessly repeating pulse.
            winnerAnimators.add(pulse);
        }
    }

    /**
     * Shows one row per record in rounds. Rows before entryCount get the record's round number,
     * bids, points and signed differences; later rows are blanked.
     */
    private class ScoreAdapter extends BaseAdapter {
        LayoutInflater inflater;
        ArrayList<HandRecord> items;
        /**
         * Scratch params, reused while sizing a newly inflated row.
         */
        LinearLayout.LayoutParams layoutParams;

        ScoreAdapter(ArrayList<HandRecord> items) {
            this.items = items;
            inflater = LayoutInflater.from(Scoreboard3p.this);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the HandRecord as an Object; getEntry returns the same record typed.
            return getEntry(position);
        }

        public HandRecord getEntry(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id.
            return position;
        }

        /**
         * Caches a row's text views, so a recycled row skips the findViewById lookups.
         */
        class ScoreRowHolder {
            TextView roundNo;
            TextView bid1;
            TextView bid2;
            TextView bid3;
            TextView points1;
            TextView points2;
            TextView points3;
            TextView difference1;
            TextView difference2;
            TextView difference3;
            LinearLayout headsLayout;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            try {
                ScoreRowHolder holder;
                // Only a fresh row is looked up, sized and styled; a recycled row already carries
                // its holder as its tag.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.item_scorecardhollywood, parent, false);
                    holder = new ScoreRowHolder();
                    holder.headsLayout = findViewById(R.id.S_LISTllListHeads);
                    holder.roundNo = view.findViewById(R.id.Round_no);
                    holder.roundNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
                    holder.roundNo.setTypeface(boldTypeface);
                    holder.bid1 = view.findViewById(R.id.S_LISTtvUser1BidHand);
                    holder.bid1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
                    holder.bid1.setTypeface(boldTypeface);
                    holder.bid2 = view.findViewById(R.id.S_LISTtvUser2BidHand);
                    holder.bid2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
                    holder.bid2.setTypeface(boldTypeface);
                    holder.bid3 = view.findViewById(R.id.S_LISTtvUser3BidHand);
                    holder.bid3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
                    holder.bid3.setTypeface(boldTypeface);
                    holder.points1 = view.findViewById(R.id.S_LISTtvUser1Points);
                    holder.points1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
                    holder.points1.setTypeface(boldTypeface);
                    holder.points2 = view.findViewById(R.id.S_LISTtvUser2Points);
                    holder.points2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
                    holder.points2.setTypeface(boldTypeface);
                    holder.points3 = view.findViewById(R.id.S_LISTtvUser3Points);
                    holder.points3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
                    holder.points3.setTypeface(boldTypeface);
                    holder.difference1 = view.findViewById(R.id.S_LISTtvUser1difference);
                    holder.difference1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
                    holder.difference1.setTypeface(boldTypeface);
                    holder.difference2 = view.findViewById(R.id.S_LISTtvUser2difference);
                    holder.difference2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
                    holder.difference2.setTypeface(boldTypeface);
                    holder.difference3 = view.findViewById(R.id.S_LISTtvUser3difference);
                    holder.difference3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
                    holder.difference3.setTypeface(boldTypeface);
                    // The heads strip in the row is 20 design units high and the round column 75
                    // wide, matching the width of the header's round label.
                    layoutParams = (LinearLayout.LayoutParams) view.findViewById(R.id.S_LISTllListHeads).getLayoutParams();
                    layoutParams.height = scaleHeight(20);
                    layoutParams = (LinearLayout.LayoutParams) holder.roundNo.getLayoutParams();
                    layoutParams.width = scaleWidth(75);
                    view.setTag(holder);
                } else {
                    holder = (ScoreRowHolder) view.getTag();
                }
                if (position == getCount()) {
                    view.setPadding(scaleWidth(10), scaleHeight(0), scaleWidth(10), scaleHeight(0));
                    view.setBackgroundResource(R.color.listback);
                }
                // Rows at entryCount or beyond are filler; they are blanked below.
                if (position < entryCount) {
                    // The round number comes from the record, not from the row position.
                    holder.roundNo.setText("# " + items.get(position).getRoundNo());
                    holder.bid1.setText("" + items.get(position).getBid1());
                    holder.points1.setText("" + items.get(position).getPoints1());
                    // Only positive differences get a '+', e.g. 3 shows '+3', 0 shows '0' and -2
                    // shows '-2'; the same rule applies to all three seats.
                    if (items.get(position).getDifference1() < 0) {
                        holder.difference1.setText("" + items.get(position).getDifference1());
                    } else if (items.get(position).getDifference1() == 0) {
                        holder.difference1.setText("" + items.get(position).getDifference1());
                    } else {
                        holder.difference1.setText("+" + items.get(position).getDifference1());
                    }
                    holder.bid2.setText("" + items.get(position).getBid2());
                    holder.points2.setText("" + items.get(position).getPoints2());
                    if (items.get(position).getDifference2() < 0) {
                        holder.difference2.setText("" + items.get(position).getDifference2());
                    } else if (items.get(position).getDifference2() == 0) {
                        holder.difference2.setText("" + items.get(position).getDifference2());
                    } else {
                        holder.difference2.setText("+" + items.get(position).getDifference2());
                    }
                    holder.bid3.setText("" + items.get(position).getBid3());
                    holder.points3.setText("" + items.get(position).getPoints3());
                    if (items.get(position).getDifference3() < 0) {
                        holder.difference3.setText("" + items.get(position).getDifference3());
                    } else if (items.get(position).getDifference3() == 0) {
                        holder.difference3.setText("" + items.get(position).getDifference3());
                    } else {
                        holder.difference3.setText("+" + items.get(position).getDifference3());
                    }
                }
                // Every filler row is blanked, so a recycled row shows no earlier round's text.
                if (position >= entryCount) {
                    holder.roundNo.setText("");
                    holder.bid1.setText("");
                    holder.points1.setText("");
                    holder.difference1.setText("");
                    holder.bid2.setText("");
                    holder.points2.setText("");
                    holder.difference2.setText("");
                    holder.bid3.setText("");
                    holder.points3.setText("");
                    holder.difference3.setText("");
                }
                return view;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * A seat index paired with that seat's total; this is the unit that highlightWinners sorts.
     */
    private class SeatScore {
        int seatIndex;
        float score;

        public SeatScore(int seatIndex, float score) {
            this.seatIndex = seatIndex;
            this.score = score;
        }

        @Override
        public String toString() {
            // A text form for printing.
            return "Seat => " + seatIndex + " Score " + score;
        }
    }

    /**
     * Rounds to the given number of decimals by scaling, applying Math.round and scaling back. For
     * example, roundTo(2.345, 1) scales to 23.45, rounds to 23 and returns 2.3. Halves round up,
     * so -0.05 scales to -0.5, rounds to 0 and returns 0.0.
     */
    public static double roundTo(double value, int decimalPlace) {
        // A negative place count is refused with IllegalArgumentException.
        if (decimalPlace < 0)
            throw new IllegalArgumentException();
        // The power is cut to a long and widened back, which for small counts gives exactly 10,
        // 100 and so on.
        double factor = (long) Math.pow(10, decimalPlace);
        value *= factor;
        value = Math.round(value);
        value /= factor;
        return value;
    }

    @Override
    protected void onStop() {
        // Does nothing beyond the default, so the winner pulses keep running until onDestroy.
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each tag pulse repeats forever, so this cancel is what ends it.
        for (ObjectAnimator animator : winnerAnimators)
            animator.cancel();
        // The close handler's callback holds this screen, so it goes with it.
        callbackHandler = null;
    }

    @Override
    protected void onResume() {
        // The immersive flags are restored in onWindowFocusChanged, not here.
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Debounces on elapsedRealtime, which does not jump with wall-clock changes: after an
        // accepted click at 10000 ms, a click at 11000 is dropped and one at 11600 passes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
            //We are still processing the last click We will ignore this one
            return;
        }
        // Only accepted clicks move the window, so rapid tapping cannot keep extending it.
        lastClickTime = SystemClock.elapsedRealtime();
        if (v == continueButton) {
            AnalyticsEvents.getInstance(Scoreboard3p.this).play(AnalyticsEvents.CLICK);
            // At game end, a new game needs AdShowState.requiredCoins chips; short of that, the
            // coin dialog opens and the screen stays open.
            if (scoreList.size() == AdShowState.roundsPerGame) {
                if (GamePreferences.getChips() < AdShowState.requiredCoins) {
                    new MessageDialog(Scoreboard3p.this, DialogType.OUT_OF_COINS, "You don't have enough coins,Let's purchase and continue", "Cancel ", "Buy coins", 10);
                    return;
                }
                // handFull and the cleared history are in place before messages 23 and 43 are
                // sent.
                Playing.handFull = true;
                if (!openedFromButton && scoreList.size() > 0) {
                    scoreList.clear();
                }
            }
            if (!openedFromButton)
                GamePreferences.setGameSavedFlag(true);
            // Message 23 is queued before 43 on the same handler, so the game handles them in that
            // order; both are sent for a finished round as well as a finished game.
            Playing.gameHandler.sendMessage(Playing.gameHandler.obtainMessage(23));
            finish();
            overridePendingTransition(0, R.anim.intoright);
            Message nextGameMessage = new Message();
            nextGameMessage.what = 43;
            Playing.gameHandler.sendMessage(nextGameMessage);
        } else if (v == exitButton) {
            AnalyticsEvents.getInstance(Scoreboard3p.this).play(AnalyticsEvents.CLICK);
            exitRequested = true;
            // Exit empties the list every time, unlike continue, which clears it only at game end.
            scoreList.clear();
            // A failure while dispatching message 22 is printed, and the screen still finishes.
            try {
                Message msg = new Message();
                msg.what = 22;
                Playing.gameHandler.dispatch(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
            overridePendingTransition(0, R.anim.intoright);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focus) {
        super.onWindowFocusChanged(focus);
        // sdkVersion is set in setupSystemUi during onCreate; each time the window regains focus,
        // the same immersive flags are applied again.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && focus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
    }

    /**
     * On API 19 and later, hides the bars and listens for them to come back: whenever the
     * FULLSCREEN bit is cleared, the listener sets all six flags again.
     */
    private void setupSystemUi() {
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            final View currentView = getWindow().getDecorView();
            currentView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        currentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }
            });
        }
    }

    /**
     * Left empty, so the back key does nothing; the screen closes only through its buttons or
     * message 101.
     */
    @Override
    public void onBackPressed() {
    }
}
