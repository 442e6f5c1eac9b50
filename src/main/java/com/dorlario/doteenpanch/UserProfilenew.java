/*
 * Builds the player profile screen: a header with avatar, name and coin total, three summary cards
 * (level, highest coins, biggest hand won) and four period cards (total, 3, 6 and 9 rounds)
 * showing games played, won and success rate, all read from GamePreferences. onCreate reads the
 * isPlaying extra, keeps the system bars hidden, sizes the fixed views, then fills the header and
 * inflates both card rows. Every size comes from scaleWidth or scaleHeight, so proportions hold
 * across screens. The close button ends the screen with an exit animation, and the edit button
 * opens EditProfile; onResume refreshes only the name and avatar.
 */
package com.dorlario.doteenpanch;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import utility.AdShowState;
import utility.GamePreferences;
import utility.MyImageView;

public class UserProfilenew extends BaseActivity implements View.OnClickListener {
    /**
     * Index i here matches case i of getHandStat and the branch chosen in populateSummaryRows;
     * titles are shown uppercased.
     */
    private static String[] statLabels = {"Level", "Highest Coin Level", "Biggest Hand Won"};
    private static String[] statKeys = {"level", "highestCoins", "biggestHandWon"};
    /**
     * Only the length of this array drives the period loop; the displayed titles come from
     * periodLabelsUpper, and both keep the case order of getPlayedCount and getWinCount.
     */
    private static String[] periodLabels = {"total", "3 rounds", "6 rounds", "9 rounds"};
    private static String[] periodLabelsUpper = {"TOTAL", "3 ROUNDS", "6 ROUNDS", "9 ROUNDS"};
    /**
     * Set from the intent extra in onCreate, false when the extra is absent. When true the edit
     * button is hidden and closing does not set HomeScreen.needsRewardCheck.
     */
    private boolean isPlaying = false;

    private void hideSystemUi() {
        // Immersive sticky fullscreen with hidden navigation
        getWindow().getDecorView().setSystemUiVisibility(
                5894);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Reapplies the same flags whenever the system clears the fullscreen bit, for
                // example after the user swipes the bars into view.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
    }

