/*
 * String keys for daily rewards, achievements and quests, held as public static fields of an
 * abstract class, so the class itself cannot be instantiated directly.
 */
package utility;

abstract public class AchievementKeys {

  // earn keys
  public static String dailyReward1 = "dr1";
  public static String dailyReward2 = "dr2";
  public static String dailyReward3 = "dr3";
  public static String dailyReward4 = "dr4";
  public static String dailyReward5 = "dr5";

  // achievement keys
  public static String set3WinAchievement = "a_set3RoundGameWin";
  public static String set6WinAchievement = "a_set6RoundGameWin";
  public static String set9WinAchievement = "a_set9RoundGameWin";

  /**
   * Each claim key is its achievement key with "_claim" added, so a claim and its achievement are
   * two separate keys.
   */
  public static String set3WinClaim = "a_set3RoundGameWin_claim";
  public static String set6WinClaim = "a_set6RoundGameWin_claim";
  public static String set9WinClaim = "a_set9RoundGameWin_claim";

  // quest keys
  public static String set3WinQuest = "q_set3RoundGameWin";
  public static String set6WinQuest = "q_set6RoundGameWin";
  public static String set9WinQuest = "q_set9RoundGameWin";

  public static String set3WinQuestClaim = "q_set3RoundGameWin_claim";
  public static String set6WinQuestClaim = "q_set6RoundGameWin_claim";
  public static String set9WinQuestClaim = "q_set9RoundGameWin_claim";

}
