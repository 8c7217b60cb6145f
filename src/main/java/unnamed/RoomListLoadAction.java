package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class RoomListLoadAction implements Command {
  static {
    CalraRel.classLoaded("u");
  }
  
  RoomListLoadAction(PhomTableListener controller) {}
  
  public final void run() {
    GameCanvas.closeDialog();
    GameCanvas.showWaiting("Lấy danh sách phòng..");
    BoardRequestSender.getInstance().requestSeat((PhomTable.getInstance()).roomId);
  }
  
  public static void staticClinitSuperClone() {
    CalraRel.classLoaded("u");
  }
  
  public static void staticSuperCleaningRoutine() {}
}
