/*
 * Checks HandRules directly, with no emulator or server, since the class does not extend GameTest.
 * Each test builds hands from rank and suit, then asks getHandType for a combination index, or -1
 * when the cards form none, and asks beats whether a play tops what lies on the table. The helpers
 * turn (rank, suit) into one card id and pack the ids into the byte arrays that HandRules takes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Tiến lên's card rules, which TienLenTable checks before sending a play: HandRules'
 * combinations and what beats what (card id = rank * 4 + suit, rank 0 is the 3, 12 the 2).
 * The Phỏm melds are checked in CardGamesTest, where a PhomTable can be made.
 */
public class HandRulesTest {

    /**
     * Each id fits a signed byte: the highest, card(12, 3), is 12 * 4 + 3 = 51.
     */
    static byte[] cards(int... ids) {
        byte[] b = new byte[ids.length];
        for (int i = 0; i < ids.length; i++) {
            b[i] = (byte) ids[i];
        }
        return b;
    }

    /**
     * The suit adds 0 to 3 inside a rank, so one rank's ids are consecutive and any higher rank
     * gives a higher id: card(5, 3) is 23, card(6, 0) is 24.
     */
    static int card(int rank, int suit) {
        return rank * 4 + suit;
    }

    static int type(int... ids) {
        return HandRules.getHandType(cards(ids));
    }

    /**
     * A null table is passed on with type -1; that is how a clear table is expressed in
     * anythingLeadsOnAClearTable.
     */
    static boolean beats(byte[] play, byte[] table) {
        return HandRules.beats(play, HandRules.getHandType(play), table, table == null ? -1 : HandRules.getHandType(table));
    }

    @Test
    public void combinationsAreNamedByTheirType() {
        // The type is used as an index into comboNames, so a -1 here would throw rather than fail
        // the assertion.
        assertEquals("Cóc", HandRules.comboNames[type(card(5, 0))]);
        assertEquals("Đôi", HandRules.comboNames[type(card(5, 0), card(5, 3))]);
        assertEquals("Ba lá", HandRules.comboNames[type(card(5, 0), card(5, 1), card(5, 3))]);
        // The suits differ, so a straight needs only consecutive ranks.
        assertEquals("Sảnh", HandRules.comboNames[type(card(3, 0), card(4, 2), card(5, 1))]);
        assertEquals("Ba đôi thông", HandRules.comboNames[type(card(3, 0), card(3, 1), card(4, 0), card(4, 2), card(5, 1), card(5, 3))]);
        assertEquals("Bốn đôi thông", HandRules.comboNames[type(card(3, 0), card(3, 1), card(4, 0), card(4, 2),
                card(5, 1), card(5, 3), card(6, 0), card(6, 1))]);
        assertEquals("Tứ quý", HandRules.comboNames[type(card(7, 0), card(7, 1), card(7, 2), card(7, 3))]);
    }

    @Test
    public void cardsThatMakeNoCombinationAreRefused() {
        assertEquals(-1, type(card(5, 0), card(6, 0)));
        assertEquals(-1, type(card(3, 0), card(4, 0), card(6, 0)));
        assertEquals(-1, type(card(10, 0), card(11, 0), card(12, 0))); // no straight ends in a 2
        // Pairs of ranks 3, 4 and 6 skip rank 5, so they are not in a row.
        assertEquals(-1, type(card(3, 0), card(3, 1), card(4, 0), card(4, 2), card(6, 1), card(6, 3)));
    }

    @Test
    public void pairsInARowCannotHoldTwos() {
        assertEquals(-1, type(card(10, 0), card(10, 1), card(11, 0), card(11, 2), card(12, 1), card(12, 3)));
    }

    @Test
    public void anythingLeadsOnAClearTable() {
        assertTrue(beats(cards(card(0, 0)), null));
        assertTrue(beats(cards(card(3, 0), card(4, 2), card(5, 1)), null));
    }

    @Test
    public void aHigherCardOfTheSameKindBeatsTheTableBySuitWithinARank() {
        assertTrue(beats(cards(card(5, 1)), cards(card(5, 0))));
        assertFalse(beats(cards(card(5, 0)), cards(card(5, 1))));
        // Ids 20 and 23 against 21 and 22: this pair wins although its lower card is lower than
        // both of the table's.
        assertTrue(beats(cards(card(5, 0), card(5, 3)), cards(card(5, 1), card(5, 2))));
        assertFalse(beats(cards(card(9, 0), card(9, 1), card(9, 2)), cards(card(10, 0), card(10, 1), card(10, 2))));
        // A pair cannot answer a single card, even one of a lower rank.
        assertFalse(beats(cards(card(9, 0), card(9, 1)), cards(card(5, 0)))); // not the table's kind
    }

    @Test
    public void aStraightOnlyBeatsAStraightOfTheSameLength() {
        byte[] table = cards(card(3, 0), card(4, 0), card(5, 0));
        assertTrue(beats(cards(card(4, 1), card(5, 1), card(6, 1)), table));
        // Four cards in a row against three are refused despite higher ranks.
        assertFalse(beats(cards(card(4, 1), card(5, 1), card(6, 1), card(7, 1)), table));
        assertFalse(beats(cards(card(8, 1)), table));
    }

    @Test
    public void twosAreCutByThreePairsInARowOrFourOfAKind() {
        byte[] two = cards(card(12, 3));
        byte[] threePairs = cards(card(3, 0), card(3, 1), card(4, 0), card(4, 2), card(5, 1), card(5, 3));
        byte[] four = cards(card(7, 0), card(7, 1), card(7, 2), card(7, 3));
        assertTrue(beats(threePairs, two));
        assertTrue(beats(four, two));
        // Three pairs in a row beat a 2 but not the ace just below it, rank 11.
        assertFalse(beats(threePairs, cards(card(11, 3))));
        assertTrue(beats(four, threePairs));
        // Against a pair of 2s only four of a kind still wins.
        assertFalse(beats(threePairs, cards(card(12, 0), card(12, 1))));
        assertTrue(beats(four, cards(card(12, 0), card(12, 1))));
    }
}
