package unnamed;

import java.io.DataInputStream;

import org.junit.After;
import org.junit.Before;

import Main.GameCanvas;
import Main.GameMidlet;

/** A card table game (Phỏm, Tiến lên) with the program (test, owner) against test2 as a Peer; see CardGamesTest, TienLenTest. */
abstract class CardTables extends GameTest {
    /**
     * Table kinds as sent with sendGameKind: 3 for Tiến lên, 7 for Phỏm.
     */
    static final int TIENLEN = 3, PHOM = 7;
    static int nextTable;
    Peer peer;
    int table;
    byte[] peerHand;

    @Before
    public void inTheGamesHall() throws Exception {
        // A test that ended seated leaves the program at a table, so leave it first and start from
        // the table list.
        GameCanvas.closeDialog();
        if (GameCanvas.currentScreen instanceof RoomScreen) { // "Rời bàn"
            new TableExitCallback((RoomScreen) GameCanvas.currentScreen).run();
            waitForScreen(TableListScreen.class);
        }
        if (GameCanvas.currentScreen == GameCanvas.loginScreen) {
            logIn("test", "123456");
        }
        if (GameCanvas.currentScreen == CityMapScreen.getInstance()) {
            key(LEFT);
            key(RIGHT_SOFT); // "Khu giải trí"
            waitFor("the park", () -> GameCanvas.currentScreen == GameCanvas.parkScreen && GameCanvas.overlay == null);
            GameCanvas.parkScreen.currentMode = 1; // what the Phỏm door does
            AvatarRequestSender.getInstance().requestHandler(3);
            waitForScreen(RoomListScreen.class);
        }
        peer = new Peer(server.port()).logIn("test2", "123456");
        peer.send(-1, new Peer.Packet().b(3));
        peer.expect(-1);
        // Each test in the class takes the next table, wrapping after 12: the thirteenth test is
        // back at table 0.
        table = nextTable++ % 12;
    }

    @After
    public void peerLeaves() throws Exception {
        // Each test logs in a new test2 in its setup, so the one it made is closed here.
        peer.close();
    }

    /**
     * Starts a packet with a 0 byte and this test's table number; every table packet here begins
     * so.
     */
    Peer.Packet at() throws Exception {
        return new Peer.Packet().b(0).b(table);
    }

    /** Both go to the game's hall; the program sits down at the table (owner unless test2 took it first). */
    void sit(int kind, boolean peerOwns) throws Exception {
        // Cleared so that the wait below passes only once this kind's room list has set a title
        // again.
        RoomListScreen.getInstance().title = "";
        PacketSender.getInstance().sendGameKind(kind);
        waitFor("the room list", () -> RoomListScreen.getInstance().title.length() > 0 && GameCanvas.overlay == null);
        peer.send(61, new Peer.Packet().b(kind));
        peer.expect(61);
        // When test2 sits first it owns the table, and the program joins as a guest, which kicked
        // needs.
        if (peerOwns) {
            peer.send(8, at().u(""));
            peer.expect(8);
        }
        BoardRequestSender.getInstance().joinBoard((byte) 0, (byte) table, "");
        // the program makes its table screen when it sits down (the test only looks at it)
        waitFor("the table", () -> GameCanvas.currentScreen instanceof PhomTable || GameCanvas.currentScreen instanceof TienLenTable);
    }

    /** Test2 sits down and is ready, the program starts ("Bắt đầu"); test2's cards are read from its 20. */
    void start(int kind) throws Exception {
        sit(kind, false);
        peer.send(8, at().u(""));
        peer.expect(8);
        peer.send(16, at().z(true));
        // Waits for seat 1 to show test2 active, so the start key is not pressed before the
        // program knows test2 is ready.
        waitFor("test2 ready", () -> ((Avatar) ((RoomScreen) GameCanvas.currentScreen).seats.elementAt(1)).active);
        // Phỏm starts on the left soft key, Tiến lên on fire.
        key(kind == PHOM ? LEFT_SOFT : FIRE);
        DataInputStream in = peer.expect(20);
        // The hand follows 3 other bytes: 9 cards in Phỏm, 13 in Tiến lên.
        in.skipBytes(3);
        peerHand = new byte[kind == PHOM ? 9 : 13];
        in.readFully(peerHand);
        waitFor("the deal", () -> TienLenTable.getInstance().playing || PhomTable.getInstance().playing);
    }

    /** The table's owner (test2) kicks the program: "OK" brings the table list. */
    void kicked(int kind) throws Exception {
        sit(kind, true);
        peer.send(11, at().i(GameMidlet.myAvatar.id));
        waitForDialog("Bạn bị kick bởi chủ bàn");
        choose("OK");
        waitForScreen(TableListScreen.class);
    }
}
