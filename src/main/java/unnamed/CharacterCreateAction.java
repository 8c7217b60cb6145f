/*
 * Command that shows a waiting message and then has PacketSender send the character; the screen it
 * was built for is kept in owner.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class CharacterCreateAction implements Command {
  private CharacterCreateScreen owner;
  
  static {
    CalraRel.classLoaded("q");
  }
  
  CharacterCreateAction(CharacterCreateScreen owner) {
    this.owner = owner;
  }
  
  public final void run() {
    GameCanvas.showWaiting("Đang tạo nhân vật...");
    PacketSender.getInstance().sendCharacter();
  }
  
  public static void staticClinitSuperClone() {
    CalraRel.classLoaded("q");
  }
  
  public static void staticSuperCleaningRoutine() {}
}
