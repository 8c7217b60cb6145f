/*
 * Command that closes the canvas's current dialog when run; the TableListScreen passed in is not
 * kept.
 */
package unnamed;

import calrarel.CalraRel;

final class BackAction implements Command {
   static {
      CalraRel.classLoaded("hp");
   }

   BackAction(TableListScreen screen) {
   }

   public final void run() {
      Main.GameCanvas.closeDialog();
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("hp");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
