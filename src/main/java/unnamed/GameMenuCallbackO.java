package unnamed;

import calrarel.CalraRel;

final class GameMenuCallbackO
        implements Command
{

    private OpenTableOptionsAction menu;

    static
    {
        CalraRel.classLoaded("hc");
    }

    GameMenuCallbackO(OpenTableOptionsAction menuAction)
    {
        this.menu = menuAction;
    }

    public final void run()
    {
        this.menu.room.showPlayerCountMenu();
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("hc");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
