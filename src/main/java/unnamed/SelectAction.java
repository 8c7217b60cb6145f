package unnamed;

import calrarel.CalraRel;

final class SelectAction implements Command
{
    private FarmScreen owner;

    private final int index;


    static
    {
        CalraRel.classLoaded("ka");
    }


    SelectAction(final FarmScreen owner, final int index)
    {
        this.owner = owner;
        this.index = index;
    }


    public final void run()
    {
        owner.buyPlot(index);
    }


    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("ka");
    }


    public static void staticSuperCleaningRoutine()
    {

    }

}
