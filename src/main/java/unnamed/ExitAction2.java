package unnamed;

import calrarel.CalraRel;

final class ExitAction2
        implements Command
{
    private ScreenMenu screen;

    static
    {
        CalraRel.classLoaded("ix");
    }

    ExitAction2(ScreenMenu screen)
    {
        this.screen = screen;
    }

    public final void run() {
        this.screen.exitGame();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ix");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
