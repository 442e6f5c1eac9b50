package com.dorlario.doteenpanch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import adshow.AdShowHelper;
import app.dialog.DailyRewardDialog;
import adshow.LeaderboardSignIn;
import app.dialog.MessageDialog;
import app.dialog.RewardDialog;
import app.dialog.SharePopup;
import app.ids.DrawableIds;
import app.ids.LayoutResIds;
import app.ids.ResIds;
import app.ids.StringResIds;
import messaging.MessageHandler;
import moreapps.MoreGamesDialog;
import utility.AdShowState;
import utility.AnalyticsEvents;
import utility.DialogType;
import utility.GamePreferences;
import utility.InitCallback;
import utility.MyImageView;

/**
 * The main menu: the player's name, avatar, chips and diamonds, the rooms with their stakes, and
 * the way to every other screen and dialog.
 */
public class HomeScreen extends BaseActivity {
    // Handler of the live home screen; null when none is showing.
    public static MessageHandler uiHandler;
    // Chips when the table opened, so a left game can be settled against them.
    public static long coinsAtStart;
    public static boolean customRoom = false;
    public static boolean gameResultPending = false;
    public static boolean needsRewardCheck = false;
    public static boolean pendingCoinReward = false;
    public static int shareRequestCode = 1113;
    // Quest and achievement targets (they also cap the stored progress).
    public static int questMax = 5;
    public static int progressMax = 25;
    public static int progress1Max = 1;
    public static int progress2Max = 3;
    public static int progress3Max = 5;
    public static int progress4Max = 10;
    public static int threeRowTarget = progress2Max;
    public static int fiveRowTarget = progress3Max;
    public static int tenRowTarget = progress4Max;
    public static int roundWinQuestTarget = questMax;
    public static int roundWinAchievementTarget = progressMax;
    public static int levelReachTarget = 1;

