package utility;

/**
 * One round's row of the score card: the round number and, for each of the three seats (seat 1 is
 * the user at the bottom, seat 2 the left bot, seat 3 the right bot), the target, the tricks made
 * and the change (made minus target). The same nine values are also stored and read by index
 * (value0..value8, in that order) and under the table's own names.
 */
public class HandRecord {
    private int round;
    private final int[] values = new int[9];

    public int getRound() { return round; }
    public void setRound(int round) { this.round = round; }
    public void setHandIndex(int index) { this.round = index; }

    public int getSeat1Target() { return values[0]; }
    public int getSeat1Made() { return values[1]; }
    public int getSeat1Change() { return values[2]; }
    public int getSeat2Target() { return values[3]; }
    public int getSeat2Made() { return values[4]; }
    public int getSeat2Change() { return values[5]; }
    public int getSeat3Target() { return values[6]; }
    public int getSeat3Made() { return values[7]; }
    public int getSeat3Change() { return values[8]; }

    public void setTargetBottom(int v) { values[0] = v; }
    public void setScoreBottom(int v) { values[1] = v; }
    public void setBalanceBottom(int v) { values[2] = v; }
    public void setTargetLeft(int v) { values[3] = v; }
    public void setScoreLeft(int v) { values[4] = v; }
    public void setBalanceLeft(int v) { values[5] = v; }
    public void setTargetRight(int v) { values[6] = v; }
    public void setScoreRight(int v) { values[7] = v; }
    public void setBalanceRight(int v) { values[8] = v; }

    // The score card screen (Scoreboard3p) reads a round's values under these names.
    public int getRoundNo() { return round; }
    public int getBid1() { return values[0]; }
    public int getPoints1() { return values[1]; }
    public int getDifference1() { return values[2]; }
    public int getBid2() { return values[3]; }
    public int getPoints2() { return values[4]; }
    public int getDifference2() { return values[5]; }
    public int getBid3() { return values[6]; }
    public int getPoints3() { return values[7]; }
    public int getDifference3() { return values[8]; }

    public int getValue0() { return values[0]; }
    public int getValue1() { return values[1]; }
    public int getValue2() { return values[2]; }
    public int getValue3() { return values[3]; }
    public int getValue4() { return values[4]; }
    public int getValue5() { return values[5]; }
    public int getValue6() { return values[6]; }
    public int getValue7() { return values[7]; }
    public int getValue8() { return values[8]; }
    public void setValue0(int v) { values[0] = v; }
    public void setValue1(int v) { values[1] = v; }
    public void setValue2(int v) { values[2] = v; }
    public void setValue3(int v) { values[3] = v; }
    public void setValue4(int v) { values[4] = v; }
    public void setValue5(int v) { values[5] = v; }
    public void setValue6(int v) { values[6] = v; }
    public void setValue7(int v) { values[7] = v; }
    public void setValue8(int v) { values[8] = v; }
}
