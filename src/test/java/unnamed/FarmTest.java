/*
 * JUnit tests for the farm screen, driven through keys and direct avatar placement. They cover
 * planting, caring for and harvesting crops, growth over time, the seed shop, selling produce,
 * buying land, visiting a friend's farm and leaving. Before each test, onFarmAs brings the program
 * to its own farm from wherever the previous test stopped. Helpers place the avatar on a plot or
 * under a door by pixel position and pick tool bar entries by label. The assertions read
 * FarmScreen state such as plots and produceItems and rely on plot 0 starting ripe and plot 1
 * needing water, weeding and pest treatment.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import Main.GameCanvas;
import Main.GameMidlet;

/** The farm. The stand-in's farms start with a ripe carrot on plot 0, a thirsty potato
 *  with weeds and pests on plot 1, plots 2-5 empty, 10 cabbages, seeds and supplies. */
public class FarmTest extends GameTest {
    static {
        // ten minutes a farm hour: the potato on plot 1 stays unripe while the class runs
        System.setProperty("gameserver.farmHourMillis", "600000");
    }

    static FarmScreen farm() {
        return FarmScreen.getInstance();
    }

    /**
     * Plot i is element i of the screen's plots vector.
     */
    static PlotData plot(int i) {
        return (PlotData) farm().plots.elementAt(i);
    }

    @Before
    public void onOwnFarmAsTest() {
        onFarmAs("test");
    }

    /** Closes what is open, logs in as user if another one is, and goes to the user's own farm. */
    static void onFarmAs(String user) {
        // Each step undoes one place a previous test may have stopped in: a dialog, the tool bar,
        // a shop or warehouse grid (FIRE) or the friend list (right soft key).
        GameCanvas.closeDialog();
        GameCanvas.selectionWheel.visible = false;
        if (GameCanvas.currentScreen == ItemGridMenu.getInstance()) {
            key(FIRE);
        }
        if (GameCanvas.currentScreen == FriendListScreen.getInstance()) {
            key(RIGHT_SOFT);
        }
        // A different logged-in user is logged out first, so the login below uses the wanted
        // account.
        if (GameCanvas.currentScreen != GameCanvas.loginScreen && !user.equals(GameMidlet.myAvatar.name)) {
            new LeaveAction().run();
        }
        if (GameCanvas.currentScreen == GameCanvas.loginScreen) {
            logIn(user, "123456");
        }
        // From the city map, DOWN selects the farm entry and the right soft key enters it. On a
        // farm owned by someone else, resetFarm is called instead.
        if (GameCanvas.currentScreen == CityMapScreen.getInstance()) {
            key(DOWN);
            key(RIGHT_SOFT);
        } else if (farm().ownerId != GameMidlet.myAvatar.id) {
            farm().resetFarm();
        }
        waitForFarmOf(GameMidlet.myAvatar.id);
    }

