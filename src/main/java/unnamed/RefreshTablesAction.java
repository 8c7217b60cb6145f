/*
 * Command that shows a waiting message and requests the table list for the room whose id is held
 * by the table list screen behind its menu action.
 */
package unnamed;

import Main.GameCanvas;
import calrarel.CalraRel;

final class RefreshTablesAction implements Command
{
    private TableListMenuAction owner;


    static
    {
        CalraRel.classLoaded("ja");
    }


    RefreshTablesAction(final TableListMenuAction owner)
    {
        this.owner = owner;
    }


    public final void run()
    {
        GameCanvas.showWaiting("L\u1ea5y danh s\u00e1ch ph\u00f2ng..");
        
        // Reaches the room id through the menu action's package-private owner field.
        BoardRequestSender.getInstance().requestTables(owner.owner.roomId);
    }
    
    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("ja");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
