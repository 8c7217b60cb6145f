package unnamed;

import Main.GameCanvas;
import calrarel.CalraRel;

final class CloseAction2 implements Command
{
    static
    {
        CalraRel.classLoaded("js");
    }


    CloseAction2(final TileMap owner)
    {
        
    }


    public final void run()
    {
        GameCanvas.closeDialog();
    }
    
    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("js");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
