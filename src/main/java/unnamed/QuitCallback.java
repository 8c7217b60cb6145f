package unnamed;

import calrarel.CalraRel;

final class QuitCallback
        implements Command
{

    private RoomScreen table;

    static
    {
        CalraRel.classLoaded("ha");
    }

    QuitCallback(RoomScreen tableScreen)
    {
        this.table = tableScreen;
    }

    public final void run()
    {
        this.table.showInviteMenu();
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("ha");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
