package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Method;

import org.junit.Test;

import Main.GameMidlet;

/** Phỏm at a table: the program (test, owner) against test2 as a Peer; and the Phỏm meld rules. */
public class CardGamesTest extends CardTables {
    static final long SEED = 1; // a Phỏm deal where test2 holds a card test can eat


    static Card[] phomHand() {
        return (Card[]) field(PhomTable.getInstance(), "handCards");
    }

    /**
     * Counts the hand slots that hold a card; -1 marks an empty slot.
     */
    static int cards() {
        int n = 0;
        for (int i = 0; i < 10; i++) {
            n += phomHand()[i].cardValue != -1 ? 1 : 0;
        }
        return n;
    }

    /** Starts a Phỏm game and waits for the program's tenth card (the owner plays first). */
    void startPhom() throws Exception {
        start(PHOM);
        // Ten cards plus the play command mean it is the program's turn.
        waitFor("the tenth card", () -> cards() == 10 && PhomTable.getInstance().leftCommand == PhomTable.getInstance().playItem);
    }

    /** Moves the cursor to the slot of the card and chooses it (Up). */
    static void choose(byte card) {
        int slot = 0;
        // The card must be in the hand, or the search runs past the array.
        while (phomHand()[slot].cardValue != card) {
            slot++;
        }
        // Presses Right until the cursor sits on the slot.
        while (PhomTable.getInstance().handCursor != slot) {
            key(RIGHT);
        }
        key(UP);
    }

    /** Discards the first card that is in no meld and is not kept, with "Đánh"; test2 sees it. */
    byte discard(byte... keep) throws Exception {
        int slot = 0;
        // Keep is read as ISO-8859-1, which maps each byte to the char with the same code, so
        // indexOf with cardValue & 255 finds a kept card. A card in a meld has a nonzero group.
        while (phomHand()[slot].group != 0 || new String(keep, "ISO-8859-1").indexOf(phomHand()[slot].cardValue & 255) >= 0) {
            slot++;
        }
        byte card = phomHand()[slot].cardValue;
        choose(card);
        key(LEFT_SOFT);
        // Discard packet 21: two bytes are skipped, then come the peer's id, the sender's id and
        // the card.
        DataInputStream in = peer.expect(21);
        in.skipBytes(2);
        assertEquals(peer.id, in.readInt());
        assertEquals(GameMidlet.myAvatar.id, in.readInt());
        assertEquals(card, in.readByte());
        waitFor("the discard on the table", () -> cards() == 9);
        return card;
    }

    /** Test2 draws, lays down nothing at its fourth turn, and discards the card (or what it drew). */
    void peerTurn(int card, boolean layDown) throws Exception {
        // 63 draws, 65 lays down and 21 discards; a negative card discards what was drawn.
        peer.send(63, at());
        DataInputStream in = peer.expect(63);
        in.skipBytes(2);
        byte drawn = in.readByte();
        if (layDown) {
            peer.send(65, at());
            peer.expect(65);
        }
        peer.send(21, at().b(card < 0 ? drawn : card));
        peer.expect(21);
    }

    static boolean phom(String rule, int... ids) throws Exception {
        Method m = PhomTable.class.getDeclaredMethod(rule, int[].class);
        m.setAccessible(true);
        // The rules take six slots, and unused ones are -1.
        int[] cards = {-1, -1, -1, -1, -1, -1};
        System.arraycopy(ids, 0, cards, 0, ids.length);
        return ((Boolean) m.invoke(PhomTable.getInstance(), cards)).booleanValue();
    }

    @Test
    public void phomMeldsAreRunsOfOneSuitWithTheAceLowOrSetsOfDistinctCardsOfOneRank() throws Exception {
        assertTrue(phom("isRun", 2, 6, 10)); // A 2 3 of one suit (card id = rank * 4 + suit)
        assertTrue(phom("isRun", 37, 29, 33, 41));
        assertFalse(phom("isRun", 45, 49, 1)); // Q K A does not wrap
        assertFalse(phom("isRun", 13, 18, 21));
        assertFalse(phom("isRun", 13, 17));
        assertTrue(phom("isSet", 24, 26, 27));
        assertFalse(phom("isSet", 24, 24, 27));
        assertFalse(phom("isSet", 24, 26, 31));
        assertFalse(phom("isSet", 24, 26));
    }

    @Test
    public void phomDealsNineCardsAndTheFirstPlayerATenth() throws Exception {
        startPhom();
        assertEquals(9, peerHand.length);
    }

    @Test
    public void phomADiscardWithNoCardChosenIsRefused() throws Exception {
        startPhom();
        key(LEFT_SOFT); // "Đánh"
        waitForDialog("Bạn chưa chọn bài.");
    }

