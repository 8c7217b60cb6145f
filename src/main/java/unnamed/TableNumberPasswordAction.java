/*
 * Command that joins the table at the screen's tableIndex in its roomId, passing the text typed
 * into the message box, then shows a waiting message and closes the dialog.
 */
package unnamed;

import calrarel.CalraRel;

final class TableNumberPasswordAction implements Command {
   private TableListScreen screen;

   static {
      CalraRel.classLoaded("hq");
   }

   TableNumberPasswordAction(TableListScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      // The cast keeps only the low 8 bits, so a tableIndex above 127 is passed as a negative
      // byte.
      BoardRequestSender.getInstance().joinBoard(screen.roomId, (byte)screen.tableIndex, Main.GameCanvas.messageBox.textArea.getText());
      Main.GameCanvas.showWaiting("Xin ch\u1edd...");
      Main.GameCanvas.closeDialog();
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("hq");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
