/*
 * Runs the avatar shop in three modes. open fills items, hairs, eyes and faces from the avatar
 * store's priced parts that match a gender category, sorts each list by value and copies the
 * player's slots into a preview avatar. Modes 0 and 1 list items in ItemGridMenu, and showItemMenu
 * builds the choices for one of them. Mode 2 turns on detailMode, where tick moves a tab and a
 * per-tab index, refresh dresses the preview with that pick and paint shows its details. trade
 * applies a purchase to both the player's avatar and the preview.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class ShopScreen extends GameScreen
{

    private static ShopScreen instance;

    static
    {
        CalraRel.classLoaded("hg");
    }

    /**
     * Set by open to 0, 1 or 2. It picks both the tile map mode in loadShopMap and which part kind
     * open collects.
     */
    private int mode = 0;

    /**
     * Positions in hairs, eyes and faces. tab 0, 1 or 2 chooses which of them the left and right
     * keys move.
     */
    int hairIndex = 0;
    int eyeIndex = 0;
    int tab = 0;
    int faceIndex = 0;

    public Vector items = new Vector();
    public Vector hairs = new Vector();
    public Vector eyes = new Vector();
    public Vector faces = new Vector();

    private int cameraScrollY;
    private int rowHeight = 30;
    private int selectedRow;
    private int scrollRow;

    MenuItem buyButton;
    private MenuItem closeItem;
    private MenuItem chooseItem;
    private boolean dirty;
    /**
     * A separate Avatar whose slots copy only the template ids of the player's slots, so trying
     * parts on never touches the real avatar.
     */
    private Avatar preview;

    /**
     * Set only by showBuyMenu in mode 2 and cleared by closeSalon. It switches tick, refresh and
     * paint over to the hair, eye and face picker.
     */
    private boolean detailMode = false;

    /**
     * Counts from 0 to 7, is reset in paint, and drives the arrow wobble.
     */
    private int animFrame = 0;

    public final void enter()
    {
        super.enter();
    }

    /**
     * Reads the mode left by the last open; a mode outside 0 to 2 leaves the tile map mode
     * unchanged.
     */
    public final void loadShopMap()
    {
        TileMap.clearEntities();
        if (mode == 0)
        {
            GameCanvas.instance.tileMap.setMode(13);
        }
        else if (mode == 1)
        {
            GameCanvas.instance.tileMap.setMode(15);
        }
        else if (mode == 2)
        {
            GameCanvas.instance.tileMap.setMode(16);
        }

        GameMidlet.myAvatar.setAction(0);

        this.leftCommand = GameCanvas.instance.parkScreen.menuCommand;
        GameCanvas.closeDialog();
    }

    public static ShopScreen getInstance()
    {
        if (instance == null)
        {
            instance = new ShopScreen();
        }
        return instance;
    }

    public ShopScreen()
    {
        new Random();
        this.buyButton = new MenuItem("Mua",
                new BuyItemAction(this));

        this.closeItem = new MenuItem("Đóng", new CloseSalonAction(this));
        // closeItem and chooseItem become the soft keys only in the mode 2 picker that showBuyMenu
        // sets up.
        this.chooseItem = new MenuItem("Chọn", new PurchaseMessageAction(this));
    }

    /**
     * Leaves the picker by restoring the park menu on the left key and clearing the other two
     * keys.
     */
    protected final void closeSalon()
    {
        this.leftCommand = GameCanvas.instance.parkScreen.menuCommand;
        this.rightSoftCommand = null;
        this.fireCommand = null;
        this.detailMode = false;
    }

    /**
     * Rebuilds every list for a shop mode and gender category, then resets the preview, the
     * selection and the tab state. Call it before showBuyMenu, refresh or paint, which read these.
     */
    public final void open(int mode, int category)
    {
        this.mode = mode;
        this.animFrame = 0;
        if (this.items != null)
        {
            this.items.removeAllElements();
        }

        this.eyes.removeAllElements();
        this.hairs.removeAllElements();
        this.faces.removeAllElements();
        int i = 0;
        while (i < GameCanvas.instance.avatarStore.parts.length)
        {

            ObjectRecord def = GameCanvas.instance.avatarStore.parts[i];

            // Parts with a value of 0 or less are never listed, and gender 0 matches any category.
            if (def.value > 0)
            {
                if ((category == def.gender) || (def.gender == 0))
                {
                    // Mode 0 takes kind 1 and mode 1 takes kind 3. Mode 2 takes kind 2 and splits
                    // it by level: 50 goes into hairs and 40 into eyes.
                    if ((mode == 0) && (def.kind == 1))
                    {

                        this.items.addElement(def);
                    }
                    else if ((mode == 1) && (def.kind == 3))
                    {

                        this.items.addElement(def);
                    }
                    else if ((mode == 2) && (def.kind == 2))
                    {
                        if (def.level == 50)
                        {
                            this.hairs.addElement(def);
                        }
                        if (def.level == 40)
                        {
                            this.eyes.addElement(def);
                        }

                    }

                    // This check sits outside the mode branches, so every priced level-30 part of
                    // a matching gender joins faces in any mode.
                    if (def.level == 30)
                    {
                        this.faces.addElement(def);
                    }
                }
            }
            i++;
        }
        sortByPrice(this.items);
        sortByPrice(this.eyes);
        sortByPrice(this.hairs);
        sortByPrice(this.faces);
        this.preview = new Avatar();
        this.preview.slots = new Vector();
        // A fresh ItemSlot is made for each slot, so changing the preview's template ids leaves
        // the player's slots alone.
        i = 0;
        while (i < GameMidlet.myAvatar.slots.size())
        {
            ItemSlot slot = new ItemSlot();
            slot.templateId = ((ItemSlot) GameMidlet.myAvatar.slots.elementAt(i)).templateId;
            this.preview.slots.addElement(slot);
            i++;
        }
        this.preview.facing = Avatar.FACING_LEFT;
        this.cameraScrollY = Camera.scrollY;
        this.dirty = false;
        this.selectedRow = 0;
        this.scrollRow = 0;
        // Zeroes the tab and every index, so each points at the start of its new list.
        this.tab = this.hairIndex = this.eyeIndex = this.faceIndex = 0;
    }

    /**
     * Exchange sort, ascending by value, done in place. For [30, 10, 20], pass 0 moves 10 forward
     * to give [10, 30, 20], and pass 1 swaps 20 forward to give [10, 20, 30]. The same vector is
     * returned.
     */
    private static Vector sortByPrice(Vector vector)
    {

        for (int i = 0; i < vector.size() - 1; i++)
        {
            ObjectRecord min = (ObjectRecord) vector.elementAt(i);
            for (int j = i + 1; j < vector.size(); j++)
            {
                ObjectRecord other = (ObjectRecord) vector.elementAt(j);
                if (other.value < min.value)
                {
                    vector.setElementAt(other, i);
                    vector.setElementAt(min, j);
                    min = other;
                }
            }
        }
        return vector;
    }

    /**
     * Applies a purchase result. -1 means it failed, and only a message is shown. Otherwise itemId
     * indexes the store's parts directly, the price comes off the balance, and the part replaces
     * whatever the avatar and the preview wear at the same level.
     */
    public final void trade(short itemId, int price)
    {
        if (itemId == -1)
        {
            GameCanvas.instance.showMessage("Không giao dich được ?");
            return;
        }

        ObjectRecord def = GameCanvas.instance.avatarStore.parts[itemId];

        GameMidlet.myAvatar.setBalance(GameMidlet.myAvatar.getBalance() - price);

        boolean found = false;
        int i = 0;

        // Level acts as the slot type. The first slot whose part has the new part's level takes
        // the new template id; if the last slot is reached with no match, a new slot is appended.
        while (i < GameMidlet.myAvatar.slots.size())
        {
            ItemSlot slot = (ItemSlot) GameMidlet.myAvatar.slots.elementAt(i);
            int level = GameCanvas.instance.avatarStore.parts[slot.templateId].level;
            if (def.level == level)
            {
                slot.templateId = itemId;
                GameMidlet.myAvatar.disguise = 11;
                GameMidlet.myAvatar.sortSlots();
                break;
            }

            if (i == GameMidlet.myAvatar.slots.size() - 1)
            {
                slot = new ItemSlot();
                slot.templateId = itemId;
                GameMidlet.myAvatar.slots.addElement(slot);
                GameMidlet.myAvatar.sortSlots();
            }
            i++;
        }

        found = false;
        // The same replace-or-append step for the preview, here without sortSlots.
        for (i = 0; i < this.preview.slots.size(); i++)
        {
            ItemSlot slot = (ItemSlot) this.preview.slots.elementAt(i);
            int level = GameCanvas.instance.avatarStore.parts[slot.templateId].level;
            if (def.level == level)
            {
                slot.templateId = itemId;
                found = true;
                break;
            }
        }

        if (found == false)
        {
            ItemSlot slot = new ItemSlot();
            slot.templateId = itemId;
            this.preview.slots.addElement(slot);
        }
    }

    public final void confirmExit()
    {
        GameCanvas.instance.showConfirm("Bạn có muốn thoát không ?",
                new LeaveShopAction(this));
    }

    /**
     * Runs on every refresh, so in picker mode the preview always wears the current tab's choice.
     * The slot holding that part's level gets its typeId, or a new slot is added. An empty list
     * leaves the preview as it is.
     */
    public final void refresh()
    {
        GameCanvas.instance.tileMap.update();
        if (detailMode)
        {
            ObjectRecord newItem = null;
            if (tab == 0 && !this.hairs.isEmpty())
            {
                newItem = (ObjectRecord) this.hairs.elementAt(hairIndex);
            }
            else if (tab == 1 && !this.eyes.isEmpty())
            {
                newItem = (ObjectRecord) this.eyes.elementAt(eyeIndex);
            }
            else if (tab == 2 && !this.faces.isEmpty())
            {
                newItem = (ObjectRecord) this.faces.elementAt(faceIndex);
            }
            if (newItem == null)
            {
                return;
            }
            ItemSlot slot = Avatar.findSlotByType(
                    newItem.level, this.preview.slots);
            if (slot != null)
            {
                slot.templateId = newItem.typeId;
            }
            else
            {
                slot = new ItemSlot();
                slot.templateId = newItem.typeId;
                this.preview.slots.addElement(slot);
            }
        }

    }

    public final void tick()
    {
        // In picker mode, flags 2 and 8 cycle the tab through 0, 1 and 2 in opposite directions.
        // Flags 4 and 6 move the current tab's index with wrap-around, so with 3 hairs, index 2
        // steps right to 0. Outside picker mode the player's avatar takes the input. super.tick
        // runs in both cases.
        if (detailMode)
        {
            if (GameCanvas.instance.keyPressedFlags[2])
            {
                GameCanvas.instance.keyPressedFlags[2] = false;
                tab--;
                if (tab < 0)
                {
                    tab = 2;
                }
            }
            else if (GameCanvas.instance.keyPressedFlags[4])
            {
                GameCanvas.instance.keyPressedFlags[4] = false;
                if (tab == 0)
                {
                    hairIndex--;
                    if (hairIndex < 0)
                    {
                        hairIndex = this.hairs.size() - 1;
                    }
                }
                else if (tab == 1)
                {
                    eyeIndex--;
                    if (eyeIndex < 0)
                    {
                        eyeIndex = this.eyes.size() - 1;
                    }
                }
                else
                {
                    faceIndex--;
                    if (faceIndex < 0)
                    {
                        faceIndex = this.faces.size() - 1;
                    }
                }
            }
            else if (GameCanvas.instance.keyPressedFlags[6])
            {
                GameCanvas.instance.keyPressedFlags[6] = false;
                if (tab == 0)
                {
                    hairIndex++;
                    if (hairIndex > this.hairs.size() - 1)
                    {
                        hairIndex = 0;
                    }
                }
                else if (tab == 1)
                {
                    eyeIndex++;
                    if (eyeIndex > this.eyes.size() - 1)
                    {
                        eyeIndex = 0;
                    }
                }
                else
                {
                    faceIndex++;
                    if (faceIndex > this.faces.size() - 1)
                    {
                        faceIndex = 0;
                    }
                }
            }
            else if (GameCanvas.instance.keyPressedFlags[8])
            {
                tab++;
                if (tab > 2)
                {
                    tab = 0;
                }
                GameCanvas.instance.keyPressedFlags[8] = false;
            }
        }
        else
        {
            GameMidlet.myAvatar.handleInput();
        }
        super.tick();
    }

    /**
     * Builds the choices for one item. The ItemAddAction entry appears only when ItemGridMenu's
     * parentView is this shop; BuyAction and DismissAction entries follow. The prompt names the
     * item, with a prefix for levels 20 and 10, and shows its value followed by $.
     */
    protected final void showItemMenu(int index)
    {
        Vector itemMenu = new Vector();
        ObjectRecord item = (ObjectRecord) this.items.elementAt(index);
        ItemSlot slot = Avatar.findSlotByType(item.level, this.preview.slots);
        if (ItemGridMenu.getInstance().parentView == getInstance())
        {
            itemMenu.addElement(new MenuItem("Thử", new ItemAddAction(this, index, slot, item)));
        }
        itemMenu.addElement(new MenuItem("Mua", new BuyAction(this, index, item)));
        itemMenu.addElement(new MenuItem("Không", new DismissAction(this)));
        String detail = "Bạn đang chọn ";
        ObjectRecord currentItem = new ObjectRecord();
        if (index < this.items.size())
        {
            currentItem = (ObjectRecord) this.items.elementAt(index);

            if (currentItem.level == 20)
            {
                detail = detail + "áo ";
            }
            if (currentItem.level == 10)
            {
                detail = detail + "Quần ";
            }
            detail = detail + currentItem.name + " với giá " + currentItem.value + "$";
        }
        GameCanvas.instance.showChoices(detail, itemMenu);
    }

    /**
     * Mode 2 switches to the picker and its soft keys. Other modes open ItemGridMenu with a single
     * tab of Mua entries, one per item, each carrying its index through SelectIndexAction.
     */
    public final void showBuyMenu()
    {
        int index = 0;
        if (this.mode == 2)
        {
            this.leftCommand = null;
            this.fireCommand = this.chooseItem;
            this.rightSoftCommand = this.closeItem;
            this.detailMode = true;
        }
        else
        {
            Vector menu = new Vector();
            for (index = 0; index < this.items.size(); index++)
            {
                ItemInfoMenuItem item = new ItemInfoMenuItem(this, "Mua", new SelectIndexAction(this, index), index);

                menu.addElement(item);
            }

            ItemGridMenu.getInstance().enter();
            ItemGridMenu.getInstance().open(new String[]
                    {
                        "Đồ"
                    }, 1,
                    new Vector[]
                    {
                        menu
                    });
        }
    }

    /**
     * Draws the tile map layers. In picker mode it then draws the panel, the preview, the tab
     * arrows, the current part's name, count and price, and the player's balance. super.paint runs
     * last.
     */
    public final void paint(Graphics g)
    {
        GameCanvas.instance.tileMap.paint(g);
        GameCanvas.instance.tileMap.paintHints(g);
        GameCanvas.instance.tileMap.paintOverlay(g);

        if (this.detailMode)
        {
            WidgetPainter.drawScrollList(g, "Thẩm mỹ viện", 0, 1, GameCanvas.instance.centerX - 60, GameCanvas.instance.centerY - 70, 120, 140, 80, 20);
            this.preview.paintAt(g, GameCanvas.instance.centerX - 5, GameCanvas.instance.centerY - 6);

            // An 8-frame cycle: animFrame / 4 is 0 for frames 0–3 and 1 for frames 4–7, so the two
            // arrows step one pixel toward each other and back.
            if (this.animFrame >= 8)
            {
                this.animFrame = 0;
            }

            // The arrows move down 5 pixels per tab, which marks the current tab.
            WidgetPainter.arrowUpSprite.drawFrame(0, GameCanvas.instance.centerX - 29 + this.animFrame / 4, GameCanvas.instance.centerY - 40 + this.tab * 5, 4, g);
            WidgetPainter.arrowUpSprite.drawFrame(0, GameCanvas.instance.centerX + 15 - this.animFrame / 4, GameCanvas.instance.centerY - 40 + this.tab * 5, 7, g);
            this.animFrame++;

            // An empty list gives null, so the labels below stay blank instead of indexing an
            // empty vector.
            ObjectRecord hair = this.hairs.isEmpty() ? null : (ObjectRecord) this.hairs.elementAt(this.hairIndex);
            ObjectRecord eye = this.eyes.isEmpty() ? null : (ObjectRecord) this.eyes.elementAt(this.eyeIndex);
            ObjectRecord face = this.faces.isEmpty() ? null : (ObjectRecord) this.faces.elementAt(this.faceIndex);
            String levelLabel = "Cấp độ sử dụng: ";
            String priceLabel = "Giá: ";
            String name = "";
            String level = "";
            String cost = "";

            if (this.tab == 0 && hair != null)
            {
                name = "Tóc " + hair.name;
                level = levelLabel + hair.count;
                cost = priceLabel + Avatar.formatMoney(hair.value);
            }
            else if (this.tab == 1 && eye != null)
            {
                name = "Mắt " + eye.name;
                level = levelLabel + eye.count;
                cost = priceLabel + Avatar.formatMoney(eye.value);
            }
            else if (this.tab == 2 && face != null)
            {
                name = "Mặt " + face.name;
                level = levelLabel + face.count;
                cost = priceLabel + Avatar.formatMoney(face.value);
            }
            TextRenderer.font.drawString(g, name, GameCanvas.instance.centerX, GameCanvas.instance.centerY - 2, 2);
            TextRenderer.font.drawString(g, level, GameCanvas.instance.centerX, GameCanvas.instance.centerY + 14, 2);
            TextRenderer.font.drawString(g, cost, GameCanvas.instance.centerX, GameCanvas.instance.centerY + 29, 2);
            TextRenderer.font.drawString(g, "Tiền: " + GameMidlet.myAvatar.balanceText, GameCanvas.instance.centerX, GameCanvas.instance.centerY + 44, 2);
        }
        super.paint(g);
    }

    static Avatar getPreview(ShopScreen screen)
    {
        return screen.preview;
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("hg");
    }

    /**
     * Drops the singleton, so the next getInstance builds a new shop.
     */
    public static void staticSuperCleaningRoutine()
    {
        instance = null;
    }
}
