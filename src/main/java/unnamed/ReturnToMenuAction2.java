package unnamed;

import calrarel.CalraRel;

final class ReturnToMenuAction2
    implements Dialog
{

    static
    {
        CalraRel.classLoaded("go");
    }

    ReturnToMenuAction2(RoomScreen roomscreen)
    {
    }

    public final void execute()
    {
        Main.game.closeDialog();
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("go");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
