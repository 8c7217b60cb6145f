/*
 * Command that shows the kick menu of the RoomScreen given at construction when run.
 */
package unnamed;

import calrarel.CalraRel;

final class TableKickMenuAction
        implements Command
{

    private RoomScreen table;

    static
    {
        CalraRel.classLoaded("ha");
    }

    TableKickMenuAction(RoomScreen tableScreen)
    {
        this.table = tableScreen;
    }

    public final void run()
    {
        this.table.showKickMenu();
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("ha");
    }

    /**
     * Empty because there are no static fields to clear.
     */
    public static void staticSuperCleaningRoutine()
    {
    }
}
