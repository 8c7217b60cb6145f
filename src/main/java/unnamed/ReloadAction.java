package unnamed;

import calrarel.CalraRel;

final class ReloadAction implements Command
{
    private ScreenMenu owner;


    static
    {
        CalraRel.classLoaded("jv");
    }


    ReloadAction(final ScreenMenu owner)
    {
        this.owner = owner;
    }


    public final void run()
    {
        ScreenMenu.reload(owner);
    }

    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jv");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
