package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

final class TabMenuAction implements Command {
   final ChatPanel tabBar;

   static {
      CalraRel.classLoaded("ht");
   }

   TabMenuAction(ChatPanel tabBar) {
      this.tabBar = tabBar;
   }

   public final void run() {
      Vector items = new Vector();
      if(this.tabBar.selectedIndex != 0) {
         items.addElement(new MenuItem("\u0110\u00f3ng tab", new ChoiceCallback(this)));
      }

      items.addElement(new MenuItem("\u0110\u00f3ng", new ShowCallback(this)));
      Main.GameCanvas.selectionWheel.showMenu(items, 0);
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("ht");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