    // Room pick state, read and written by ItemClickListener, UnlockAnimationListener and
    // SeekBarProgressListener.
    boolean animating;
    ImageView animatedCard, animatedCardAlt;
    FrameLayout targetFrame;
    View[] chipViews;
    long requiredCoins;
    int savedBetProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.homeScreen);
        AdShowState.context = getApplicationContext();
        uiHandler = new MessageHandler(this, "HomeHandler") {
            @Override
            public void handleMessage(Message msg) {
                onHomeMessage(msg);
            }
        };
        if (GamePreferences.adShowHelper == null) {
            GamePreferences.adShowHelper = new AdShowHelper(this, getApplicationContext(), new InitCallback() {
                @Override
                public void execute() {
                    // Once the ad SDK is set up, one interstitial and one rewarded ad are loaded.
                    GamePreferences.adShowHelper.loadInterstitialWithFallback(null);
                    GamePreferences.adShowHelper.loadRewardedWithFallback(null);
                }
            });
        }

        ViewGroup stack = findViewById(ResIds.chipStack);
        chipViews = new View[stack.getChildCount()];
        for (int i = 0; i < chipViews.length; i++) chipViews[i] = stack.getChildAt(i);

        RecyclerView rooms = findViewById(ResIds.roomList);
        rooms.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rooms.setAdapter(new RoomAdapter(this, Room.all()));

        findViewById(ResIds.roundsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(AnalyticsEvents.CLICK);
                GamePreferences.setRoundsChoice((GamePreferences.getRoundsChoice() + 1) % HomeScreenSetting.roundsPerGame.length);
                refresh();
            }
        });
        // The screens the home screen opens: mini-games, profile, stores, help and the spin wheel.
        opens(ResIds.homeMinigamesButton, Minigames.class);
        opens(ResIds.homeAvatar, UserProfilenew.class);
        opens(R.id.homeGiftsButton, GiftStore.class);
        opens(R.id.homeCoinsButton, SuperMarket_Coin.class);
        opens(R.id.homeDiamondsButton, SuperMarket_Diamond.class);
        opens(ResIds.helpButton, Help.class);
        opens(ResIds.homeSpinButton, MySpinnerClass.class);
        // The remove-ads offer, share, more games and the leaderboard.
        findViewById(R.id.homeNoAdsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(AnalyticsEvents.CLICK);
                new app.dialog.RemoveAdsPopup(HomeScreen.this);
            }
        });
        findViewById(ResIds.shareHomeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(AnalyticsEvents.CLICK);
                new SharePopup(HomeScreen.this, HomeScreen.this, getString(StringResIds.shareText));
            }
        });
        findViewById(ResIds.moreGamesButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(AnalyticsEvents.CLICK);
                new MoreGamesDialog(HomeScreen.this, true);
            }
        });
        findViewById(ResIds.leaderboardButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(AnalyticsEvents.CLICK);
                // Not signed in, the check starts the sign-in instead.
                LeaderboardSignIn leaderboard = new LeaderboardSignIn(HomeScreen.this);
                if (leaderboard.isSignedIn()) leaderboard.showLeaderboard();
            }
        });
        // The silent sign-in as the home screen starts: signed in, it sends the stored high score.
        new LeaderboardSignIn(this).signIn(true);
        findViewById(ResIds.exitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(AnalyticsEvents.CLICK);
                // The exit dialog: its exit button finishes the home screen.
                new MoreGamesDialog(HomeScreen.this, false);
            }
        });
        refresh();
        showRewards(Calendar.getInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
        showClaims();
    }

    // A tap on the view opens the screen.
    void opens(int viewId, final Class<?> screen) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(AnalyticsEvents.CLICK);
                startActivity(new Intent(HomeScreen.this, screen));
            }
        });
    }

    // The welcome gift on the first start, and the daily reward once a day: the dialog stores the
    // date it was shown; the days run on while the last one was yesterday, else start again at the
    // first.
    void showRewards(Calendar today) {
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DATE, -1);
        if (GamePreferences.isFirstTimeLogin()) {
            // The first start gives a welcome gift instead.
            GamePreferences.setFirstTimeLogin(false);
            new RewardDialog(false, this, RewardDialog.MODE_HOME_REWARD, 1000);
        } else if (!lastShownOn(today)) {
            int day = lastShownOn(yesterday) ? GamePreferences.getAttempts() : 0;
            new DailyRewardDialog(this, day, today.get(Calendar.DATE), today.get(Calendar.MONTH), today.get(Calendar.YEAR));
        }
    }

    // Whether the daily reward dialog was last shown on that date (it stores day, month and year).
    static boolean lastShownOn(Calendar date) {
        return GamePreferences.getLastShownDay() == date.get(Calendar.DATE) && GamePreferences.getLastShownMonth() == date.get(Calendar.MONTH)
                && GamePreferences.getLastShownYear() == date.get(Calendar.YEAR);
    }

    // A level reached at the table is claimed here (chips plus level x 100), and each quest or
    // achievement reached and not yet claimed gives one diamond. Each is marked claimed when it is
    // paid, so one closed unpaid is offered again.
    void showClaims() {
        if (pendingCoinReward) {
            new MessageDialog(this, DialogType.CONGRATS, getString(StringResIds.levelUpReward, (int) GamePreferences.getLevel()), "", "", 9).paid = this::refresh;
        }
        offerClaim(StringResIds.questReward, GamePreferences.isQuestStarted1() && !GamePreferences.isQuestComplete1(), () -> GamePreferences.setQuest1Complete(true));
        offerClaim(StringResIds.questReward, GamePreferences.isQuestStarted2() && !GamePreferences.isQuestComplete2(), () -> GamePreferences.setQuest2Complete(true));
        offerClaim(StringResIds.questReward, GamePreferences.isQuestStarted3() && !GamePreferences.isQuestComplete3(), () -> GamePreferences.setQuest3Complete(true));
        // An achievement's reached flag is "asN" (isRewardNClaimed), its claimed flag "acN".
        offerClaim(StringResIds.achievementReward, GamePreferences.isReward1Claimed() && !GamePreferences.isAchievement1Unlocked(), () -> GamePreferences.setAchievement1Unlocked(true));
        offerClaim(StringResIds.achievementReward, GamePreferences.isReward2Claimed() && !GamePreferences.isAchievement2Unlocked(), () -> GamePreferences.setAchievement2Unlocked(true));
        offerClaim(StringResIds.achievementReward, GamePreferences.isReward3Claimed() && !GamePreferences.isAchievement3Unlocked(), () -> GamePreferences.setAchievement3Unlocked(true));
        offerClaim(StringResIds.achievementReward, GamePreferences.isReward4Claimed() && !GamePreferences.isAchievement4Unlocked(), () -> GamePreferences.setAchievement4Unlocked(true));
        offerClaim(StringResIds.achievementReward, GamePreferences.isReward10Claimed() && !GamePreferences.isAchievement10Unlocked(), () -> GamePreferences.setAchievement10Unlocked(true));
        offerClaim(StringResIds.achievementReward, GamePreferences.isReward11Claimed() && !GamePreferences.isAchievement11Unlocked(), () -> GamePreferences.setAchievement11Unlocked(true));
    }

    // The claim of one diamond (mode 45), when reached and not yet claimed; paying it runs claimed
    // and shows the new count.
    void offerClaim(int textId, boolean offered, Runnable claimed) {
        if (offered) new MessageDialog(this, DialogType.CONGRATS, getString(textId), "", "", 45).paid = () -> { claimed.run(); refresh(); };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SharePopup's share to WhatsApp came back: the share is recorded.
        if (requestCode == shareRequestCode) GamePreferences.setWallpaperShared(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
    }

    // Shows the stored name, avatar, chips, diamonds and rounds per game.
    void refresh() {
        ((MyImageView) findViewById(ResIds.homeAvatar)).setUserProfile(this);
        ((TextView) findViewById(ResIds.homeName)).setText(GamePreferences.getUserName());
        ((TextView) findViewById(ResIds.homeChips)).setText(AdShowState.formatCompact(GamePreferences.getChips(), true));
        ((TextView) findViewById(ResIds.homeDiamonds)).setText(String.valueOf(GamePreferences.getDiamonds()));
        ((Button) findViewById(ResIds.roundsButton)).setText(getString(StringResIds.roundsLabel,
                HomeScreenSetting.roundsPerGame[GamePreferences.getRoundsChoice()]));
    }

    // The codes the other screens and dialogs send here.
    void onHomeMessage(Message msg) {
        if (msg.what == 12 || msg.what == 16) {
            // A reward claimed here, or doubled: the chips it carries are credited.
            try {
                long coins = new JSONObject(msg.obj.toString()).getLong("coins");
                GamePreferences.setChips(GamePreferences.getChips() + coins);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 39) {
            // The saved table was declined: it is dropped and a new one opens.
            GamePreferences.setGameSavedFlag(false);
            openTable();
        }
        // 7 (new highest chips), 15 (reward failed), 26 (daily reward credited), 28 (game over)
        // and 47 (profile edited) only need the shown values read again.
        refresh();
    }

    // Closes the stake picker and puts the tapped room back.
    void closeRoom() {
        findViewById(ResIds.animationOverlay).setVisibility(View.GONE);
        if (animatedCard != null) ((ViewGroup) findViewById(ResIds.animationOverlay)).removeView(animatedCard);
        if (targetFrame != null) targetFrame.setVisibility(View.VISIBLE);
        animating = false;
    }

    // Opens the table at the picked stake when the chips cover it; a saved table is offered first.
    void openTable() {
        if (GamePreferences.getChips() < requiredCoins) {
            new MessageDialog(this, DialogType.OUT_OF_COINS, getString(StringResIds.notEnoughChips), "OK", "SHOP", 10);
            return;
        }
        AdShowState.baseUnit = requiredCoins;
        AdShowState.requiredCoins = requiredCoins;
        closeRoom();
        if (GamePreferences.isGameSaved()) {
            new MessageDialog(this, DialogType.ENJOY, getString(StringResIds.resumeSavedGame), "RESUME", "NEW GAME", 33);
            return;
        }
        startActivity(new Intent(this, Playing.class));
    }

    // The back key leaves the app through the exit dialog; every third time, while not rated,
    // through the rate dialog.
    @Override
    public void onBackPressed() {
        GamePreferences.setRateCount(GamePreferences.getRateCount() + 1);
        if (!GamePreferences.isRated() && GamePreferences.getRateCount() % 3 == 0) {
            new MessageDialog(this, DialogType.ENJOY, getString(StringResIds.rateMessage), "EXIT", "RATE", 18);
        } else if (GamePreferences.getRoundsChoice() != 0) {
            new MessageDialog(this, DialogType.EXIT, getString(StringResIds.exitResetMessage), "EXIT", "RESET & EXIT", 27);
        } else {
            new MessageDialog(this, DialogType.EXIT, getString(StringResIds.exitMessage), "EXIT", "CANCEL", 6);
        }
    }

    /**
     * A room: its card art and the stakes its seek bar offers.
     */
    static class Room {
        final int iconId;
        final long[] bets;

        Room(int iconId, long... bets) {
            this.iconId = iconId;
            this.bets = bets;
        }

        int getIconId() {
            return iconId;
        }

        long[] getBets() {
            return bets;
        }

        static List<Room> all() {
            List<Room> rooms = new ArrayList<>();
            rooms.add(new Room(DrawableIds.room1, 100, 200, 300, 400, 500));
            rooms.add(new Room(DrawableIds.room2, 1000, 2000, 3000, 4000, 5000));
            rooms.add(new Room(DrawableIds.room3, 10000, 20000, 30000, 40000, 50000));
            rooms.add(new Room(DrawableIds.room4, 100000, 200000, 300000, 400000, 500000));
            return rooms;
        }
    }

    /**
     * The room cards. A tap on a card's play button starts the stake picker (ItemClickListener).
     */
    static class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.ViewHolder> {
        final HomeScreen homeScreen;
        final List<Room> items;

        RoomAdapter(HomeScreen homeScreen, List<Room> items) {
            this.homeScreen = homeScreen;
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutResIds.roomItem, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.playButton.setBackgroundResource(items.get(position).getIconId());
            holder.playButton.setOnClickListener(new ItemClickListener(this, holder, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        // The picker's buttons act on the room at this position.
        void setupRoomButtons(int position) {
            homeScreen.findViewById(ResIds.roomPlayButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeScreen.playSound(AnalyticsEvents.CLICK);
                    homeScreen.savedBetProgress = ((android.widget.SeekBar) homeScreen.findViewById(ResIds.betSeekBar)).getProgress();
                    homeScreen.openTable();
                }
            });
            homeScreen.findViewById(ResIds.roomBackButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeScreen.playSound(AnalyticsEvents.CLOSE);
                    homeScreen.closeRoom();
                }
            });
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final Button playButton;

            ViewHolder(View itemView) {
                super(itemView);
                playButton = itemView.findViewById(ResIds.roomCard);
            }
        }
    }
}
