/*
 * Command that, when run, only shows a fixed message saying the top-up message could not be sent;
 * the screen passed in is not kept.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class RechargeFailedAction implements Command {
  static {
    CalraRel.classLoaded("s");
  }
  
  RechargeFailedAction(TopUpScreen screen) {}
  
  public final void run() {
    GameCanvas.showMessage("Không thể gởi tin nhắn nạp tiền. Xin kiểm tra tiền và thử khởi động lại game.");
  }
  
  public static void staticClinitSuperClone() {
    CalraRel.classLoaded("s");
  }
  
  public static void staticSuperCleaningRoutine() {}
}
