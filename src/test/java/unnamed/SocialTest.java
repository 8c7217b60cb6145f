/*
 * Plays social actions between the client, logged in as one user, and a Peer logged in as another
 * in the same park. inTheParkAs places both players and waits for the client to select the peer.
 * Each test then uses the social wheel or a menu. It checks both what the peer receives through
 * expect and what the client shows: the park's message queue, the chat panel or the unread badge.
 * The peer is closed after every test and made anew by the next setup.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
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

/** The park with another player: the social wheel, the message centre, own items, friends, ads. */
public class SocialTest extends GameTest {
    /**
     * Set by inTheParkAs and closed after each test; aGiftDearerThanTheBalanceIsRefused replaces
     * it partway through.
     */
    static Peer peer;

    /** The user in the park, next to the peer (poor, not a friend), with the social wheel's "Tiếp" shown. */
    void inTheParkAs(String user) throws Exception {
        GameCanvas.closeDialog();
        GameCanvas.selectionWheel.visible = false;
        // If a different user is already logged in, they are logged out first, so the next check
        // finds the login screen.
        if (GameCanvas.currentScreen != GameCanvas.loginScreen && !user.equals(GameMidlet.myAvatar.name)) {
            new LeaveAction().run();
        }
        if (GameCanvas.currentScreen == GameCanvas.loginScreen) {
            logIn(user, "123456");
        }
        if (GameCanvas.currentScreen != CityMapScreen.getInstance()) {
            new ParkExitAction(GameCanvas.parkScreen).run();
            waitForScreen(CityMapScreen.class);
        }
        // The peer logs in as test2 when the user is poor and as poor otherwise. It is in the park
        // before the client arrives.
        peer = new Peer(server.port()).logIn(user.equals("poor") ? "test2" : "poor", "123456").enterPark();
        // Frame 54 with 80, 232 and 1 is sent before the client enters the park, so the client
        // finds the peer already placed.
        peer.send(54, new Peer.Packet().s(80).s(232).b(1));
        ParkTest.enterFromCity(true);
        // Waits until the park has a selected player and a right soft command, then checks that
        // the label is "Tiếp".
        waitFor("Tiếp", new Condition() {
            public boolean holds() {
                return GameCanvas.parkScreen.rightSoftCommand != null && GameCanvas.parkScreen.selectedPlayer != null;
            }
        });
        assertEquals("Tiếp", GameCanvas.parkScreen.rightSoftCommand.label);
    }

    @Before
    public void inThePark() throws Exception {
        inTheParkAs("test");
    }

    @After
    public void peerLeaves() throws Exception {
        peer.close();
    }

    /**
     * RIGHT_SOFT opens the social wheel for the selected player, and the label is then chosen in
     * it.
     */
    static void social(String label) {
        key(RIGHT_SOFT);
        ParkTest.chooseInMenu(label);
    }

    static String message() {
        // Returns the last entry of the park's private message queue, or null when the queue is
        // empty.
        Vector queue = (Vector) field(GameCanvas.parkScreen, "messageQueue");
        return queue.size() == 0 ? null : (String) queue.lastElement();
    }

    @Test
    public void fightAndKissArePlayedForBothAndToldInTheRoom() throws Exception {
        social("Đánh nhau");
        // The peer receives the hit as frame 59: attacker id, target id, then 100.
        DataInputStream hit = peer.expect(59);
        assertEquals(GameMidlet.myAvatar.id, hit.readInt());
        assertEquals(peer.id, hit.readInt());
        assertEquals(100, hit.readShort());
        waitFor("the hit told", new Condition() {
            public boolean holds() {
                return "poor bị test đánh.".equals(message());
            }
        });
        // The peer answers with 59, the client's id and 101. The client shows this as a kiss and
        // makes itself the target.
        peer.send(59, new Peer.Packet().i(GameMidlet.myAvatar.id).s(101));
        waitFor("the kiss told", new Condition() {
            public boolean holds() {
                return "poor hôn test.".equals(message());
            }
        });
        assertSame(GameMidlet.myAvatar, GameCanvas.parkScreen.targetPlayer);
    }

