/*
 * Command that sends a negative answer to a draw offer for the Xiangqi screen's current room and
 * table. Unlike the accepting command, it sends the answer before closing the dialog.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class XiangqiDeclineDrawAction implements Command {
   static {
      CalraRel.classLoaded("dl");
   }

   XiangqiDeclineDrawAction(BoardActions actions) {
   }

   public final void run() {
      BoardGameSender.getInstance().sendDrawAnswer(XiangqiScreen.getInstance().roomId, XiangqiScreen.getInstance().tableId, false);
      GameCanvas.closeDialog();
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("dl");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
