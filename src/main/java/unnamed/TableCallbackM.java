package unnamed;

import calrarel.CalraRel;

final class TableCallbackM
        implements Command
{

    private RoomScreen table;

    static
    {
        CalraRel.classLoaded("he");
    }

    TableCallbackM(RoomScreen tableScreen)
    {
        this.table = tableScreen;
    }

    public final void run()
    {
        this.table.confirmLeave();
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("he");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