    @Test
    public void flowersCost10000AndAClothGiftIsToldToTheReceiver() throws Exception {
        int balance = GameMidlet.myAvatar.getBalance();
        social("Tặng quà");
        waitForScreen(ItemGridMenu.class);
        // Moves to the cell at index items.size(), just after the shop items, where the flowers
        // are. With 7 items that takes one DOWN and two RIGHT.
        int flowers = ShopScreen.getInstance().items.size();
        for (int i = 0; i < flowers / 5; i++) {
            key(DOWN);
        }
        for (int i = 0; i < flowers % 5; i++) {
            key(RIGHT);
        }
        key(RIGHT_SOFT);
        waitForDialog("hoa rơi");
        choose("Có");
        DataInputStream gift = peer.expect(59);
        gift.readInt();
        assertEquals(peer.id, gift.readInt());
        // A flowers gift reaches the peer as 59, with 0 after the two ids.
        assertEquals(0, gift.readShort());
        waitForScreen(GameCanvas.parkScreen);
        // Flowers cost 10000, taken from the client's balance.
        assertEquals(balance - 10000, GameMidlet.myAvatar.getBalance());
        social("Tặng quà");
        waitForScreen(ItemGridMenu.class);
        // No cursor move, so the cloth gift is shop item 0, whose typeId frame 58 carries.
        key(RIGHT_SOFT);
        waitForDialog("Bạn đang chọn");
        choose("Mua");
        DataInputStream cloth = peer.expect(58);
        assertEquals(GameMidlet.myAvatar.id, cloth.readInt());
        assertEquals(peer.id, cloth.readInt());
        assertEquals(((ObjectRecord) ShopScreen.getInstance().items.elementAt(0)).typeId, cloth.readShort());
        waitFor("the gift told", new Condition() {
            public boolean holds() {
                return "poor được test tặng quà.".equals(message());
            }
        });
    }

    @Test
    public void aGiftDearerThanTheBalanceIsRefused() throws Exception {
        // The setup's peer is closed before a new one is made for the poor user.
        peer.close();
        inTheParkAs("poor");
        social("Tặng quà");
        waitForScreen(ItemGridMenu.class);
        key(RIGHT_SOFT);
        waitForDialog("Bạn đang chọn");
        choose("Mua");
        waitForDialog("Bạn không đủ tiền mua quà này.");
        // The refused gift leaves poor's balance at 500.
        assertEquals(500, GameMidlet.myAvatar.getBalance());
    }

    @Test
    public void aFriendRequestIsAnsweredInTheMessageCentre() throws Exception {
        // Clearing the list makes the first "Kết bạn" fetch it; only the second one sends the
        // request.
        FriendListScreen.friends = null;
        social("Kết bạn");
        waitFor("the friend list first", new Condition() {
            public boolean holds() {
                return FriendListScreen.friends != null && GameCanvas.overlay == null;
            }
        });
        social("Kết bạn");
        waitForDialog("Đã gửi lời mời kết bạn");
        DataInputStream request = peer.expect(-21);
        assertEquals(GameMidlet.myAvatar.id, request.readInt());
        // The peer sends a request back with the client's id, which opens a second chat tab and
        // raises the badge.
        peer.send(-21, new Peer.Packet().i(GameMidlet.myAvatar.id));
        waitFor("the request tab", new Condition() {
            public boolean holds() {
                return GameCanvas.chatPanel.chats.size() > 1 && GameCanvas.unreadBadge.count > 0;
            }
        });
        GameCanvas.closeDialog();
        // Shows the chat panel over the park; RIGHT then moves to the request tab.
        GameCanvas.chatPanel.showScreen(GameCanvas.parkScreen);
        key(RIGHT);
        assertEquals("Kết bạn", GameCanvas.chatPanel.getChat(GameCanvas.chatPanel.selectedIndex).title);
        // FIRE accepts. The peer gets -19 with the client's id, name and true, and the request tab
        // closes, leaving one chat.
        key(FIRE);
        DataInputStream answer = peer.expect(-19);
        assertEquals(GameMidlet.myAvatar.id, answer.readInt());
        assertEquals("test", answer.readUTF());
        assertTrue(answer.readBoolean());
        assertEquals(1, GameCanvas.chatPanel.chats.size());
    }

    @Test
    public void playerInfoShowsStatsSelfAndItems() throws Exception {
        social("Xem thông tin");
        waitForScreen(ItemGridMenu.class);
        // Tab labels are read by reflection; index 1 is not checked.
        String[] tabs = (String[]) field(ItemGridMenu.getInstance(), "labels");
        assertEquals("Chỉ số", tabs[0]);
        assertEquals("Đồ", tabs[2]);
    }

