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
        MenuItem cmenuitem = new MenuItem("Đặt tiền cược", new GameMenuCallbackN(this));
        MenuItem cmenuitem1 = new MenuItem("Đặt số người", new GameMenuCallbackO(this));
        MenuItem cmenuitem2 = new MenuItem("Đặt mật khẩu", new GameMenuCallbackP(this));
        vector.addElement(cmenuitem);
        if (Main.GameCanvas.tileMap.mapIndex == 17)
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
