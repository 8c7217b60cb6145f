/*
 * Command that builds a popup menu for a ChatPanel and shows it on the canvas selection wheel with
 * index 0 selected.
 */
package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

final class TabMenuAction implements Command {
   /**
    * Not private, and the menu's actions are handed this object rather than the panel itself.
    */
   final ChatPanel chatPanel;

   static {
      CalraRel.classLoaded("ht");
   }

   TabMenuAction(ChatPanel chatPanel) {
      this.chatPanel = chatPanel;
   }

   public final void run() {
      Vector items = new Vector();
      // The close-tab item is added only when selectedIndex is not 0, so the first tab cannot be
      // closed here; the close-panel item is always added.
      if(this.chatPanel.selectedIndex != 0) {
         items.addElement(new MenuItem("\u0110\u00f3ng tab", new CloseChatTabAction(this)));
      }

      items.addElement(new MenuItem("\u0110\u00f3ng", new CloseChatPanelAction(this)));
      Main.GameCanvas.selectionWheel.showMenu(items, 0);
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("ht");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
