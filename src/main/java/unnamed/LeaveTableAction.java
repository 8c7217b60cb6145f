/*
 * Command that asks the RoomScreen given at construction to confirm leaving the table, by calling
 * its confirmLeave.
 */
package unnamed;

import calrarel.CalraRel;

final class LeaveTableAction
        implements Command
{

    private RoomScreen table;

    static
    {
        CalraRel.classLoaded("he");
    }

    LeaveTableAction(RoomScreen tableScreen)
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

    /**
     * Empty because the class has no static state.
     */
    public static void staticSuperCleaningRoutine()
    {
    }
}
