/*
 * Command that closes the open dialog, shows a waiting message and asks BoardRequestSender for the
 * table list of the room held by the PhomTable instance; the listener passed in is not kept.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class BackToTablesAction implements Command {
  static {
    CalraRel.classLoaded("u");
  }
  
  BackToTablesAction(PhomTableListener listener) {}
  
  public final void run() {
    GameCanvas.closeDialog();
    GameCanvas.showWaiting("Lấy danh sách phòng..");
    BoardRequestSender.getInstance().requestTables((PhomTable.getInstance()).roomId);
  }
  
  public static void staticClinitSuperClone() {
    CalraRel.classLoaded("u");
  }
  
  public static void staticSuperCleaningRoutine() {}
}
