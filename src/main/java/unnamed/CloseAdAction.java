/*
 * Command that only closes the canvas's current dialog; the tile map given to the constructor is
 * ignored and not stored.
 */
package unnamed;

import Main.GameCanvas;
import calrarel.CalraRel;

final class CloseAdAction implements Command
{
    static
    {
        CalraRel.classLoaded("js");
    }


    CloseAdAction(final TileMap owner)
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
