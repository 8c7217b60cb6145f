/*
 * Command that acts on whatever item its ItemGridMenu has selected, by handing that menu to the
 * static ItemGridMenu.useSelectedItem.
 */
package unnamed;

import calrarel.CalraRel;

final class MenuActionHandler implements Command {
   private ItemGridMenu owner;

   static {
      CalraRel.classLoaded("lc");
   }

   MenuActionHandler(ItemGridMenu owner) {
      this.owner = owner;
   }

   public final void run() {
      ItemGridMenu.useSelectedItem(this.owner);
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("lc");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
