/*
 * Each test starts with the program's own player, "test", on the city map and a second client, a
 * Peer logged in as test2, already in the park at a set position. Tests then press keys and check
 * both what the screen shows and the packets the Peer reads back from the server. Because every
 * test shares one running program, the @Before closes dialogs, the wheel and chat, and it logs in
 * again when an earlier kick left the login screen showing. enterFromCity, hold, chooseInMenu and
 * sprite are the shared steps the tests build on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Main.GameCanvas;
import Main.GameMidlet;

/** The park: enter, walk, sub-areas, public chat, emotes and poses, the park menu, settings, the bus. */
public class ParkTest extends GameTest {
    /**
     * A new Peer is made before each test and closed after it, so only one is live at a time.
     */
    static Peer peer;

    @Before
    public void inTheCityWithTest2InThePark() throws Exception {
        GameCanvas.closeDialog();
        GameCanvas.selectionWheel.visible = false;
        ChatInputLine.getInstance().chatOpen = false;
        if (GameCanvas.currentScreen == GameCanvas.loginScreen) {
            logIn("test", "123456");
        }
        if (GameCanvas.currentScreen != CityMapScreen.getInstance()) {
            // The park is left by running its exit action rather than by keys, which works from
            // any map the last test ended on.
            new ParkExitAction(GameCanvas.parkScreen).run();
            waitForScreen(CityMapScreen.class);
        }
        peer = new Peer(server.port()).logIn("test2", "123456").enterPark();
        // test2's starting values, 200 and 160; entersTheParkWithTheAvatarsThereAndIsAnnounced
        // checks the x of 200 on test2's sprite.
        peer.send(54, new Peer.Packet().s(200).s(160).b(0));
    }

    @After
    public void peerLeaves() throws Exception {
        peer.close();
    }