    /**
     * Inflates one card per period into periodStatsContainer, sizes each card and its six text
     * views, and fills played, won and rate values. The container is emptied first, so calling
     * this again replaces the cards instead of appending.
     */
    private void populatePeriodStats() {
        LayoutInflater inflater = LayoutInflater.from(this);
        ((ViewGroup) findViewById(R.id.periodStatsContainer)).removeAllViews();
        int cardWidth;
        int cardHeight;
        for (int i = 0; i < periodLabels.length; i++) {
            // Inflated without a parent, so the card's own root layout sizes are ignored and the
            // LayoutParams built below decide its size.
            View itemLayout = inflater.inflate(R.layout.item_period_stats, null);
            cardHeight = scaleHeight(191);
            // Cards keep a 100:191 width-to-height ratio. For example, scaleHeight(191) = 382 gives
            // a width of 200 and side margins of 6 each.
            cardWidth = (cardHeight * 100) / 191;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cardWidth, cardHeight);
            ((ViewGroup) findViewById(R.id.periodStatsContainer)).addView(itemLayout, lp);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
            layoutParams.height = cardHeight;
            layoutParams.width = cardWidth;
            layoutParams.leftMargin = (cardHeight * 3) / 191;
            layoutParams.rightMargin = layoutParams.leftMargin;

            // Counts are fetched before the card's child views are configured; index i selects the
            // same period as periodLabelsUpper[i].
            int playedCount = getPlayedCount(i);
            int winCount = getWinCount(i);
            TextView periodTitle = itemLayout.findViewById(R.id.tvPeriodTitle);
            // cardHeight is reused from here on as a scratch height for each text row: 29 units
            // for the title, 27 for each of the six label and value rows.
            cardHeight = scaleHeight(29);
            layoutParams = (LinearLayout.LayoutParams) periodTitle.getLayoutParams();
            layoutParams.height = cardHeight;
            periodTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(17));
            periodTitle.setTypeface(getPrimaryTypeface());
            periodTitle.setText(periodLabelsUpper[i]);
            TextView playedLabel = itemLayout.findViewById(R.id.tvPlayedLabel);
            cardHeight = scaleHeight(27);
            layoutParams = (LinearLayout.LayoutParams) playedLabel.getLayoutParams();
            layoutParams.height = cardHeight;
            playedLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(17));
            playedLabel.setTypeface(getSecondaryTypeface());
            playedLabel.setText("Game Played");

            TextView playedValue = itemLayout.findViewById(R.id.tvPlayedValue);
            cardHeight = scaleHeight(27);
            layoutParams = (LinearLayout.LayoutParams) playedValue.getLayoutParams();
            layoutParams.height = cardHeight;
            playedValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(17));
            playedValue.setTypeface(getPrimaryTypeface());
            playedValue.setText(String.valueOf(playedCount));

            TextView wonLabel = itemLayout.findViewById(R.id.tvWonLabel);
            cardHeight = scaleHeight(27);
            layoutParams = (LinearLayout.LayoutParams) wonLabel.getLayoutParams();
            layoutParams.height = cardHeight;
            wonLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(17));
            wonLabel.setTypeface(getSecondaryTypeface());
            wonLabel.setText("Game Won");

            TextView wonValue = itemLayout.findViewById(R.id.tvWonValue);
            cardHeight = scaleHeight(27);
            layoutParams = (LinearLayout.LayoutParams) wonValue.getLayoutParams();
            layoutParams.height = cardHeight;
            wonValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(17));
            wonValue.setTypeface(getPrimaryTypeface());
            wonValue.setText(String.valueOf(winCount));

            TextView rateLabel = itemLayout.findViewById(R.id.tvSuccessRateLabel);
            cardHeight = scaleHeight(27);
            layoutParams = (LinearLayout.LayoutParams) rateLabel.getLayoutParams();
            layoutParams.height = cardHeight;
            rateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(17));
            rateLabel.setTypeface(getSecondaryTypeface());
            rateLabel.setText("Success Rate");

            TextView rateValue = itemLayout.findViewById(R.id.tvSuccessRateValue);
            cardHeight = scaleHeight(27);
            layoutParams = (LinearLayout.LayoutParams) rateValue.getLayoutParams();
            layoutParams.height = cardHeight;
            rateValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(17));
            rateValue.setTypeface(getPrimaryTypeface());
            // A period with no games played shows 0% instead of dividing by zero.
            float successRate = playedCount != 0 ? (float) winCount / playedCount : 0;
            float finalRate = successRate * 100;
            // The percentage is truncated, not rounded: 2 wins in 3 games gives 0.666 × 100 =
            // 66.66, shown as "66%".
            rateValue.setText(String.format("%s%%", String.valueOf((int) finalRate)));

        }
        // Name and coin typefaces are set again here after applyLayoutSizes has already set them.
        TextView username = findViewById(R.id.tvUserName);
        username.setTypeface(getPrimaryTypeface());
        TextView coins = findViewById(R.id.tvUserCoins);
        coins.setTypeface(getPrimaryTypeface());
    }

    /**
     * Inflates one card per entry of statLabels into summaryStatsContainer after clearing it,
     * sizes each card from scaleWidth(124) and fills the title and formatted value.
     */
    private void populateSummaryRows() {
        LayoutInflater inflater = LayoutInflater.from(this);
        ((ViewGroup) findViewById(R.id.summaryStatsContainer)).removeAllViews();
        int size;
        int cardHeight;
        for (int i = 0; i < statLabels.length; i++) {
            size = scaleWidth(124);
            View itemLayout = inflater.inflate(R.layout.item_summary_stat, null);
            // Cards keep a 124:65 width-to-height ratio; scaleWidth(124) = 248 gives a height of
            // 130.
            cardHeight = (size * 65) / 124;
            // The first argument is the width and the second is the height. The box is therefore
            // size wide and size*65/124 tall.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, cardHeight);
            ((ViewGroup) findViewById(R.id.summaryStatsContainer)).addView(itemLayout, lp);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = cardHeight;
            // Side margins shrink for each later card. At 124 units tall they are 11, 9 and 7
            // units for i = 0, 1 and 2. If scaleWidth(124) = 248, that is 22, 18 and 14 px.
            layoutParams.leftMargin = (size * (11 - (i * 2))) / 124;
            layoutParams.rightMargin = layoutParams.leftMargin;
            // Read before size is reused below for the title and value row heights of 29 and 33
            // units.
            long statValue = getHandStat(i);
            TextView label = itemLayout.findViewById(R.id.tvSummaryTitle);
            size = scaleHeight(29);
            layoutParams = (LinearLayout.LayoutParams) label.getLayoutParams();
            layoutParams.height = size;
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(14));
            label.setTypeface(getPrimaryTypeface());
            label.setText(statLabels[i].toUpperCase());
            TextView value = itemLayout.findViewById(R.id.tvSummaryValue);
            size = scaleHeight(33);
            layoutParams = (LinearLayout.LayoutParams) value.getLayoutParams();
            layoutParams.height = size;
            value.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(18));
            value.setTypeface(getPrimaryTypeface());
            // Level is shown as a plain integer; the other two stats go through
            // AdShowState.formatAmount. Index 2 fetches its value again instead of reusing
            // statValue, which returns the same GamePreferences reading.
            if (i == 0) {
                value.setText(String.valueOf((int) GamePreferences.getLevel()));
            } else if (i == 2) {
                value.setText(AdShowState.formatAmount(getHandStat(i), false));
            } else {
                value.setText(AdShowState.formatAmount(statValue, false));
            }

        }
    }

    /**
     * Maps a period index to its wins: 0 is all games, 1 to 3 are the 3, 6 and 9 round modes; any
     * other index gives 0.
     */
    private int getWinCount(int periodIndex) {
        switch (periodIndex) {
            case 0:
                return GamePreferences.getGamesWon();
            case 1:
                return GamePreferences.getGame3Won();
            case 2:
                return GamePreferences.getGame6Won();
            case 3:
                return GamePreferences.getGame9Won();
            default:
                return 0;
        }
    }

    /**
     * Maps a summary index to its value: 0 is the level cast to long, 1 the highest chip count, 2
     * the biggest hand won; any other index gives 0.
     */
    private long getHandStat(int statIndex) {
        switch (statIndex) {
            case 0:
                return (long) GamePreferences.getLevel();
            case 1:
                return GamePreferences.getHighestChips();
            case 2:
                return GamePreferences.getHighestHandWon();
            default:
                return 0;
        }
    }

    /**
     * Multiplies by the display density: at density 2.0, 10 dp becomes 20 px.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Same index mapping as getWinCount, returning games played instead of games won, so the two
     * always describe the same period.
     */
    private int getPlayedCount(int periodIndex) {
        switch (periodIndex) {
            case 0:
                return GamePreferences.getGamesPlayed();
            case 1:
                return GamePreferences.getGame3Played();
            case 2:
                return GamePreferences.getGame6Played();
            case 3:
                return GamePreferences.getGame9Played();
            default:
                return 0;
        }
    }

    /**
     * Called from onCreate and again from onResume, so a name or picture changed on the edit
     * screen appears on return.
     */
    private void updateProfileHeader() {
        ((MyImageView) findViewById(R.id.ivUserProfile)).setUserProfile(this);
        ((TextView) findViewById(R.id.tvUserName)).setText(GamePreferences.getUserName());
    }

    /**
     * Sizes the header bar, close button, profile panel, avatar and its frame, edit button, name,
     * coin row and both stats sections, and attaches the click listeners. It must run after
     * setContentView and after isPlaying is read.
     */
    private void applyLayoutSizes() {
        int size = scaleWidth(48);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.headerBar).getLayoutParams();
        layoutParams.height = size;
        size = scaleWidth(50);
        layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        // The close button's top and right margins are 3/50 of its side: scaleWidth(50) = 100
        // gives 6 px each.
        layoutParams.topMargin = (size * 3) / 50;
        layoutParams.rightMargin = layoutParams.topMargin;
        size = scaleWidth(190);
        layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.profilePanel).getLayoutParams();
        layoutParams.width = size;
        size = scaleWidth(140);
        ImageView iv = findViewById(R.id.ivUserProfile);
        layoutParams = (FrameLayout.LayoutParams) iv.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        int padding = scaleWidth(4);
        iv.setPadding(padding, padding, padding, padding);
        // The frame takes the avatar's size, scaleWidth(140), so the two stay aligned.
        layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.profileFrame).getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        size = scaleWidth(45);
        layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.btnEditProfile).getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        // During a game the edit button is removed with GONE, taking no space in the layout.
        if (isPlaying) {
            findViewById(R.id.btnEditProfile).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btnEditProfile).setVisibility(View.VISIBLE);
        }
        TextView name = findViewById(R.id.tvUserName);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) name.getLayoutParams();
        linearLayoutParams.topMargin = scaleHeight(3);
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
        name.setTypeface(getPrimaryTypeface());
        size = scaleWidth(29);
        linearLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.ivCoinIcon).getLayoutParams();
        linearLayoutParams.width = size;
        // The coin icon keeps a 29:30 ratio, and the coin text sits 3/29 of its width away:
        // scaleWidth(29) = 58 gives a height of 60 and a left margin of 6.
        linearLayoutParams.height = (size * 30) / 29;
        TextView coin = findViewById(R.id.tvUserCoins);
        linearLayoutParams = (LinearLayout.LayoutParams) coin.getLayoutParams();
        linearLayoutParams.leftMargin = (size * 3) / 29;
        coin.setText(AdShowState.formatAmount(GamePreferences.getChips(), false));
        coin.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
        coin.setTypeface(getPrimaryTypeface());
        int margin = scaleWidth(3);
        // Replaces the name's top margin set earlier from scaleHeight(3) with scaleWidth(3), and
        // adds the same left margin.
        linearLayoutParams = (LinearLayout.LayoutParams) name.getLayoutParams();
        linearLayoutParams.topMargin = margin;
        linearLayoutParams.leftMargin = margin;
        // Both stats sections are pushed right by the profile panel's width, scaleWidth(190), so
        // they start beside it.
        margin = scaleWidth(190);
        linearLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.firstStatsSection).getLayoutParams();
        linearLayoutParams.leftMargin = margin;
        linearLayoutParams.topMargin = scaleHeight(10);
        linearLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.secondStatsSection).getLayoutParams();
        linearLayoutParams.leftMargin = margin;
        linearLayoutParams.topMargin = scaleHeight(20);
        findViewById(R.id.btnClose).setOnClickListener(this);
        findViewById(R.id.btnEditProfile).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first, then closeScreen applies the exit animation.
        super.onBackPressed();
        closeScreen();
    }

    @Override
    public void onClick(View v) {
        // Ignores any click within 600 ms of the last accepted one: a click at 1000 ms followed by
        // one at 1400 ms drops the second, and idleTime is only updated for accepted clicks.
        if (SystemClock.elapsedRealtime() - idleTime < 600) {
            return;
        }
        idleTime = SystemClock.elapsedRealtime();
        if (v.getId() == R.id.btnClose) {
            // The reward-check flag is raised only when the screen was opened outside a game.
            if (!isPlaying) {
                HomeScreen.needsRewardCheck = true;
            }
            closeScreen();
        } else if (v.getId() == R.id.btnEditProfile) {
            startActivity(new Intent(this, EditProfile.class));
            // Only an enter animation is given, so the profile screen leaves with no transition.
            overridePendingTransition(R.anim.screen_enter, 0);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate so that it is in effect when the window is
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getTheme().applyStyle(R.style.FullScreenTheme, true);
        }
        super.onCreate(savedInstanceState);
        // Returns before any view is set when restartIfPidChanged reports true; onResume makes the
        // same check.
        if (restartIfPidChanged()) return;
        setContentView(R.layout.activity_user_profile);
        // Must precede applyLayoutSizes, which reads isPlaying to decide the edit button's
        // visibility.
        isPlaying = getIntent().getBooleanExtra("isPlaying", false);
        hideSystemUi();
        applyLayoutSizes();
        updateProfileHeader();
        populateSummaryRows();
        populatePeriodStats();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (restartIfPidChanged()) return;
        updateProfileHeader();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the fullscreen flags whenever the window regains focus, for example after a
        // dialog or another screen closes.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * The exit animation is set after finish so it applies to this screen's departure.
     */
    public void closeScreen() {
        finish();
        overridePendingTransition(0, R.anim.screen_exit);
    }
}
