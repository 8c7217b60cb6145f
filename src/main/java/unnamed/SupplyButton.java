/*
 * Grid button for one farm supply in the registry's supplies array: it draws a 16-pixel icon cut
 * from the FarmScreen's icon sheet and, when selected under the cursor, lists the supply name,
 * price and the player's balance as notes.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

final class SupplyButton extends MenuItem {
    private FarmScreen farm;
    private final int index;

    SupplyButton(FarmScreen farm, String title, Command action, int index) {
        super(title, action);
        this.farm = farm;
        this.index = index;
    }

    public final void draw(Graphics graphics, int x, int y) {
        // Icons are stacked one per 16-pixel row, so supply id 101 maps to y 0 and 102 to y 16;
        // ids are expected to start at 101.
        graphics.drawRegion(this.farm.iconSheet, 0, ((GameCanvas.cropRegistry.supplies[this.index].id - 100) - 1) << 4, 16, 16, 0, x + 12, y + 12, 3);
    }

    public final void onSelect() {
        // Supplies follow all crops in the grid, so the cursor is shifted by the crop count: with
        // 10 crops, cursor 11 selects supply 1.
        if (this.index == ItemGridMenu.getInstance().cursor - GameCanvas.cropRegistry.crops.length) {
            String name = "";
            // Any index outside 0 to 2 leaves the name empty.
            switch (this.index) {
                case 0:
                    name = new StringBuffer().append(name).append("Phân bón").toString();
                    break;
                case 1:
                    name = new StringBuffer().append(name).append("Thuốc trừ sâu").toString();
                    break;
                case 2:
                    name = new StringBuffer().append(name).append("Thuốc diệt cỏ").toString();
                    break;
            }

            Vector notesList = new Vector();
            notesList.addElement(name);
            notesList.addElement(new StringBuffer().append("Giá: ").append(Avatar.formatMoney(GameCanvas.cropRegistry.supplies[this.index].price)).toString());
            notesList.addElement(new StringBuffer().append("Tiền; ").append(GameMidlet.myAvatar.balanceText).toString());
            ItemGridMenu.getInstance().setNotes(notesList);
        }
    }

    static {
        CalraRel.classLoaded("ku");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ku");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
