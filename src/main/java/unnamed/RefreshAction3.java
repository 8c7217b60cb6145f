package unnamed;

import calrarel.CalraRel;

final class RefreshAction3 implements Command
{
    private TableListScreen owner;


    static
    {
        CalraRel.classLoaded("jh");
    }


    RefreshAction3(final TableListScreen owner)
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
