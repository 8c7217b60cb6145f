/*
 * Command given as the callback when a link command sends an SMS; running it shows a fixed
 * message, and the owning command is ignored.
 */
package unnamed;

import Main.GameCanvas;
import calrarel.CalraRel;

final class SentNoticeAction implements Command
{
    static
    {
        CalraRel.classLoaded("jr");
    }


    SentNoticeAction(final OpenLinkAction owner)
    {
        
    }


    public final void run()
    {
        GameCanvas.showMessage("\u0110\u00e3 g\u1eedi tin nh\u1eafn");
    }
    
    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jr");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
