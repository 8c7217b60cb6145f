package unnamed;

import calrarel.CalraRel;

final class FlushAction implements Command
{
    private TableListScreen owner;


    static
    {
        CalraRel.classLoaded("ji");
    }


    FlushAction(final TableListScreen owner)
    {
        this.owner = owner;
    }


    public final void run()
    {
        owner.joinTable();
    }
    
    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("ji");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
