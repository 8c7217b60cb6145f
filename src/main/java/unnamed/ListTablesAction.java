/*
 * Command that closes the current dialog and shows a waiting message while the table list loads.
 * It then requests the tables for the Xiangqi room screen's current room id.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class ListTablesAction implements Command {
   static {
      CalraRel.classLoaded("dm");
   }

   ListTablesAction(BoardActions actions) {
   }

   public final void run() {
      GameCanvas.closeDialog();
      GameCanvas.showWaiting("Lấy danh sách bàn..");
      BoardRequestSender.getInstance().requestTables(XiangqiRoomScreen.getInstance().roomId);
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("dm");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
