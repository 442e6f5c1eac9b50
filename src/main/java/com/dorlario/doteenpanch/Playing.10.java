package com.dorlario.doteenpanch;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ids.ResIds;
import app.save.SaveReader;

import messaging.MessageHandler;

import app.dialog.RoundResultDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.json.JSONObject;

import utility.AdShowState;
import utility.GamePreferences;
import utility.PromoPopup;

public class Playing extends BaseActivity implements View.OnClickListener
{
    AdShowState gameSettings;
    TextView bottomRightText;
    public int roundNumber;
    Button actionButton;
    View.OnTouchListener touchListener;
    private final List animators;
    /**
     * Static, so one turn index is shared by every Playing instance in the process.
     */
    public static int currentTurn = 0;
    float cardScale;
    public ArrayList dealtCards;
    ArrayList trickCards;
    ObjectAnimator pulseAnimator;
    public int selectedOffset;
    public MessageHandler handler;
    public char[] suitChars;
    boolean finished;
    public int activeSeat3;
    ImageView avatarView;

    public int[] bonusB2;
    ArrayList cardViews2;
    RoundResultDialog cardDeck;
    int cardsLeft;
    int bidValue;
    int bonusB;
    int bonusC;
    int bonusE;
    ImageView dealerView2;
    ImageView trumpView;
    public String[] labels;
    public static int SEAT_BOTTOM =0;
    public static int SEAT_LEFT =1;
    public static int SEAT_RIGHT =2;

    public static int cardLeftCount,cardWidth2,cardHeight2;
    float cardSpacing;
    String lastPlayedName;

