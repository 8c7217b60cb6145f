/*
 * Shop grid entry for one item. It draws the avatar store frame chosen by the item's level, offset
 * 5 pixels right and down. When it is selected while its index is the grid's cursor, it fills the
 * grid's notes with the item note, the formatted price and the player's current balance text.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

final class ItemMenuEntry extends MenuItem {
   private final ItemRecord item;
   private final int index;

   static {
      CalraRel.classLoaded("dj");
   }

   ItemMenuEntry(ParkScreen screen, String name, Command action, ItemRecord record, int index) {
      super(name, action);
      this.item = record;
      this.index = index;
   }

   public final void draw(Graphics g, int x, int y) {
      GameCanvas.avatarStore.frames[this.item.level].draw(g, x + 5, y + 5, 0);
   }

   public final void onSelect() {
      // A call from an entry that is not under the cursor leaves the notes as they were.
      if (this.index == ItemGridMenu.getInstance().cursor) {
         Vector notes = new Vector();
         notes.addElement(this.item.note);
         notes.addElement(new StringBuffer("Giá: ").append(Avatar.formatMoney(this.item.price)).toString());
         notes.addElement(new StringBuffer("Hiện có: ").append(GameMidlet.myAvatar.balanceText).toString());
         ItemGridMenu.getInstance().setNotes(notes);
      }

   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("dj");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
