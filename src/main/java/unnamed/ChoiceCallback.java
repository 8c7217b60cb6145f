package unnamed;

import calrarel.CalraRel;

final class ChoiceCallback
        implements Command
{

    private TabMenuAction screen;

    static
    {
        CalraRel.classLoaded("hh");
    }

    ChoiceCallback(TabMenuAction screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        this.screen.tabBar.removeChat(this.screen.tabBar.getChat(this.screen.tabBar.selectedIndex));
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("hh");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
