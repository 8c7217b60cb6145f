/*
 * Command that opens the table-number prompt through the static TableListScreen.askTableNumber. It
 * passes the owner field of the TableListMenuAction it was built with, read at run time.
 */
package unnamed;

import calrarel.CalraRel;

final class TableNumberDialogAction
        implements Command
{
    private TableListMenuAction target;

    static
    {
        CalraRel.classLoaded("iy");
    }

    TableNumberDialogAction(TableListMenuAction target)
    {
        this.target = target;
    }

    public final void run() {
        TableListScreen.askTableNumber(this.target.owner);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("iy");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
