package unnamed;

import calrarel.CalraRel;

final class ShowCallback
        implements Command
{

    private TabMenuAction screen;

    static
    {
        CalraRel.classLoaded("hi");
    }

    ShowCallback(TabMenuAction screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        this.screen.tabBar.currentScreen.enter();
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("hi");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
