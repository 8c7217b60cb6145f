package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class ConfirmAction
        implements Command
{
    static
    {
        CalraRel.classLoaded("ir");
    }

    ConfirmAction(GameState target)
    {
        this.target = target;
    }
    private GameState target;

    public final void run() {
        this.target.pendingIndex = -1;
        this.target.confirmed = false;
        TienLenSender.getInstance().sendPass(this.target.playerValue, this.target.bankerValue);
        GameCanvas.closeDialog();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ir");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
