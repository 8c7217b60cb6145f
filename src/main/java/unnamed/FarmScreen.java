/*
 * Farm screen singleton. refresh keeps the cursor on the avatar's tile, times the current action
 * and applies one second of crop growth for every whole second since lastSyncTime. paint layers
 * the plots around the avatar so plots below it cover it. The tool bar, shop and warehouse build
 * menu items whose actions call back into act, buyItem or the sell confirm, which send requests
 * through FarmRequests. The server's answers come back through loadState, enterFarm, addItem,
 * plantSeed, applyCare and onHarvested, which update plots and the item lists. plots and
 * plotObjects share one index, and that index is the plot number sent to the server.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

// The farm (handler 10): walk the farm map (map 11), act on the plot the avatar stands on
// from the tool bar, buy in the shop, sell from the warehouse, buy land, visit friends.
public final class FarmScreen extends GameScreen {
    private static FarmScreen instance;
    /**
     * Pixel size of a map tile: positions are divided by it to get tiles, and place multiplies by
     * it.
     */
    public static int tileSize = 24;
    public static SpriteSheet pestSprite;
    /**
     * Indexed by supply id minus 101 on the tool bar, and by position in the supply list in the
     * shop.
     */
    private static final String[] SUPPLY_NAMES = {"Phân bón", "Thuốc trừ sâu", "Thuốc diệt cỏ"};

    /**
     * PlotData from the server, in the same order as plotObjects.
     */
    public Vector plots = new Vector();
    private Vector plotObjects = new Vector();
    /**
     * -1 while no action plays; otherwise the request type (64 to 66) set by act, cleared by
     * refresh after 20 ticks.
     */
    public int actionMode = -1;
    private int actionTicks;
    /**
     * Follows the avatar's tile only while no action plays, so it stays on the plot being acted
     * on.
     */
    public IntPoint cursorTile = new IntPoint();
    public int animFrame;
    public Image[] landImages;
    public Image iconSheet, itemImage;
    public SpriteSheet itemSprite;
    public int ownerId;
    /**
     * Start of the first second not yet applied to crop growth.
     */
    public long lastSyncTime = System.currentTimeMillis();
    private Vector seedItems = new Vector(), supplyItems = new Vector();
    public Vector produceItems = new Vector();
    public MenuItem sellCommand;
    private WorldObject cursor = new WorldObject(-2, 0, 0), landForSale = new WorldObject(-3, 0, 0);

    static {
        CalraRel.classLoaded("dv");
    }

    private FarmScreen() {
        leftCommand = new MenuItem("Menu", new ShowToolBarAction(this));
        fireCommand = new MenuItem("", new NoopAction(this));
        rightSoftCommand = new MenuItem("Thoát", new FarmExitAction(this));
        // no art for these: plain coloured frames
        landImages = new Image[] {plainImage(24, new int[] {0xffff00, 0xffffff, 0xffff00, 0xffffff}, false)};
        iconSheet = itemImage = plainImage(16, new int[] {0x996633, 0xcc0000, 0x00aa00}, true);
        itemSprite = new SpriteSheet(plainImage(24, new int[] {0x3399ff, 0xff9900, 0x666666, 0x8b5a2b}, true), 24, 24);
        pestSprite = new SpriteSheet(plainImage(8, new int[] {0xcc3366, 0x33aa33}, true), 8, 8);
    }

    public static FarmScreen getInstance() {
        if (instance == null)
            instance = new FarmScreen();
        return instance;
    }

    /**
     * Builds colours.length square frames stacked vertically. With filled true it paints each
     * frame except a 2-pixel border; with false it paints only the border. Unpainted pixels stay
     * 0, so they are transparent. Example: size 24 with 4 colours gives a 24x96 image, and pixel i
     * takes colour i / 576.
     */
    private static Image plainImage(int size, int[] colours, boolean filled) {
        int[] rgb = new int[size * size * colours.length];
        for (int i = 0; i < rgb.length; i++) {
            int x = i % size, y = i / size % size;
            if (filled != (x < 2 || y < 2 || x >= size - 2 || y >= size - 2))
                rgb[i] = 0xff000000 | colours[i / (size * size)];
        }
        return Image.createRGBImage(rgb, size, size * colours.length, true);
    }

    // plot i stands on tile (5 + i % 6, 5 + 2 * (i / 6)) of the farm map
    private static void place(Sprite s, int i, int dy) {
        // Example: plot 7 gives column 6 and row 7, so x = 6 * 24 + 12 = 156 and y = 168 + dy.
        s.xPos = (5 + i % 6) * tileSize + 12;
        s.yPos = (5 + i / 6 * 2) * tileSize + dy;
    }

    public final void refresh() {
        GameCanvas.tileMap.update();
        if (actionMode == -1) {
            // While idle the cursor is the avatar's tile: xPos 130 gives tile 5.
            cursorTile.x = GameMidlet.myAvatar.xPos / tileSize;
            cursorTile.y = GameMidlet.myAvatar.yPos / tileSize;
        } else if (++actionTicks > 20) {
            actionMode = -1;
        }
        // Cycles 0 to 3, changing every 3 ticks; it stays fixed while idle because actionTicks
        // stops counting.
        animFrame = actionTicks / 3 % 4;
        // crops grow with time
        for (; System.currentTimeMillis() - lastSyncTime >= 1000; lastSyncTime += 1000) {
            for (int i = 0; i < plots.size(); i++) {
                PlotData p = (PlotData) plots.elementAt(i);
                if (p.cropType == -1)
                    continue;
                // startTime counts seconds and growTime counts whole minutes.
                p.growTime = ++p.startTime / 60;
                int grow = GameCanvas.cropRegistry.crops[p.cropType].growHours * 60;
                // Frames 0 to 5 follow growth and 6 means ripe; example: growHours 2 gives 120
                // minutes, and 60 minutes gives frame 60 * 6 / 120 = 3.
                p.frame = p.growTime >= grow ? 6 : p.growTime * 6 / grow;
                // Each open problem costs 30, so with all three the health is 10.
                p.health = 100 - (p.needsWater ? 30 : 0) - (p.hasWeeds ? 30 : 0) - (p.hasPests ? 30 : 0);
            }
        }
    }

    public final void tick() {
        // Avatar input is handled before the base screen's tick.
        GameMidlet.myAvatar.handleInput();
        super.tick();
    }

    public final void paint(Graphics g) {
        // Drawing order: background, soil and plots behind the avatar, the land-for-sale marker
        // (own farm only), scenery, plots in front, cursor, effects, overlay, then the base screen
        // on top.
        GameCanvas.tileMap.paintBackground(g);
        paintPlots(g, false);
        if (ownerId == GameMidlet.myAvatar.id)
            landForSale.draw(g);
        GameCanvas.tileMap.paintScenery(g);
        paintPlots(g, true);
        cursor.draw(g);
        GameCanvas.tileMap.paintEffects(g);
        GameCanvas.tileMap.paintOverlay(g);
        super.paint(g);
    }

    // soil and the crops behind the avatar, or the crops in front of it
    private void paintPlots(Graphics g, boolean front) {
        for (int i = 0; i < plotObjects.size(); i++) {
            WorldObject plot = (WorldObject) plotObjects.elementAt(i);
            // Soil is drawn in the first pass only, under every plot.
            if (!front) {
                g.setColor(0x8b5a2b);
                g.fillRect(plot.xPos - 11, plot.yPos - 19, 22, 22);
            }
            // A plot lower on screen than the avatar is drawn in the front pass, after the
            // scenery.
            if (plot.yPos > GameMidlet.myAvatar.yPos == front)
                plot.draw(g);
        }
    }

    public final void paintGrass(Graphics g, int x, int y) {
        g.setColor(0x2e8b20);
        g.fillRect(x, y - 6, 2, 6);
        g.fillRect(x + 3, y - 8, 2, 8);
    }

    public final void paintWorm(Graphics g, int x, int y) {
        g.setColor(0xcc3366);
        g.fillRoundRect(x, y - 3, 8, 3, 3, 3);
    }

    /**
     * A square outline with a plus sign centred on x, y.
     */
    public final void paintLandBuy(Graphics g, int x, int y) {
        g.setColor(0x8b5a2b);
        g.drawRect(x - 11, y - 11, 21, 21);
        g.drawLine(x - 4, y, x + 4, y);
        g.drawLine(x, y - 4, x, y + 4);
    }

    // the own farm: load the farm map and ask for the plots (61)
    public final void resetFarm() {
        TileMap.clearEntities();
        GameCanvas.tileMap.load(12);
        GameMidlet.myAvatar.setAction(0);
        requestFarm(GameMidlet.myAvatar.id);
    }

    /**
     * The answer arrives through enterFarm.
     */
    public static void requestFarm(int uid) {
        FarmRequests.getInstance().requestFarm(uid);
    }

    public static void visitFriends() {
        FriendListScreen.getInstance().resume();
    }

    public static void leaveFarm() {
        // The loading screen stays until the answer to the handler 8 request arrives.
        GameCanvas.showLoading();
        FarmRequests.getInstance().requestHandler(8);
    }

    public final void showExitMenu() {
        GameCanvas.showConfirm("Bạn có muốn rời nông trại không?", new LeaveFarmAction(this));
    }

    // tool bar for the plot under the avatar
    public final void showToolBar() {
        Vector v = new Vector();
        v.addElement(new FarmToolItem(this, "Tưới nước", new WaterAction(this), 0));
        v.addElement(new FarmToolItem(this, "Thu hoạch", new HarvestAction(this), 1));
        v.addElement(new FarmToolItem(this, "Phá cây", new DestroyCropAction(this), 2));
        // Seeds with no quantity left are not offered; the label takes the crop name by item id.
        for (int i = 0; i < seedItems.size(); i++) {
            ItemRecord r = (ItemRecord) seedItems.elementAt(i);
            if (r.quantity > 0)
                v.addElement(new IconButton(this, GameCanvas.cropRegistry.crops[r.id].name + " (" + r.quantity + ")", new UseFarmItemAction(this, r.id), r));
        }
        for (int i = 0; i < supplyItems.size(); i++) {
            ItemRecord r = (ItemRecord) supplyItems.elementAt(i);
            // Supply ids 101 to 103 select both the name and the icon index 0 to 2.
            if (r.quantity > 0)
                v.addElement(new SupplyButton(this, SUPPLY_NAMES[r.id - 101] + " (" + r.quantity + ")", new UseFarmItemAction(this, r.id), r.id - 101));
        }
        // Land can be bought only on one's own farm; the action gets plots.size(), the index of
        // the next plot.
        if (ownerId == GameMidlet.myAvatar.id)
            v.addElement(new BuyLandButton(this, "Mua đất", new BuyPlotAction(this, plots.size())));
        GameCanvas.selectionWheel.openHorizontal(v, GameCanvas.centerX, GameCanvas.screenHeight - 60, 0);
    }

    // 64 plant, 65 care (0 water, 100 destroy, 101-103 supplies), 66 harvest, on the plot under the cursor
    private void act(int type, int value) {
        // Plots are placed so that their position divides back to their own tile (dy 20 keeps y
        // within the row), and the last plot on the cursor's tile wins.
        int plot = -1;
        for (int i = 0; i < plotObjects.size(); i++) {
            WorldObject o = (WorldObject) plotObjects.elementAt(i);
            if (o.xPos / tileSize == cursorTile.x && o.yPos / tileSize == cursorTile.y)
                plot = i;
        }
        if (plot == -1) {
            GameCanvas.showMessage("Hãy đứng trên một ô đất.");
            return;
        }
        // Only planting is checked here; care and harvest go to the server whatever the plot
        // holds.
        if (type == 64 && ((PlotData) plots.elementAt(plot)).cropType != -1) {
            GameCanvas.showMessage("Ô đất này đã có cây.");
            return;
        }
        actionMode = type;
        // From now on refresh stops moving the cursor and times the action.
        actionTicks = 0;
        // the avatar stays where it stands while the action plays
        GameMidlet.myAvatar.targetX = GameMidlet.myAvatar.xPos;
        GameMidlet.myAvatar.targetY = GameMidlet.myAvatar.yPos;
        // The cursor mark sits on the plot rather than on the avatar.
        place(cursor, plot, 12);
        if (type == 64)
            FarmRequests.getInstance().sendPlant(ownerId, plot, value);
        else if (type == 65)
            FarmRequests.getInstance().sendCare(ownerId, plot, value);
        else
            FarmRequests.getInstance().sendHarvest(ownerId, plot);
    }

    static void waterOrHarvest(FarmScreen farm, byte mode) {
        // Mode 0 waters (care with value 0); any other mode harvests.
        farm.act(mode == 0 ? 65 : 66, 0);
    }

    static void tryPlant(FarmScreen farm, int id) {
        // Ids above 100 are supplies and are sent as a care action with that id; for example, 102
        // becomes act(65, 102). Other ids plant that crop.
        farm.act(id > 100 ? 65 : 64, id);
    }

    static void tryDestroyCrop(FarmScreen farm) {
        // Destroying is sent as care with value 100.
        farm.act(65, 100);
    }

    static void confirmSellAll(FarmScreen farm, MenuItem item) {
        GameCanvas.showConfirm("Bạn có muốn bán hết nông sản không?", new SellAllAction(farm, item));
    }

    private void openGrid(String title, Vector items) {
        ItemGridMenu.getInstance().open(new String[] {title}, 1, new Vector[] {items});
        ItemGridMenu.getInstance().enter();
    }

    public final void showShop() {
        CropRegistry data = GameCanvas.cropRegistry;
        Vector v = new Vector();
        // Crops take shop indexes 0 to n - 1 and supply i takes n + i, which buyItem splits back
        // apart.
        for (int i = 0; i < data.crops.length; i++)
            v.addElement(new CropInfoButton(this, data.crops[i].name, new BuyFarmItemAction(this, i), i));
        for (int i = 0; i < data.supplies.length; i++)
            v.addElement(new SupplyButton(this, SUPPLY_NAMES[i], new BuyFarmItemAction(this, data.crops.length + i), i));
        openGrid("Cửa hàng", v);
    }

    // first "Chọn" asks the quantity, the second one buys (62)
    public final void buyItem(int index) {
        ItemGridMenu grid = ItemGridMenu.getInstance();
        if (!grid.quantityMode) {
            grid.quantityMode = true;
            grid.quantity = 1;
            return;
        }
        grid.quantityMode = false;
        CropRegistry data = GameCanvas.cropRegistry;
        int n = data.crops.length;
        // Example: with 5 crops, index 6 picks supplies[1] for both its id and its price.
        int id = index < n ? index : data.supplies[index - n].id;
        int price = index < n ? data.crops[index].seedPrice : data.supplies[index - n].price;
        // The check uses the total cost; the quantity is sent as a byte.
        if (price * grid.quantity > GameMidlet.myAvatar.getBalance()) {
            GameCanvas.showMessage("Bạn không đủ tiền.");
            return;
        }
        GameCanvas.showLoading();
        FarmRequests.getInstance().sendBuy((short) id, (byte) grid.quantity);
    }

    public final void showWarehouse() {
        Vector v = new Vector();
        for (int i = 0; i < produceItems.size(); i++)
            v.addElement(new ProductInfoButton(this, GameCanvas.cropRegistry.crops[((ItemRecord) produceItems.elementAt(i)).id].name, new NoopAction(this), i));
        // Built on every call, but listed only when the warehouse holds something.
        sellCommand = new MenuItem("Bán hết", new ConfirmSellAllAction(this));
        if (produceItems.size() > 0)
            v.addElement(sellCommand);
        openGrid("Kho", v);
    }

    public final void buyPlot(int index) {
        // The price comes back through offerLand.
        FarmRequests.getInstance().requestLandPrice(index);
    }

    private static void add(Vector items, int id, int quantity) {
        // Adds to the record with that id, or appends a new one; a negative quantity uses items
        // up, and a record that drops to zero stays in the list.
        ItemRecord r = ItemRecord.findById(items, id);
        if (r == null) {
            items.addElement(r = new ItemRecord());
            r.id = (short) id;
        }
        r.quantity += quantity;
    }

    // 60: the bag (seeds, supplies) and the warehouse
    public final void loadState(Vector seeds, Vector produce, Vector supplies) {
        // Keeps the given vectors themselves rather than copies.
        seedItems = seeds;
        produceItems = produce;
        supplyItems = supplies;
    }

    // 61: the plots of farm uid
    public final void enterFarm(int uid, Vector v) {
        if (GameCanvas.choiceDialog.busy) // the wait for this farm; a notice (land refused) stays
            GameCanvas.closeDialog();
        // -1 means the farm could not be entered; the current farm stays as it was.
        if (uid == -1) {
            GameCanvas.showMessage("Không vào được nông trại.");
            return;
        }
        ownerId = uid;
        plots = v;
        // Plot objects are rebuilt in server order with ids 100 + i, and the land-for-sale marker
        // takes the next free slot, index v.size().
        plotObjects.removeAllElements();
        for (int i = 0; i < v.size(); i++) {
            WorldObject o = new WorldObject(100 + i, 0, 0);
            place(o, i, 20);
            plotObjects.addElement(o);
        }
        place(landForSale, v.size(), 12);
        // Time before the answer is not applied to the new plots.
        lastSyncTime = System.currentTimeMillis();
        // enter is called only when another screen is showing.
        if (GameCanvas.currentScreen != this)
            enter();
    }

    public final void addItem(ItemRecord item, int balance) {
        GameMidlet.myAvatar.setBalance(balance);
        // Ids above 100 go to supplies, all others to seeds.
        add(item.id > 100 ? supplyItems : seedItems, item.id, item.quantity);
        GameCanvas.showMessage("Mua thành công.");
    }

    public final void onProduceSold(int money, int value) {
        GameMidlet.myAvatar.setBalance(money);
        // The warehouse grid is reopened empty in place of the old list.
        produceItems.removeAllElements();
        ItemGridMenu.getInstance().open(new String[] {"Kho"}, 1, new Vector[] {new Vector()});
    }

    public final void plantSeed(byte plot, byte crop) {
        PlotData p = (PlotData) plots.elementAt(plot);
        p.cropType = crop;
        // A new crop starts from zero with no problems, and one seed of it is used up.
        p.growTime = p.startTime = p.frame = p.harvestedPercent = 0;
        p.needsWater = p.hasWeeds = p.hasPests = false;
        add(seedItems, crop, -1);
    }

    // 65: action 0 water, 100 destroy, 101 fertiliser (extra = hours gained), 102 pesticide, 103 herbicide
    public final void applyCare(byte plot, byte action, byte extra) {
        PlotData p = (PlotData) plots.elementAt(plot);
        switch (action) {
            case 0: p.needsWater = false; break;
            case 100: p.cropType = -1; break;
            // Moves growth forward by the given hours in seconds; for example, 2 adds 7200
            // seconds, which is 120 growth minutes.
            case 101: p.startTime += extra * 3600; break;
            case 102: p.hasPests = false; break;
            case 103: p.hasWeeds = false; break;
        }
        // Only supplies are used up; watering and destroying cost nothing.
        if (action > 100)
            add(supplyItems, action, -1);
    }

    public final void onHarvested(byte plot, short amount) {
        PlotData p = (PlotData) plots.elementAt(plot);
        // Produce is added under the crop type, which must be read before the plot is cleared.
        add(produceItems, p.cropType, amount);
        // On a friend's farm the plot keeps its crop.
        if (ownerId == GameMidlet.myAvatar.id)
            p.cropType = -1;
        GameCanvas.showMessage("Thu hoạch được " + amount + " quả.");
    }

    public final void onCaught() {
        GameCanvas.showMessage("Bạn đã bị chủ nông trại bắt được!");
    }

    // 69: the price of the next plot; "Có" buys it (70) and reloads the farm (61)
    public final void offerLand(String text) {
        GameCanvas.showConfirm(text, new BuyLandAction(this));
    }

    public final void onLandBought(int money, int plotCount) {
        // Only the balance changes here; BuyLandAction asks for the farm again.
        GameMidlet.myAvatar.setBalance(money);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("dv");
        // Restores the tile size along with the registration.
        tileSize = 24;
    }

    public static void staticSuperCleaningRoutine() {
        // The next getInstance builds a new screen.
        instance = null;
        pestSprite = null;
    }
}
