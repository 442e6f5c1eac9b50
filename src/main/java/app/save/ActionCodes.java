package app.save;

/**
 * Action codes passed to persistState; 7 and 19 are not defined.
 */
public abstract class ActionCodes {

    public static int CODE_1 = 1;
    public static int CODE_2 = 2;
    public static int CODE_3 = 3;
    public static int CODE_4 = 4;
    public static int CODE_5 = 5;
    public static int CODE_6 = 6;
    public static int CODE_8 = 8;
    public static int CODE_9 = 9;
    public static int CODE_10 = 10;
    public static int CODE_11 = 11;
    public static int CODE_12 = 12;
    public static int CODE_13 = 13;
    public static int CODE_14 = 14;
    public static int CODE_15 = 15;
    public static int CODE_16 = 16;
    public static int CODE_17 = 17;
    public static int CODE_18 = 18;
    public static int CODE_20 = 20;
    public static int CODE_21 = 21;
    public static int CODE_22 = 22;
    public static int CODE_23 = 23;
    public static int CODE_24 = 24;
    public static int CODE_25 = 25;

    // The table's steps, each saved under its own code (none of them clears or skips the save).
    public static int TRUMP_CHOSEN = 26;
    public static int turnStarted = 27;
    public static int ENTRY_PAID = 28;
    public static int roundEnd = 29;
    public static int PLAY_TURN = 30;
    public static int ENTRY_SHOWN = 31;
    public static int stateSecondDeal = 32;
    public static int stateNewRound = 33;
    public static int stateFirstDeal = 34;
    public static int scoreShown = 35;
    public static int roundOver = 36;
    public static int retrying = 37;
    public static int retriesExhausted = 38;
    public static int nextTrick = 39;
    public static int codeT = 40;
    public static int codeR = 41;
    public static int TRICK_DONE = 42;
    public static int SHOW_RESULT = 43;
    public static int SCORES_READY = 44;
    public static int ROUND_FINISH = 45;
    public static int RESUME_TURN = 46;
    public static int RESUME_TABLE = 47;
    public static int RESUME_SELECT = 48;
    public static int RESUME_SCORES = 49;
    // The turn message saves turnStarted; resuming it sends the turn message again.
    public static int RESUME_NOTIFY = turnStarted;
    public static int RESUME_CLEAR = 51;
    public static int RECORD_SCORES = 52;
    public static int PICK_DEALER = 53;
    public static int NEXT_HAND = 54;
    public static int MODE_TURN = 55;
    public static int HAND_CHECK = 56;
    public static int FIVE_TRICKS_LAST = 57;
    public static int FIVE_TRICKS = 58;
    public static int DEAL_START = 59;
    public static int DEALER_PICKED = 60;
    public static int DEAL = 61;
    public static int CLEAR_HANDS = 62;
    public static int CARD_SELECTION = 63;
}
