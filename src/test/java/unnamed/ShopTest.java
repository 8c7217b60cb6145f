/*
 * Drives the client through buying things. Each test starts from the city map and walks the avatar
 * into a door of a shop, the salon, the bakery or the top-up booth. It then presses keys as a
 * player would and checks the dialogs, the avatar's slots and its balance. Navigation helpers
 * (enterFromCity, enterShop, walkFrom, gridTo) and check helpers (worn, balance, waitForBalance)
 * are shared by all tests. inTheCity undoes whatever screen an earlier test left behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import Main.GameCanvas;
import Main.GameMidlet;

/** Shops, the beauty salon, the bakery and top-up by SMS, as test (500 000$, level 3) uses them. */
public class ShopTest extends GameTest {

    /**
     * Brings the client back to the city map from any screen a previous test ended on. The checks
     * run in this order because leaving the grid menu can land on the shop screen, which the next
     * check then leaves.
     */
    @Before
    public void inTheCity() {
        GameCanvas.closeDialog();
        GameCanvas.selectionWheel.visible = false;
        if (GameCanvas.currentScreen == GameCanvas.loginScreen) {
            logIn("test", "123456");
        }
        if (GameCanvas.currentScreen == ItemGridMenu.getInstance()) {
            ItemGridMenu.getInstance().parentView.enter();
        }
        if (GameCanvas.currentScreen == TopUpScreen.getInstance()) {
            GameCanvas.parkScreen.enter();
        }
        if (GameCanvas.currentScreen == ShopScreen.getInstance()) {
            // Detail mode is closed with the right soft key first, as the salon test shows, and
            // only then is the shop left.
            if (((Boolean) field(ShopScreen.getInstance(), "detailMode")).booleanValue()) {
                key(RIGHT_SOFT);
            }
            new LeaveShopAction(null).run();
            waitForMap(9);
        }
        // From the park, or any map reached above, the exit action goes to the city map.
        if (GameCanvas.currentScreen != CityMapScreen.getInstance()) {
            new ParkExitAction(GameCanvas.parkScreen).run();
            waitForScreen(CityMapScreen.class);
        }
    }

