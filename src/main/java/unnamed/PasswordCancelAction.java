/*
 * Command for a password dialog's cancel choice: it closes the current dialog through
 * Main.GameCanvas and sends nothing to the server.
 */
package unnamed;

import calrarel.CalraRel;

final class PasswordCancelAction
    implements Command
{

    static
    {
        CalraRel.classLoaded("go");
    }

    PasswordCancelAction(RoomScreen roomscreen)
    {
    }

    public final void run()
    {
        Main.GameCanvas.closeDialog();
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("go");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
