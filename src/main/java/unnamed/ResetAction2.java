package unnamed;

import Main.GameCanvas;
import calrarel.CalraRel;

final class ResetAction2 implements Command
{
    private FarmScreen owner;


    static
    {
        CalraRel.classLoaded("jy");
    }


    ResetAction2(final FarmScreen owner)
    {
        this.owner = owner;
    }


    public final void run()
    {
        FarmScreen.applyModeFor(owner, (byte) 0);
        GameCanvas.closeDialog();
    }
    
    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jy");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
