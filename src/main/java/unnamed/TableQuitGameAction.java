/*
 * Leaves the current table mid-game and returns to the table list. It is refused once the shared
 * quitCount is above 5. Otherwise it copies the seat's balance to the local avatar and counts the
 * quit. It then clears the status, sends the leave, requests the room's tables and shows a waiting
 * message until the list arrives.
 */
package unnamed;

import Main.GameMidlet;

import calrarel.CalraRel;

final class TableQuitGameAction
    implements Command
{

    static
    {
        CalraRel.classLoaded("gw");
    }

    TableQuitGameAction(RoomScreen roomscreen)
    {
        room = roomscreen;
    }

    public final void run()
    {
        if (Main.GameCanvas.quitCount > 5)
        {
            Main.GameCanvas.showNotice("Bạn không thể thoát ngang vì đã bỏ cuộc quá nhiều", false);
            return;
        }
        Avatar player;
        // If the local player still has a seat, their in-table balance is copied to the global
        // avatar before leaving; if no seat matches, the balance stays unchanged.
        if ((player = Avatar.findAvatarById(room.seats, GameMidlet.myAvatar.id)) != null)
            GameMidlet.myAvatar.setBalance(player.getBalance());
        Main.GameCanvas.quitCount++;
        room.showStatus("");
        PacketSender.getInstance().sendLeave(room.roomId, room.tableId);
        BoardRequestSender.getInstance().requestTables(room.roomId);
        // The table list view is recentred before the waiting message goes up, ready for when the
        // requested list arrives.
        TableListScreen.getInstance().centerView();
        Main.GameCanvas.showWaiting("Lấy danh sách bàn..");
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("gw");
    }

    public static void staticSuperCleaningRoutine()
    {
    }

    private RoomScreen room;
}
