package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

final class OpenTableOptionsAction
    implements Command
{

    static
    {
        CalraRel.classLoaded("gv");
    }

    OpenTableOptionsAction(RoomScreen roomscreen)
    {
        room = roomscreen;
    }

    public final void run()
    {
        Vector vector = new Vector();
        MenuItem cmenuitem = new MenuItem("Đặt tiền cược", new BetDialogAction(this));
        MenuItem cmenuitem1 = new MenuItem("Đặt số người", new PlayerCountMenuAction(this));
        MenuItem cmenuitem2 = new MenuItem("Đặt mật khẩu", new PasswordDialogAction(this));
        vector.addElement(cmenuitem);
        if (Main.GameCanvas.tileMap.keepTime == 17)
            vector.addElement(cmenuitem1);
        vector.addElement(cmenuitem2);
        Main.GameCanvas.selectionWheel.showMenu(vector, 0);
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("gv");
    }

    public static void staticSuperCleaningRoutine()
    {
    }

    final RoomScreen room;
}
