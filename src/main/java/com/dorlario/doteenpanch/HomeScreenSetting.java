package com.dorlario.doteenpanch;

/**
 * Game settings chosen on the home screen: rounds per game by the "setBenny" index, and the
 * grid size by the "setFinalScore" index.
 */
public class HomeScreenSetting {
    public static int[] stepValues = {3, 6, 9};
    public static int[] gridSizes = {1, 3, 5, 10};
}