    /** Chooses a place of the city map with the arrows and "Chọn", and waits for its map. */
    static void enterFromCity(boolean park) {
        // One LEFT selects the place the test expects to be the park, and one more RIGHT the other
        // one. The wait also needs no overlay, so any dialog shown while loading has closed.
        key(LEFT);
        if (!park) {
            key(RIGHT);
        }
        key(RIGHT_SOFT);
        final int map = park ? 0 : 9;
        waitFor("map " + map, new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == GameCanvas.parkScreen && GameCanvas.tileMap.mapIndex == map
                        && GameCanvas.overlay == null;
            }
        });
    }

    /**
     * Unlike key, this does not wait for a frame boundary, and the key stays down for the whole
     * time, so the avatar keeps walking until release.
     */
    static void hold(int code, long millis) {
        GameCanvas.instance.keyPressed(code);
        pause(millis);
        GameCanvas.instance.keyReleased(code);
        pause(150);
    }

    /**
     * Reads the wheel's private item list and selected index by reflection to get the label under
     * the selection.
     */
    static String wheelLabel() {
        Vector items = (Vector) field(GameCanvas.selectionWheel, "items");
        return ((MenuItem) items.elementAt(((Integer) field(GameCanvas.selectionWheel, "selected")).intValue())).label;
    }

    /** Turns the open wheel or list to the entry with this label and fires it. */
    static void chooseInMenu(String label) {
        assertTrue("a menu is open", GameCanvas.selectionWheel.visible);
        // At most 12 turns, each followed by 300 ms so the wheel settles. The assertion after the
        // loop then gives a clear failure when the label is never reached.
        for (int i = 0; i < 12 && !label.equals(wheelLabel()); i++) {
            key(RIGHT);
            pause(300);
        }
        assertEquals(label, wheelLabel());
        key(FIRE);
    }

    /**
     * Returns null once the avatar with this id is gone from the map, which is what the newcomer
     * test waits for.
     */
    static Avatar sprite(final int id) {
        return Avatar.findAvatarById(TileMap.sprites, id);
    }

    @Test
    public void entersTheParkWithTheAvatarsThereAndIsAnnounced() throws Exception {
        enterFromCity(true);
        assertNotNull("test2 is shown", sprite(peer.id));
        assertEquals(200, sprite(peer.id).xPos);
        assertSame(GameCanvas.parkScreen.menuCommand, GameCanvas.parkScreen.leftCommand);
        DataInputStream in = peer.expect(51);
        assertEquals(GameMidlet.myAvatar.id, in.readInt());
        assertEquals("test", in.readUTF());
    }

    @Test
    public void walksWithTheArrowsAndSeesOthersComeMoveAndGo() throws Exception {
        enterFromCity(true);
        int x = GameMidlet.myAvatar.xPos;
        hold(RIGHT, 600);
        assertTrue(GameMidlet.myAvatar.xPos > x);
        DataInputStream move = peer.expect(54);
        assertEquals(GameMidlet.myAvatar.id, move.readInt());
        // The first of these packets still carries the x from before the walk.
        assertEquals("the arrival", x, move.readShort());
        int sent = x;
        // Reads up to five more of these packets until one has a changed x. The last x sent must
        // equal where the avatar stopped after release.
        for (int i = 0; i < 5 && sent == x; i++) {
            move = peer.expect(54);
            move.readInt();
            sent = move.readShort();
        }
        assertEquals("the step on release", GameMidlet.myAvatar.xPos, sent);
        peer.send(54, new Peer.Packet().s(260).s(170).b(1));
        waitFor("test2 walks", new Condition() {
            public boolean holds() {
                return sprite(peer.id).targetX == 260;
            }
        });
        final Peer newcomer = new Peer(server.port()).logIn("poor", "123456").enterPark();
        newcomer.send(54, new Peer.Packet().s(100).s(200).b(0));
        waitFor("the newcomer appears", new Condition() {
            public boolean holds() {
                return sprite(newcomer.id) != null;
            }
        });
        newcomer.close();
        waitFor("the newcomer goes", new Condition() {
            public boolean holds() {
                return sprite(newcomer.id) == null;
            }
        });
    }

    @Test
    public void theAreaTileListsTheRoomsAndARoomFilledMeanwhileIsRefused() throws Exception {
        enterFromCity(true);
        // Puts the avatar in tile column 6, row 3, offset 12 and 16 pixels inside the tile, so
        // that holding UP steps onto the tile that opens the area list.
        GameMidlet.myAvatar.xPos = GameMidlet.myAvatar.targetX = 6 * TileMap.tileSize + 12;
        GameMidlet.myAvatar.yPos = GameMidlet.myAvatar.targetY = 3 * TileMap.tileSize + 16;
        hold(UP, 400);
        waitForScreen(AreaSelector.class);
        // Six rooms, and a positive cell counts as free.
        int[] cells = (int[]) field(AreaSelector.getInstance(), "cells");
        assertEquals(6, cells.length);
        assertTrue("room 5 is free", cells[5] > 0);
        // A second client logs in while the list is open, and the test expects its two packets to
        // fill room 5. The list still shows the count it read before, so picking room 5 is refused
        // by the server and not by the list.
        Peer other = new Peer(server.port()).logIn("poor", "123456");
        other.send(-1, new Peer.Packet().b(9));
        other.send(50, new Peer.Packet().b(0).b(5).s(240).s(320));
        other.expect(50);
        // Four RIGHT presses, which the test expects to land on room 5.
        for (int i = 1; i < 5; i++) {
            key(RIGHT);
        }
        key(FIRE);
        waitForDialog("Phòng đã hết ch");
        key(FIRE);
        assertNull(dialogText());
        // Stepping off and back onto the tile loads the list again; room 5 is now refused with a
        // different message.
        hold(DOWN, 200);
        hold(UP, 400);
        waitFor("the list again", new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == AreaSelector.getInstance() && GameCanvas.overlay == null;
            }
        });
        for (int i = 1; i < 5; i++) {
            key(RIGHT);
        }
        key(FIRE);
        waitForDialog("Phòng đã đầy.");
        key(FIRE);
        // Three LEFT presses from room 5 reach room 2, which is free.
        key(LEFT);
        key(LEFT);
        key(LEFT);
        key(FIRE);
        waitFor("room 2", new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == GameCanvas.parkScreen && GameCanvas.parkScreen.roomIndex == 2;
            }
        });
        other.close();
    }

    @Test
    public void chatGoesToTheRoomAndOthersLinesShowOverThemAndInTheMessageCentre() throws Exception {
        enterFromCity(true);
        pause(2000);
        type("hi");
        assertTrue(ChatInputLine.getInstance().chatOpen);
        key(FIRE);
        DataInputStream chat = peer.expect(55);
        assertEquals(GameMidlet.myAvatar.id, chat.readInt());
        assertEquals("hi", chat.readUTF());
        peer.send(55, new Peer.Packet().u("chào bạn"));
        waitFor("the bubble over test2", new Condition() {
            public boolean holds() {
                return GameCanvas.parkScreen.speechBubble.playing && field(GameCanvas.parkScreen.speechBubble, "who") == sprite(peer.id);
            }
        });
        Vector lines = (Vector) field(GameCanvas.chatPanel.getChat(0), "lines");
        assertTrue(lines.toString(), lines.toString().indexOf("chào bạn") >= 0);
        pause(2000);
        // Typed and sent as chat, this gives an emote byte of 106 and disguise 6. The menu test's
        // entry "3" gives 107 and 7, so the byte sent is the disguise plus 100.
        type("*c");
        key(FIRE);
        DataInputStream emote = peer.expect(57);
        assertEquals(GameMidlet.myAvatar.id, emote.readInt());
        assertEquals(106, emote.readByte());
        assertEquals(6, GameMidlet.myAvatar.disguise);
    }

    @Test
    public void theMenuSendsPosesAndEmotesAndPlaysTheOthers() throws Exception {
        enterFromCity(true);
        key(LEFT_SOFT);
        chooseInMenu("Tư thế");
        pause(300);
        chooseInMenu("Nằm");
        DataInputStream pose = peer.expect(57);
        assertEquals(GameMidlet.myAvatar.id, pose.readInt());
        // The pose "Nằm" is sent as 4.
        assertEquals(4, pose.readByte());
        key(LEFT_SOFT);
        chooseInMenu("Biểu cảm");
        pause(300);
        chooseInMenu("3");
        DataInputStream emote = peer.expect(57);
        assertEquals(GameMidlet.myAvatar.id, emote.readInt());
        assertEquals(107, emote.readByte());
        assertEquals(7, GameMidlet.myAvatar.disguise);
        // test2 sends pose 5, and its sprite's action must follow.
        peer.send(57, new Peer.Packet().b(5));
        waitFor("test2 kneels", new Condition() {
            public boolean holds() {
                return sprite(peer.id).action == 5;
            }
        });
    }

    @Test
    public void settingsHideTheNamesAndAreKeptInTheRecordStore() throws Exception {
        enterFromCity(true);
        SettingsScreen settings = SettingsScreen.getInstance();
        int before = settings.values[0];
        key(LEFT_SOFT);
        chooseInMenu("Cài đặt");
        waitForScreen(settings);
        key(RIGHT);
        // RIGHT flips the first setting between 0 and 1, so 1 - before is the other value.
        assertEquals(1 - before, settings.values[0]);
        key(FIRE);
        waitForScreen(GameCanvas.parkScreen);
        // Resetting the value in memory before loadSettings proves that the flipped value came
        // back from the record store. It is reset again afterwards for the tests that follow.
        settings.values[0] = before;
        settings.loadSettings();
        assertEquals("read back from RMS ShowName", 1 - before, settings.values[0]);
        settings.values[0] = before;
    }

    @Test
    public void theMenuLeavesForTheCityAndTheBusStopOfTheStreetToo() throws Exception {
        enterFromCity(true);
        key(LEFT_SOFT);
        chooseInMenu("Thoát");
        waitForScreen(CityMapScreen.class);
        // Choosing the other place loads map 9, and the wait there needs the avatar off the bus
        // and the bus inactive.
        enterFromCity(false);
        waitFor("off the bus, and the bus gone", new Condition() {
            public boolean holds() {
                return GameMidlet.myAvatar.pendingAction == 0 && !Bus.active;
            }
        });
        // Puts the avatar in column 2 of the second-to-last row, from where walking left leaves
        // the street for the city map.
        GameMidlet.myAvatar.xPos = GameMidlet.myAvatar.targetX = 2 * TileMap.tileSize + 12;
        GameMidlet.myAvatar.yPos = GameMidlet.myAvatar.targetY = (TileMap.mapHeight - 2) * TileMap.tileSize + 16;
        hold(LEFT, 600);
        waitForScreen(CityMapScreen.class);
    }
}
