/*
 * Holds identifiers in one class: ten fixed literal values, then fields that read the R.anim
 * class. The fields are public static and not final, so they are not compile-time constants and
 * cannot serve as switch case labels.
 */
package app.ids;

import com.dorlario.doteenpanch.R;

public abstract class AttrIds {

    /**
     * attrA to attrC are consecutive values; the later ones jump in gaps.
     */
    public static int attrA = 0x7f01001a;
    public static int attrB = 0x7f01001b;
    public static int attrC = 0x7f01001c;
    public static int attrD = 0x7f010024;
    public static int attrE = 0x7f010025;
    public static int attrF = 0x7f010027;
    public static int attrG = 0x7f010028;
    public static int attrH = 0x7f01003c;
    public static int attrI = 0x7f01003d;
    public static int attrJ = 0x7f01003e;
    public static int splashExit = R.anim.splash_exit;

    // The game table's resources, from the generated R.
    public static int enterAnim = R.anim.enterAnim;
    public static int exitTransition = R.anim.exitTransition;
    public static int fade = R.anim.fade;
    public static int fadeAlternate = R.anim.fadeAlternate;
    public static int fadeIn = R.anim.fadeIn;
    /**
     * exitAnim and exitTransition are distinct resources, as are fade, fadeAlternate and fadeIn.
     */
    public static int exitAnim = R.anim.exitAnim;
    public static int left_to_right = R.anim.left_to_right;
    public static int right_to_left = R.anim.right_to_left;
    public static int alert_enter = R.anim.alert_enter;
    public static int alert_exit = R.anim.alert_exit;
    public static int dialog_enter = R.anim.dialog_enter;
    /**
     * dialogEnter holds the same id as dialog_enter on the line above.
     */
    public static int dialogEnter = R.anim.dialog_enter;
    public static int dialogExit = R.anim.dialog_exit;
    public static int closeEnter = R.anim.close_enter;
    public static int closeExit = R.anim.close_exit;

    // The mini-games (Minigames, PlayMinigames, Playscratch), from the generated R.
    public static int playAnim = R.anim.fade_in;

    // SuperMarket_Diamond's.
    public static int popupEnter = R.anim.alert_enter;
    /**
     * popupEnter and popupExit hold the same ids as alert_enter and alert_exit.
     */
    public static int popupExit = R.anim.alert_exit;
    public static int screenExit = R.anim.screen_exit;
}
