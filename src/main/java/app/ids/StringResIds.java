/*
 * Maps string resources to fields: a block of fixed literal values, then fields that read the
 * R.string class, grouped by screen. Several fields in the last group are second names for
 * resources already held by the game-table group, so one string change shows up under both names.
 * The fields are public, static and not final, so any code can reassign them and they cannot serve
 * as switch case labels.
 */
package app.ids;

import com.dorlario.doteenpanch.R;

public abstract class StringResIds {

    /**
     * Values ascend from stringUpperA to stringUpperZ but skip numbers, so letter order does not
     * step through values evenly.
     */
    public static int stringUpperA = 0x7f120096;
    public static int stringUpperB = 0x7f12009a;
    public static int stringUpperC = 0x7f1200b8;
    public static int stringUpperD = 0x7f1200b9;
    public static int stringUpperE = 0x7f1200c4;
    public static int stringUpperF = 0x7f1200c5;
    public static int stringUpperG = 0x7f1200c6;
    public static int stringUpperH = 0x7f1200d0;
    public static int stringUpperI = 0x7f1200d5;
    public static int stringUpperJ = 0x7f1200db;
    public static int stringUpperK = 0x7f1200dc;
    public static int stringUpperL = 0x7f1200dd;
    public static int stringUpperM = 0x7f1200de;
    public static int stringUpperN = 0x7f1200e0;
    public static int stringUpperO = 0x7f1200e1;
    public static int stringUpperP = 0x7f1200e2;
    public static int stringUpperQ = 0x7f1200e3;
    public static int stringUpperR = 0x7f1200e4;
    public static int stringUpperS = 0x7f1200e5;
    public static int stringUpperT = 0x7f1200e6;
    public static int stringUpperU = 0x7f1200e7;
    public static int stringUpperV = 0x7f1200ea;
    public static int stringUpperW = 0x7f1200eb;
    public static int stringUpperX = 0x7f1200ec;
    public static int stringUpperY = 0x7f1200ed;
    public static int stringUpperZ = 0x7f120178;
    /**
     * The unsuffixed and 0-suffixed names interleave here. stringA to stringZ ascend among
     * themselves, while stringA0 to stringH0 continue just after stringUpperZ, so the two runs do
     * not overlap.
     */
    public static int stringA = 0x7f120000;
    public static int stringA0 = 0x7f120179;
    public static int stringB = 0x7f120002;
    public static int stringB0 = 0x7f12017a;
    public static int stringC = 0x7f120003;
    public static int stringC0 = 0x7f12017b;
    public static int stringD = 0x7f120004;
    public static int stringD0 = 0x7f12017c;
    public static int stringE = 0x7f120006;
    public static int stringE0 = 0x7f12017d;
    public static int stringF = 0x7f120008;
    public static int stringF0 = 0x7f12017e;
    public static int stringG = 0x7f120009;
    public static int stringG0 = 0x7f12018e;
    public static int stringH = 0x7f12000a;
    public static int stringH0 = 0x7f120193;
    public static int stringI = 0x7f12000c;
    public static int stringJ = 0x7f12001a;
    public static int stringK = 0x7f12001b;
    public static int stringL = 0x7f12001d;
    public static int stringM = 0x7f12001f;
    public static int stringN = 0x7f120020;
    public static int stringO = 0x7f120023;
    public static int stringP = 0x7f12002b;
    public static int stringQ = 0x7f120038;
    public static int stringR = 0x7f12003d;
    public static int stringS = 0x7f120040;
    public static int stringT = 0x7f120059;
    public static int stringU = 0x7f12005b;
    public static int stringV = 0x7f12005f;
    public static int stringW = 0x7f120060;
    public static int stringX = 0x7f120065;
    public static int stringY = 0x7f120066;
    public static int stringZ = 0x7f120086;
    /**
     * From here on, values come from R.string, so a removed or renamed string fails compilation
     * here rather than at run time.
     */
    public static int roundsLabel = R.string.rounds_label;
    public static int notEnoughChips = R.string.not_enough_chips;
    /**
     * The ad unit ids and the app key live in string resources, so they change with the resources,
     * not with code.
     */
    public static int interstitialAdUnitId = R.string.interstitialAdUnitId;
    public static int rewardedAdUnitId = R.string.rewardedAdUnitId;
    public static int levelPlayAppKey = R.string.levelPlayAppKey;
    public static int defaultUserId = R.string.defaultUserId;
    /**
     * noInternetConnection and the noConnectionMessage field below read two distinct resources, so
     * changing one string leaves the other as it was.
     */
    public static int noInternetConnection = R.string.noInternetConnection;
    public static int rewardedAdUnavailable = R.string.rewardedAdUnavailable;
    /**
     * The field name differs from its resource name, edit_profile_empty_name, so trace its use by
     * the R name.
     */
    public static int emptyNameMessage = R.string.edit_profile_empty_name;

