package unnamed;

import calrarel.CalraRel;

final class LoginAction2 implements Command {
   private TableListScreen form;

   static {
      CalraRel.classLoaded("hq");
   }

   LoginAction2(TableListScreen form) {
      this.form = form;
   }

   public final void run() {
      TableListScreen screen = this.form;
      BoardRequestSender.getInstance().joinBoard(screen.roomId, (byte)screen.tableKind, Main.a.playScreen.nameField.getText());
      Main.a.showWaiting("Xin ch\u1edd...");
      Main.a.closeDialog();
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("hq");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
