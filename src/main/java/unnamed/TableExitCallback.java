/*
 * Command that takes the player off a table. It clears the room screen's forfeited, playing and
 * inGame flags and resets the room. It then recentres the table list, sends a leave for the room
 * and table ids, requests that room's tables and shows a waiting message.
 */
package unnamed;

import Main.GameCanvas;
import calrarel.CalraRel;

final class TableExitCallback
        implements Command
{

    private RoomScreen table;

    static
    {
        CalraRel.classLoaded("gz");
    }

    TableExitCallback(RoomScreen tableScreen)
    {
        this.table = tableScreen;
    }

    public final void run()
    {
        this.table.forfeited = false;
        this.table.playing = false;
        this.table.inGame = false;
        this.table.resetRoom();
        TableListScreen.getInstance().centerView();
        PacketSender.getInstance().sendLeave(this.table.roomId, this.table.tableId);
        BoardRequestSender.getInstance().requestTables(this.table.roomId)
;
        GameCanvas.instance.showWaiting("Đang rời bàn...");
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("gz");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
