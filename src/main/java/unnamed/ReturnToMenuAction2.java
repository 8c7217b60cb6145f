package unnamed;

import calrarel.CalraRel;

final class ReturnToMenuAction2
    implements Command
{

    static
    {
        CalraRel.classLoaded("go");
    }

    ReturnToMenuAction2(RoomScreen roomscreen)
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
