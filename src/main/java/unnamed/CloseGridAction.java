/*
 * Closes an ItemGridMenu in two stages: while the menu is in quantity mode it only leaves that
 * mode, and otherwise it enters the menu's parent view.
 */
package unnamed;

import calrarel.CalraRel;

final class CloseGridAction implements Command {
   private ItemGridMenu owner;

   static {
      CalraRel.classLoaded("ld");
   }

   CloseGridAction(ItemGridMenu owner) {
      this.owner = owner;
   }

   public final void run() {
      if(this.owner.quantityMode) {
         this.owner.quantityMode = false;
      } else {
         this.owner.parentView.enter();
      }
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("ld");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
