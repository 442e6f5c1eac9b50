package com.dorlario.doteenpanch;

/**
 * Game settings chosen on the home screen: rounds per game by the "setBenny" index, and the
 * final score by the "setFinalScore" index.
 */
public class HomeScreenSetting {
    public static int[] roundsPerGame = {3, 6, 9};
    public static int[] finalScores = {1, 3, 5, 10};
}
