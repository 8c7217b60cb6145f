/*
 * Drives the games hall with the client logged in as test2. In most tests, a Peer logged in as
 * test is seated at a caro table. Setup takes the client into the caro room list at room 0. Tests
 * then walk rooms and tables with keys, while the Peer sends raw frames to lock a table, raise its
 * bet, start a game, move, accept a draw or kick. Helpers from XiangqiTest enter the hall, seat
 * the Peer and wait for the park.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Main.GameCanvas;
import Main.GameMidlet;

/** The games hall, its rooms and tables, the waiting room and caro; test as the program, Peer test2. */
public class TablesTest extends GameTest {
    static final int CARO = 1; // the 61 game kind
    /**
     * Each test's own Peer. It stays null in tests that need none, hence the check in peerLeaves.
     */
    Peer peer;

    /**
     * Walks the selection wheel down from its first item to the label and picks it; a label not in
     * the wheel ends in an index error.
     */
    static void menu(String label) {
        Vector items = (Vector) field(GameCanvas.selectionWheel, "items");
        int i = 0;
        while (!((MenuItem) items.elementAt(i)).label.equals(label)) {
            i++;
            key(DOWN);
        }
        key(FIRE);
    }

    @Before
    public void inTheCaroRoomList() {
        GameCanvas.closeDialog();
        GameCanvas.selectionWheel.visible = false;
        // Clears the overlay and any results left by an earlier game, so winnerLine counts only
        // this game's two lines.
        GameCanvas.overlay = null;
        GameCanvas.resultPanel.results = new Vector();
        XiangqiTest.enterHall("test2", 3);
        PacketSender.getInstance().sendGameKind(CARO); // 61 also takes the player off any table
        waitForScreen(RoomListScreen.class);
        XiangqiTest.waitForNoOverlay();
        // Pressing UP as many times as the selected index brings the list to room 0, whichever
        // room was chosen last.
        for (int i = ((Integer) field(RoomListScreen.getInstance(), "selectedIndex")).intValue(); i > 0; i--) {
            key(UP); // room 0
        }
    }

    @After
    public void peerLeaves() throws IOException {
        if (peer != null) {
            peer.close();
        }
    }

    /**
     * FIRE opens the selected room's tables, RIGHT steps to the given table, and FIRE joins it.
     */
    static void joinWithKeys(int table) {
        key(FIRE);
        waitForScreen(TableListScreen.class);
        for (int i = 0; i < table; i++) {
            key(RIGHT);
        }
        key(FIRE);
    }

    @Test
    public void roomsThenTablesThenBackThenOutToThePark() {
        // DOWN picks room 1, whose table list holds 12 tables.
        key(DOWN);
        key(FIRE);
        waitForScreen(TableListScreen.class);
        assertEquals(1, TableListScreen.getInstance().roomId);
        assertEquals(12, ((Vector) field(TableListScreen.getInstance(), "tables")).size());
        key(RIGHT_SOFT); // "Đóng"
        waitForScreen(RoomListScreen.class);
        key(RIGHT_SOFT); // "Thoát"
        XiangqiTest.waitForPark();
    }

    @Test
    public void theLeaderboardListsThePlayers() {
        key(LEFT_SOFT);
        menu("Cao thủ");
        waitForScreen(RankingScreen.class);
        Vector shown = (Vector) field(RankingScreen.getInstance(), "avatars");
        assertTrue(shown.size() >= 4);
        assertTrue(Avatar.findAvatarById(shown, GameMidlet.myAvatar.id) != null);
    }

    @Test
    public void aLockedTableAsksThePasswordAndRefusesAWrongOne() throws IOException {
        peer = XiangqiTest.peerAt("test", CARO, 3);
        // Frame 18 with 0, 3 and "abc" locks the Peer's table 3 with that password; the Peer waits
        // for -10 before the client looks.
        peer.send(18, new Peer.Packet().b(0).b(3).u("abc"));
        peer.expect(-10);
        key(FIRE);
        waitForScreen(TableListScreen.class);
        key(LEFT_SOFT);
        // "Cập nhật" refreshes the table list, and the pause lets the update arrive before table 3
        // is chosen.
        menu("Cập nhật");
        pause(500);
        for (int i = 0; i < 3; i++) {
            key(RIGHT);
        }
        key(FIRE);
        // A locked table opens the message box for the password instead of joining.
        assertSame(GameCanvas.messageBox, GameCanvas.overlay);
        type("xyz");
        key(FIRE);
        waitForDialog("Sai mật khẩu bàn.");
        // The first FIRE closes the wrong-password dialog; the second reopens the prompt on the
        // same table.
        key(FIRE);
        key(FIRE);
        type("abc");
        key(FIRE);
        waitForScreen(LobbyScreen.class);
        assertEquals(3, LobbyScreen.getInstance().tableId);
        assertEquals(peer.id, LobbyScreen.getInstance().ownerId);
    }

