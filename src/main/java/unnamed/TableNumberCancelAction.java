/*
 * Command that closes the canvas's current dialog; the table list screen handed to the constructor
 * is dropped.
 */
package unnamed;

import Main.GameCanvas;
import calrarel.CalraRel;

final class TableNumberCancelAction implements Command
{
    static
    {
        CalraRel.classLoaded("jk");
    }


    TableNumberCancelAction(final TableListScreen owner)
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
