/*
 * Command that calls sendMessage on the ChatPanel given at construction, which does all of the
 * sending.
 */
package unnamed;

import calrarel.CalraRel;

final class SendPrivateMessageAction implements Command {
   private ChatPanel screen;

   static {
      CalraRel.classLoaded("hm");
   }

   SendPrivateMessageAction(ChatPanel screen) {
      this.screen = screen;
   }

   public final void run() {
      this.screen.sendMessage();
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("hm");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
