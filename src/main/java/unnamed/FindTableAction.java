/*
 * Command that shows the loading indicator and then sends a find-table request through the shared
 * request sender.
 */
package unnamed;

import Main.GameCanvas;
import calrarel.CalraRel;

final class FindTableAction implements Command
{
    static
    {
        CalraRel.classLoaded("jd");
    }


    FindTableAction(final TableListMenuAction owner)
    {
        
    }

    
    public final void run()
    {
        // Loading is shown before the request goes out, so the indicator is already up when the
        // request is sent.
        GameCanvas.showLoading();
        BoardRequestSender.getInstance().requestFindTable();
    }
    
    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jd");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
