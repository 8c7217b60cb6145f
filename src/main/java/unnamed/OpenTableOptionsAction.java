/*
 * Opens the table options menu as a plain list through the shared selection wheel. The bet and
 * password entries are always present, and the player-count entry only on map 17. Each sub-action
 * is built with this object, so it can reach the stored room.
 */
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
        MenuItem betItem = new MenuItem("Đặt tiền cược", new BetDialogAction(this));
        MenuItem playerCountItem = new MenuItem("Đặt số người", new PlayerCountMenuAction(this));
        MenuItem passwordItem = new MenuItem("Đặt mật khẩu", new PasswordDialogAction(this));
        vector.addElement(betItem);
        // Player count can only be set at the table on map index 17.
        if (Main.GameCanvas.tileMap.mapIndex == 17)
            vector.addElement(playerCountItem);
        vector.addElement(passwordItem);
        Main.GameCanvas.selectionWheel.showMenu(vector, 0);
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("gv");
    }

    public static void staticSuperCleaningRoutine()
    {
    }

    /**
     * Set once at construction and left package-visible.
     */
    final RoomScreen room;
}