    @Test
    public void aTableWhoseBetIsAboveOnesMoneyIsRefused() throws IOException {
        peer = XiangqiTest.peerAt("test", CARO, 4);
        // Sets table 4's bet to one above the client's balance.
        peer.send(19, new Peer.Packet().b(0).b(4).i(GameMidlet.myAvatar.getBalance() + 1));
        peer.expect(19);
        joinWithKeys(4);
        waitForDialog("Bạn không đủ tiền cược");
        assertSame(TableListScreen.getInstance(), GameCanvas.currentScreen);
    }

    @Test
    public void findATableSeatsOneWithTheOtherPlayer() throws IOException {
        peer = XiangqiTest.peerAt("test", CARO, 6);
        key(FIRE);
        waitForScreen(TableListScreen.class);
        key(LEFT_SOFT);
        // The search seats the client at table 6, the one with the Peer.
        menu("Tự tìm bàn chơi");
        waitForScreen(LobbyScreen.class);
        assertEquals(6, LobbyScreen.getInstance().tableId);
        DataInputStream joined = peer.expect(12);
        // The Peer is told with frame 12: first byte 1, then the client's id.
        assertEquals(1, joined.readByte());
        assertEquals(GameMidlet.myAvatar.id, joined.readInt());
    }

    /** The program at the Peer's table 0, ready; the Peer starts and moves first. */
    void startCaro() throws IOException {
        peer = XiangqiTest.peerAt("test", CARO, 0);
        joinWithKeys(0);
        waitForScreen(LobbyScreen.class);
        waitFor("one's avatar at its seat", new Condition() {
            public boolean holds() {
                Avatar me = Avatar.findAvatarById(LobbyScreen.getInstance().seats, GameMidlet.myAvatar.id);
                return me.xPos == me.targetX && me.action != 1; // tryReady ignores a walking avatar
            }
        });
        key(FIRE); // "Sẵn sàng"
        DataInputStream ready = peer.expect(16);
        assertEquals(GameMidlet.myAvatar.id, ready.readInt());
        assertTrue(ready.readBoolean());
        // Frame 20 starts the game at room 0, table 0, with the Peer to move.
        peer.send(20, new Peer.Packet().b(0).b(0));
        waitForScreen(GomokuScreen.class);
        assertEquals(peer.id, GomokuScreen.getInstance().activePlayerId);
    }

    void peerPlays(int col, int row) throws IOException {
        peer.send(21, new Peer.Packet().b(0).b(0).b(col).b(row));
        // The Peer takes the 21 sent back to it before the client's turn is awaited.
        peer.expect(21);
        waitFor("the Peer's stone", new Condition() {
            public boolean holds() {
                return GomokuScreen.getInstance().activePlayerId == GameMidlet.myAvatar.id;
            }
        });
    }

    @Test
    public void caroFromReadyToFiveInARowAndBackToTheWaitingRoom() throws IOException {
        startCaro();
        for (int col = 10; col < 14; col++) {
            peerPlays(col, 9);
            // After the Peer plays (col, 9), DOWN then FIRE puts the client's stone at (col, 10).
            // Columns 10 to 13 give four in row 10.
            key(DOWN); // the cursor is on the Peer's stone
            key(FIRE); // "Đánh"
            DataInputStream move = peer.expect(21);
            move.skipBytes(2);
            assertEquals(GameMidlet.myAvatar.id, move.readInt());
            assertEquals(col, move.readByte());
            assertEquals(10, move.readByte());
        }
        // The Peer's stone at (14, 11) leaves row 10 open. UP from there reaches (14, 10), the
        // fifth stone, and the client wins.
        peerPlays(14, 11);
        key(UP);
        key(FIRE);
        waitForDialog(GameMidlet.myAvatar.name + " đã chiến thắng");
        peer.expect(37);
        // In these tests, outcome 1 marks the client's win, 0 a draw and -1 a loss.
        assertEquals(1, winnerLine().outcome);
        key(FIRE);
        key(FIRE); // "OK"
        waitForScreen(LobbyScreen.class);
        assertSame(GameCanvas.resultPanel, GameCanvas.overlay);
    }

