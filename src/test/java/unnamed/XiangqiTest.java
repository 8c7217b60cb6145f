/*
 * Tests Cờ tướng in two ways: one game played through the client's screens, with the program as
 * red moving by key presses against a Peer that answers with packet 21 moves, and unit tests that
 * put pieces on a Board from a position string. The unit tests ask isMoveAllowed, makeMove,
 * isInCheck and isMated. sq and mv turn squares written as file a..i and rank 0..9 into Board's
 * square numbers and encoded moves, for both kinds of test. A headless run paints nothing, so
 * shownAtRest paints into an off-screen image until a move has slid into place, and the game test
 * must alternate program moves with peerMoves.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;

import org.junit.Test;

import Main.GameCanvas;
import Main.GameMidlet;

/** Cờ tướng at a table: a game to mate through the program, then the rules of Board. */
public class XiangqiTest extends GameTest {
    /**
     * The game kind the Peer sends in packet 61 to enter this game's hall.
     */
    static final int XIANGQI = 5;

    /** From the city map: "Khu giải trí", the casino (tile 10), the game's door (tile 30..34 sets currentMode). */
    static void enterHall(String user, int door) {
        // Logs in only while still on the login screen, so a later test reuses a session that is
        // already logged in.
        if (GameCanvas.currentScreen == GameCanvas.loginScreen) {
            logIn(user, "123456");
            key(RIGHT_SOFT);
            waitForPark();
        }
        // The casino walk is skipped when the session's area handler is already the game router.
        if (GameSession.getInstance().areaHandler != GameTypeRouter.instance) {
            Dispatcher.getInstance().joinRoom(10, -1);
            pause(1000);
            GameCanvas.parkScreen.currentMode = (byte) door;
            AvatarRequestSender.getInstance().requestHandler(3);
        }
    }

    static void waitForNoOverlay() {
        waitFor("no dialog", new Condition() {
            public boolean holds() {
                return GameCanvas.overlay == null;
            }
        });
    }

    static void waitForPark() {
        waitFor("the park", new Condition() {
            public boolean holds() {
                return GameSession.getInstance().areaHandler == ServerPacketHandler.instance;
            }
        });
        waitForNoOverlay();
    }

    /** A Peer in the games hall of this kind, seated at this table of room 0. */
    static Peer peerAt(String user, int kind, int table) throws IOException {
        // Each request waits for the server's reply of the same type before the next is sent: log
        // in, -1 with 3, the hall of this kind (61), then sit at room 0 and this table (8).
        Peer p = new Peer(server.port()).logIn(user, "123456");
        p.send(-1, new Peer.Packet().b(3));
        p.expect(-1);
        p.send(61, new Peer.Packet().b(kind));
        p.expect(61);
        p.send(8, new Peer.Packet().b(0).b(table).u(""));
        p.expect(8);
        return p;
    }

    /** A square by its file a..i and rank 0..9, counted from red's side. */
    static int sq(String s) {
        // For example, "a0" gives squareAt(3, 12) and "i9" gives squareAt(11, 3): files start at
        // column 3, and rank 0 is row 12.
        return Board.squareAt(3 + s.charAt(0) - 'a', 12 - (s.charAt(1) - '0'));
    }

    static int mv(String from, String to) {
        return Board.encodeMove(sq(from), sq(to));
    }

    static Board position(String text) {
        Board b = new Board();
        b.setPosition(text);
        return b;
    }

    static void keys(int... codes) {
        for (int i = 0; i < codes.length; i++) {
            key(codes[i]);
        }
    }

    /** Headless, nothing paints: paint the board until its last move has slid into place. */
    static void shownAtRest(final int turn) {
        final XiangqiBoard shown = (XiangqiBoard) field(XiangqiScreen.getInstance(), "board");
        final javax.microedition.lcdui.Graphics g = javax.microedition.lcdui.Image.createImage(240, 320).getGraphics();
        waitFor("the move shown", new Condition() {
            public boolean holds() {
                // Each poll paints one frame, which advances the slide; the wait ends once the
                // given player is to move and the board's moving flag is false.
                shown.paint(g);
                return XiangqiScreen.getInstance().activePlayerId == turn && !((Boolean) field(shown, "moving")).booleanValue();
            }
        });
        shown.paint(g); // the frame after the slide, as a phone paints it, settles the move
    }

