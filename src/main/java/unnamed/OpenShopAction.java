package unnamed;

import calrarel.CalraRel;

final class OpenShopAction implements Command
{
    static
    {
        CalraRel.classLoaded("jj");
    }


    OpenShopAction(final GameMenu owner)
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
