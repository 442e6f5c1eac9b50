package com.dorlario.doteenpanch;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import utility.AdShowState;
import utility.CardGroup;
import utility.GamePreferences;

public class Playing extends BaseActivity implements View.OnClickListener {
    /**
     * selectCard maps SEAT_LEFT to playedCards key 0 and SEAT_RIGHT to key 1 when reading the led
     * card.
     */
    public static int SEAT_LEFT = 1;
    public static int SEAT_RIGHT = 2;


    public static int pendingCount = 0;
    public static boolean autoPlay2 = true;
    public int roundNumber;
    public Map playedCards;
    int bidCount;
    boolean canDiscard;
    int bonusB;
    boolean isRoundOver;
    ArrayList trickCards;
    public String[] labels;
    public static int currentTurn = 0;
    public ArrayList cardList;
    ImageView dealerCardView;

    /**
     * Picks the card this seat plays from cards, based on how many cards playedCards already holds
     * (0, 1 or 2). Reorders cards and the per-suit lists in place.
     */
    public CardGroup selectCard(ArrayList cards, int seat) {

        try {
            // cards that have not been played in the current trick
            ArrayList availableCards = new ArrayList();
            // remove(Object) drops one matching entry per played card, using CardGroup.equals.
            availableCards.addAll(cardList);
            for (Object key : playedCards.keySet()) {
                availableCards.remove(playedCards.get(key));
            }

            // These are matched with contains and equals, so they only find cards that compare
            // equal to them. k15 and l16 are the only cards above rank 14 that this method names.
            CardGroup f14 = createCard("f-14");
            CardGroup l14 = createCard("l-14");
            CardGroup c14 = createCard("c-14");
            CardGroup k14 = createCard("k-14");
            CardGroup f13 = createCard("f-13");
            CardGroup l13 = createCard("l-13");
            CardGroup c13 = createCard("c-13");
            CardGroup k13 = createCard("k-13");
            CardGroup f12 = createCard("f-12");
            CardGroup l12 = createCard("l-12");
            CardGroup c12 = createCard("c-12");
            CardGroup k12 = createCard("k-12");
            CardGroup f11 = createCard("f-11");
            CardGroup l11 = createCard("l-11");
            CardGroup c11 = createCard("c-11");
            CardGroup k11 = createCard("k-11");


            CardGroup k15 = createCard("k-15");
            CardGroup l16 = createCard("l-16");

            // When sahGame is on, l leads also need l16 and k leads need k15, either in this hand
            // or among availableCards depending on the step.
            boolean sahGame = GamePreferences.isSahEnabled();

            // If the sort throws, the trace is printed and cards keeps the order it had, so later
            // picks of cards.get(0) may not be the lowest card.
            try {
                Collections.sort(cards, new Comparator<CardGroup>() {
                    @Override
                    public int compare(CardGroup birdCard1, CardGroup birdCard2) {
                        int ret = 0;
                        // Lower rank sorts first and equal ranks tie, except that compare always
                        // returns 1 when the first card has the AdShowState.emptyText suit and the
                        // second does not, which pushes those cards toward the end. Later branches
                        // that return cards.get(0) without sorting again depend on this order.
                        if (birdCard1.getRank() <= birdCard2.getRank() && (!birdCard1.getSuit().contentEquals(AdShowState.emptyText) || birdCard2.getSuit().contentEquals(AdShowState.emptyText))) {
                            if (birdCard1.getRank() < birdCard2.getRank()) {
                                ret = -1;
                            }
                        } else {
                            ret = 1;
                        }
                        return ret;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList lCards = new ArrayList();
            ArrayList kCards = new ArrayList();
            ArrayList cCards = new ArrayList();
            ArrayList fCards = new ArrayList();

            for (CardGroup c : (ArrayList<CardGroup>) cards) {
                if (c.getSuit().contentEquals("k")) {
                    kCards.add(c);
                } else if (c.getSuit().contentEquals("l")) {
                    lCards.add(c);
                } else if (c.getSuit().contentEquals("c")) {
                    cCards.add(c);
                } else if (c.getSuit().contentEquals("f")) {
                    fCards.add(c);
                }
            }

            // Leading an empty trick: try, in order, a held 12-13-14, then 13-14, then a lone 14,
            // then lower cards whose higher cards are still among availableCards. If none applies,
            // lead the lowest card outside the AdShowState.emptyText suit.
            if (playedCards.size() == 0) {
                // Each step below is an if/else-if chain over f, l, c, k in that order. Once a
                // suit's outer test matches, a failing inner sahGame check ends that step without
                // trying the later suits.
                if (cards.contains(f12) && cards.contains(f14) && cards.contains(f13)) {
                    return f12;
                } else if (cards.contains(l12) && cards.contains(l14) && cards.contains(l13)) {
                    if (!sahGame) {
                        return l12;
                    } else if (cards.contains(l16)) {
                        return l12;
                    }
                } else if (cards.contains(c12) && cards.contains(c14) && cards.contains(c13)) {
                    return c12;
                } else if (cards.contains(k12) && cards.contains(k14) && cards.contains(k13)) {
                    if (!sahGame) {
                        return k12;
                    } else if (cards.contains(k15)) {
                        return k12;
                    }
                }

                if (cards.contains(f13) && cards.contains(f14)) {
                    return f13;
                } else if (cards.contains(l13) && cards.contains(l14)) {
                    if (!sahGame || cards.contains(l16)) {
                        return l13;
                    }
                } else if (cards.contains(c13) && cards.contains(c14)) {
                    return c13;
                } else if (cards.contains(k13) && cards.contains(k14)) {
                    if (!sahGame || cards.contains(k15)) {
                        return k13;
                    }
                }

                if (cards.contains(f14)) {
                    return f14;
                } else if (cards.contains(l14)) {
                    if (!sahGame || cards.contains(l16)) {
                        return l14;
                    }
                } else if (cards.contains(c14)) {
                    return c14;
                } else if (cards.contains(k14)) {
                    if (!sahGame || cards.contains(k15)) {
                        return k14;
                    }
                }

                // Same tests as the block above, but an l or k lead is allowed when l16 or k15 is
                // still among availableCards rather than held.
                if (cards.contains(f14)) {
                    return f14;
                } else if (cards.contains(l14)) {
                    if (!sahGame || availableCards.contains(l16)) {
                        return l14;
                    }
                } else if (cards.contains(c14)) {
                    return c14;
                } else if (cards.contains(k14)) {
                    if (!sahGame || availableCards.contains(k15)) {
                        return k14;
                    }
                }

                // Lead a 13 while the 14 of its suit is still among availableCards.
                if ((cards.contains(f13) && (availableCards.contains(f14)))) {
                    return f13;
                } else if ((cards.contains(l13) && (availableCards.contains(l14)))) {
                    if (!sahGame || availableCards.contains(l16)) {
                        return l13;
                    }
                } else if ((cards.contains(c13) && (availableCards.contains(c14)))) {
                    return c13;
                } else if ((cards.contains(k13) && (availableCards.contains(k14)))) {
                    if (!sahGame || availableCards.contains(k15)) {
                        return k13;
                    }
                }

                // Lead a 12 while both the 13 and 14 of its suit are still among availableCards.
                if (cards.contains(f12) && availableCards.contains(f14) && availableCards.contains(f13)) {
                    return f12;
                } else if (cards.contains(l12) && availableCards.contains(l14) && availableCards.contains(l13)) {
                    if (!sahGame) {
                        return l12;
                    } else if (availableCards.contains(l16)) {
                        return l12;
                    }
                } else if (cards.contains(c12) && availableCards.contains(c14) && availableCards.contains(c13)) {
                    return c12;
                } else if (cards.contains(k12) && availableCards.contains(k14) && availableCards.contains(k13)) {
                    if (!sahGame) {
                        return k12;
                    } else if (availableCards.contains(k15)) {
                        return k12;
                    }
                }

                // Lead an 11 while the 12, 13 and 14 of its suit are all still among
                // availableCards.
                if (cards.contains(f11) && availableCards.contains(f14) && availableCards.contains(f13) && availableCards.contains(f12)) {
                    return f11;
                } else if (cards.contains(l11) && availableCards.contains(l14) && availableCards.contains(l13) && availableCards.contains(l12)) {
                    if (!sahGame || availableCards.contains(l16)) {
                        return l11;
                    }
                } else if (cards.contains(c11) && availableCards.contains(c14) && availableCards.contains(c13) && availableCards.contains(c12)) {
                    return c11;
                } else if (cards.contains(k11) && availableCards.contains(k14) && availableCards.contains(k13) && availableCards.contains(k12)) {
                    if (!sahGame || availableCards.contains(k15)) {
                        return k11;
                    }
                }

                Collections.sort(cards, new Comparator<CardGroup>() {
                    @Override
                    public int compare(CardGroup birdCard1, CardGroup birdCard2) {
                        int ret = 0;
                        if (birdCard1.getRank() <= birdCard2.getRank() && (!birdCard1.getSuit().contentEquals(AdShowState.emptyText) || birdCard2.getSuit().contentEquals(AdShowState.emptyText))) {
                            if (birdCard1.getRank() < birdCard2.getRank()) {
                                ret = -1;
                            }
                        } else {
                            ret = 1;
                        }
                        return ret;
                    }
                });

                // Lowest card not of the AdShowState.emptyText suit; if every card has that suit,
                // the first one is led.
                for (int i = 0; i < cards.size(); i++) {
                    if (!((CardGroup) cards.get(i)).getSuit().contentEquals(AdShowState.emptyText)) {
                        return (CardGroup) cards.get(i);
                    }
                }
                return (CardGroup) cards.get(0);
            } else if (playedCards.size() == 1) {
                CardGroup firstCard = null;
                // The led card is read by Integer key, 0 for SEAT_LEFT and 1 for SEAT_RIGHT. Any
                // other seat leaves firstCard null, and the resulting NullPointerException drops
                // to the cards.get(0) fallback.
                if (seat == SEAT_LEFT) {
                    firstCard = (CardGroup) playedCards.get(0);
                }
                if (seat == SEAT_RIGHT) {
                    firstCard = (CardGroup) playedCards.get(1);
                }

                boolean returnMe = false;
                // returnMe marks a led card of rank 14 or higher. Such a card is answered with k15
                // or l16 when possible, otherwise with the lowest card of the suit.
                if (firstCard.getRank() >= 14) {
                    returnMe = true;
                }
                // suit stays null when the led suit is none of l, f, k, c. The contentEquals call
                // below then throws, and the method returns cards.get(0).
                String suit = null;

                if (firstCard.getSuit().contentEquals("l")) {
                    suit = "l";
                } else if (firstCard.getSuit().contentEquals("f")) {
                    suit = "f";
                } else if (firstCard.getSuit().contentEquals("k")) {
                    suit = "k";
                } else if (firstCard.getSuit().contentEquals("c")) {
                    suit = "c";
                }
                if (suit.contentEquals(AdShowState.emptyText)) {
                    ArrayList tempList = new ArrayList();
                    if (suit.contentEquals("k")) {
                        tempList = kCards;
                    } else if (suit.contentEquals("l")) {
                        tempList = lCards;
                    } else if (suit.contentEquals("c")) {
                        tempList = cCards;
                    } else if (suit.contentEquals("f")) {
                        tempList = fCards;
                    }

                    if (tempList.size() > 0) {
                        Collections.sort(tempList, new Comparator<CardGroup>() {
                            @Override
                            public int compare(CardGroup birdCard1, CardGroup birdCard2) {
                                int ret = 0;
                                // Returns 1 only when the first card is higher and has the
                                // AdShowState.emptyText suit while the second does not. Any other
                                // pair where the first card is higher compares as equal.
                                if (birdCard1.getRank() > birdCard2.getRank() && birdCard1.getSuit().contentEquals(AdShowState.emptyText) && !birdCard2.getSuit().contentEquals(AdShowState.emptyText)) {
                                    ret = 1;
                                } else if (birdCard1.getRank() < birdCard2.getRank()) {
                                    ret = -1;
                                }
                                return ret;
                            }
                        });

                        if (returnMe) {
                            if (firstCard.getRank() == 14) {
                                if (tempList.contains(k15)) {
                                    return k15;
                                } else if (tempList.contains(l16)) {
                                    return l16;
                                }

                                return (CardGroup) tempList.get(0);
                            } else {
                                return (CardGroup) tempList.get(0);
                            }
                        } else {
                            for (int i = 0; i < tempList.size(); i++) {
                                if (((CardGroup) tempList.get(i)).getRank() == 14) {
                                    if (!sahGame) {
                                        return (CardGroup) tempList.get(i);
                                    } else {
                                        if (availableCards.contains(k15) && availableCards.contains(l16)) {
                                            return (CardGroup) tempList.get(i);
                                        }
                                    }
                                }
                            }

                            for (int i = 0; i < tempList.size(); i++) {
                                if (((CardGroup) tempList.get(i)).getRank() >= 15) {
                                    return (CardGroup) tempList.get(i);
                                }
                            }

                            for (int i = 0; i < tempList.size(); i++) {
                                if (((CardGroup) tempList.get(i)).getRank() > firstCard.getRank()) {
                                    return (CardGroup) tempList.get(i);
                                }
                            }

                            return (CardGroup) tempList.get(0);
                        }
                    } else {
                        Collections.sort(cards, new Comparator<CardGroup>() {
                            @Override
                            public int compare(CardGroup birdCard1, CardGroup birdCard2) {
                                int ret = 0;
                                if (birdCard1.getRank() <= birdCard2.getRank() && (!birdCard1.getSuit().contentEquals(AdShowState.emptyText) || birdCard2.getSuit().contentEquals(AdShowState.emptyText))) {
                                    if (birdCard1.getRank() < birdCard2.getRank()) {
                                        ret = -1;
                                    }
                                } else {
                                    ret = 1;
                                }
                                return ret;
                            }
                        });

                        return (CardGroup) cards.get(0);
                    }
                } else {
                    // tempList aliases the matching per-suit list, so sorting it also reorders
                    // that list.
                    ArrayList tempList = new ArrayList();
                    if (suit.contentEquals("k")) {
                        tempList = kCards;
                    } else if (suit.contentEquals("l")) {
                        tempList = lCards;
                    } else if (suit.contentEquals("c")) {
                        tempList = cCards;
                    } else if (suit.contentEquals("f")) {
                        tempList = fCards;
                    }

                    if (tempList.size() > 0) {
                        Collections.sort(tempList, new Comparator<CardGroup>() {
                            @Override
                            public int compare(CardGroup birdCard1, CardGroup birdCard2) {
                                int ret = 0;
                                if (birdCard1.getRank() > birdCard2.getRank()) {
                                    ret = 1;
                                } else if (birdCard1.getRank() < birdCard2.getRank()) {
                                    ret = -1;
                                }
                                return ret;
                            }
                        });

                        if (returnMe) {
                            if (firstCard.getRank() == 14) {
                                // tempList holds only cards of the led suit, so k15 or l16 is
                                // found here only when it belongs to that suit.
                                if (tempList.contains(k15)) {
                                    return k15;
                                } else if (tempList.contains(l16)) {
                                    return l16;
                                }

                                return (CardGroup) tempList.get(0);
                            } else {
                                return (CardGroup) tempList.get(0);
                            }
                        } else {
                            // Without returnMe, play a held 14 unless sahGame is on and k15 or l16
                            // is missing from availableCards. Failing that, play any card of rank
                            // 15 or more, then the lowest card above the led card, else the
                            // lowest.
                            for (int i = 0; i < tempList.size(); i++) {
                                if (((CardGroup) tempList.get(i)).getRank() == 14) {
                                    if (!sahGame) {
                                        return (CardGroup) tempList.get(i);
                                    } else {
                                        if (availableCards.contains(k15) && availableCards.contains(l16)) {
                                            return (CardGroup) tempList.get(i);
                                        }
                                    }
                                }
                            }

                            for (int i = 0; i < tempList.size(); i++) {
                                if (((CardGroup) tempList.get(i)).getRank() >= 15) {
                                    return (CardGroup) tempList.get(i);
                                }
                            }

                            for (int i = 0; i < tempList.size(); i++) {
                                if (((CardGroup) tempList.get(i)).getRank() > firstCard.getRank()) {
                                    return (CardGroup) tempList.get(i);
                                }
                            }

                            return (CardGroup) tempList.get(0);
                        }
                    } else {
                        // Void in the led suit: play the lowest AdShowState.emptyText card, or
                        // else cards.get(0) in the order left by the first sort.
                        ArrayList trumps = new ArrayList();
                        for (int i = 0; i < cards.size(); i++) {
                            if (((CardGroup) cards.get(i)).getSuit().contentEquals(AdShowState.emptyText)) {
                                trumps.add((CardGroup) cards.get(i));
                            }
                        }

                        if (trumps.size() > 0) {
                            Collections.sort(trumps, new Comparator<CardGroup>() {
                                @Override
                                public int compare(CardGroup birdCard1, CardGroup birdCard2) {
                                    int ret = 0;
                                    if (birdCard1.getRank() > birdCard2.getRank()) {
                                        ret = 1;
                                    } else if (birdCard1.getRank() < birdCard2.getRank()) {
                                        ret = -1;
                                    }
                                    return ret;
                                }
                            });

                            return (CardGroup) trumps.get(0);
                        } else {
                            return (CardGroup) cards.get(0);
                        }
                    }
                }
            } else if (playedCards.size() == 2) {
                boolean masterTaking = false;
                CardGroup firstCard = null;

                // find the card currently winning the trick
                CardGroup master = null;
                // firstCard becomes whichever card the key iteration yields first, so playedCards
                // must iterate in play order for it to be the led card. The first pass always sets
                // master through the null check. On the second pass, masterTaking records whether
                // that card beats master, and once true it stays true.
                for (Object key : playedCards.keySet()) {
                    // A card takes over master when it is rank 16, or rank 15 and master is not
                    // 16, or the AdShowState.emptyText 14 and master is below 15, or a 14 of
                    // master's suit and master is below 15, or a higher card of master's suit and
                    // master is below 14, or of the AdShowState.emptyText suit while master is
                    // below 15 and of another suit.
                    if (master != null && (((CardGroup) playedCards.get(key)).getRank() == 16 || (((CardGroup) playedCards.get(key)).getRank() == 15 && master.getRank() != 16) ||
                            (((CardGroup) playedCards.get(key)).toString().contentEquals(AdShowState.emptyText + "-14") && master.getRank() < 15) ||
                            (((CardGroup) playedCards.get(key)).getRank() == 14 && ((CardGroup) playedCards.get(key)).getSuit().contentEquals(master.getSuit()) && master.getRank() < 15) ||
                            (((CardGroup) playedCards.get(key)).getRank() > master.getRank() && ((CardGroup) playedCards.get(key)).getSuit().contentEquals(master.getSuit()) && master.getRank() < 14)
                            || (((CardGroup) playedCards.get(key)).getSuit().contentEquals(AdShowState.emptyText) && master.getRank() < 15 && !master.getSuit().contentEquals(AdShowState.emptyText)))) {
                        masterTaking = true;
                    }

                    if (masterTaking || master == null) {
                        master = (CardGroup) playedCards.get(key);
                    }
                    if (firstCard == null) {
                        firstCard = (CardGroup) playedCards.get(key);
                    }
                }

                // tempList stays null when the first card's suit is none of the four, and the size
                // check then throws into the fallback.
                ArrayList tempList = null;

                if (firstCard.getSuit().contentEquals("l")) {
                    tempList = lCards;
                } else if (firstCard.getSuit().contentEquals("f")) {
                    tempList = fCards;
                } else if (firstCard.getSuit().contentEquals("k")) {
                    tempList = kCards;
                } else if (firstCard.getSuit().contentEquals("c")) {
                    tempList = cCards;
                }

                if (tempList.size() > 0) {
                    Collections.sort(tempList, new Comparator<CardGroup>() {
                        @Override
                        public int compare(CardGroup birdCard1, CardGroup birdCard2) {
                            int ret = 0;
                            if (birdCard1.getRank() > birdCard2.getRank()) {
                                ret = 1;
                            } else if (birdCard1.getRank() < birdCard2.getRank()) {
                                ret = -1;
                            }
                            return ret;
                        }
                    });

                    // master has the AdShowState.emptyText suit and the led suit differs. It is
                    // answered only by l16 over k15, or by k15 or l16 over a 14. Otherwise the
                    // lowest card of the led suit goes.
                    if (master.getSuit().contentEquals(AdShowState.emptyText) && !firstCard.getSuit().contentEquals(master.getSuit())) {
                        if (master.equals(l16)) {
                            return (CardGroup) tempList.get(0);
                        } else if (master.equals(k15)) {
                            if (tempList.contains(l16)) {
                                return l16;
                            }
                            return (CardGroup) tempList.get(0);
                        } else if (master.getRank() == 14) {
                            if (tempList.contains(k15)) return k15;
                            else if (tempList.contains(l16)) return l16;
                            return (CardGroup) tempList.get(0);
                        } else {
                            return (CardGroup) tempList.get(0);
                        }
                    } else if (master.getSuit().contentEquals(firstCard.getSuit())) {
                        // If the second card took the trick with rank 15 or more, the lowest card
                        // goes, and a 14 is answered with k15 or l16 when held. Otherwise play the
                        // lowest card above master, else the lowest.
                        if (masterTaking) {
                            if (master.getRank() >= 15) {
                                return (CardGroup) tempList.get(0);
                            } else if (master.getRank() == 14) {
                                if (tempList.contains(k15)) return k15;
                                else if (tempList.contains(l16)) return l16;
                                return (CardGroup) tempList.get(0);
                            }
                        }

                        for (int i = 0; i < tempList.size(); i++) {
                            if (((CardGroup) tempList.get(i)).getRank() > master.getRank()) {
                                return (CardGroup) tempList.get(i);
                            }
                        }

                        return (CardGroup) tempList.get(0);
                    } else {
                        // master is of another ordinary suit: beat the led card if possible, else
                        // play the lowest card of the led suit.
                        for (int i = 0; i < tempList.size(); i++) {
                            if (((CardGroup) tempList.get(i)).getRank() > firstCard.getRank()) {
                                return (CardGroup) tempList.get(i);
                            }
                        }

                        return (CardGroup) tempList.get(0);
                    }
                } else {
                    // No card of the led suit. Over l16 nothing is tried and the lowest card after
                    // sorting goes. Over k15 only l16 is tried.
                    if (master.equals(l16)) {
                        Collections.sort(cards, new Comparator<CardGroup>() {
                            @Override
                            public int compare(CardGroup birdCard1, CardGroup birdCard2) {
                                int ret = 0;
                                if (birdCard1.getRank() <= birdCard2.getRank() && (!birdCard1.getSuit().contentEquals(AdShowState.emptyText) || birdCard2.getSuit().contentEquals(AdShowState.emptyText))) {
                                    if (birdCard1.getRank() < birdCard2.getRank()) {
                                        ret = -1;
                                    }
                                } else {
                                    ret = 1;
                                }
                                return ret;
                            }
                        });

                        return (CardGroup) cards.get(0);
                    } else if (master.equals(k15)) {
                        if (cards.contains(l16)) {
                            return l16;
                        }

                        Collections.sort(cards, new Comparator<CardGroup>() {
                            @Override
                            public int compare(CardGroup birdCard1, CardGroup birdCard2) {
                                int ret = 0;
                                if (birdCard1.getRank() <= birdCard2.getRank() && (!birdCard1.getSuit().contentEquals(AdShowState.emptyText) || birdCard2.getSuit().contentEquals(AdShowState.emptyText))) {
                                    if (birdCard1.getRank() < birdCard2.getRank()) {
                                        ret = -1;
                                    }
                                } else {
                                    ret = 1;
                                }
                                return ret;
                            }
                        });

                        return (CardGroup) cards.get(0);
                    }

                    // Both the led card and master have the AdShowState.emptyText suit: play the
                    // lowest card of that suit, or cards.get(0) when none is held.
                    if (master.getSuit().contentEquals(firstCard.getSuit()) && firstCard.getSuit().contentEquals(AdShowState.emptyText)) {
                        ArrayList trumps = new ArrayList();
                        for (int i = 0; i < cards.size(); i++) {
                            if (((CardGroup) cards.get(i)).getSuit().contentEquals(AdShowState.emptyText)) {
                                trumps.add((CardGroup) cards.get(i));
                            }
                        }

                        Collections.sort(trumps, new Comparator<CardGroup>() {
                            @Override
                            public int compare(CardGroup birdCard1, CardGroup birdCard2) {
                                int ret = 0;
                                if (birdCard1.getRank() > birdCard2.getRank()) {
                                    ret = 1;
                                } else if (birdCard1.getRank() < birdCard2.getRank()) {
                                    ret = -1;
                                }
                                return ret;
                            }
                        });

                        if (trumps.size() > 0) {
                            return (CardGroup) trumps.get(0);
                        } else {
                            return (CardGroup) cards.get(0);
                        }
                    } else if (master.getSuit().contentEquals(AdShowState.emptyText) && !firstCard.getSuit().contentEquals(master.getSuit())) {
                        // Over an AdShowState.emptyText 14 only k15 or l16 are tried. Over a lower
                        // rank, play the lowest AdShowState.emptyText card that outranks master.
                        if (master.getRank() == 14) {
                            if (cards.contains(k15)) return k15;
                            else if (cards.contains(l16)) return l16;
                            return (CardGroup) cards.get(0);
                        }

                        ArrayList trumps = new ArrayList();
                        for (int i = 0; i < cards.size(); i++) {
                            if (((CardGroup) cards.get(i)).getSuit().contentEquals(AdShowState.emptyText)) {
                                trumps.add((CardGroup) cards.get(i));
                            }
                        }

                        Collections.sort(trumps, new Comparator<CardGroup>() {
                            @Override
                            public int compare(CardGroup birdCard1, CardGroup birdCard2) {
                                int ret = 0;
                                if (birdCard1.getRank() > birdCard2.getRank()) {
                                    ret = 1;
                                } else if (birdCard1.getRank() < birdCard2.getRank()) {
                                    ret = -1;
                                }
                                return ret;
                            }
                        });

                        for (int i = 0; i < trumps.size(); i++) {
                            if (((CardGroup) trumps.get(i)).getRank() > master.getRank()) {
                                return (CardGroup) trumps.get(i);
                            }
                        }

                        // cards.get(0) here uses the order from the sort at the top of the method.
                        return (CardGroup) cards.get(0);
                    } else {
                        // master is an ordinary card of another suit: play the lowest
                        // AdShowState.emptyText card when one is held.
                        ArrayList trumps = new ArrayList();
                        for (int i = 0; i < cards.size(); i++) {
                            if (((CardGroup) cards.get(i)).getSuit().contentEquals(AdShowState.emptyText)) {
                                trumps.add((CardGroup) cards.get(i));
                            }
                        }

                        Collections.sort(trumps, new Comparator<CardGroup>() {
                            @Override
                            public int compare(CardGroup birdCard1, CardGroup birdCard2) {
                                int ret = 0;
                                if (birdCard1.getRank() > birdCard2.getRank()) {
                                    ret = 1;
                                } else if (birdCard1.getRank() < birdCard2.getRank()) {
                                    ret = -1;
                                }
                                return ret;
                            }
                        });

                        if (trumps.size() > 0) {
                            return (CardGroup) trumps.get(0);
                        } else {
                            return (CardGroup) cards.get(0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This fallback runs when playedCards holds three or more cards, when seat matches neither
        // constant, or after any exception above. It sits outside the try, so an empty cards list
        // throws IndexOutOfBoundsException to the caller.
        return (CardGroup) cards.get(0);
    }

}