    /**
     * Pairs a seat index with its round total so seats can be sorted by score without losing the
     * index. Only the final no-tie branch reads the sorted order.
     */
    public class SeatScore
    {
        int seat;
        float score;
        SeatScore(int seat, float score)
        {
            this.seat = seat;
            this.score = score;
        }
        @Override
        public String toString()
        {
            return "Seat => " + seat + " Score " + score;
        }
    }
    /**
     * Settles the round from gameSettings.roundTotals. Ties are checked first: all three, then
     * seats 0-1, 1-2 and 0-2, a pair counting only when its total is positive. Only then does the
     * top-ranked seat win. Win, level and progress counters change only when roundNumber is not 1.
     */
    public void rankSeatsAndAward()
    {
        ArrayList<String> marqueeList = new ArrayList<>();
        ArrayList<SeatScore> ranking = new ArrayList<>();
        // Each SeatScore seat equals its index in roundTotals, the same numbering the SEAT_
        // constants use.
        for (int idx = 0; idx < 3; idx++)
        {
            // index 0 = me, 1 = left, 2 = right
            ranking.add(idx, (new SeatScore(idx, gameSettings.roundTotals[idx])));
        }
        // Highest score first
        Collections.sort(ranking, new Comparator()
                                  {
                                      // Sorts descending by score and returns 0 on ties.
                                      // Collections.sort is stable, so tied seats keep index order
                                      // 0, 1, 2. Example: totals {0, 0, -1} match no tie branch
                                      // because the pair is not positive, so the bottom seat ranks
                                      // first and wins.
                                      public int compareSeats(SeatScore o1, SeatScore o2)
                                      {
                                          if (o1.score > o2.score)
                                          {
                                              return -1;
                                          }
                                          if (o1.score < o2.score)
                                          {
                                              return 1;
                                          }
                                          return 0;
                                      }

                                      // The comparator is raw, so every element of ranking must be
                                      // a SeatScore or the cast throws ClassCastException.
                                      @Override public int compare(Object o1,Object o2) { return compareSeats((SeatScore) o1, (SeatScore) o2); }
                                  });
        // Level is read once before the branches, so each increment below is relative to this
        // snapshot. (float)(level + 0.2) goes through double, so 1.0 becomes 1.2 after float
        // rounding.
        float level = GamePreferences.getLevel();
        // Check if all are equal
        if (gameSettings.roundTotals[0] == gameSettings.roundTotals[1] && gameSettings.roundTotals[0] == gameSettings.roundTotals[2])
        {
            // Unlike the pair checks, the all-equal test has no sign condition, so {0, 0, 0} or
            // three equal negative totals also pay every seat and count as a win for the bottom
            // seat.
            if (roundNumber != 1)
            {
                GamePreferences.setGamesWon(GamePreferences.getGamesWon() + 1);
                if (AdShowState.dialogMode == 6)
                {
                    GamePreferences.setGame6Won(GamePreferences.getGame6Won() + 1);
                }
                else if (AdShowState.dialogMode == 9)
                {
                    GamePreferences.setGame9Won(GamePreferences.getGame9Won() + 1);
                }
                else if (AdShowState.dialogMode == 3)
                {
                    GamePreferences.setGame3Won(GamePreferences.getGame3Won() + 1);
                }
                GamePreferences.setLevel((float) (level + 0.2));
                showFloatingScore(AdShowState.baseUnit, SEAT_BOTTOM);
                // The highest-hand record only ever grows.
                if (GamePreferences.getHighestHandWon() < AdShowState.baseUnit)
                {
                    GamePreferences.setHighestHandWon(AdShowState.baseUnit);
                }
                GamePreferences.setProgress2(GamePreferences.getProgress2() + 1);
                GamePreferences.setProgress3(GamePreferences.getProgress3() + 1);
                GamePreferences.setProgress4(GamePreferences.getProgress4() + 1);
                // dialogMode selects which pair of mode counters advances. A mode other than 3, 6
                // or 9 advances only the shared counters above.
                if (AdShowState.dialogMode == 3)
                {
                    GamePreferences.setBonusCount(GamePreferences.getBonusCount() + 1);
                    GamePreferences.setLevelCount(GamePreferences.getLevelCount() + 1);
                }
                else if (AdShowState.dialogMode == 6)
                {
                    GamePreferences.setHandCount(GamePreferences.getHandCount() + 1);
                    GamePreferences.setRoundCount(GamePreferences.getRoundCount() + 1);
                }
                else if (AdShowState.dialogMode == 9)
                {
                    GamePreferences.setLoseCount(GamePreferences.getLoseCount() + 1);
                    GamePreferences.setStageCount(GamePreferences.getStageCount() + 1);
                }
                showFloatingScore(AdShowState.baseUnit, SEAT_RIGHT);
                showFloatingScore(AdShowState.baseUnit, SEAT_LEFT);
                animators.add(getPileItem(SEAT_LEFT));
                animators.add(getPileItem(SEAT_RIGHT));
                animators.add(getPileItem(SEAT_BOTTOM));
                // Progress1 flips from 0 to 1 here, so the welcome message is queued only on the
                // first counted win.
                if (GamePreferences.getProgress1() == 0)
                {
                    marqueeList.add("a-WELCOME TO DOTEENPANCH");
                    GamePreferences.setProgress1(1);
                }
                // Targets are matched with ==, so a message appears only on the call where a
                // counter lands exactly on its target. The else-if chain adds at most one row
                // message per call, preferring the three-row one.
                if (GamePreferences.getProgress2() == HomeScreen.threeRowTarget)
                {
                    marqueeList.add("a-THREE GAME ROW");
                }
                else
                {
                    if (GamePreferences.getProgress3() == HomeScreen.fiveRowTarget)
                    {
                        marqueeList.add("a-FIVE GAME ROW");
                    }
                    else if (GamePreferences.getProgress4() == HomeScreen.tenRowTarget)
                    {
                        marqueeList.add("a-TEN GAME ROW");
                    }
                }
                if (GamePreferences.getBonusCount() == HomeScreen.roundWinQuestTarget)
                {
                    marqueeList.add("q-THREE ROUND GAMES WON");
                }
                else
                {
                    if (GamePreferences.getHandCount() == HomeScreen.roundWinQuestTarget)
                    {
                        marqueeList.add("q-SIX ROUND GAMES WON");
                    }
                    else if (GamePreferences.getLoseCount() == HomeScreen.roundWinQuestTarget)
                    {
                        marqueeList.add("q-NINE ROUND GAMES WON");
                    }
                }
                if (GamePreferences.getBonusCount() == HomeScreen.roundWinAchievementTarget)
                {
                    marqueeList.add("a-THREE ROUND GAMES WON");
                }
                else
                {
                    if (GamePreferences.getHandCount() == HomeScreen.roundWinAchievementTarget)
                    {
                        marqueeList.add("a-SIX ROUND GAMES WON");
                    }
                    else if (GamePreferences.getLoseCount() == HomeScreen.roundWinAchievementTarget)
                    {
                        marqueeList.add("a-NINE ROUND GAMES WON");
                    }
                }
                if (GamePreferences.getProgress6() == HomeScreen.levelReachTarget)
                {
                    marqueeList.add("a-REACH LEVEL-7");
                }
                else
                {
                    if (GamePreferences.getProgress8() == HomeScreen.levelReachTarget)
                    {
                        marqueeList.add("a-REACH LEVEL-25");
                    }
                    else if (GamePreferences.getProgress9() == HomeScreen.levelReachTarget)
                    {
                        marqueeList.add("a-REACH LEVEL-50");
                    }
                }
            }
        }
        // Check if seats 0 and 1 are equal and positive
        else if (gameSettings.roundTotals[0] == gameSettings.roundTotals[1] && gameSettings.roundTotals[0] > 0)
        {
            if (roundNumber != 1)
            {
                // 3L forces long arithmetic and the division truncates: baseUnit 100 pays 150,
                // baseUnit 101 pays 151. The other tied seat gets the same share further down.
                showFloatingScore((3L * AdShowState.baseUnit) / 2L, SEAT_BOTTOM);
                GamePreferences.setGamesWon(GamePreferences.getGamesWon() + 1);
                if (AdShowState.dialogMode == 6)
                {
                    GamePreferences.setGame6Won(GamePreferences.getGame6Won() + 1);
                }
                else if (AdShowState.dialogMode == 9)
                {
                    GamePreferences.setGame9Won(GamePreferences.getGame9Won() + 1);
                }
                else if (AdShowState.dialogMode == 3)
                {
                    GamePreferences.setGame3Won(GamePreferences.getGame3Won() + 1);
                }
                GamePreferences.setLevel((float) (level + 0.2));
                if (GamePreferences.getHighestHandWon() < (3L * AdShowState.baseUnit) / 2L)
                {
                    GamePreferences.setHighestHandWon((3L * AdShowState.baseUnit) / 2L);
                }
                GamePreferences.setProgress2(GamePreferences.getProgress2() + 1);
                GamePreferences.setProgress3(GamePreferences.getProgress3() + 1);
                GamePreferences.setProgress4(GamePreferences.getProgress4() + 1);
                if (AdShowState.dialogMode == 3)
                {
                    GamePreferences.setBonusCount(GamePreferences.getBonusCount() + 1);
                    GamePreferences.setLevelCount(GamePreferences.getLevelCount() + 1);
                }
                else if (AdShowState.dialogMode == 6)
                {
                    GamePreferences.setHandCount(GamePreferences.getHandCount() + 1);
                    GamePreferences.setRoundCount(GamePreferences.getRoundCount() + 1);
                }
                else if (AdShowState.dialogMode == 9)
                {
                    GamePreferences.setLoseCount(GamePreferences.getLoseCount() + 1);
                    GamePreferences.setStageCount(GamePreferences.getStageCount() + 1);
                }
                showFloatingScore((3L * AdShowState.baseUnit) / 2L, SEAT_LEFT);
                animators.add(getPileItem(SEAT_BOTTOM));
                animators.add(getPileItem(SEAT_LEFT));
                if (GamePreferences.getProgress1() == 0)
                {
                    marqueeList.add("a-WELCOME TO DOTEENPANCH");
                    GamePreferences.setProgress1(1);
                }
                if (GamePreferences.getProgress2() == HomeScreen.threeRowTarget)
                {
                    marqueeList.add("a-THREE GAME ROW");
                }
                else
                {
                    if (GamePreferences.getProgress3() == HomeScreen.fiveRowTarget)
                    {
                        marqueeList.add("a-FIVE GAME ROW");
                    }
                    else if (GamePreferences.getProgress4() == HomeScreen.tenRowTarget)
                    {
                        marqueeList.add("a-TEN GAME ROW");
                    }
                }
                if (GamePreferences.getBonusCount() == HomeScreen.roundWinQuestTarget)
                {
                    marqueeList.add("q-THREE ROUND GAMES WON");
                }
                else
                {
                    if (GamePreferences.getHandCount() == HomeScreen.roundWinQuestTarget)
                    {
                        marqueeList.add("q-SIX ROUND GAMES WON");
                    }
                    else if (GamePreferences.getLoseCount() == HomeScreen.roundWinQuestTarget)
                    {
                        marqueeList.add("q-NINE ROUND GAMES WON");
                    }
                }
                if (GamePreferences.getBonusCount() == HomeScreen.roundWinAchievementTarget)
                {
                    marqueeList.add("a-THREE ROUND GAMES WON");
                }
                else
                {
                    if (GamePreferences.getHandCount() == HomeScreen.roundWinAchievementTarget)
                    {
                        marqueeList.add("a-SIX ROUND GAMES WON");
                    }
                    else if (GamePreferences.getLoseCount() == HomeScreen.roundWinAchievementTarget)
                    {
                        marqueeList.add("a-NINE ROUND GAMES WON");
                    }
                }
                if (GamePreferences.getProgress6() == HomeScreen.levelReachTarget)
                {
                    marqueeList.add("a-REACH LEVEL-7");
                }
                else
                {
                    if (GamePreferences.getProgress8() == HomeScreen.levelReachTarget)
                    {
                        marqueeList.add("a-REACH LEVEL-25");
                    }
                    else if (GamePreferences.getProgress9() == HomeScreen.levelReachTarget)
                    {
                        marqueeList.add("a-REACH LEVEL-50");
                    }
                }
            }
        }
        // Check if seats 1 and 2 are equal and positive
        else if (gameSettings.roundTotals[1] == gameSettings.roundTotals[2] && gameSettings.roundTotals[1] > 0)
        {
            if (roundNumber != 1)
            {
                // When the two opponents tie, the level still rises, but by 0.1 instead of 0.2,
                // and no win or highest-hand counter changes.
                GamePreferences.setLevel((float) (level + 0.1));
                showFloatingScore((3L * AdShowState.baseUnit) / 2L, SEAT_RIGHT);
                showFloatingScore((3L * AdShowState.baseUnit) / 2L, SEAT_LEFT);
                if (GamePreferences.getProgress2() != HomeScreen.threeRowTarget)
                {
                    GamePreferences.setProgress2(0);
                }
                if (GamePreferences.getProgress3() != HomeScreen.fiveRowTarget)
                {
                    GamePreferences.setProgress3(0);
                }
                if (GamePreferences.getProgress4() != HomeScreen.tenRowTarget)
                {
                    GamePreferences.setProgress4(0);
                }
            }
            // Whatever the guarded resets above did, these three lines always leave Progress2,
            // Progress3 and Progress4 at 0 when seats 1 and 2 tie, on any round.
            GamePreferences.setProgress2(0);
            GamePreferences.setProgress3(0);
            GamePreferences.setProgress4(0);
            animators.add(getPileItem(SEAT_RIGHT));
            animators.add(getPileItem(SEAT_LEFT));
        }
        // Check if seats 0 and 2 are equal and positive
        else if (gameSettings.roundTotals[0] == gameSettings.roundTotals[2] && gameSettings.roundTotals[0] > 0)
        {
            if (roundNumber != 1)
            {
                showFloatingScore((3L * AdShowState.baseUnit) / 2L, SEAT_BOTTOM);
                GamePreferences.setGamesWon(GamePreferences.getGamesWon() + 1);
                if (AdShowState.dialogMode == 6)
                {
                    GamePreferences.setGame6Won(GamePreferences.getGame6Won() + 1);
                }
                else if (AdShowState.dialogMode == 9)
                {
                    GamePreferences.setGame9Won(GamePreferences.getGame9Won() + 1);
                }
                else if (AdShowState.dialogMode == 3)
                {
                    GamePreferences.setGame3Won(GamePreferences.getGame3Won() + 1);
                }
                GamePreferences.setLevel((float) (level + 0.2));
                if (GamePreferences.getHighestHandWon() < (3L * AdShowState.baseUnit) / 2L)
                {
                    GamePreferences.setHighestHandWon((3L * AdShowState.baseUnit) / 2L);
                }
                GamePreferences.setProgress2(GamePreferences.getProgress2() + 1);
                GamePreferences.setProgress3(GamePreferences.getProgress3() + 1);
                GamePreferences.setProgress4(GamePreferences.getProgress4() + 1);
                if (AdShowState.dialogMode == 3)
                {
                    GamePreferences.setBonusCount(GamePreferences.getBonusCount() + 1);
                    GamePreferences.setLevelCount(GamePreferences.getLevelCount() + 1);
                }
                else if (AdShowState.dialogMode == 6)
                {
                    GamePreferences.setHandCount(GamePreferences.getHandCount() + 1);
                    GamePreferences.setRoundCount(GamePreferences.getRoundCount() + 1);
                }
                else if (AdShowState.dialogMode == 9)
                {
                    GamePreferences.setLoseCount(GamePreferences.getLoseCount() + 1);
                    GamePreferences.setStageCount(GamePreferences.getStageCount() + 1);
                }
                showFloatingScore((3L * AdShowState.baseUnit) / 2L, SEAT_RIGHT);
                animators.add(getPileItem(SEAT_BOTTOM));
                animators.add(getPileItem(SEAT_RIGHT));
                if (GamePreferences.getProgress1() == 0)
                {
                    marqueeList.add("a-WELCOME TO DOTEENPANCH");
                    GamePreferences.setProgress1(1);
                }
                if (GamePreferences.getProgress2() == HomeScreen.threeRowTarget)
                {
                    marqueeList.add("a-THREE GAME ROW");
                }
                else
                {
                    if (GamePreferences.getProgress3() == HomeScreen.fiveRowTarget)
                    {
                        marqueeList.add("a-FIVE GAME ROW");
                    }
                    else if (GamePreferences.getProgress4() == HomeScreen.tenRowTarget)
                    {
                        marqueeList.add("a-TEN GAME ROW");
                    }
                }
                if (GamePreferences.getBonusCount() == HomeScreen.roundWinQuestTarget)
                {
                    marqueeList.add("q-THREE ROUND GAMES WON");
                }
                else
                {
                    if (GamePreferences.getHandCount() == HomeScreen.roundWinQuestTarget)
                    {
                        marqueeList.add("q-SIX ROUND GAMES WON");
                    }
                    else if (GamePreferences.getLoseCount() == HomeScreen.roundWinQuestTarget)
                    {
                        marqueeList.add("q-NINE ROUND GAMES WON");
                    }
                }
                if (GamePreferences.getBonusCount() == HomeScreen.roundWinAchievementTarget)
                {
                    marqueeList.add("a-THREE ROUND GAMES WON");
                }
                else
                {
                    if (GamePreferences.getHandCount() == HomeScreen.roundWinAchievementTarget)
                    {
                        marqueeList.add("a-SIX ROUND GAMES WON");
                    }
                    else if (GamePreferences.getLoseCount() == HomeScreen.roundWinAchievementTarget)
                    {
                        marqueeList.add("a-NINE ROUND GAMES WON");
                    }
                }
                if (GamePreferences.getProgress6() == HomeScreen.levelReachTarget)
                {
                    marqueeList.add("a-REACH LEVEL-7");
                }
                else
                {
                    if (GamePreferences.getProgress8() == HomeScreen.levelReachTarget)
                    {
                        marqueeList.add("a-REACH LEVEL-25");
                    }
                    else if (GamePreferences.getProgress9() == HomeScreen.levelReachTarget)
                    {
                        marqueeList.add("a-REACH LEVEL-50");
                    }
                }
            }
        }
        else
        {
            // Otherwise the highest-scoring seat wins
            if (ranking.get(0).seat == SEAT_BOTTOM)
            {
                if (roundNumber != 1)
                {
                    // A sole win pays three base units, e.g. baseUnit 100 shows 300. The
                    // highest-hand record below is raised only if this beats it.
                    showFloatingScore(AdShowState.baseUnit * 3L, SEAT_BOTTOM);
                    GamePreferences.setGamesWon(GamePreferences.getGamesWon() + 1);
                    if (AdShowState.dialogMode == 6)
                    {
                        GamePreferences.setGame6Won(GamePreferences.getGame6Won() + 1);
                    }
                    else if (AdShowState.dialogMode == 9)
                    {
                        GamePreferences.setGame9Won(GamePreferences.getGame9Won() + 1);
                    }
                    else if (AdShowState.dialogMode == 3)
                    {
                        GamePreferences.setGame3Won(GamePreferences.getGame3Won() + 1);
                    }
                    GamePreferences.setLevel((float) (level + 0.2));
                    if (GamePreferences.getHighestHandWon() < (AdShowState.baseUnit * 3L))
                    {
                        GamePreferences.setHighestHandWon(AdShowState.baseUnit * 3L);
                    }
                    GamePreferences.setProgress2(GamePreferences.getProgress2() + 1);
                    GamePreferences.setProgress3(GamePreferences.getProgress3() + 1);
                    GamePreferences.setProgress4(GamePreferences.getProgress4() + 1);
                    if (AdShowState.dialogMode == 3)
                    {
                        GamePreferences.setBonusCount(GamePreferences.getBonusCount() + 1);
                        GamePreferences.setLevelCount(GamePreferences.getLevelCount() + 1);
                    }
                    else if (AdShowState.dialogMode == 6)
                    {
                        GamePreferences.setHandCount(GamePreferences.getHandCount() + 1);
                        GamePreferences.setRoundCount(GamePreferences.getRoundCount() + 1);
                    }
                    else if (AdShowState.dialogMode == 9)
                    {
                        GamePreferences.setLoseCount(GamePreferences.getLoseCount() + 1);
                        GamePreferences.setStageCount(GamePreferences.getStageCount() + 1);
                    }
                }
                // Unlike the tie branches, the pile animation and the message checks here run even
                // on round 1. Only the payout, counters and level gain are skipped.
                animators.add(getPileItem(SEAT_BOTTOM));
                if (GamePreferences.getProgress1() == 0)
                {
                    marqueeList.add("a-WELCOME TO DOTEENPANCH");
                    GamePreferences.setProgress1(1);
                }
                if (GamePreferences.getProgress2() == HomeScreen.threeRowTarget)
                {
                    marqueeList.add("a-THREE GAME ROW");
                }
                else
                {
                    if (GamePreferences.getProgress3() == HomeScreen.fiveRowTarget)
                    {
                        marqueeList.add("a-FIVE GAME ROW");
                    }
                    else if (GamePreferences.getProgress4() == HomeScreen.tenRowTarget)
                    {
                        marqueeList.add("a-TEN GAME ROW");
                    }
                }
                if (GamePreferences.getBonusCount() == HomeScreen.roundWinQuestTarget)
                {
                    marqueeList.add("q-THREE ROUND GAMES WON");
                }
                else
                {
                    if (GamePreferences.getHandCount() == HomeScreen.roundWinQuestTarget)
                    {
                        marqueeList.add("q-SIX ROUND GAMES WON");
                    }
                    else if (GamePreferences.getLoseCount() == HomeScreen.roundWinQuestTarget)
                    {
                        marqueeList.add("q-NINE ROUND GAMES WON");
                    }
                }
                if (GamePreferences.getBonusCount() == HomeScreen.roundWinAchievementTarget)
                {
                    marqueeList.add("a-THREE ROUND GAMES WON");
                }
                else
                {
                    if (GamePreferences.getHandCount() == HomeScreen.roundWinAchievementTarget)
                    {
                        marqueeList.add("a-SIX ROUND GAMES WON");
                    }
                    else if (GamePreferences.getLoseCount() == HomeScreen.roundWinAchievementTarget)
                    {
                        marqueeList.add("a-NINE ROUND GAMES WON");
                    }
                }
                if (GamePreferences.getProgress6() == HomeScreen.levelReachTarget)
                {
                    marqueeList.add("a-REACH LEVEL-7");
                }
                else
                {
                    if (GamePreferences.getProgress8() == HomeScreen.levelReachTarget)
                    {
                        marqueeList.add("a-REACH LEVEL-25");
                    }
                    else if (GamePreferences.getProgress9() == HomeScreen.levelReachTarget)
                    {
                        marqueeList.add("a-REACH LEVEL-50");
                    }
                }
            }
            else if (ranking.get(0).seat == SEAT_RIGHT)
            {
                if (roundNumber != 1)
                {
                    GamePreferences.setLevel((float) (level + 0.1));
                    showFloatingScore(AdShowState.baseUnit * 3L, SEAT_RIGHT);
                    if (GamePreferences.getProgress2() != HomeScreen.threeRowTarget)
                    {
                        GamePreferences.setProgress2(0);
                    }
                    if (GamePreferences.getProgress3() != HomeScreen.fiveRowTarget)
                    {
                        GamePreferences.setProgress3(0);
                    }
                    if (GamePreferences.getProgress4() != HomeScreen.tenRowTarget)
                    {
                        GamePreferences.setProgress4(0);
                    }
                }
                // As in the opponents' tie branch, these unconditional resets always zero
                // Progress2 to Progress4 when the right seat wins, so the guarded resets above
                // never change the final values.
                GamePreferences.setProgress2(0);
                GamePreferences.setProgress3(0);
                GamePreferences.setProgress4(0);
                animators.add(getPileItem(SEAT_RIGHT));
            }
            else if (ranking.get(0).seat == SEAT_LEFT)
            {
                if (roundNumber != 1)
                {
                    GamePreferences.setLevel((float) (level + 0.1));
                    showFloatingScore(AdShowState.baseUnit * 3L, SEAT_LEFT);
                    if (GamePreferences.getProgress2() != HomeScreen.threeRowTarget)
                    {
                        GamePreferences.setProgress2(0);
                    }
                    if (GamePreferences.getProgress3() != HomeScreen.fiveRowTarget)
                    {
                        GamePreferences.setProgress3(0);
                    }
                    if (GamePreferences.getProgress4() != HomeScreen.tenRowTarget)
                    {
                        GamePreferences.setProgress4(0);
                    }
                }
                // Same as for the right seat: a left-seat win always ends with Progress2 to
                // Progress4 at 0.
                GamePreferences.setProgress2(0);
                GamePreferences.setProgress3(0);
                GamePreferences.setProgress4(0);
                animators.add(getPileItem(SEAT_LEFT));
            }
        }
        // Runs after every branch, so the highest-chips record is checked whatever the outcome.
        if (GamePreferences.getChips() > GamePreferences.getHighestChips())
        {
            GamePreferences.setHighestChips(GamePreferences.getChips());
        }
        // The popup is constructed with the list as built, which may be empty. Each entry keeps
        // its "a-" or "q-" prefix.
        new PromoPopup(this, marqueeList);
    }
    /**
     * Order matters here. Views, seats and cards exist and the handler is created before any
     * delayed task is posted. The trump state is reset before a save is restored or a round
     * prepared.
     */
    void startGame()
    {
        initViews();
        initAnimationsAndButtons();
        createSeats();
        dealInitialCards();
        refreshDrawPile();
        createHandler();
        AdShowState.trumpSelected = false;
        AdShowState.emptyText = "";
        // A new list on every start, so cards from an earlier game are not carried over.
        dealtCards = new ArrayList();

        if (GamePreferences.isGameSaved())
        {
            JSONObject savedGameData = SaveReader.loadSaveJson(this, false);
            if (null != savedGameData)
            {
                // The resume overlay appears at once, and PostJsonUpdate applies the save 1 s
                // later.
                findViewById(ResIds.resumeOverlay).setVisibility(View.VISIBLE);
                // If handler is null, no task is scheduled, so neither the save nor a new round is
                // applied.
                if (null != handler)
                {
                    handler.postDelayed(new PostJsonUpdate(this, savedGameData), 1000L);
                }
            }
            else
            {
                // When no save data comes back, the flag is cleared so later starts skip the load,
                // and a fresh round starts after 2 s as if nothing was saved.
                GamePreferences.setGameSavedFlag(false);
                if (null != handler)
                {
                    handler.postDelayed(new Runnable()
                    {
                        @Override public void run()
                        {
                            prepareRound();
                        }
                    }, 2000L);
                }
            }
        }
        else
        {
            if (null != handler)
            {
                handler.postDelayed(new Runnable()
                {
                    @Override public void run()
                    {
                        prepareRound();
                    }
                }, 2000L);
            }
        }
    }
    /**
     * Every element of cardViews2 must be a Dialog. cancel() also fires each dialog's cancel
     * listener, if one is set.
     */
    public void dismissDialogs()
    {
        for (int index = 0; index < cardViews2.size(); index++)
        {
            if (null != cardViews2)
            {
                ((Dialog) cardViews2.get(index)).cancel();
            }
        }
    }
    /**
     * Shows the suit named by AdShowState.emptyText, which startGame resets before each game.
     */
    void refreshTrumpImage() { ((ImageView)findViewById(ResIds.trumpImage)).setImageResource(getSuitSmallRes(AdShowState.emptyText)); }
}