    /**
     * Waits until the farm screen shows this owner's farm with no overlay left, so that later keys
     * reach the farm.
     */
    static void waitForFarmOf(final int owner) {
        waitFor("the farm of " + owner, new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == farm() && farm().ownerId == owner && GameCanvas.overlay == null;
            }
        });
    }

    /** Puts the avatar where a walk with the arrow keys would have brought it (its target stays). */
    static void standAt(int x, int y) {
        // Waits for the running farm action to end (actionMode -1), so the placement is not made
        // in the middle of an action. The pause gives the game time to see the new position.
        waitForTheActionToEnd();
        Avatar a = GameMidlet.myAvatar;
        a.xPos = x;
        a.yPos = y;
        pause(150);
    }

    static void waitForTheActionToEnd() {
        waitFor("the action to end", new Condition() {
            public boolean holds() {
                return farm().actionMode == -1;
            }
        });
    }

    /**
     * Example: plot 7 is tile (6, 7), giving x 6*24+12 = 156 and y 7*24+16 = 184, the same +12/+16
     * offsets TileMap.load uses for the entry point.
     */
    static void standOn(int plot) { // plot i is at tile (5 + i % 6, 5 + 2 * (i / 6))
        standAt((5 + plot % 6) * 24 + 12, (5 + plot / 6 * 2) * 24 + 16);
    }

    /** Walks up into the door on the top wall at this column (shop 9, friends 14, warehouse 19). */
    static void walkIntoDoor(int col) {
        // y 74 is 2 px into row 3, the first floor row under the wall, so UP steps into the door
        // tile in row 2 above. These match the farm doors that TileMap.load marks at columns 9, 14
        // and 19.
        standAt(col * 24 + 12, 3 * 24 + 2);
        key(UP);
    }

    /** "Menu" opens the tool bar; moves to the entry whose label starts so and fires it. */
    static void tool(String label) {
        // Pressing RIGHT i times moves from the first entry to entry i. The first entry whose
        // label starts with the text is used, and if none matches the test fails.
        key(LEFT_SOFT);
        Vector items = (Vector) field(GameCanvas.selectionWheel, "items");
        for (int i = 0; i < items.size(); i++) {
            if (((MenuItem) items.elementAt(i)).label.startsWith(label)) {
                for (int j = 0; j < i; j++) {
                    key(RIGHT);
                }
                key(FIRE);
                return;
            }
        }
        fail("no tool " + label);
    }

    @Test
    public void entersTheFarmFromTheCityMap() {
        FarmScreen.leaveFarm();
        waitForScreen(CityMapScreen.class);
        key(DOWN);
        key(RIGHT_SOFT);
        waitForFarmOf(GameMidlet.myAvatar.id);
        assertTrue(farm().plots.size() >= 6);
        assertEquals(8, GameCanvas.cropRegistry.crops.length);
        assertNotNull(GameUtils.loadBytes("farm0"));
    }

    @Test
    public void plantsASeedOnAnEmptyPlot() {
        // Searches plots from 2 onward for the first one with cropType -1, the empty marker.
        int empty = 2;
        while (plot(empty).cropType != -1) {
            empty++;
        }
        final int i = empty;
        standOn(i);
        int x = GameMidlet.myAvatar.xPos;
        tool("Cà rốt");
        waitFor("the carrot planted", new Condition() {
            public boolean holds() {
                return plot(i).cropType == 0;
            }
        });
        // A new crop starts at frame 0, and the avatar must not have moved while planting.
        assertEquals(0, plot(i).frame);
        waitForTheActionToEnd();
        assertEquals("the avatar stays on the plot", x, GameMidlet.myAvatar.xPos);
    }

    @Test
    public void plantingOnATakenPlotIsRefused() {
        standOn(1);
        tool("Cà rốt");
        waitForDialog("Ô đất này đã có cây.");
        // Plot 1 keeps its crop, type 7.
        assertEquals(7, plot(1).cropType);
    }

    @Test
    public void watersWeedsAndTreatsPests() {
        PlotData potato = plot(1);
        assertTrue(potato.needsWater && potato.hasWeeds && potato.hasPests);
        care(potato, "Tưới nước", "needsWater");
        care(potato, "Thuốc diệt cỏ", "hasWeeds");
        care(potato, "Thuốc trừ sâu", "hasPests");
    }

    /**
     * Reads the named trouble flag through reflection and waits until the tool has cleared it.
     */
    private static void care(final PlotData potato, String tool, final String trouble) {
        standOn(1);
        tool(tool);
        waitFor(trouble + " gone", new Condition() {
            public boolean holds() {
                return !((Boolean) field(potato, trouble)).booleanValue();
            }
        });
    }

    @Test
    public void cropsGrowWithTime() {
        PlotData potato = plot(1);
        int minutes = potato.growTime;
        assertTrue(potato.frame < 6);
        // Moving the last sync two hours back must add at least 120 minutes of growth and bring
        // the potato to frame 6, the frame harvestsARipeCrop expects on a ripe plot.
        farm().lastSyncTime -= 2 * 3600 * 1000L;
        pause(300);
        assertTrue(potato.growTime >= minutes + 120);
        assertEquals(6, potato.frame);
    }

    @Test
    public void harvestsARipeCrop() {
        standOn(0);
        assertEquals(6, plot(0).frame);
        tool("Thu hoạch");
        waitForDialog("Thu hoạch được");
        assertEquals(-1, plot(0).cropType);
        // The harvest adds an entry with id 0 to produceItems.
        assertNotNull(ItemRecord.findById(farm().produceItems, 0));
    }

    @Test
    public void buysSeedsInTheShop() {
        int money = GameMidlet.myAvatar.getBalance();
        buyTwoCarrots("Mua thành công.");
        // Two carrot seeds at 500 each.
        assertEquals(money - 2 * 500, GameMidlet.myAvatar.getBalance());
    }

    @Test
    public void theShopRefusesWithoutEnoughMoney() {
        // User poor lacks the money, so the balance must not change.
        onFarmAs("poor");
        int money = GameMidlet.myAvatar.getBalance();
        buyTwoCarrots("Bạn không đủ tiền.");
        assertEquals(money, GameMidlet.myAvatar.getBalance());
    }

    /** In the shop "Cà rốt" (right soft key) asks the quantity, right arrow makes it 2, the key again buys. */
    private static void buyTwoCarrots(String answer) {
        // The shop is the door at column 9. One RIGHT between the two right soft presses raises
        // the quantity to 2.
        walkIntoDoor(9);
        waitForScreen(ItemGridMenu.class);
        key(RIGHT_SOFT);
        key(RIGHT);
        key(RIGHT_SOFT);
        waitForDialog(answer);
    }

    @Test
    public void sellsAllTheProduce() {
        int money = GameMidlet.myAvatar.getBalance();
        walkIntoDoor(19);
        waitForScreen(ItemGridMenu.class);
        int n = farm().produceItems.size();
        assertTrue(n > 0);
        // Presses RIGHT once per produce entry before the right soft key asks to sell everything.
        // After "Có", the grid's first page must also be empty.
        for (int i = 0; i < n; i++) {
            key(RIGHT);
        }
        key(RIGHT_SOFT);
        waitForDialog("bán hết nông sản");
        choose("Có");
        waitForDialog("Đã bán hết nông sản.");
        waitFor("the produce sold", new Condition() {
            public boolean holds() {
                return farm().produceItems.isEmpty();
            }
        });
        assertTrue(GameMidlet.myAvatar.getBalance() > money);
        assertEquals(0, ItemGridMenu.getInstance().pages[0].size());
    }

    @Test
    public void buysLand() {
        // Buying land must add exactly one plot and lower the balance.
        final int plots = farm().plots.size();
        int money = GameMidlet.myAvatar.getBalance();
        tool("Mua đất");
        waitForDialog("Giá mua thêm một ô đất");
        choose("Có");
        waitFor("the new plot", new Condition() {
            public boolean holds() {
                return farm().plots.size() == plots + 1;
            }
        });
        assertTrue(GameMidlet.myAvatar.getBalance() < money);
    }

    @Test
    public void landWithoutTheMoneyIsRefusedAndTheRefusalStays() {
        onFarmAs("poor");
        final Vector plots = farm().plots;
        int money = GameMidlet.myAvatar.getBalance();
        tool("Mua đất");
        waitForDialog("Giá mua thêm một ô đất");
        choose("Có");
        waitForDialog("Bạn không đủ tiền mua đất");
        // Waits for a new plots vector, meaning the farm was sent again. It then checks that the
        // refusal dialog is still showing and that neither the plots nor the balance changed.
        waitFor("the farm sent again (61)", new Condition() {
            public boolean holds() {
                return farm().plots != plots;
            }
        });
        pause(200);
        assertTrue(dialogText(), dialogText().indexOf("Bạn không đủ tiền mua đất") >= 0);
        assertEquals(plots.size(), farm().plots.size());
        assertEquals(money, GameMidlet.myAvatar.getBalance());
        // FIRE closes the dialog, and no overlay may be left behind.
        key(FIRE); // "OK"
        XiangqiTest.waitForNoOverlay();
    }

    @Test
    public void visitsAFriendsFarm() {
        // The door at column 14 opens the friend list. The first friend must be test2, and FIRE
        // goes to that friend's farm.
        walkIntoDoor(14);
        waitFor("the friend list", new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == FriendListScreen.getInstance() && FriendListScreen.avatars != null && FriendListScreen.avatars.size() > 0;
            }
        });
        Avatar friend = (Avatar) FriendListScreen.avatars.elementAt(0);
        assertEquals("test2", friend.name);
        key(FIRE);
        waitForFarmOf(friend.id);
        assertFalse(farm().plots.isEmpty());
    }

    @Test
    public void leavesTheFarmForTheCity() {
        // The right soft key on the farm asks before leaving, and "Có" returns to the city map.
        key(RIGHT_SOFT);
        waitForDialog("Bạn có muốn rời nông trại không?");
        choose("Có");
        waitForScreen(CityMapScreen.class);
    }
}