    static void peerMoves(Peer peer, String from, String to) throws IOException {
        // Must be called right after the program's move: it first takes that move's 21 and lets it
        // settle with the Peer to move. It then sends the Peer's move as two zero bytes and the
        // from and to squares.
        peer.expect(21); // the program's move
        shownAtRest(peer.id);
        peer.send(21, new Peer.Packet().b(0).b(0).b(sq(from)).b(sq(to)));
        peer.expect(21);
        final Object shown = field(XiangqiScreen.getInstance(), "board");
        waitFor("the Peer's move to slide", new Condition() { // it slides only as the test paints
            public boolean holds() {
                return ((Boolean) field(shown, "moving")).booleanValue();
            }
        });
        // The Peer's move must also settle, leaving the program to move before the next keys.
        shownAtRest(GameMidlet.myAvatar.id);
    }

    @Test
    public void aGameToMateWithOneIllegalMoveRefused() throws IOException {
        GameCanvas.closeDialog();
        enterHall("test", 2);
        waitForScreen(RoomListScreen.class);
        waitForNoOverlay();
        key(FIRE);
        waitForScreen(TableListScreen.class);
        key(FIRE);
        waitForScreen(XiangqiRoomScreen.getInstance());
        Peer peer = peerAt("test2", XIANGQI, 0);
        // Packet 16 with true marks the Peer ready, which the room screen shows as seat 1 becoming
        // active; FIRE starts the game only after that.
        peer.send(16, new Peer.Packet().b(0).b(0).z(true));
        peer.expect(16);
        waitFor("the Peer ready", new Condition() {
            public boolean holds() {
                return ((Avatar) XiangqiRoomScreen.getInstance().seats.elementAt(1)).active;
            }
        });
        key(FIRE); // "Bắt đầu"
        waitForScreen(XiangqiScreen.class);
        XiangqiBoard shown = (XiangqiBoard) field(XiangqiScreen.getInstance(), "board");
        shownAtRest(GameMidlet.myAvatar.id); // sets the board up
        Board board = (Board) field(shown, "board");
        // the cursor starts on a0; red plays b2-b5, b5-c5, c5xc9 mate; black a9-a8, f9-e8
        keys(RIGHT, UP, UP, FIRE, UP, UP, UP, FIRE);
        peerMoves(peer, "a9", "a8");
        // FIRE picks the cannon still under the cursor on b5, then RIGHT and FIRE move it to c5.
        keys(FIRE, RIGHT, FIRE);
        peerMoves(peer, "f9", "e8");
        keys(FIRE, RIGHT, UP, FIRE); // c5-d6: a cannon does not move slantwise
        // The refused move leaves no last move and the red cannon still on c5.
        assertNull(shown.lastMove);
        assertEquals(Board.sideMask(0) + 1 + Board.CANNON, board.squares[sq("c5")]);
        keys(LEFT, UP, UP, UP, FIRE);
        // The client reports the mate as packet 22 with its own id after the room and table bytes.
        DataInputStream mate = peer.expect(22);
        mate.skipBytes(2);
        assertEquals(GameMidlet.myAvatar.id, mate.readInt());
        assertTrue(board.isMated());
        waitForDialog(GameMidlet.myAvatar.name + " đã chiến thắng");
        peer.expect(37);
        peer.close();
    }

    @Test
    public void generalAndAdvisorStayInThePalace() {
        Board b = position("3k5/9/9/9/9/9/9/9/4A4/3K5 w");
        // The general steps inside the palace (files d..f) but not out to c0 or diagonally; the
        // advisor moves only diagonally.
        assertTrue(b.isMoveAllowed(mv("d0", "d1")));
        assertFalse(b.isMoveAllowed(mv("d0", "c0")));
        assertFalse(b.isMoveAllowed(mv("d0", "e1")));
        assertTrue(b.isMoveAllowed(mv("e1", "f2")));
        assertFalse(b.isMoveAllowed(mv("e1", "e2")));
    }

    @Test
    public void elephantBlockedAtTheEyeAndNeverAcrossTheRiver() {
        Board b = position("3k5/9/9/9/9/9/9/4B4/3P5/4K4 w");
        // The pawn on d1 blocks the elephant's eye for e2-c0; c4-e6 would cross the river.
        assertFalse(b.isMoveAllowed(mv("e2", "c0")));
        assertTrue(b.isMoveAllowed(mv("e2", "g0")));
        assertTrue(b.isMoveAllowed(mv("e2", "c4")));
        b = position("3k5/9/9/9/9/2B6/9/9/9/4K4 w");
        assertFalse(b.isMoveAllowed(mv("c4", "e6")));
    }

