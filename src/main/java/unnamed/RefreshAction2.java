package unnamed;

import calrarel.CalraRel;

final class RefreshAction2
        implements Command
{
    private GameState target;

    static
    {
        CalraRel.classLoaded("iq");
    }

    RefreshAction2(GameState target)
    {
        this.target = target;
    }

    public final void run() {
        this.target.reload();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("iq");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
