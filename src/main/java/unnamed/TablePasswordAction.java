/*
 * Command that joins the table selected in the screen's tables list, using that listing's own
 * index and the message box text, then shows a waiting message and closes the dialog.
 */
package unnamed;

import calrarel.CalraRel;

final class TablePasswordAction implements Command {
   private TableListScreen screen;

   static {
      CalraRel.classLoaded("hs");
   }

   TablePasswordAction(TableListScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      // selectedIndex must be a valid position in tables, or elementAt throws before anything is
      // sent.
      TableListing table = (TableListing)screen.tables.elementAt(screen.selectedIndex);
      BoardRequestSender.getInstance().joinBoard(screen.roomId, table.index, Main.GameCanvas.messageBox.textArea.getText());
      Main.GameCanvas.showWaiting("V\u00e0o b\u00e0n v\u1edbi password..");
      Main.GameCanvas.closeDialog();
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("hs");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
