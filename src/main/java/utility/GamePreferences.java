/*
 * Application subclass that, when the process starts, opens the app's default SharedPreferences
 * and loads two asset fonts, then exposes the stored game state through static getters and
 * setters. onCreate fills the static prefs and prefsEditor fields, so every static accessor
 * depends on it having run; Android runs Application.onCreate before any activity, service or
 * receiver is created. All writers share the one editor and every writer calls commit, which
 * writes to disk synchronously. Progress setters ignore values above limits held in HomeScreen and
 * report one-time threshold crossings, setChips and setLevel also signal HomeScreen, and the list
 * helpers flatten lists into numbered keys under a prefix chosen by the caller.
 */
package utility;

import adshow.AdShowHelper;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.dorlario.doteenpanch.HomeScreen;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Registered as the application class; the instance fonts are reached through getInstance, while
 * all preference access goes through static methods.
 */
public class GamePreferences extends MultiDexApplication {
    public static AdShowHelper adShowHelper;
    /**
     * Set in onCreate; getInstance returns null if called before the application object has been
     * created.
     */
    private static GamePreferences inst;

    /**
     * Created once per process in onCreate so screens can reuse the same Typeface objects instead
     * of reading the asset files again.
     */
    public Typeface boldFont, normalFont;
    /**
     * The single editor shared by every setter; values staged by one call are written by the next
     * commit, whichever method makes it.
     */
    static SharedPreferences.Editor prefsEditor;
    /**
     * Reader for every getter; it is null until onCreate runs, so any accessor called earlier
     * throws NullPointerException.
     */
    static SharedPreferences prefs;

    @Override
    protected void attachBaseContext(Context base) {
        // super must run first so the application has its base context, which MultiDex.install
        // needs.
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets classes from secondary dex files load on
        // platforms without native multidex support.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        inst = this;

        // The application context ties the preferences object to the process rather than to a
        // short-lived component.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // One editor is created and reused for the whole process rather than one per write.
        prefsEditor = prefs.edit();
        prefsEditor.apply();
        // createFromAsset throws a RuntimeException if the font asset is missing, which would stop
        // application start-up.
        boldFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/font_bold.ttf");

        normalFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/font_normal.ttf");

    }

    public static GamePreferences getInstance() {
        // Returns the instance stored in onCreate, or null before then.
        return inst;
    }

