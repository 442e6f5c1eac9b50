/*
 * Gathers layout identifiers in one class: two runs of fixed literal values, then fields that read
 * the R.layout class, grouped by screen. The fields are public, static and not final, so they are
 * not compile-time constants and cannot be used as case labels in a switch.
 */
package app.ids;

import com.dorlario.doteenpanch.R;

public abstract class LayoutResIds {

    /**
     * Values ascend with the letter but skip some numbers, so a letter's position does not give
     * its value. For example, layoutUpperE to layoutUpperF jumps by two.
     */
    public static int layoutUpperA = 0x7f0d0058;
    public static int layoutUpperB = 0x7f0d0059;
    public static int layoutUpperC = 0x7f0d005a;
    public static int layoutUpperD = 0x7f0d005b;
    public static int layoutUpperE = 0x7f0d005c;
    public static int layoutUpperF = 0x7f0d005e;
    public static int layoutUpperG = 0x7f0d005f;
    public static int layoutUpperH = 0x7f0d0060;
    public static int layoutUpperI = 0x7f0d009b;
    public static int layoutUpperJ = 0x7f0d009c;
    public static int layoutUpperK = 0x7f0d00a3;
    /**
     * A second literal run, also ascending with gaps, with every value below the layoutUpper run.
     */
    public static int layoutA2 = 0x7f0d001c;
    public static int layoutB2 = 0x7f0d001d;
    public static int layoutC2 = 0x7f0d001e;
    public static int layoutD2 = 0x7f0d003a;
    public static int layoutE2 = 0x7f0d003b;
    public static int layoutF2 = 0x7f0d003c;
    public static int layoutG2 = 0x7f0d003e;
    public static int layoutH2 = 0x7f0d0040;
    public static int layoutI2 = 0x7f0d0041;
    public static int layoutJ2 = 0x7f0d0043;
    public static int layoutK2 = 0x7f0d0045;
    public static int layoutL2 = 0x7f0d0046;
    public static int layoutM2 = 0x7f0d0047;
    public static int layoutN2 = 0x7f0d0048;
    public static int layoutO2 = 0x7f0d0049;
    public static int layoutP2 = 0x7f0d004a;
    public static int layoutQ2 = 0x7f0d004b;
    public static int layoutR2 = 0x7f0d004c;
    public static int layoutS2 = 0x7f0d004d;
    public static int layoutT2 = 0x7f0d004f;
    public static int layoutU2 = 0x7f0d0052;
    public static int layoutV2 = 0x7f0d0053;
    public static int layoutW2 = 0x7f0d0054;
    public static int layoutX2 = 0x7f0d0055;
    public static int layoutY2 = 0x7f0d0056;
    public static int layoutZ2 = 0x7f0d0057;
    /**
     * From here on, values come from R.layout, so renaming or removing a layout file fails
     * compilation at this line.
     */
    public static int splash = R.layout.splash;
    public static int homeScreen = R.layout.home_screen;
    public static int roomItem = R.layout.room_item;
    public static int editProfile = R.layout.edit_profile;

    // The game table's resources, from the generated R.
    public static int messageDialog = R.layout.messageDialog;
    /**
     * Up to dialog_reward, each field shares its R name. From activityCoinMarket on, snake-case
     * resource names are renamed to camel case.
     */
    public static int roundResultDialog = R.layout.roundResultDialog;
    public static int roundResultRow = R.layout.roundResultRow;
    public static int trickPage = R.layout.trickPage;
    public static int dialog_reward = R.layout.dialog_reward;
    public static int activityCoinMarket = R.layout.activity_coin_market;
    public static int itemCoinMarket = R.layout.item_coin_market;
    public static int dailyRewardItem = R.layout.daily_reward_item;
    public static int dailyRewardDialog = R.layout.daily_reward_dialog;
    public static int activityHelp = R.layout.activity_help;
    public static int helpListItem = R.layout.help_list_item;
    public static int shareDialog = R.layout.share_dialog;

    // The mini-games (Minigames, PlayMinigames, Playscratch), from the generated R.
    public static int activityMinigames = R.layout.activity_minigames;
    public static int activityPlayMinigames = R.layout.activity_play_minigames;
    public static int dialogAlert = R.layout.dialog_alert;
    public static int activityPlayscratch = R.layout.activity_playscratch;

    // SuperMarket_Diamond's.
    public static int superMarketDiamond = R.layout.super_market_diamond;
    /**
     * Each field in this group points to a different layout, and none shares an id with the
     * game-table group.
     */
    public static int diamondMarketItem = R.layout.diamond_market_item;
    public static int giftStore = R.layout.gift_store;
    public static int giftItem = R.layout.gift_item;
    public static int confirmDialog = R.layout.confirm_dialog;
    public static int removeAdsDialog = R.layout.remove_ads_dialog;
}
