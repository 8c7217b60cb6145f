/*
 * Grid button for one harvested item from the FarmScreen's produceItems list: it draws that item's
 * crop icon and, when selected under the ItemGridMenu cursor, shows the crop name, quantity held,
 * sale value and the player's balance as notes.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

final class ProductInfoButton extends MenuItem {
    private ItemRecord item;
    private final int index;

    ProductInfoButton(FarmScreen farm, String title, Command action, int index) {
        super(title, action);
        this.index = index;
        // The record is fetched once here, so the button keeps this object even if produceItems
        // later changes; index must be inside the list or elementAt throws.
        this.item = (ItemRecord) farm.produceItems.elementAt(index);
    }

    public final void draw(Graphics graphics, int x, int y) {
        GameCanvas.cropRegistry.crops[this.item.id].draw(graphics, 7, x + 12, y + 12, 3);
    }

    public final void onSelect() {
        if (this.index == ItemGridMenu.getInstance().cursor) {
            Vector notesList = new Vector();
            notesList.addElement(GameCanvas.cropRegistry.crops[this.item.id].name);
            notesList.addElement(new StringBuffer().append("Số lượng: ").append(this.item.quantity).append(" Quả").toString());
            // Sale value is fruit price times quantity held, so 7 fruits at 30 each give 210.
            notesList.addElement(new StringBuffer().append("Thu nhập: ").append(Avatar.formatMoney(GameCanvas.cropRegistry.crops[this.item.id].fruitPrice * this.item.quantity)).toString());
            notesList.addElement(new StringBuffer().append("Tiền; ").append(GameMidlet.myAvatar.balanceText).toString());
            ItemGridMenu.getInstance().setNotes(notesList);
        }
    }

    static {
        CalraRel.classLoaded("ks");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ks");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
