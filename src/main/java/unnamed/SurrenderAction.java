package unnamed;

import calrarel.CalraRel;

final class SurrenderAction
    implements Dialog
{

    static
    {
        CalraRel.classLoaded("gs");
    }

    SurrenderAction(RoomScreen roomscreen)
    {
        room = roomscreen;
    }

    public final void execute()
    {
        if (Main.game.quitCount > 5)
        {
            Main.game.showNotice("Bạn không thể xin thua vì đã bỏ cuộc quá nhiều", false);
            return;
        } else
        {
            Main.game.quitCount++;
            PacketSender4.getInstance().sendPair(room.roomId, room.tableId);
            return;
        }
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("gs");
    }

    public static void staticSuperCleaningRoutine()
    {
    }

    private RoomScreen room;
}
