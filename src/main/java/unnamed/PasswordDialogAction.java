/*
 * Command that opens the password dialog on the room of the OpenTableOptionsAction given at
 * construction, reading that room each time it runs.
 */
package unnamed;

import calrarel.CalraRel;

final class PasswordDialogAction
        implements Command
{

    private OpenTableOptionsAction menu;

    static
    {
        CalraRel.classLoaded("hf");
    }

    PasswordDialogAction(OpenTableOptionsAction menuAction)
    {
        this.menu = menuAction;
    }

    public final void run()
    {
        this.menu.room.openPasswordDialog();
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("hf");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
