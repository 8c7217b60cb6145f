package unnamed;

import calrarel.CalraRel;

final class HelpAction
        implements Command
{
    private ScreenMenu screen;

    static
    {
        CalraRel.classLoaded("iw");
    }

    HelpAction(ScreenMenu screen)
    {
        this.screen = screen;
    }

    public final void run() {
        this.screen.showHelp();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("iw");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
