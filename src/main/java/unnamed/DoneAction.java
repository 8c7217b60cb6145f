package unnamed;

import calrarel.CalraRel;

final class DoneAction
        implements Command
{
    private GameMenu target;

    static
    {
        CalraRel.classLoaded("iy");
    }

    DoneAction(GameMenu target)
    {
        this.target = target;
    }

    public final void run() {
        TableListScreen.requestTable(this.target.owner);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("iy");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
