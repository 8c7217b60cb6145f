/*
 * Command that opens the bet dialog on the room of the OpenTableOptionsAction given at
 * construction. The room is read from that action each time run is called.
 */
package unnamed;

import calrarel.CalraRel;

final class BetDialogAction
        implements Command
{

    private OpenTableOptionsAction menu;

    static
    {
        CalraRel.classLoaded("hd");
    }

    BetDialogAction(OpenTableOptionsAction menuAction)
    {
        this.menu = menuAction;
    }

    public final void run()
    {
        this.menu.room.openBetDialog();
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("hd");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
