/*
 * Command that only closes the canvas's current dialog; the TableListScreen given to the
 * constructor is ignored.
 */
package unnamed;

import calrarel.CalraRel;

final class CancelAction implements Command {
   static {
      CalraRel.classLoaded("hr");
   }

   CancelAction(TableListScreen screen) {
   }

   public final void run() {
      Main.GameCanvas.closeDialog();
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("hr");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
