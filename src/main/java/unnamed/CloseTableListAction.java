/*
 * Command that passes its table list screen to the static room-list request, so running it asks
 * for the room list on that screen's behalf.
 */
package unnamed;

import calrarel.CalraRel;

final class CloseTableListAction implements Command
{
    private TableListScreen owner;


    static
    {
        CalraRel.classLoaded("jh");
    }


    CloseTableListAction(final TableListScreen owner)
    {
        this.owner = owner;
    }


    public final void run()
    {
        TableListScreen.requestRoomList(owner);
    }

    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jh");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
