/*
 * Grid button for one crop in the global crop registry: it draws the crop's icon and, when
 * selected while the ItemGridMenu cursor rests on it, fills the menu notes with the crop name and
 * growth hours, seed price, expected income and the player's balance.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

final class CropInfoButton extends MenuItem {
    private final int index;

    CropInfoButton(FarmScreen farm, String title, Command action, int index) {
        super(title, action);
        this.index = index;
    }

    public final void draw(Graphics graphics, int x, int y) {
        // The icon is centred 12 pixels right of and below the cell corner, since anchor 3 is
        // Graphics.HCENTER plus VCENTER.
        GameCanvas.cropRegistry.crops[this.index].draw(graphics, 7, x + 12, y + 12, 3);
    }

    public final void onSelect() {
        // Only the button under the cursor writes notes; crop buttons take their crop index as
        // their grid position.
        if (this.index == ItemGridMenu.getInstance().cursor) {
            Vector notesList = new Vector();
            notesList.addElement(new StringBuffer().append(GameCanvas.cropRegistry.crops[this.index].name).append("(").append(GameCanvas.cropRegistry.crops[this.index].growHours).append(" Giờ)").toString());
            notesList.addElement(new StringBuffer().append("Giá: ").append(Avatar.formatMoney(GameCanvas.cropRegistry.crops[this.index].seedPrice)).toString());
            // Income is fruit price times fruit count, so 5 fruits at 20 each give 100 before
            // formatting.
            notesList.addElement(new StringBuffer().append("Thu nhập: ").append(Avatar.formatMoney(GameCanvas.cropRegistry.crops[this.index].fruitPrice * GameCanvas.cropRegistry.crops[this.index].fruitCount)).toString());
            notesList.addElement(new StringBuffer().append("Tiền; ").append(GameMidlet.myAvatar.balanceText).toString());
            ItemGridMenu.getInstance().setNotes(notesList);
        }
    }

    static {
        CalraRel.classLoaded("kw");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("kw");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
