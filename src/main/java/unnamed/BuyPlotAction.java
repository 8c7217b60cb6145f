/*
 * Command bound to one farm screen and one plot index; running it hands that index to the screen's
 * plot purchase.
 */
package unnamed;

import calrarel.CalraRel;

final class BuyPlotAction implements Command
{
    private FarmScreen owner;

    private final int index;


    static
    {
        CalraRel.classLoaded("ka");
    }


    BuyPlotAction(final FarmScreen owner, final int index)
    {
        this.owner = owner;
        this.index = index;
    }


    public final void run()
    {
        owner.buyPlot(index);
    }


    /**
     * Repeats the static initializer's call; this class holds no static state, so the cleaning
     * routine below has nothing to reset.
     */
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("ka");
    }


    public static void staticSuperCleaningRoutine()
    {

    }

}
