package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class OpenTableAction implements Command {
   static {
      CalraRel.classLoaded("dk");
   }

   OpenTableAction(BoardActions actions) {
   }

   public final void run() {
      GameCanvas.closeDialog();
      BoardGameSender.getInstance().sendDrawAnswer(Settings.getInstance().playerValue, Settings.getInstance().bankerValue, true);
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("dk");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
