/*
 * Command that asks the server to remove the given player from this table. It sends the room's
 * room and table ids with that avatar's id through PacketSender.
 */
package unnamed;

import calrarel.CalraRel;

final class TableKickAction
    implements Command
{

    static
    {
        CalraRel.classLoaded("gn");
    }

    TableKickAction(RoomScreen roomscreen, Avatar player)
    {
        room = roomscreen;
        avatar = player;
    }

    public final void run()
    {
        PacketSender.getInstance().sendKick(room.roomId, room.tableId, avatar.id);
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("gn");
    }

    public static void staticSuperCleaningRoutine()
    {
    }

    private RoomScreen room;
    private final Avatar avatar;
}
