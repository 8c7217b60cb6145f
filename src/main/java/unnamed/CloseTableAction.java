package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class CloseTableAction implements Command {
   static {
      CalraRel.classLoaded("dl");
   }

   CloseTableAction(BoardActions actions) {
   }

   public final void run() {
      BoardGameSender.getInstance().sendDrawAnswer(Settings.getInstance().playerValue, Settings.getInstance().bankerValue, false);
      GameCanvas.closeDialog();
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("dl");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
