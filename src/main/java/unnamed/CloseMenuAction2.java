package unnamed;

import Main.GameCanvas;
import calrarel.CalraRel;

final class CloseMenuAction2 implements Command
{
    static
    {
        CalraRel.classLoaded("jk");
    }


    CloseMenuAction2(final TableListScreen owner)
    {
        
    }
    
    
    public final void run()
    {
        GameCanvas.closeDialog();
    }
    
    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jk");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
