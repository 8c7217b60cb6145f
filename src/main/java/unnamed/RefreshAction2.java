package unnamed;

import calrarel.CalraRel;

final class RefreshAction2
        implements Command
{
    private TienLenTable target;

    static
    {
        CalraRel.classLoaded("iq");
    }

    RefreshAction2(TienLenTable target)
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
