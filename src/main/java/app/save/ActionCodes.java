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

    // Codes that Playing.handleGameState resumes from.
    public static int TRICK_DONE = 42;
    public static int SHOW_RESULT = 43;
    public static int SCORES_READY = 44;
    public static int ROUND_FINISH = 45;
    public static int RESUME_TURN = 46;
    public static int RESUME_TABLE = 47;
    public static int RESUME_SELECT = 48;
    public static int RESUME_SCORES = 49;
    // The turn message: resuming it sends the turn message again.
    public static int RESUME_NOTIFY = 27;
    public static int RESUME_CLEAR = 51;
    public static int RECORD_SCORES = 52;
    public static int PICK_DEALER = 53;
    public static int NEXT_HAND = 54;
    // The exchange step of the seat whose turn it is.
    public static int MODE_TURN = 55;
    // The next round, or a new game once the round records are full.
    public static int HAND_CHECK = 56;
    // Trump chosen by the seat whose target is 5.
    public static int FIVE_TRICKS_LAST = 57;
    public static int FIVE_TRICKS = 58;
    // The dealer drawn and the round dealt again.
    public static int DEAL = 59;
    public static int DEALER_PICKED = 60;
    public static int CLEAR_HANDS = 62;
    public static int CARD_SELECTION = 63;

    // The table's steps, each saved under its own code (none of them clears or skips the save).
    // A step saved while the table is on its way to another is saved under the code that
    // resumes it there.
    public static int TRUMP_CHOSEN = 26;
    public static int turnStarted = RESUME_NOTIFY;
    public static int ENTRY_PAID = 28;
    public static int roundEnd = FIVE_TRICKS_LAST;
    public static int PLAY_TURN = 30;
    public static int ENTRY_SHOWN = 31;
    public static int stateSecondDeal = 32;
    public static int stateNewRound = 33;
    public static int stateFirstDeal = FIVE_TRICKS;
    public static int scoreShown = HAND_CHECK;
    public static int roundOver = 36;
    public static int retrying = MODE_TURN;
    public static int retriesExhausted = stateSecondDeal;
    public static int nextTrick = turnStarted;
    public static int roundRecorded = HAND_CHECK;
    public static int gameOver = HAND_CHECK;
    public static int DEAL_START = DEAL;
}