    @Test
    public void horseBlockedAtTheLeg() {
        Board b = position("3k5/9/9/9/9/9/9/4N4/4P4/4K4 w");
        // e1 is the horse's leg toward d0, so e2-d0 is refused while e2-d4 and e2-g1 pass; f3 is
        // not a horse move.
        assertFalse(b.isMoveAllowed(mv("e2", "d0")));
        assertTrue(b.isMoveAllowed(mv("e2", "d4")));
        assertTrue(b.isMoveAllowed(mv("e2", "g1")));
        assertFalse(b.isMoveAllowed(mv("e2", "f3")));
    }

    @Test
    public void chariotSlidesCannonCapturesOverOneScreen() {
        Board b = position(Board.startPositions[0]);
        // In this start position, the soldier on a3 stops the chariot short of a4. The cannon
        // takes h9 over the single screen on h7 but not h7 with no screen between.
        assertTrue(b.isMoveAllowed(mv("a0", "a2")));
        assertFalse(b.isMoveAllowed(mv("a0", "a4")));
        assertTrue(b.isMoveAllowed(mv("h2", "h9")));
        assertFalse(b.isMoveAllowed(mv("h2", "h7")));
        assertTrue(b.isMoveAllowed(mv("h2", "e2")));
        assertFalse(b.isMoveAllowed(mv("h9", "g7"))); // black's piece, red to move
    }

    @Test
    public void soldierGoesSidewaysOnlyAcrossTheRiverAndNeverBack() {
        Board b = position("3k5/9/9/9/9/9/4P4/9/9/4K4 w");
        // Before the river a soldier only advances; across it, it may also step sideways, and it
        // never steps back. Black's soldier advances toward rank 0.
        assertTrue(b.isMoveAllowed(mv("e3", "e4")));
        assertFalse(b.isMoveAllowed(mv("e3", "d3")));
        b = position("3k5/9/9/9/4P4/9/9/9/9/4K4 w");
        assertTrue(b.isMoveAllowed(mv("e5", "d5")));
        assertFalse(b.isMoveAllowed(mv("e5", "e4")));
        b = position("3k5/9/9/9/9/4p4/9/9/9/4K4 b");
        assertTrue(b.isMoveAllowed(mv("e4", "e3")));
        assertFalse(b.isMoveAllowed(mv("e4", "e5")));
    }

    @Test
    public void aMoveThatLeavesOnesGeneralInCheckIsRefused() {
        Board b = position("3k5/9/9/9/9/9/9/4r4/4R4/4K4 w");
        // isMoveAllowed checks only how the piece moves; makeMove also refuses a move that exposes
        // its own general and then keeps the side to move, as the pinned chariot here shows.
        assertTrue(b.isMoveAllowed(mv("e1", "d1")));
        assertFalse(b.makeMove(mv("e1", "d1")));
        assertEquals(0, b.sideToMove);
        assertTrue(b.makeMove(mv("e1", "e2")));
        assertEquals(1, b.sideToMove);
    }

    @Test
    public void theGeneralsMayNotFaceEachOther() {
        Board b = position("4k4/9/9/9/9/4N4/9/9/9/4K4 w");
        // Moving the horse off the e file would leave the two generals facing each other. With the
        // file empty, the generals give check and e0-e9 is allowed.
        assertFalse(b.makeMove(mv("e4", "c5")));
        b = position("4k4/9/9/9/9/9/9/9/9/4K4 w");
        assertTrue(b.isInCheck());
        assertTrue(b.isMoveAllowed(mv("e0", "e9")));
    }

    @Test
    public void checkThenMate() {
        Board b = position("R3k4/9/9/9/9/9/9/9/9/3K5 b");
        assertTrue(b.isInCheck());
        assertFalse(b.isMated());
        // One chariot on rank 9 gives check but the general can step to e8; a second chariot on
        // rank 8 takes that square away.
        b = position("R3k4/R8/9/9/9/9/9/9/9/3K5 b");
        assertTrue(b.isInCheck());
        assertTrue(b.isMated());
    }
}