    // The game table's resources, from the generated R.
    public static int claimReward = R.string.claimReward;
    /**
     * confirm_positive and confirm_negative are separate resources from confirmYes and confirmNo
     * further down.
     */
    public static int confirm_positive = R.string.confirm_positive;
    public static int confirm_negative = R.string.confirm_negative;
    public static int double_reward_message = R.string.double_reward_message;
    public static int double_reward_title = R.string.double_reward_title;
    public static int double_reward_title_home = R.string.double_reward_title_home;
    public static int reward_failed = R.string.reward_failed;
    public static int resumeSavedGame = R.string.resume_saved_game;
    public static int exitMessage = R.string.exit_message;
    public static int exitResetMessage = R.string.exit_reset_message;
    public static int rateMessage = R.string.rate_message;
    public static int videoItemPrice = R.string.videoItemPrice;
    public static int alreadyOwnedMessage = R.string.alreadyOwnedMessage;
    public static int dialogButtonText = R.string.dialogButtonText;
    public static int purchaseSuccessPrefix = R.string.purchaseSuccessPrefix;
    public static int adsRemovedSuffix = R.string.adsRemovedSuffix;
    public static int chipsAddedSuffix = R.string.chipsAddedSuffix;
    public static int purchaseCanceledMessage = R.string.purchaseCanceledMessage;
    public static int confirmYes = R.string.confirmYes;
    public static int confirmNo = R.string.confirmNo;
    public static int specialItemLabel = R.string.specialItemLabel;
    public static int videoItemLabel = R.string.videoItemLabel;
    public static int noConnectionMessage = R.string.noConnectionMessage;
    public static int watchVideoPrefix = R.string.watchVideoPrefix;
    public static int chipsSuffix = R.string.chipsSuffix;
    public static int watchVideoTitle = R.string.watchVideoTitle;
    public static int productUnavailableMessage = R.string.productUnavailableMessage;
    /**
     * levelUpReward, questReward and achievementReward are three distinct resources.
     */
    public static int levelUpReward = R.string.level_up_reward;
    public static int questReward = R.string.quest_reward;
    public static int achievementReward = R.string.achievement_reward;
    public static int helpPage5Text1 = R.string.help_page5_text1;
    public static int helpPage5Text2 = R.string.help_page5_text2;
    public static int helpPage5Text3 = R.string.help_page5_text3;
    public static int helpPage5Text4 = R.string.help_page5_text4;
    public static int helpPage5Text5 = R.string.help_page5_text5;
    public static int helpPage6Heading = R.string.help_page6_heading;
    public static int helpPage6Text1 = R.string.help_page6_text1;
    public static int helpPage6Text2 = R.string.help_page6_text2;
    public static int shareText = R.string.share_text;
    public static int shareLink = R.string.share_link;
    /**
     * leaderboardId is held as a string resource, like the ad ids.
     */
    public static int leaderboardId = R.string.leaderboard_id;

    // SuperMarket_Diamond's.
    public static int alreadyOwned = R.string.alreadyOwnedMessage;
    /**
     * purchaseDialogLabel, dialogButton and ok all hold the dialogButtonText id, as does
     * dialogButtonText above. alreadyOwned likewise repeats alreadyOwnedMessage.
     */
    public static int purchaseDialogLabel = R.string.dialogButtonText;
    public static int purchaseCanceled = R.string.purchaseCanceledMessage;
    public static int purchaseSuccess = R.string.purchaseSuccessPrefix;
    /**
     * diamondsLabel reads its own diamondsAddedSuffix resource, whereas purchaseSuffix below reads
     * chipsAddedSuffix.
     */
    public static int diamondsLabel = R.string.diamondsAddedSuffix;
    public static int positiveButton = R.string.confirmYes;
    public static int negativeButton = R.string.confirmNo;
    public static int productUnavailable = R.string.productUnavailableMessage;
    /**
     * unavailable and noInternet both hold the noConnectionMessage id.
     */
    public static int unavailable = R.string.noConnectionMessage;
    /**
     * watchVideoDialogTitle and watchVideoMessageEnd read resources of their own.
     * watchVideoMessageStart, watchVideoLabel and watchVideoPrice reuse the game-table ids.
     */
    public static int watchVideoDialogTitle = R.string.watchVideoDiamondTitle;
    public static int watchVideoMessageStart = R.string.watchVideoPrefix;
    public static int watchVideoMessageEnd = R.string.watchVideoDiamondEnd;
    public static int watchVideoLabel = R.string.videoItemLabel;
    public static int watchVideoPrice = R.string.videoItemPrice;
    public static int dialogButton = R.string.dialogButtonText;
    public static int noInternet = R.string.noConnectionMessage;
    public static int ok = R.string.dialogButtonText;
    public static int purchasePrefix = R.string.purchaseSuccessPrefix;
    public static int purchaseSuffix = R.string.chipsAddedSuffix;
    /**
     * purchaseUnavailable and productUnavailable both hold productUnavailableMessage's id.
     */
    public static int purchaseUnavailable = R.string.productUnavailableMessage;
}