    @Test
    public void aPrivateMessageOpensATabAndTheAnswerComesBackWithTheBadge() throws Exception {
        social("Nhắn tin riêng");
        waitForScreen(GameCanvas.chatPanel);
        ScrollPanel tab = GameCanvas.chatPanel.getChat(GameCanvas.chatPanel.selectedIndex);
        // The new tab belongs to the peer.
        assertEquals(peer.id, tab.partnerId);
        type("alo");
        key(FIRE);
        DataInputStream pm = peer.expect(-6);
        assertEquals(GameMidlet.myAvatar.id, pm.readInt());
        assertEquals("test", pm.readUTF());
        assertEquals("alo", pm.readUTF());
        // Closes the tab through the left soft menu, which leaves one chat tab.
        key(LEFT_SOFT);
        ParkTest.chooseInMenu("Đóng tab");
        assertEquals(1, GameCanvas.chatPanel.chats.size());
        GameCanvas.parkScreen.enter();
        // An incoming -6 with no tab open creates one and counts one unread message.
        peer.send(-6, new Peer.Packet().i(GameMidlet.myAvatar.id).u("ừ"));
        waitFor("a new tab and the badge", new Condition() {
            public boolean holds() {
                return GameCanvas.chatPanel.chats.size() == 2 && GameCanvas.unreadBadge.count == 1;
            }
        });
    }

    @Test
    public void theFriendListComesFromTheServerAndItsMenuHelps() throws Exception {
        // Clearing the list forces it to come from the server.
        FriendListScreen.friends = null;
        key(LEFT_SOFT);
        ParkTest.chooseInMenu("Bạn bè");
        waitFor("the friends", new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == FriendListScreen.getInstance() && FriendListScreen.avatars != null;
            }
        });
        assertTrue(FriendListScreen.avatars.size() > 0);
        assertEquals("test2", ((Avatar) FriendListScreen.avatars.elementAt(0)).name);
        // From the park, the list offers no fire command for a farm visit.
        assertNull("no farm visit from the park", FriendListScreen.getInstance().fireCommand);
        key(LEFT_SOFT);
        ParkTest.chooseInMenu("Hướng dẫn");
        waitForDialog("Thăm");
        key(FIRE);
        // FIRE closes the help dialog, and RIGHT_SOFT leaves the list for the park.
        key(RIGHT_SOFT);
        waitForScreen(GameCanvas.parkScreen);
    }

    @Test
    public void theAdBoardSendsItsSms() throws Exception {
        // Stands at tile (20, 6), below the ad board, and walks up into it for 400 ms.
        GameMidlet.myAvatar.xPos = GameMidlet.myAvatar.targetX = 20 * TileMap.tileSize + 12;
        GameMidlet.myAvatar.yPos = GameMidlet.myAvatar.targetY = 6 * TileMap.tileSize + 16;
        ParkTest.hold(UP, 400);
        waitForDialog("Gửi tin nhắn để nhận quà mỗi ngày.");
        choose("OK");
        waitForDialog("Đã gửi tin nhắn");
    }

    @Test
    public void aWornAccessoryIsDroppedWithBo() throws Exception {
        key(LEFT_SOFT);
        ParkTest.chooseInMenu("Thông tin");
        waitForScreen(ItemGridMenu.class);
        // Two RIGHT keys move from the first tab to the third; the search below expects the cursor
        // to start on its first entry.
        key(RIGHT);
        key(RIGHT);
        Vector items = ItemGridMenu.getInstance().pages[ItemGridMenu.getInstance().pageIndex];
        int glasses = 0;
        // Finds the first entry whose template has level 60; the test fails with an index error if
        // there is none.
        while (((ObjectRecord) field(items.elementAt(glasses), "template")).level != 60) {
            glasses++;
        }
        MenuItem entry = (MenuItem) items.elementAt(glasses);
        for (int i = 0; i < glasses; i++) {
            key(RIGHT);
        }
        assertEquals("Bỏ", ItemGridMenu.getInstance().rightSoftCommand.label);
        key(RIGHT_SOFT);
        waitForDialog("Kính râm");
        choose("Có");
        // The slot for part 108 is gone from the avatar, and the entry is gone from the page.
        assertNull(GameMidlet.myAvatar.findSlotByPart(108));
        assertTrue(items.indexOf(entry) < 0);
        // The peer learns of the drop as -36 with the client's id and 108.
        DataInputStream dropped = peer.expect(-36);
        assertEquals(GameMidlet.myAvatar.id, dropped.readInt());
        assertEquals(108, dropped.readShort());
    }
}
