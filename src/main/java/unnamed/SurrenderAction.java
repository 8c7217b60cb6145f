/*
 * Resign command for a board game table. It refuses once the shared quitCount is above 5, the same
 * limit TableQuitGameAction checks; otherwise it counts the resignation and sends it through
 * BoardGameSender.
 */
package unnamed;

import calrarel.CalraRel;

final class SurrenderAction
    implements Command
{

    static
    {
        CalraRel.classLoaded("gs");
    }

    SurrenderAction(RoomScreen roomscreen)
    {
        room = roomscreen;
    }

    public final void run()
    {
        // Resigning is allowed while quitCount is 5 or less, and each allowed resignation raises
        // it by one.
        if (Main.GameCanvas.quitCount > 5)
        {
            Main.GameCanvas.showNotice("Bạn không thể xin thua vì đã bỏ cuộc quá nhiều", false);
            return;
        } else
        {
            Main.GameCanvas.quitCount++;
            BoardGameSender.getInstance().sendResign(room.roomId, room.tableId);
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
