/*
 * Menu entry in the item grid for one worn part. It draws the part's template as an icon, and when
 * selected under the grid cursor it fills the grid's notes with the part's name and level.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import Main.GameCanvas;

import calrarel.CalraRel;

final class WornItemMenuItem extends MenuItem {

    private final ObjectRecord template;
    private final int slotIndex;
    private final ItemSlot slot;

    static {
        CalraRel.classLoaded("ca");
    }

    WornItemMenuItem(ParkScreen parkScreen, String name, Command command, ObjectRecord template, int slotIndex,
            ItemSlot slot) {
        super(name, command);
        this.template = template;
        this.slotIndex = slotIndex;
        this.slot = slot;
    }

    public final void draw(Graphics g, int x, int y) {
        // The 5-pixel offset insets the icon inside the cell at x, y.
        this.template.draw(g, x + 5, y + 5, 0);
    }

    public final void onSelect() {
        // Acts only when this entry's slot index equals the grid cursor; selecting any other entry
        // leaves the notes unchanged.
        if (this.slotIndex == ItemGridMenu.getInstance().cursor) {
            // Looks up the part by the slot's template id, not by the template field used for
            // drawing.
            ObjectRecord part = GameCanvas.instance.avatarStore.parts[this.slot.templateId];
            Vector entries = new Vector();
            entries.addElement(new StringBuffer("Tên: ").append(part.name).toString());
            // The level row shows the part's count field.
            entries.addElement(new StringBuffer("Cấp độ: ").append(part.count).toString());

            ItemGridMenu.getInstance().setNotes(entries);
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ca");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
