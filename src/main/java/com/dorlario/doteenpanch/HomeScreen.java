package com.dorlario.doteenpanch;

import android.os.Message;

import messaging.MessageHandler;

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
}
