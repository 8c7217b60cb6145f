package unnamed;

import calrarel.CalraRel;

final class ResetAction
        implements Command
{
    private GameState target;

    static
    {
        CalraRel.classLoaded("ip");
    }

    ResetAction(GameState target)
    {
        this.target = target;
    }

    public final void run() {
        this.target.pendingChoice = -1;
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ip");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
