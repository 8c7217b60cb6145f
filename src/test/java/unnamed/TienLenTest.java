/*
 * Drives a Tiến lên table by the keys a player would press, while a scripted Peer in the other
 * seat sends and expects the server's packets 21 (play), 49 (pass) and 53 (end of game). Each test
 * opens the table with start(TIENLEN) and reads the client's state through TienLenTable's single
 * instance: myTurn, hasComboToBeat, the fire command's label, and the hand read by reflection. The
 * helpers bring play to the program's turn whichever player leads, so each assertion sees a known
 * table.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.Test;

import Main.GameMidlet;

/** Tiến lên at a table: the program (test, owner) against test2 as a Peer. */
public class TienLenTest extends CardTables {

    static boolean myTurn() {
        return TienLenTable.getInstance().myTurn;
    }

    static Vector hand() {
        // playCard relies on this list being in sorted order: its first element is the lowest card
        // and lastElement() the highest.
        return (Vector) field(TienLenTable.getInstance(), "hand");
    }

    /** Chooses the first card of the sorted hand (or the last: one step left) and plays it. */
    static void playCard(int steps) {
        // Any positive steps value gives a single LEFT press, so only 0 (first card) and 1 (last
        // card) are meaningful.
        if (steps > 0) {
            key(LEFT);
        }
        key(UP);
        key(FIRE); // "Đánh"
    }

    void peerPlays(byte card) throws Exception {
        // The one-card play is laid out as [count 1, card] after at()'s prefix, and the method
        // then waits for the server's broadcast 21, so the program has been sent the play before
        // it returns.
        peer.send(21, at().b(1).b(card));
        peer.expect(21);
    }

    /** The program's turn with test2's highest card on the table. */
    void toMyTurnAgainstPeersHighest() throws Exception {
        // If the program leads, it plays its lowest card and the test waits for that broadcast, so
        // the Peer then plays over it.
        if (myTurn()) {
            playCard(0);
            peer.expect(21);
        }
        peerPlays(peerHand[12]);
        waitFor("my turn", () -> myTurn() && TienLenTable.getInstance().hasComboToBeat);
    }

    @Test
    public void tienLenDealsThirteenCardsToEachPlayer() throws Exception {
        start(TIENLEN);
        assertEquals(13, hand().size());
        assertEquals(13, peerHand.length);
    }

    @Test
    public void tienLenAPlayThatBeatsTheTableGoesToTheOtherPlayer() throws Exception {
        start(TIENLEN);
        if (!myTurn()) {
            peerPlays(peerHand[0]);
            waitFor("my turn", () -> myTurn());
        }
        byte highest = ((Card) hand().lastElement()).cardValue;
        playCard(1); // the highest card beats any first single
        // The broadcast is [room, table, id, n, cards, nextId]: after the two skipped bytes come
        // the player, one card, the card itself and the Peer as the next player.
        DataInputStream in = peer.expect(21);
        in.skipBytes(2);
        assertEquals(GameMidlet.myAvatar.id, in.readInt());
        assertEquals(1, in.readByte());
        assertEquals(highest, in.readByte());
        assertEquals(peer.id, in.readInt());
        assertEquals(12, hand().size());
    }

    @Test
    public void tienLenAPlayThatDoesNotBeatTheTableIsRefused() throws Exception {
        start(TIENLEN);
        toMyTurnAgainstPeersHighest();
        // The lowest card cannot beat the Peer's highest single, so the client refuses it with a
        // dialog and the turn stays with the program.
        playCard(0);
        waitForDialog("Bài của bạn không chặn được.");
        assertTrue(myTurn());
    }

    @Test
    public void tienLenAPassGivesTheNextRoundToTheLastPlayer() throws Exception {
        start(TIENLEN);
        toMyTurnAgainstPeersHighest();
        key(RIGHT_SOFT); // "Bỏ lượt"
        // With two players the pass leaves only the last player unpassed, so 49 names the Peer as
        // next and its newRound flag is true.
        DataInputStream in = peer.expect(49);
        in.skipBytes(2);
        assertEquals(GameMidlet.myAvatar.id, in.readInt());
        assertEquals(peer.id, in.readInt());
        assertTrue(in.readBoolean());
        waitFor("a clear table", () -> !TienLenTable.getInstance().hasComboToBeat && !myTurn());
    }

    @Test
    public void tienLenTheFirstPlayerOutWinsAndContinueGoesBackToTheWaitingRoom() throws Exception {
        start(TIENLEN);
        int money = GameMidlet.myAvatar.getBalance();
        // Whoever leads plays one card and the other passes, so each round clears the table and
        // the leader keeps the lead; 13 rounds empty the leader's hand.
        boolean iLead = myTurn(); // the leader plays his lowest single, the other passes: 13 rounds
        for (int i = 0; i < 13; i++) {
            if (iLead) {
                waitFor("my lead", () -> myTurn() && !TienLenTable.getInstance().hasComboToBeat);
                playCard(0);
                peer.expect(21);
                // The 13th card empties the leader's hand and the server ends the game at once, so
                // no pass follows it.
                if (i < 12) {
                    peer.send(49, at());
                    peer.expect(49);
                }
            } else {
                peerPlays(peerHand[i]);
                if (i < 12) {
                    waitFor("my turn", () -> myTurn() && TienLenTable.getInstance().hasComboToBeat);
                    key(RIGHT_SOFT);
                    peer.expect(49);
                }
            }
        }
        peer.expect(53);
        waitFor("the result", () -> "Tiếp tục".equals(TienLenTable.getInstance().fireCommand.label));
        // The winner gains 1000 and the loser pays 1000, so the sign of the change follows who
        // led.
        assertEquals(money + (iLead ? 1000 : -1000), GameMidlet.myAvatar.getBalance());
        key(FIRE);
        assertFalse(TienLenTable.getInstance().playing);
    }

    @Test
    public void tienLenAKickedPlayerGetsOkAndTheTableList() throws Exception {
        kicked(TIENLEN);
    }
}