    /**
     * Also requires the overlay to be gone, so no loading or dialog overlay from the map change is
     * left when keys are pressed.
     */
    static void waitForMap(final int map) {
        waitFor("map " + map, new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == GameCanvas.parkScreen && GameCanvas.tileMap.mapIndex == map
                        && GameCanvas.overlay == null;
            }
        });
    }

    /** The city map's "Chọn" on "Công viên" (map 0: bakery, bank) or "Khu giải trí" (map 9: the shops). */
    static void enterFromCity(boolean park) {
        // LEFT lands on "Công viên", and one more RIGHT moves to "Khu giải trí".
        key(LEFT);
        if (!park) {
            key(RIGHT);
        }
        key(RIGHT_SOFT);
        waitForMap(park ? 0 : 9);
        // Keys are sent only after the avatar has no pending action left from the ride.
        waitFor("the bus to set the avatar down", new Condition() {
            public boolean holds() {
                return GameMidlet.myAvatar.pendingAction == 0;
            }
        });
    }

    /** Stands at this tile and holds the arrow for half a second (as Avatar.handleInput walks). */
    static void walkFrom(int col, int row, int arrow) {
        Avatar me = GameMidlet.myAvatar;
        // Setting the target equal to the position stops the avatar from walking elsewhere. Column
        // 14 gives x = 14 * tileSize + 12.
        me.xPos = me.targetX = col * TileMap.tileSize + 12;
        me.yPos = me.targetY = row * TileMap.tileSize + 8;
        GameCanvas.instance.keyPressed(arrow);
        // Holding the arrow lets the walk run for half a second. The shorter pause after release
        // lets the move settle before the caller checks the screen.
        pause(500);
        GameCanvas.instance.keyReleased(arrow);
        pause(150);
    }

    /** Stands below the door in this column of the top wall and walks up into it. */
    static void walkUpInto(int col) {
        walkFrom(col, 3, UP);
    }

    static void enterShop(int door, final int map) {
        enterFromCity(false);
        walkUpInto(door);
        waitFor("the shop", new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == ShopScreen.getInstance() && GameCanvas.tileMap.mapIndex == map;
            }
        });
        // Inside these shops the buying door is in column 5.
        walkUpInto(5); // "Mua đồ"
    }

    /** Moves the grid's cursor to this cell with the arrows. */
    static void gridTo(int index) {
        // The grid has five cells per row and the cursor starts at cell 0. Index 7 takes one DOWN
        // and two RIGHT, and the assert catches a cursor that started elsewhere.
        for (int i = 0; i < index / 5; i++) {
            key(DOWN);
        }
        for (int i = 0; i < index % 5; i++) {
            key(RIGHT);
        }
        assertEquals(index, ItemGridMenu.getInstance().cursor);
    }

    static int balance() { return GameMidlet.myAvatar.getBalance(); }

    static int worn(int level, Vector slots) {
        ItemSlot slot = Avatar.findSlotByType(level, slots);
        // Returns -1 when no slot matches the level.
        return slot == null ? -1 : slot.templateId;
    }

    static void waitForBalance(final int money) {
        waitFor("balance " + money, new Condition() {
            public boolean holds() {
                return balance() == money;
            }
        });
    }

    @Test
    public void clothesShopTriesOnBuysWearsThenRefusesWhatIsWornAndLeaves() {
        enterShop(14, 12);
        waitForScreen(ItemGridMenu.class);
        ShopScreen shop = ShopScreen.getInstance();
        // Uses item 1. Its level picks the dialog wording: "áo " for level 20, "Quần " otherwise.
        ObjectRecord item = (ObjectRecord) shop.items.elementAt(1);
        gridTo(1);
        key(RIGHT_SOFT);
        waitForDialog("Bạn đang chọn " + (item.level == 20 ? "áo " : "Quần ") + item.name + " với giá " + item.value);
        choose("Thử");
        // Trying on changes only the shop's preview avatar, not the player's own slots.
        assertEquals(item.typeId, worn(item.level, ShopScreen.getPreview(shop).slots));
        assertFalse("only tried on", item.typeId == worn(item.level, GameMidlet.myAvatar.slots));
        int before = balance();
        key(RIGHT_SOFT);
        choose("Mua");
        waitForDialog("Bạn có muốn mua không?");
        choose("Có");
        // The balance update arrives asynchronously, so it is awaited before the worn slot is
        // checked.
        waitForBalance(before - item.value);
        assertEquals(item.typeId, worn(item.level, GameMidlet.myAvatar.slots));
        key(RIGHT_SOFT);
        choose("Mua");
        // Buying the item that is now worn is refused.
        waitForDialog("Bạn đang sử dụng loại này.");
        // The first FIRE dismisses the refusal; the second picks "Đóng", leaving the grid for the
        // shop screen.
        key(FIRE);
        key(FIRE); // "Đóng"
        waitForScreen(shop);
        // Walking left from tile (1, 6) reaches the shop's exit.
        walkFrom(1, 6, LEFT); // "Thoát"
        waitForDialog("Bạn có muốn thoát không ?");
        choose("Có");
        waitForMap(9);
    }

    @Test
    public void theSecondShopRefusesAnItemTooDearAndOneAboveTheLevel() {
        enterShop(22, 14);
        waitForScreen(ItemGridMenu.class);
        Vector items = ShopScreen.getInstance().items;
        // The dearest item is the last cell, and item 6 is one row above it, so the list has
        // twelve items. Cell 11 is row 2, column 1, and UP lands on 6, as the later assert checks.
        int dear = items.size() - 1, high = 6;
        assertTrue(((ObjectRecord) items.elementAt(dear)).value > balance());
        assertTrue(((ObjectRecord) items.elementAt(high)).value <= balance());
        // The item's count is compared with the player's level; since it is higher, buying is
        // refused for level.
        assertTrue(((ObjectRecord) items.elementAt(high)).count > GameMidlet.stats.level);
        gridTo(dear);
        key(RIGHT_SOFT);
        choose("Mua");
        waitForDialog("Bạn không đủ tiền mua.");
        // Dismisses the money refusal so the arrow key reaches the grid.
        key(FIRE);
        key(UP);
        assertEquals(high, ItemGridMenu.getInstance().cursor);
        key(RIGHT_SOFT);
        choose("Mua");
        waitForDialog("Bạn chưa đủ cấp độ.");
    }

    @Test
    public void salonPreviewsEyesOnTheAvatarAndBuysThem() {
        // The salon opens straight in detail mode, with no grid in between.
        enterShop(18, 15);
        final ShopScreen shop = ShopScreen.getInstance();
        assertTrue((Boolean) field(shop, "detailMode"));
        // DOWN then RIGHT selects index 1 of the salon's eyes list.
        key(DOWN);
        key(RIGHT);
        final ObjectRecord eyes = (ObjectRecord) shop.eyes.elementAt(1);
        assertEquals(40, eyes.level);
        // The preview is updated after the key press, so it is awaited rather than asserted.
        waitFor("the preview", new Condition() {
            public boolean holds() {
                return worn(40, ShopScreen.getPreview(shop).slots) == eyes.typeId;
            }
        });
        int before = balance();
        key(FIRE); // "Chọn"
        // The salon's wording ends the price with "$", unlike the clothes shop's.
        waitForDialog("Bạn đang chọn mắt " + eyes.name + " với giá " + eyes.value + "$");
        choose("Có");
        waitForDialog("Bạn có muốn mua không ?");
        choose("Có");
        waitForBalance(before - eyes.value);
        assertEquals(eyes.typeId, worn(40, GameMidlet.myAvatar.slots));
        key(RIGHT_SOFT); // "Đóng"
        // Closing leaves detail mode and hands the park's menu command back as the shop's left
        // command.
        assertFalse((Boolean) field(shop, "detailMode"));
        assertSame(GameCanvas.parkScreen.menuCommand, shop.leftCommand);
    }

    /**
     * Kicks the user named by was back to the login screen, then logs in as user with the shared
     * password.
     */
    static void relogAs(String user, String was) {
        kickToTheLoginScreen(was);
        logIn(user, "123456");
    }

    /** test2's salon has seven hair styles and no face; test's has five, and faces. */
    @Test
    public void salonShowsAnEmptyTabAndReopensAtTheFirstItemOfShorterLists() {
        relogAs("test2", "test");
        enterShop(18, 15);
        ShopScreen shop = ShopScreen.getInstance();
        assertTrue(shop.faces.isEmpty());
        // LEFT from the first hair wraps to the last, index 6 of seven.
        key(LEFT); // the last hair
        key(UP); // the face tab, empty
        // Paints the empty face tab directly; the test fails if painting with no faces throws.
        shop.paint(javax.microedition.lcdui.Image.createImage(240, 320).getGraphics());
        key(DOWN);
        key(FIRE); // "Chọn"
        waitForDialog("Bạn đang chọn tóc " + ((ObjectRecord) shop.hairs.lastElement()).name + " ");
        choose("Không");
        key(RIGHT_SOFT); // "Đóng"
        new LeaveShopAction(null).run();
        waitForMap(9);
        relogAs("test", "test2");
        enterShop(18, 15);
        // test has five hairs, so index 6 is past the end, and the salon is expected to open on
        // the first hair.
        key(FIRE);
        waitForDialog("Bạn đang chọn tóc " + ((ObjectRecord) shop.hairs.firstElement()).name + " ");
    }

    /**
     * Returns the first store item whose status equals kind, in store order; the test fails if
     * there is none.
     */
    static ItemRecord firstFood(int kind) {
        Vector all = GameCanvas.avatarStore.itemList;
        for (int i = 0; i < all.size(); i++) {
            if (((ItemRecord) all.elementAt(i)).status == kind) {
                return (ItemRecord) all.elementAt(i);
            }
        }
        throw new AssertionError("no food of kind " + kind);
    }

    @Test
    public void theBakerySellsACakeAndShowsTheNewBalance() {
        enterFromCity(true);
        walkUpInto(13);
        waitForScreen(ItemGridMenu.class);
        // No cursor key is pressed, so the checked name and price are those of the first kind 5
        // food.
        ItemRecord cake = firstFood(5);
        int before = balance();
        key(RIGHT_SOFT);
        waitForDialog("Bạn có muốn mua Không ?");
        choose("Có");
        waitForDialog("Bạn vừa ăn " + cake.title + " xong");
        assertEquals(before - cake.price, balance());
    }

    @Test
    public void theBakeryRefusesWithoutMoneyAndWhenFull() {
        enterFromCity(true);
        walkUpInto(12);
        waitForScreen(ItemGridMenu.class);
        int money = balance();
        byte fullness = GameMidlet.stats.health;
        try {
            // A balance one below the price of the first kind 4 food triggers the money refusal.
            GameMidlet.myAvatar.setBalance(firstFood(4).price - 1);
            key(RIGHT_SOFT);
            choose("Có");
            waitForDialog("Bạn không đủ tiền.");
            key(FIRE);
            GameMidlet.myAvatar.setBalance(money);
            // With the money back and health at 100, the same purchase is refused as eating too
            // much.
            GameMidlet.stats.health = 100;
            key(RIGHT_SOFT);
            choose("Có");
            waitForDialog("Đừng ăn nhiều quá.");
        } finally {
            // Restores both values even when a wait fails, so later tests keep the real balance
            // and health.
            GameMidlet.myAvatar.setBalance(money);
            GameMidlet.stats.health = fullness;
        }
    }

    @Test
    public void topUpSendsTheOffersSmsReportsItAndCreditsNothing() {
        enterFromCity(true);
        walkUpInto(18);
        waitForScreen(TopUpScreen.class);
        // The private packages list is read by reflection. In each StringTriple, the third part is
        // where the SMS goes and the second is its text, as the printed line checks.
        Vector offers = (Vector) field(TopUpScreen.getInstance(), "packages");
        assertEquals(3, offers.size());
        StringTriple offer = (StringTriple) offers.elementAt(1);
        int before = balance();
        PrintStream console = System.out;
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // The client prints sent SMS to standard output, so standard output is captured here.
        System.setOut(new PrintStream(sent, true));
        try {
            key(DOWN);
            key(LEFT_SOFT); // "Nạp tiền"
            waitForDialog("Đã nhận tin nạp tiền");
        } finally {
            // Restores the console even if the dialog never comes.
            System.setOut(console);
        }
        String out = sent.toString();
        assertTrue(out, out.indexOf("SMS to " + offer.third + ": " + offer.second + " test") >= 0);
        // Sending the SMS adds nothing to the balance.
        assertEquals(before, balance());
        key(FIRE);
        key(RIGHT_SOFT); // "Đóng"
        assertSame(GameCanvas.parkScreen, GameCanvas.currentScreen);
    }
}
