package unnamed;

import Main.GameMidlet;

import calrarel.CalraRel;

final class RefreshTableAction
    implements Dialog
{

    static
    {
        CalraRel.classLoaded("gw");
    }

    RefreshTableAction(RoomScreen roomscreen)
    {
        room = roomscreen;
    }

    public final void execute()
    {
        if (Main.game.quitCount > 5)
        {
            Main.game.showNotice("Bạn không thể thoát ngang vì đã bỏ cuộc quá nhiều", false);
            return;
        }
        Avatar player;
        if ((player = Avatar.findAvatarById(room.avatars, GameMidlet.player.id)) != null)
            GameMidlet.player.setBalance(player.getBalance());
        Main.game.quitCount++;
        room.setStatus("");
        PacketSender.getInstance().sendByteAction(room.roomId, room.tableId);
        BoardRequestSender.getInstance().requestSeat(room.roomId);
        TableListScreen.getInstance().centerView();
        Main.game.showWaiting("Lấy danh sách bàn..");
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
