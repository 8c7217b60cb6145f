/*
 * Command that sends a draw offer through BoardGameSender. It uses the room's room and table ids
 * as they stand when it runs, not as they were when it was created.
 */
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
        BoardGameSender.getInstance().sendDrawOffer(room.roomId, room.tableId);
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
