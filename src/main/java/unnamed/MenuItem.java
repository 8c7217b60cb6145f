/*
 * Base menu entry that holds a label and the command run for it. By default selection does
 * nothing, and drawing renders the label with the shared font at the given position using
 * alignment flag 2.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public class MenuItem {
   public String label;
   public Command action;

   static {
      CalraRel.classLoaded("dh");
   }

   public MenuItem(String label, Command action) {
      this.label = label;
      this.action = action;
   }

   public void onSelect() {
   }

   public void draw(Graphics g, int xCenter, int y) {
      TextRenderer.font.drawText(g, this.label, xCenter, y, 2);
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("dh");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
