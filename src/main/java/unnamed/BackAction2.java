package unnamed;

import calrarel.CalraRel;

final class BackAction2
        implements Command
{
    private ScreenMenu screen;

    static
    {
        CalraRel.classLoaded("it");
    }

    BackAction2(ScreenMenu screen)
    {
        this.screen = screen;
    }

    public final void run() {
        this.screen.goBack();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("it");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
