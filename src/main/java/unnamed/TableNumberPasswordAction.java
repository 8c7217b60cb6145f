package unnamed;

import calrarel.CalraRel;

final class TableNumberPasswordAction implements Command {
   private TableListScreen form;

   static {
      CalraRel.classLoaded("hq");
   }

   TableNumberPasswordAction(TableListScreen form) {
      this.form = form;
   }

   public final void run() {
      TableListScreen screen = this.form;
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