    /** The program's line of the results (37). */
    static ResultLine winnerLine() {
        // Waits for both players' lines, then returns the one with the client's id; the test fails
        // if none matches.
        waitFor("the results", new Condition() {
            public boolean holds() {
                return GameCanvas.resultPanel.results.size() == 2;
            }
        });
        Vector results = GameCanvas.resultPanel.results;
        for (int i = 0; i < results.size(); i++) {
            if (((ResultLine) results.elementAt(i)).id == GameMidlet.myAvatar.id) {
                return (ResultLine) results.elementAt(i);
            }
        }
        throw new AssertionError("no result line for the program's player");
    }

    @Test
    public void aDrawOfferTheOtherAcceptsEndsInADraw() throws IOException {
        startCaro();
        key(LEFT_SOFT);
        menu("Xin hòa");
        peer.expect(24);
        // The Peer accepts the draw offer with true.
        peer.send(24, new Peer.Packet().b(0).b(0).z(true));
        waitForDialog("Ván hòa.");
        peer.expect(37);
        assertEquals(0, winnerLine().outcome);
    }

    @Test
    public void surrenderLosesTheBet() throws IOException {
        startCaro();
        int before = GameMidlet.myAvatar.getBalance();
        key(LEFT_SOFT);
        menu("Xin thua");
        waitForDialog("Bạn thua");
        peer.expect(37);
        assertEquals(-1, winnerLine().outcome);
        // Surrendering costs the client 1000.
        assertEquals(before - 1000, GameMidlet.myAvatar.getBalance());
    }

    @Test
    public void leavingTheTableTellsTheOtherAndShowsTheTables() throws IOException {
        peer = XiangqiTest.peerAt("test", CARO, 0);
        joinWithKeys(0);
        waitForScreen(LobbyScreen.class);
        key(LEFT_SOFT);
        menu("Rời bàn");
        waitForScreen(TableListScreen.class);
        // The Peer receives frame 14 with the client's id.
        assertEquals(GameMidlet.myAvatar.id, peer.expect(14).readInt());
    }

    @Test
    public void theWaitingRoomShowsOnlyItsSeatedPlayersAndTheHallItsOwnAgain() throws IOException {
        // This Peer stays in the games hall rather than at a table, to check who is drawn there.
        peer = new Peer(server.port()).logIn("test", "123456"); // walks the games hall
        peer.send(-1, new Peer.Packet().b(9));
        peer.expect(-1);
        // Joins map 10, the games hall that waitForHallWith checks for.
        peer.send(50, new Peer.Packet().b(10).b(-1).s(100).s(200));
        peer.expect(50);
        key(RIGHT_SOFT); // "Thoát": the hall, with the Peer
        waitForHallWith(peer.id);
        // Runs the setup again to return to room 0 of the caro list.
        inTheCaroRoomList();
        joinWithKeys(5);
        waitForScreen(LobbyScreen.class);
        // In the waiting room the map holds no sprites at all, not even the Peer's avatar from the
        // hall.
        assertEquals(0, TileMap.sprites.size()); // TileMap.paint draws these; the seats are painted apart
        key(LEFT_SOFT);
        menu("Rời bàn");
        waitForScreen(TableListScreen.class);
        key(RIGHT_SOFT);
        waitForScreen(RoomListScreen.class);
        key(RIGHT_SOFT);
        waitForHallWith(peer.id);
        // Back in the hall, the client's own avatar is among the map's sprites again.
        assertTrue(TileMap.sprites.contains(GameMidlet.myAvatar));
    }

    /**
     * Waits for the park screen, then for map 10 with the avatar of the given id among the
     * sprites.
     */
    static void waitForHallWith(final int id) {
        XiangqiTest.waitForPark();
        waitFor("the hall with " + id, new Condition() {
            public boolean holds() {
                return GameCanvas.tileMap.mapIndex == 10 && Avatar.findAvatarById(TileMap.sprites, id) != null;
            }
        });
    }

    @Test
    public void kickedByTheOwner() throws IOException {
        peer = XiangqiTest.peerAt("test", CARO, 0);
        joinWithKeys(0);
        waitForScreen(LobbyScreen.class);
        // Frame 11 from the owner names the client's id; the client shows the kick and returns to
        // the table list.
        peer.send(11, new Peer.Packet().b(0).b(0).i(GameMidlet.myAvatar.id));
        waitForDialog("Bạn bị kick bởi chủ bàn");
        key(FIRE);
        waitForScreen(TableListScreen.class);
    }
}
