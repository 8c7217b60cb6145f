/*
 * Opens the shop for the selected player's gender, wraps each shop item in a "Tặng" entry that
 * selects that index, appends one flower-gift entry, and shows them all in a single "Quà" tab of
 * the item grid.
 */
package unnamed;

import Main.GameCanvas;

import java.util.Vector;

// "Tặng quà": clothes from the shop (58) or falling flowers (59, 10000$) for the selected player
final class GiveGiftAction implements Command {
    private ParkScreen owner;

    GiveGiftAction(ParkScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        ShopScreen shop = ShopScreen.getInstance();
        shop.open(0, this.owner.selectedPlayer.gender);
        Vector items = new Vector();
        for (int i = 0; i < shop.items.size(); i++) {
            items.addElement(new ItemInfoMenuItem(shop, "T\u1eb7ng", new SelectIndexAction(shop, i), i));
        }
        items.addElement(new ItemIcon(this.owner, "T\u1eb7ng", new FlowerGiftPrompt(this.owner)));
        ItemGridMenu.getInstance().enter();
        ItemGridMenu.getInstance().open(new String[]{"Qu\u00e0"}, 1, new Vector[]{items});
    }
}
