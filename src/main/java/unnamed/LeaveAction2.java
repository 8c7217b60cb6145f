package unnamed;

import calrarel.CalraRel;

final class LeaveAction2
        implements Command
{
    private ScreenMenu screen;

    static
    {
        CalraRel.classLoaded("iv");
    }

    LeaveAction2(ScreenMenu screen)
    {
        this.screen = screen;
    }

    public final void run() {
        this.screen.leave();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("iv");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
