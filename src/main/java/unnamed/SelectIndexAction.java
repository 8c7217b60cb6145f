/*
 * Command that asks its shop screen to open the item menu for the index fixed when the command was
 * built; each shop entry needs its own instance.
 */
package unnamed;

import calrarel.CalraRel;

final class SelectIndexAction implements Command
{

    private ShopScreen owner;

    private final int index;


    static
    {
        CalraRel.classLoaded("jo");
    }


    SelectIndexAction(final ShopScreen owner, final int index)
    {
        this.owner = owner;
        this.index = index;
    }


    public final void run()
    {
        owner.showItemMenu(index);
    }
    
    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jo");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
