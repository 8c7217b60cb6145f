/*
 * Command that opens the room list screen singleton; the menu action passed to the constructor is
 * not kept.
 */
package unnamed;

import calrarel.CalraRel;

final class ShowRoomListAction implements Command
{
    static
    {
        CalraRel.classLoaded("jj");
    }


    ShowRoomListAction(final TableListMenuAction owner)
    {
        
    }


    public final void run()
    {
        RoomListScreen.getInstance().open();
    }
    

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jj");
    }
    

    public static void staticSuperCleaningRoutine()
    {
    
    }
}
