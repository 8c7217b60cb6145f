/*
 * Command for a password dialog's confirm choice. It sends the message box's text as the password
 * for the room's current room and table through PacketSender, then shows a confirmation message.
 */
package unnamed;

import calrarel.CalraRel;

final class SetPasswordAction
    implements Command
{

    static
    {
        CalraRel.classLoaded("gp");
    }

    SetPasswordAction(RoomScreen roomscreen)
    {
        room = roomscreen;
    }

    public final void run()
    {
        // The password is read from the dialog at run time, so the dialog must still hold the
        // typed text when this command runs.
        PacketSender.getInstance().sendPassword(room.roomId, room.tableId, Main.GameCanvas.messageBox.textArea.getText());
        Main.GameCanvas.showMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("gp");
    }

    public static void staticSuperCleaningRoutine()
    {
    }

    private RoomScreen room;
}