    @Test
    public void phomTheChosenCardIsDiscardedAndTheTurnMovesOn() throws Exception {
        startPhom();
        discard();
        assertTrue(PhomTable.getInstance().leftCommand != PhomTable.getInstance().playItem);
    }

    @Test
    public void phomWhenTheTimeIsUpTheHighestFreeCardIsDiscardedOnce() throws Exception {
        startPhom();
        byte highest = -1;
        for (int i = 0; i < 10; i++) {
            highest = phomHand()[i].group == 0 ? (byte) Math.max(highest, phomHand()[i].cardValue) : highest;
        }
        PhomTable.getInstance().nowMillis -= 31; // the turn began 31 s ago: past the deal's 30 s
        DataInputStream in = peer.expect(21);
        // Skips the header and the two ids to reach the card.
        in.skipBytes(2 + 8);
        assertEquals(highest, in.readByte());
        waitFor("the discard on the table", () -> cards() == 9);
        pause(1000);
        assertEquals(null, dialogText()); // no second discard, refused with "Chưa đến lượt bạn."
    }

    @Test
    public void phomTakeDrawsACardOnTheNextTurn() throws Exception {
        startPhom();
        discard();
        peerTurn(-1, false);
        waitFor("ăn / Nhận", () -> PhomTable.getInstance().fireCommand != null
                && "Nhận".equals(PhomTable.getInstance().fireCommand.label));
        key(FIRE); // "Nhận"
        waitFor("the drawn card", () -> cards() == 10);
    }

    @Test
    public void phomEatTakesTheDiscardIntoAMeld() throws Exception {
        ((java.util.Random) field(field(field(server, "tables"), "cards"), "rnd")).setSeed(SEED);
        startPhom();
        byte a = -1, b = -1, c = -1;
        // Tries 1000 triples. For example, i = 357 takes hand slots 3 and 5 and test2's card 7. i
        // % 10 % 9 keeps the index below test2's nine cards, and the last match wins.
        for (int i = 0; i < 1000; i++) { // two free cards of the hand and one of test2 that make a meld
            Card x = phomHand()[i / 100], y = phomHand()[i / 10 % 10];
            int[] meld = {x.cardValue, y.cardValue, peerHand[i % 10 % 9]};
            if (x.group == 0 && y.group == 0 && x != y && (phom("isRun", meld) || phom("isSet", meld))) {
                a = x.cardValue;
                b = y.cardValue;
                c = peerHand[i % 10 % 9];
            }
        }
        assertTrue("the deal of seed " + SEED + " has a card to eat", c >= 0);
        discard(a, b);
        peerTurn(c, false);
        waitFor("ăn / Nhận", () -> PhomTable.getInstance().leftCommand != null
                && "ăn".equals(PhomTable.getInstance().leftCommand.label));
        choose(a);
        choose(b);
        key(LEFT_SOFT); // "ăn"
        DataInputStream in = peer.expect(64);
        // After the header and an id, expects true and then the byte 2, matching the two cards
        // chosen.
        in.skipBytes(2 + 4);
        assertTrue(in.readBoolean());
        assertEquals(2, in.readByte());
        final byte eaten = c;
        waitFor("the eaten card in a meld of the hand", () -> {
            for (int i = 0; i < 10; i++) {
                if (phomHand()[i].cardValue == eaten) {
                    return phomHand()[i].group != 0;
                }
            }
            return false;
        });
    }

    @Test
    public void phomTheFourthDiscardsEndTheRoundWithResultsAndContinueGoesBack() throws Exception {
        startPhom();
        for (int round = 0; round < 4; round++) {
            // In the fourth round the program lays down its melds before discarding, and test2
            // lays down nothing.
            if (round == 3) {
                key(LEFT_SOFT); // "Hạ Phỏm"
                waitFor("laid down", () -> PhomTable.getInstance().leftCommand == PhomTable.getInstance().playItem);
            }
            discard();
            peerTurn(-1, round == 3);
            // There is no draw after the last discards, because they end the round.
            if (round < 3) {
                key(FIRE); // "Nhận"
                waitFor("the drawn card", () -> cards() == 10);
            }
        }
        DataInputStream in = peer.expect(51);
        in.skipBytes(2 + 16 + 4);
        assertEquals(-2, in.readInt()); // test2 laid no meld: móm
        waitFor("Tiếp tục", () -> PhomTable.getInstance().leftCommand == PhomTable.getInstance().continueItem);
        key(LEFT_SOFT);
        assertFalse(PhomTable.getInstance().playing);
    }

    @Test
    public void phomAKickedPlayerGetsOkAndTheTableList() throws Exception {
        kicked(PHOM);
    }
}
