/*
 * Command run after a top-up: it shows a confirmation, then hands PacketSender two strings, the
 * recharge's second field joined to the player's name by a space, and its third field.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import calrarel.CalraRel;

final class RechargeSuccessAction implements Command {
  private final StringTriple recharge;
  
  static {
    CalraRel.classLoaded("t");
  }
  
  RechargeSuccessAction(TopUpScreen screen, StringTriple recharge) {
    this.recharge = recharge;
  }
  
  public final void run() {
    GameCanvas.showMessage("Đã nạp tiền xong. Xin chờ tin nhắn xác nhận. Lưu ý bạn chỉ nạp được 3 lần trong 5 phút.");
    PacketSender.getInstance().sendTwoStrings(new StringBuffer(String.valueOf(this.recharge.second)).append(" ").append(GameMidlet.myAvatar.name).toString(), this.recharge.third);
  }
  
  public static void staticClinitSuperClone() {
    CalraRel.classLoaded("t");
  }
  
  public static void staticSuperCleaningRoutine() {}
}
