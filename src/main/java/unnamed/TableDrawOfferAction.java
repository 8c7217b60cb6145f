package unnamed;

import calrarel.CalraRel;

final class TableDrawOfferAction
    implements Command
{

    static
    {
        CalraRel.classLoaded("gu");
    }

    TableDrawOfferAction(RoomScreen roomscreen)
    {
        room = roomscreen;
    }

    public final void run()
    {
        PacketSender4.getInstance().sendReady(room.roomId, room.tableId);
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
