/*
 * Command that only closes the dialog the game canvas is currently showing; the shop screen passed
 * to the constructor is not kept.
 */
package unnamed;

import Main.GameCanvas;
import calrarel.CalraRel;

final class CancelBuyAction implements Command
{
    static
    {
        CalraRel.classLoaded("jn");
    }


    CancelBuyAction(final ShopScreen owner)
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
