/*
 * Holds the string keys that name fields in the saved JSON. The strings are the file format:
 * changing one means values already saved under the old string are no longer found.
 */
package app.save;

public abstract class SaveKeys {

    /**
     * These are top-level keys of the game and score files. The keys further down are
     * package-private to app.save.
     */
    public static String userSaveKey = "Save_mUser";
    public static String historyCardsKey = "Save_HistroyCardsarry";
    public static String scoreCardsKey = "Save_ScorecardArry";
    public static String scoreRoundKey = "score_round";
    public static String scoreValuesKey = "score_values";

    /**
     * Keys inside each player's object in the userSaveKey array.
     */
    public static String userNameKey = "mUser_name";
    public static String userCoinKey = "mUser_coin";
    public static String userCardKey = "mUser_Card";
    public static String userHandKey = "mUser_hand";
    public static String userImageKey = "mUser_image";

    /**
     * Keys inside each history entry, one per Round.
     */
    static String historyWinnerIndexKey = "history_Winnerindex";
    static String historyCardKey = "history_card";
    static String historyHandKey = "history_hand";


    /**
     * Each card-map entry stores an integer key and a card under these two names.
     */
    static String mapKeyName = "map_key";
    static String mapCardKey = "map_card";

    /**
     * Spellings must stay as they are so that saved files keep matching.
     */
    static String finalScoreKey = "FnlScr";
    static String bennyKey = "Bennystr";
    static String stuckDealerKey = "stuckdlr";
    static String goUnerKey = "gouner";

    static String canadianLonerKey = "candianlooner";
    static String suitToCallKey = "suittocall";
    static String sevenHighKey = "sevenhigh";
    /**
     * Written with the same value as the literal "CoinsWhenStarted" key, which is the one
     * restoreState reads.
     */
    static String coinsStartedKey = "CoinsStarted";
    static String magicIndexKey = "magicindexI";

    static String bottomTurnKey = "BottomTurnB";
    static String anyGroundKey = "anygoundrB";
    static String trumpIndexKey = "TrumpindexI";
    static String trumpSelectKey = "TrumpselectrI";
    static String alonePlayerKey = "AloneplerI";

    static String endTurnKey = "endTunI";
    static String userPointKey = "UserPointI";
    static String robotPointKey = "RobotPointI";
    static String phaseNumKey = "PhasenumI";
    static String bootValueKey = "BootvalI";

    static String dealerIndexKey = "DealerindexI";
    static String currentTurnKey = "CurrentTurnI";
    static String lastCardKey = "lastcarddack";
    static String roundKey = "roundstring";
    static String trumpKey = "Trump";
    static String userWonNumKey = "UserWonnum";


    static String distributedCardsKey = "distribucards";
    static String discardCardsKey = "discardcards";
    /**
     * This key is top-level, while each entry inside uses the literals "centercardkey" and
     * "centercard".
     */
    static String centerCardsKey = "centercardarry";
}
