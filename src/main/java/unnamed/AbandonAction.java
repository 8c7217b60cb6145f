package unnamed;

import calrarel.CalraRel;

final class AbandonAction
    implements Command
{

    static
    {
        CalraRel.classLoaded("gu");
    }

    AbandonAction(RoomScreen roomscreen)
    {
        room = roomscreen;
    }

    public final void run()
    {
        BoardGameSender.getInstance().sendDrawOffer(room.playerValue, room.bankerValue);
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("gu");
    }

    public static void staticSuperCleaningRoutine()
    {
    }

    private RoomScreen room;
}
