/*
 * Command that closes the dialog, then sends a positive answer to a draw offer for the Xiangqi
 * screen's current room and table.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class XiangqiAcceptDrawAction implements Command {
   static {
      CalraRel.classLoaded("dk");
   }

   XiangqiAcceptDrawAction(BoardActions actions) {
   }

   public final void run() {
      GameCanvas.closeDialog();
      BoardGameSender.getInstance().sendDrawAnswer(XiangqiScreen.getInstance().roomId, XiangqiScreen.getInstance().tableId, true);
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("dk");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