    public static boolean isNetworkConnected(Context context) {
        // "connectivity" is the string value of Context.CONNECTIVITY_SERVICE.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                .getActiveNetworkInfo();
        // False when there is no active network; true while a connection is still being set up,
        // not only once it is up.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    // Stores the progress; returns true when the target is reached for the first time
    public static boolean setQuest1Progress(int k) {
        // Values above questMax are not stored, so q1 keeps its previous value; the unlock test
        // below still runs on k.
        if (k <= HomeScreen.questMax) {
            prefsEditor.putInt("q1", k);
            prefsEditor.commit();
        }

        // If questMax were 5: k=6 writes nothing and returns false; k=5 with qc1 and qs1 both
        // false writes 5, sets qs1 and returns true; a second call with 5 returns false because
        // qs1 is now set, which is what keeps the result to a single firing.
        boolean unlock = k == HomeScreen.questMax && !isQuestComplete1() && !isQuestStarted1();
        if (unlock)
            setQuest1Started(true);
        return unlock;
    }

    public static boolean isQuestStarted1() {
        return prefs.getBoolean("qs1", false);
    }

    public static void setQuest1Started(boolean k) {
        prefsEditor.putBoolean("qs1", k);
        prefsEditor.commit();
    }

    public static boolean isQuestComplete1() {
        return prefs.getBoolean("qc1", false);
    }

    public static void setQuest1Complete(boolean k) {
        prefsEditor.putBoolean("qc1", k);
        prefsEditor.commit();
    }

    /**
     * Same rule as setQuest1Progress, using keys q2, qs2 and qc2 and the same questMax limit.
     */
    public static boolean setQuest2Progress(int k) {
        if (k <= HomeScreen.questMax) {
            prefsEditor.putInt("q2", k);
            prefsEditor.commit();
        }
        boolean unlock = k == HomeScreen.questMax && !isQuestComplete2() && !isQuestStarted2();
        if (unlock)
            setQuest2Started(true);
        return unlock;
    }

    public static int getQuestProgress2() {
        // Reads 0 until setQuest2Progress has stored a value.
        return prefs.getInt("q2", 0);

    }

    public static boolean isQuestStarted2() {
        return prefs.getBoolean("qs2", false);
    }

    public static void setQuest2Started(boolean k) {
        prefsEditor.putBoolean("qs2", k);
        prefsEditor.commit();
    }

    public static boolean isQuestComplete2() {
        return prefs.getBoolean("qc2", false);
    }

    public static void setQuest2Complete(boolean k) {
        prefsEditor.putBoolean("qc2", k);
        prefsEditor.commit();
    }

    /**
     * Same rule as setQuest1Progress, using keys q3, qs3 and qc3.
     */
    public static boolean setQuest3Progress(int k) {

        if (k <= HomeScreen.questMax) {
            prefsEditor.putInt("q3", k);
            prefsEditor.commit();
        }
        boolean unlock = k == HomeScreen.questMax && !isQuestComplete3() && !isQuestStarted3();
        if (unlock)
            setQuest3Started(true);
        return unlock;
    }

    public static int getQuestProgress3() {
        return prefs.getInt("q3", 0);
    }

    public static boolean isQuestStarted3() {
        return prefs.getBoolean("qs3", false);
    }

    public static void setQuest3Started(boolean k) {
        prefsEditor.putBoolean("qs3", k);
        prefsEditor.commit();
    }

    public static boolean isQuestComplete3() {
        return prefs.getBoolean("qc3", false);
    }

    public static void setQuest3Complete(boolean k) {
        prefsEditor.putBoolean("qc3", k);
        prefsEditor.commit();
    }

    /**
     * a1 is the counter, bounded by progress1Max like the quests; the one-time result is tracked
     * by the as1 flag, which this method sets itself, while ac1 changes only through
     * setAchievement1Unlocked.
     */
    public static boolean setProgress1(int k) {
        if (k <= HomeScreen.progress1Max) {
            prefsEditor.putInt("a1", k);
            prefsEditor.commit();
        }
        // With progress1Max at 10: k=10 with ac1 and as1 both false stores 10, sets as1 and
        // returns true; calling again with 10 returns false; if ac1 is already true, no call
        // returns true.
        boolean unlock = k == HomeScreen.progress1Max && !isAchievement1Unlocked() && !isReward1Claimed();
        if (unlock)
            setReward1Claimed(true);
        return unlock;
    }

    public static int getProgress1() {
        return prefs.getInt("a1", 0);
    }

    public static boolean isAchievement1Unlocked() {
        return prefs.getBoolean("ac1", false);
    }

    public static void setAchievement1Unlocked(boolean k) {
        prefsEditor.putBoolean("ac1", k);
        prefsEditor.commit();
    }

    public static boolean isReward1Claimed() {
        return prefs.getBoolean("as1", false);
    }

    public static void setReward1Claimed(boolean k) {
        prefsEditor.putBoolean("as1", k);
        prefsEditor.commit();
    }

    /**
     * Same pattern as setProgress1 with keys a2, ac2 and as2 and the limit progress2Max.
     */
    public static boolean setProgress2(int k) {
        if (k <= HomeScreen.progress2Max) {
            prefsEditor.putInt("a2", k);
            prefsEditor.commit();
        }
        boolean unlock = k == HomeScreen.progress2Max && !isAchievement2Unlocked() && !isReward2Claimed();
        if (unlock)
            setReward2Claimed(true);
        return unlock;
    }

    public static int getProgress2() {
        return prefs.getInt("a2", 0);
    }

    public static boolean isAchievement2Unlocked() {
        return prefs.getBoolean("ac2", false);
    }

    public static void setAchievement2Unlocked(boolean k) {
        prefsEditor.putBoolean("ac2", k);
        prefsEditor.commit();
    }

    public static boolean isReward2Claimed() {
        return prefs.getBoolean("as2", false);
    }

    public static void setReward2Claimed(boolean k) {
        prefsEditor.putBoolean("as2", k);
        prefsEditor.commit();
    }

    /**
     * Same pattern as setProgress1 with keys a3, ac3 and as3 and the limit progress3Max.
     */
    public static boolean setProgress3(int k) {
        if (k <= HomeScreen.progress3Max) {
            prefsEditor.putInt("a3", k);
            prefsEditor.commit();
        }
        boolean unlock = k == HomeScreen.progress3Max && !isAchievement3Unlocked() && !isReward3Claimed();
        if (unlock)
            setReward3Claimed(true);
        return unlock;
    }

    public static int getProgress3() {
        return prefs.getInt("a3", 0);
    }

    public static boolean isAchievement3Unlocked() {
        return prefs.getBoolean("ac3", false);
    }

    public static void setAchievement3Unlocked(boolean k) {
        prefsEditor.putBoolean("ac3", k);
        prefsEditor.commit();
    }

    public static boolean isReward3Claimed() {
        return prefs.getBoolean("as3", false);
    }

    public static void setReward3Claimed(boolean k) {
        prefsEditor.putBoolean("as3", k);
        prefsEditor.commit();
    }

    /**
     * Same pattern as setProgress1 with keys a4, ac4 and as4 and the limit progress4Max.
     */
    public static boolean setProgress4(int k) {
        if (k <= HomeScreen.progress4Max) {
            prefsEditor.putInt("a4", k);
            prefsEditor.commit();
        }
        boolean unlock = k == HomeScreen.progress4Max && !isAchievement4Unlocked() && !isReward4Claimed();
        if (unlock)
            setReward4Claimed(true);
        return unlock;
    }

    public static int getProgress4() {
        return prefs.getInt("a4", 0);
    }

    public static boolean isAchievement4Unlocked() {
        return prefs.getBoolean("ac4", false);
    }

    public static void setAchievement4Unlocked(boolean k) {
        prefsEditor.putBoolean("ac4", k);
        prefsEditor.commit();
    }

    public static boolean isReward4Claimed() {
        return prefs.getBoolean("as4", false);
    }

    public static void setReward4Claimed(boolean k) {
        prefsEditor.putBoolean("as4", k);
        prefsEditor.commit();
    }

    public static int getProgress6() {
        // No setter in this class writes a6; setIntPref with that key is the only way this class
        // could change it.
        return prefs.getInt("a6", 0);
    }

    public static boolean isAchievement6Unlocked() {
        return prefs.getBoolean("ac6", false);
    }

    public static void setAchievement6Unlocked(boolean k) {
        prefsEditor.putBoolean("ac6", k);
        prefsEditor.commit();
    }

    public static int getProgress8() {
        return prefs.getInt("a8", 0);
    }

    public static boolean isAchievement8Unlocked() {
        return prefs.getBoolean("ac8", false);
    }

    public static void setAchievement8Unlocked(boolean k) {
        prefsEditor.putBoolean("ac8", k);
        prefsEditor.commit();
    }

    public static int getProgress9() {
        return prefs.getInt("a9", 0);
    }

    public static boolean isAchievement9Unlocked() {
        return prefs.getBoolean("ac9", false);
    }

    public static void setAchievement9Unlocked(boolean k) {
        prefsEditor.putBoolean("ac9", k);
        prefsEditor.commit();
    }

    /**
     * Slots 10 and 11 both use the shared limit progressMax rather than a limit of their own; the
     * flags are ac10 and as10.
     */
    public static boolean setProgress10(int k) {
        if (k <= HomeScreen.progressMax) {
            prefsEditor.putInt("a10", k);
            prefsEditor.commit();
        }
        boolean unlock = k == HomeScreen.progressMax && !isAchievement10Unlocked() && !isReward10Claimed();
        if (unlock)
            setReward10Claimed(true);

        return unlock;

    }

    public static int getProgress10() {
        return prefs.getInt("a10", 0);
    }

    public static boolean isAchievement10Unlocked() {
        return prefs.getBoolean("ac10", false);
    }

    public static void setAchievement10Unlocked(boolean k) {
        prefsEditor.putBoolean("ac10", k);
        prefsEditor.commit();
    }

    public static boolean isReward10Claimed() {
        return prefs.getBoolean("as10", false);
    }

    public static void setReward10Claimed(boolean k) {
        prefsEditor.putBoolean("as10", k);
        prefsEditor.commit();
    }

    /**
     * Same pattern as setProgress10 with keys a11, ac11 and as11.
     */
    public static boolean setProgress11(int k) {
        if (k <= HomeScreen.progressMax) {
            prefsEditor.putInt("a11", k);
            prefsEditor.commit();
        }
        boolean unlock = k == HomeScreen.progressMax && !isAchievement11Unlocked() && !isReward11Claimed();
        if (unlock)
            setReward11Claimed(true);
        return unlock;
    }

    public static int getProgress11() {
        return prefs.getInt("a11", 0);
    }

    public static boolean isAchievement11Unlocked() {
        return prefs.getBoolean("ac11", false);
    }

    public static void setAchievement11Unlocked(boolean k) {
        prefsEditor.putBoolean("ac11", k);
        prefsEditor.commit();
    }

    public static boolean isReward11Claimed() {
        return prefs.getBoolean("as11", false);
    }

    public static void setReward11Claimed(boolean k) {
        prefsEditor.putBoolean("as11", k);
        prefsEditor.commit();
    }

    public static int getProgress12() {
        return prefs.getInt("a12", 0);
    }

    public static boolean isAchievement12Unlocked() {
        return prefs.getBoolean("ac12", false);
    }

    public static void setAchievement12Unlocked(boolean k) {
        prefsEditor.putBoolean("ac12", k);
        prefsEditor.commit();
    }

    public static int getIntPref(String PrefName) {
        // Generic read of any int key, including keys the named accessors use; an absent key reads
        // as 0, and a key holding a non-int value makes getInt throw ClassCastException.
        return prefs.getInt(PrefName, 0);
    }

    /**
     * Writes any int key directly, without the limit checks the progress setters apply.
     */
    public static void setIntPref(String PrefName, int PrefValue) {
        prefsEditor.putInt(PrefName, PrefValue);
        prefsEditor.commit();
        prefsEditor.apply();
    }

    public static boolean isStuckDealer() {
        // Reads false until setStuckDealer stores a value.
        return prefs.getBoolean("stukDlr", false);
    }

    public static void setStuckDealer(boolean k) {
        prefsEditor.putBoolean("stukDlr", k);
        prefsEditor.commit();
    }

    public static boolean isFirstTimeLogin() {
        // Defaults to true, so a fresh install reports a first login until false is stored.
        return prefs.getBoolean("FirstTimeLogin", true);
    }

    public static void setFirstTimeLogin(boolean k) {
        prefsEditor.putBoolean("FirstTimeLogin", k);
        prefsEditor.commit();
    }

    public static boolean isIntroShown() {
        // Reads true until setIntroShown stores a value.
        return prefs.getBoolean("FFFFFF", true);
    }

    public static void setIntroShown(boolean k) {
        prefsEditor.putBoolean("FFFFFF", k);
        prefsEditor.commit();
    }

    public static boolean isGoUnder() {
        return prefs.getBoolean("gounr", false);
    }

    public static void setGoUnder(boolean k) {
        prefsEditor.putBoolean("gounr", k);
        prefsEditor.commit();

    }

    public static boolean isRated() {
        return prefs.getBoolean("rate", false);
    }

    public static void setRated(boolean k) {
        prefsEditor.putBoolean("rate", k);
        prefsEditor.commit();

    }

    public static int getRateCount() {
        // Reads 0 until setRateCount stores a count; callers increment it themselves.
        return prefs.getInt("ratenum", 0);
    }

    public static void setRateCount(int k) {
        prefsEditor.putInt("ratenum", k);
        prefsEditor.commit();

    }

    public static long getHighestChips() {
        // Starts at 15000 while getChips starts at 25000, so the first setChips above 15000 raises
        // the record.
        return prefs.getLong("hgchip", 15000);
    }

    public static void setRoundsChoice(int i) {
        prefsEditor.putInt("setBenny", i);
        prefsEditor.commit();

    }

    public static int getRoundsChoice() {
        // Reads 0 until setRoundsChoice stores a value under the same key.
        return prefs.getInt("setBenny", 0);
    }

    public static void setVersionCode(int k) {
        // commit is chained on the editor that putInt returns, with the same effect as the
        // two-statement setters.
        prefsEditor.putInt("VCODE", k).commit();
    }

    public static int getVersionCode() {
        return prefs.getInt("VCODE", 0);
    }

    public static void setPlayerId(int i) {
        prefsEditor.putInt("pid", i).commit();
    }

    public static int getPlayerId() {
        return prefs.getInt("pid", 0);
    }

    public static void setDiamonds(int k) {
        prefsEditor.putInt("setdimonds", k);
        prefsEditor.commit();
    }

    public static int getDiamonds() {
        // A fresh install reads 10 diamonds before any value is stored.
        return prefs.getInt("setdimonds", 10);
    }

    public static void setAvatar(String k, boolean isPrivate) {
        // Both keys are staged and written by one commit, so the avatar name and its flag change
        // together.
        prefsEditor.putBoolean("avttype", isPrivate);
        prefsEditor.putString("avtr", k);
        prefsEditor.commit();
    }

    public static boolean isAvatarDefault() {
        // Returns the isPrivate argument last passed to setAvatar, and true before any call.
        return prefs.getBoolean("avttype", true);
    }

    public static String getAvatar() {
        return prefs.getString("avtr", "deafaultuser");
    }

    public static void setUserName(String k) {
        prefsEditor.putString("unme", k);
        prefsEditor.commit();
    }

    public static String getUserName() {
        return prefs.getString("unme", "Guest");
    }

    public static void setTableColor(int k) {
        prefsEditor.putInt("tbclr", k);
        prefsEditor.commit();
    }

    public static int getTableColor() {
        // Falls back to GameDefaults.DEFAULT_TABLE_COLOR when nothing is stored.
        return prefs.getInt("tbclr", GameDefaults.DEFAULT_TABLE_COLOR);
    }

    public static void setSavePosition(int savePosition) {
        prefsEditor.putInt("savepos", savePosition);
        prefsEditor.commit();
    }

    public static int getSavePosition() {
        // Reads 10 until setSavePosition stores a value.
        return prefs.getInt("savepos", 10);
    }

    public static int getFinalScore() {
        // Reads 3 until setFinalScoreValue stores a value.
        return prefs.getInt("setFinalScore", 3);
    }

    public static void setFinalScoreValue(int k) {
        prefsEditor.putInt("setFinalScore", k);
        prefsEditor.commit();
    }

    public static void setGameSaved(boolean saved) {
        // Stored under save_Gamesaved, independent of the GSaved flag that setGameSavedFlag writes
        // and of the minigame and scratch save flags.
        prefsEditor.putBoolean("save_Gamesaved", saved);
        prefsEditor.commit();
    }

    public static boolean isGameStateSaved() {
        return prefs.getBoolean("save_Gamesaved", false);
    }

    public static void setMinigamesSaved(boolean saved) {
        prefsEditor.putBoolean("getISminigamesSaved", saved);
        prefsEditor.commit();
    }

    public static boolean isMinigamesSaved() {
        return prefs.getBoolean("getISminigamesSaved", false);
    }

    public static void setGameSavedFlag(boolean gameSaved) {
        // Separate from save_Gamesaved; changing one of these two flags never changes the other.
        prefsEditor.putBoolean("GSaved", gameSaved);
        prefsEditor.commit();
    }

    public static boolean isGameSaved() {
        return prefs.getBoolean("GSaved", false);
    }

    public static void setChips(long k) {
        // Chips are stored before the record check, so getChips already returns k when
        // setHighestChips posts its message.
        prefsEditor.putLong("chips", k);
        prefsEditor.commit();

        // On a fresh install, setChips(20000) stores 20000, finds 20000 > 15000 and records 20000
        // as the highest; a later setChips(18000) stores 18000 and leaves the highest at 20000.
        if (k > getHighestChips()) {
            setHighestChips(k);
        }
    }

    public static long getChips() {
        return prefs.getLong("chips", 25000);
    }

    public static void setHighestChips(long k) {
        // Stores k without comparing it, so a direct call can set the record lower than before;
        // setChips only calls this for larger values.
        prefsEditor.putLong("hgchip", k);
        prefsEditor.commit();
        Log.d("INFO. ", "Handler in DASHBOARD 11");
        // The message is posted only while HomeScreen has a live uiHandler; otherwise only the
        // stored value changes.
        if (HomeScreen.uiHandler != null) {
            Log.d("INFO. ", "Handler in DASHBOARD 12");

            Message m = new Message();
            // The code 7 is the what value that the handler in HomeScreen receives for this
            // update.
            m.what = 7;
            // sendMessage only queues the message, so HomeScreen handles it later on the handler's
            // own thread, after this method has returned.
            HomeScreen.uiHandler.sendMessage(m);
        }

    }

    public static long getHighestHandWon() {
        // Reads 0 until setHighestHandWon stores a value; unlike setChips, nothing here compares
        // before writing.
        return prefs.getLong("highesthandwon", 0);
    }

    public static void setHighestHandWon(long k) {
        prefsEditor.putLong("highesthandwon", k);
        prefsEditor.commit();
    }

    public static int getStageCount() {
        return prefs.getInt(PrefKeys.stageCount, 0);
    }

    public static void setStageCount(int k) {
        // Stage, round and level counters are bounded by questMax; values above it are dropped
        // without notice and the stored count stays as it was.
        if (k <= HomeScreen.questMax) {
            prefsEditor.putInt(PrefKeys.stageCount, k);
            prefsEditor.commit();
        }
    }

    public static boolean isStageUnlocked() {
        return prefs.getBoolean(PrefKeys.stageUnlocked, false);
    }

    public static void setStageUnlocked(boolean k) {
        prefsEditor.putBoolean(PrefKeys.stageUnlocked, k);
        prefsEditor.commit();
    }

    public static int getRoundCount() {
        return prefs.getInt(PrefKeys.roundCount, 0);
    }

    public static void setRoundCount(int k) {
        // Same questMax bound as setStageCount.
        if (k <= HomeScreen.questMax) {
            prefsEditor.putInt(PrefKeys.roundCount, k);
            prefsEditor.commit();
        }
    }

    public static boolean isRoundUnlocked() {
        return prefs.getBoolean(PrefKeys.roundUnlocked, false);
    }

    public static void setRoundUnlocked(boolean k) {
        prefsEditor.putBoolean(PrefKeys.roundUnlocked, k);
        prefsEditor.commit();
    }

    public static int getHandCount() {
        return prefs.getInt(PrefKeys.handCount, 0);
    }

    public static void setHandCount(int k) {
        // Hand, bonus and lose counters are bounded by progressMax instead; negative values pass
        // the check and are stored.
        if (k <= HomeScreen.progressMax) {
            prefsEditor.putInt(PrefKeys.handCount, k);
            prefsEditor.commit();
        }
    }

    public static void setBonusCount(int k) {
        if (k <= HomeScreen.progressMax) {
            prefsEditor.putInt(PrefKeys.bonusCount, k);
            prefsEditor.commit();
        }

    }

    public static int getBonusCount() {
        return prefs.getInt(PrefKeys.bonusCount, 0);
    }

    public static int getLevelCount() {
        return prefs.getInt(PrefKeys.levelCount, 0);
    }

    public static void setLevelCount(int k) {
        if (k <= HomeScreen.questMax) {
            prefsEditor.putInt(PrefKeys.levelCount, k);
            prefsEditor.commit();
        }
    }

    public static boolean isLevelUnlocked() {
        return prefs.getBoolean(PrefKeys.levelUnlocked, false);
    }

    public static void setLevelUnlocked(boolean k) {
        prefsEditor.putBoolean(PrefKeys.levelUnlocked, k);
        prefsEditor.commit();
    }


    public static int getLoseCount() {
        return prefs.getInt(PrefKeys.loseCount, 0);
    }

    public static void setLoseCount(int k) {
        if (k <= HomeScreen.progressMax) {
            prefsEditor.putInt(PrefKeys.loseCount, k);
            prefsEditor.commit();
        }
    }

    public static boolean isScratchSet() {
        // Shares the setIsscratched key with setScratched below.
        return prefs.getBoolean("setIsscratched", false);
    }

    public static int getGamesWon() {
        return prefs.getInt("gamewon", 0);
    }

    public static void setGamesWon(int k) {
        prefsEditor.putInt("gamewon", k);
        prefsEditor.commit();
    }

    public static int getGamesPlayed() {
        return prefs.getInt("gameplayed", 0);
    }

    public static void setGamesPlayed(int k) {
        prefsEditor.putInt("gameplayed", k);
        prefsEditor.commit();
    }

    public static int getLastShownMonth() {
        // Reads 0 until setLastShownMonth stores a month.
        return prefs.getInt(PrefKeys.lastShownMonth, 0);
    }

    public static void setLastShownMonth(int k) {
        prefsEditor.putInt(PrefKeys.lastShownMonth, k);
        prefsEditor.commit();
    }


    public static void setScratched(boolean k) {
        prefsEditor.putBoolean("setIsscratched", k);
        prefsEditor.commit();
    }

    public static void setScratchGameSaved(boolean saved) {
        // A third save flag, kept under its own key for the scratch game.
        prefsEditor.putBoolean("save_Gamesavedscratch", saved);
        prefsEditor.commit();
    }

    public static boolean isScratchGameSaved() {
        return prefs.getBoolean("save_Gamesavedscratch", false);
    }

    public static boolean isFirstTimeSet() {
        // Reads true until setFirstTimeSet stores a value.
        return prefs.getBoolean("set_ftime", true);
    }

    public static void setFirstTimeSet(boolean flag) {
        prefsEditor.putBoolean("set_ftime", flag);
        prefsEditor.commit();
    }

    public static boolean isTutorialDone() {
        return prefs.getBoolean(PrefKeys.tutorialDone, false);
    }

    public static void setTutorialDone(boolean flag) {
        prefsEditor.putBoolean(PrefKeys.tutorialDone, flag);
        prefsEditor.commit();
    }

    public static boolean isSessionFlag() {
        return prefs.getBoolean(PrefKeys.sessionFlag, false);

    }

    public static void setSessionFlag(boolean flag) {
        prefsEditor.putBoolean(PrefKeys.sessionFlag, flag);
        prefsEditor.commit();
    }

    public static boolean isWallpaperShared() {
        // Reads true until setWallpaperShared stores a value.
        return prefs.getBoolean("wpshr", true);
    }

    public static void setWallpaperShared(boolean k) {
        prefsEditor.putBoolean("wpshr", k);
        prefsEditor.commit();
    }

    public static void setWallpaperUri(String uri) {
        prefsEditor.putString("wpUri", uri);
        prefsEditor.commit();
    }

    public static String getWallpaperUri() {

        return prefs.getString("wpUri", "");
    }

    public static void setLastShownDay(int i) {
        prefsEditor.putInt(PrefKeys.lastShownDay, i);
        prefsEditor.commit();
    }

    public static int getLastShownDay() {
        // Reads 0 until setLastShownDay stores a value.
        return prefs.getInt(PrefKeys.lastShownDay, 0);
    }

    public static void setDayStamp(int i) {
        prefsEditor.putInt(PrefKeys.dayStamp, i);
        prefsEditor.commit();
    }

    public static int getDayStamp() {
        // Before any setDayStamp, the default is today's day of the year (1 to 366), computed on
        // each call, so an unset stamp reads as the current day.
        return prefs.getInt(PrefKeys.dayStamp, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    public static void setAttempts(int attempts) {
        prefsEditor.putInt(PrefKeys.attempts, attempts);
        prefsEditor.commit();
    }

    public static int getAttempts() {
        // Reads 0 until setAttempts stores a count.
        return prefs.getInt(PrefKeys.attempts, 0);
    }

    public static boolean isTopNNotified() {
        // Reads true until setTopNNotified stores a value.
        return prefs.getBoolean("ftopn", true);
    }

    public static void setTopNNotified(boolean k) {
        prefsEditor.putBoolean("ftopn", k);
        prefsEditor.commit();
    }

    public static void setSpeed(float speed) {
        prefsEditor.putFloat("spd", speed);
        prefsEditor.commit();
    }

    public static float getSpeed() {
        // Falls back to GameDefaults.DEFAULT_SPEED when no speed is stored.
        return prefs.getFloat("spd", GameDefaults.DEFAULT_SPEED);
    }

    public static void setSoundEnabled(boolean flag) {
        prefsEditor.putBoolean("sound", flag);
        prefsEditor.commit();
    }

    public static boolean isSoundEnabled() {
        // Sound, vibration and notifications default to true; the bonus setting below defaults to
        // false.
        return prefs.getBoolean("sound", true);
    }

    public static void setVibrationEnabled(boolean flag) {
        prefsEditor.putBoolean("vibrt", flag);
        prefsEditor.commit();
    }

    public static boolean isVibrationEnabled() {
        return prefs.getBoolean("vibrt", true);
    }

    public static void setNotificationsEnabled(boolean flag) {
        prefsEditor.putBoolean("ntficn", flag);
        prefsEditor.commit();
    }

    public static boolean isNotificationsEnabled() {
        return prefs.getBoolean("ntficn", true);
    }


    public static void setBonusEnabled(boolean flag) {
        prefsEditor.putBoolean("bonut", flag);
        prefsEditor.commit();
    }

    public static boolean isBonusEnabled() {
        return prefs.getBoolean("bonut", false);
    }


    public static void setSahEnabled(boolean flag) {
        prefsEditor.putBoolean("SAH", flag);
        prefsEditor.commit();
    }

    public static boolean isSahEnabled() {
        // Reads true until setSahEnabled stores a value.
        return prefs.getBoolean("SAH", true);
    }

    public static void setTsahEnabled(boolean flag) {
        prefsEditor.putBoolean("TSAH", flag);
        prefsEditor.commit();
    }

    public static boolean isTsahEnabled() {
        // Reads true until setTsahEnabled stores a value.
        return prefs.getBoolean("TSAH", true);
    }

    public static void setOfferCredit(long credit) {
        prefsEditor.putLong("ofrwalcr", credit);
        prefsEditor.commit();
    }

    public static long getOfferCredit() {
        // A long value, read as 0 before any credit is stored.
        return prefs.getLong("ofrwalcr", 0);
    }

    public static void setPurchased(boolean flag) {
        prefsEditor.putBoolean("prchs", flag);
        prefsEditor.commit();
    }

    public static boolean isPurchased() {
        return prefs.getBoolean("prchs", false);
    }

    public static void setSoundFlag(boolean flag) {
        prefsEditor.putBoolean(PrefKeys.soundFlag, flag);
        prefsEditor.commit();
    }

    public static boolean isSoundFlag() {
        // Uses the PrefKeys.soundFlag key and defaults to false, while isSoundEnabled defaults to
        // true.
        return prefs.getBoolean(PrefKeys.soundFlag, false);
    }

    public static void setSuitToCall(boolean k) {
        prefsEditor.putBoolean("suittocall", k);
        prefsEditor.commit();
    }

    public static boolean isSuitToCall() {
        return prefs.getBoolean("suittocall", false);
    }

    // Flags the home screen when the whole-number level goes up
    public static void setLevel(float k) {
        // The cast truncates toward zero, so only whole-number crossings count: stored 1.9 and k
        // 2.7 gives 2 > 1 and sets pendingCoinReward; stored 2.7 and k 2.3 gives 2 > 2, which is
        // false, yet 2.3 is still stored.
        int val = (int) k;
        // The comparison reads the old level before the write below; in the other order it would
        // compare k with itself and never set the flag.
        if (val > (int) getLevel()) {
            HomeScreen.pendingCoinReward = true;
        }
        prefsEditor.putFloat("lvel", k);
        prefsEditor.commit();
    }

    public static float getLevel() {
        // A fresh install starts at level 1.
        return prefs.getFloat("lvel", 1);
    }

    public static void setGameWidth(int k) {
        prefsEditor.putInt("gameWidth", k);
        prefsEditor.commit();
    }

    public static int getGameWidth() {
        // Defaults to 1280 until setGameWidth stores a width.
        return prefs.getInt("gameWidth", 1280);
    }

    public static void setGameHeight(int k) {
        prefsEditor.putInt("gameHeight", k);
        prefsEditor.commit();
    }

    public static int getGameHeight() {
        // Defaults to 720 until setGameHeight stores a height.
        return prefs.getInt("gameHeight", 720);
    }

    public static void setSevenPopupFirstTime(boolean k) {
        prefsEditor.putBoolean("seven_popup_firstTime", k);
        prefsEditor.commit();
    }

    public static boolean isSevenPopupFirstTime() {
        // Reads true until setSevenPopupFirstTime stores a value.
        return prefs.getBoolean("seven_popup_firstTime", true);
    }

    public static void setLastShownYear(int i) {
        prefsEditor.putInt(PrefKeys.lastShownYear, i);
        prefsEditor.commit();
    }

    public static int getLastShownYear() {
        // Reads 0 until setLastShownYear stores a year.
        return prefs.getInt(PrefKeys.lastShownYear, 0);
    }

    public static void setCanadianLonerEnabled(boolean k) {
        prefsEditor.putBoolean("cnadnLner", k);
        prefsEditor.commit();
    }

    public static boolean isCanadianLonerEnabled() {
        // Reads false until setCanadianLonerEnabled stores a value.
        return prefs.getBoolean("cnadnLner", false);
    }


    public static int getGame3Played() {
        // The per-mode played and won counters have no limit check; callers store whatever total
        // they compute.
        return prefs.getInt("G3play", 0);
    }

    public static void setGame3Played(int k) {
        prefsEditor.putInt("G3play", k);
        prefsEditor.commit();

    }

    public static int getGame3Won() {
        return prefs.getInt("G3won", 0);
    }

    public static void setGame3Won(int k) {
        prefsEditor.putInt("G3won", k);
        prefsEditor.commit();
    }

    public static int getGame6Played() {
        return prefs.getInt("G6play", 0);
    }

    public static void setGame6Played(int i) {
        prefsEditor.putInt("G6play", i);
        prefsEditor.commit();

    }

    public static int getGame6Won() {
        return prefs.getInt("G6won", 0);
    }

    public static void setGame6Won(int i) {
        prefsEditor.putInt("G6won", i);
        prefsEditor.commit();
    }

    public static int getGame9Played() {
        return prefs.getInt("G9play", 0);
    }

    public static void setGame9Played(int h) {
        prefsEditor.putInt("G9play", h);
        prefsEditor.commit();
    }

    public static int getGame9Won() {
        return prefs.getInt("G9won", 0);
    }

    public static void setGame9Won(int h) {
        prefsEditor.putInt("G9won", h);
        prefsEditor.commit();
    }


    /**
     * Layout: key_size holds the count and key_i_j holds field j (0 to 8) of record i; a list of 2
     * records under key h stages h_size plus 18 field ints, 19 values in all.
     */
    public static void saveHands(ArrayList<HandRecord> handRecords, String key) {
        // If a shorter list replaces a longer one, the old entries past the new size stay in the
        // file but are not read, because loading stops at the stored size.
        prefsEditor.putInt(key + "_size", handRecords.size());

        for (int i = 0; i < handRecords.size(); i++) {
            prefsEditor.putInt(key + "_" + i + "_" + 0, handRecords.get(i).getValue0());
            prefsEditor.putInt(key + "_" + i + "_" + 1, handRecords.get(i).getValue1());
            prefsEditor.putInt(key + "_" + i + "_" + 2, handRecords.get(i).getValue2());
            prefsEditor.putInt(key + "_" + i + "_" + 3, handRecords.get(i).getValue3());
            prefsEditor.putInt(key + "_" + i + "_" + 4, handRecords.get(i).getValue4());
            prefsEditor.putInt(key + "_" + i + "_" + 5, handRecords.get(i).getValue5());
            prefsEditor.putInt(key + "_" + i + "_" + 6, handRecords.get(i).getValue6());
            prefsEditor.putInt(key + "_" + i + "_" + 7, handRecords.get(i).getValue7());
            prefsEditor.putInt(key + "_" + i + "_" + 8, handRecords.get(i).getValue8());
        }
        // One commit writes the size and every field together.
        prefsEditor.commit();
    }


    /**
     * The raw ArrayList holds HandRecord objects; an absent size yields an empty list and missing
     * fields read as 0.
     */
    public static ArrayList loadHands(String key) {
        int size = prefs.getInt(key + "_size", 0);
        ArrayList<HandRecord> handRecords = new ArrayList<HandRecord>();
        for (int i = 0; i < size; i++) {
            HandRecord handRecord = new HandRecord();
            // The hand index is not saved; it is rebuilt from position and is 1-based, so the
            // record read from slot 0 gets index 1.
            handRecord.setHandIndex(i + 1);
            handRecord.setValue0(prefs.getInt(key + "_" + i + "_" + 0, 0));
            handRecord.setValue1(prefs.getInt(key + "_" + i + "_" + 1, 0));
            handRecord.setValue2(prefs.getInt(key + "_" + i + "_" + 2, 0));
            handRecord.setValue3(prefs.getInt(key + "_" + i + "_" + 3, 0));
            handRecord.setValue4(prefs.getInt(key + "_" + i + "_" + 4, 0));
            handRecord.setValue5(prefs.getInt(key + "_" + i + "_" + 5, 0));
            handRecord.setValue6(prefs.getInt(key + "_" + i + "_" + 6, 0));
            handRecord.setValue7(prefs.getInt(key + "_" + i + "_" + 7, 0));
            handRecord.setValue8(prefs.getInt(key + "_" + i + "_" + 8, 0));
            handRecords.add(handRecord);
        }
        return handRecords;
    }

    /**
     * Elements are cast to String, so any other type throws ClassCastException part way through,
     * leaving the earlier entries staged in the shared editor; the result is commit's success
     * flag.
     */
    public static boolean saveStringList(ArrayList list, String key) {
        prefsEditor.putInt(key + "_size", list.size());
        for (int i = 0; i < list.size(); i++)
            prefsEditor.putString(key + "_" + i, (String) list.get(i));
        return prefsEditor.commit();
    }


    public static ArrayList loadStringList(String key) {
        // An absent size gives an empty list; any slot missing inside the size comes back as null.
        int size = prefs.getInt(key + "_size", 0);
        ArrayList list = new ArrayList();
        for (int i = 0; i < size; i++) list.add(prefs.getString(key + "_" + i, null));
        return list;
    }


    /**
     * Each group is flattened to the string returned by getCardsParam; loadCardGroups rebuilds it
     * by passing that string to loadCard.
     */
    public static boolean saveCardGroups(ArrayList<CardGroup> cardGroups, String key) {
        prefsEditor.putInt(key + "_size", cardGroups.size());
        for (int i = 0; i < cardGroups.size(); i++) {
            CardGroup cardGroup = cardGroups.get(i);
            prefsEditor.putString(key + "_" + i, cardGroup.getCardsParam());
        }
        return prefsEditor.commit();
    }

    /**
     * A Context is needed because each CardGroup is constructed with one; an absent size returns
     * an empty list.
     */
    public static ArrayList<CardGroup> loadCardGroups(String key, Context context) {
        int size = prefs.getInt(key + "_size", 0);
        ArrayList<String> strings = new ArrayList<>();
        ArrayList<CardGroup> cardGroups = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // An entry missing inside the saved size reads as an empty string, which is still
            // passed to loadCard.
            strings.add(prefs.getString(key + "_" + i, ""));
            CardGroup cardGroup = new CardGroup(context);
            // strings receives exactly one entry per loop pass, so strings.get(i) is the value
            // read just above.
            cardGroup.loadCard(strings.get(i));
            cardGroups.add(cardGroup);
        }
        return cardGroups;
    }

}
