/*
 * Command that sends a sell-produce request, removes its own menu item from the grid's current
 * page, and shows a confirmation message; the farm screen passed in is not stored.
 */
package unnamed;

import Main.GameCanvas;
import calrarel.CalraRel;

final class SellAllAction implements Command
{

    private final MenuItem item;


    static
    {
        CalraRel.classLoaded("kb");
    }


    SellAllAction(final FarmScreen owner, final MenuItem item)
    {
        this.item = item;
    }


    public final void run()
    {
        FarmRequests.getInstance().sendSellProduce();
        // Removes the item from the page shown when the command runs, so the entry disappears only
        // if it is on that page.
        ItemGridMenu.getInstance().pages[ItemGridMenu.getInstance().pageIndex].removeElement(item);
        GameCanvas.showMessage("\u0110\u00e3 b\u00e1n h\u1ebft n\u00f4ng s\u1ea3n.");
    }

    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("kb");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
