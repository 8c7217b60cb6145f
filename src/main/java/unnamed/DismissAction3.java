package unnamed;

import Main.GameCanvas;
import calrarel.CalraRel;

final class DismissAction3 implements Command
{
    static
    {
        CalraRel.classLoaded("jn");
    }


    DismissAction3(final ShopScreen owner)
    {

    }


    public final void run()
    {
        GameCanvas.closeDialog();
    }
    
    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jn");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
