/*
 * Command that calls the farm screen's water-or-harvest routine with byte 0 and then closes the
 * current dialog.
 */
package unnamed;

import Main.GameCanvas;
import calrarel.CalraRel;

final class WaterAction implements Command
{
    private FarmScreen owner;


    static
    {
        CalraRel.classLoaded("jy");
    }


    WaterAction(final FarmScreen owner)
    {
        this.owner = owner;
    }


    public final void run()
    {
        FarmScreen.waterOrHarvest(owner, (byte) 0);
        GameCanvas.closeDialog();
    }
    
    
    /**
     * Repeats the static initializer's single call.
     */
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jy");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
