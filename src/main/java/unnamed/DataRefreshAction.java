package unnamed;

import calrarel.CalraRel;

final class DataRefreshAction implements Command {
   private ChatPanel screen;

   static {
      CalraRel.classLoaded("hm");
   }

   DataRefreshAction(ChatPanel screen) {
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
