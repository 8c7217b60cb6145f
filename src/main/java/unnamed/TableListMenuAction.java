/*
 * Command that builds the table list's five-entry option menu and shows it on the shared selection
 * wheel; each new entry's command keeps this action as its owner.
 */
package unnamed;

import java.util.Vector;

import Main.GameCanvas;
import calrarel.CalraRel;

final class TableListMenuAction implements Command
{

    /**
     * Package-private so that the refresh command can read the room id through it.
     */
    final TableListScreen owner;


    static
    {
        CalraRel.classLoaded("je");
    }


    TableListMenuAction(final TableListScreen owner)
    {
        this.owner = owner;
    }


    public final void run()
    {
        final Vector menuItems = new Vector();

        menuItems.addElement(new MenuItem("T\u1ef1 t\u00ecm b\u00e0n ch\u01a1i", new FindTableAction(this)));
        menuItems.addElement(new MenuItem("C\u1eadp nh\u1eadt", new RefreshTablesAction(this)));
        menuItems.addElement(new MenuItem("\u0110\u1ebfn b\u00e0n s\u1ed1..", new TableNumberDialogAction(this)));
        // The fourth entry is the park screen's shared event command, reused rather than created
        // here.
        menuItems.addElement(GameCanvas.parkScreen.eventCommand);
        menuItems.addElement(new MenuItem("Ch\u1ee9c n\u0103ng kh\u00e1c", new ShowRoomListAction(this)));

        GameCanvas.selectionWheel.showMenu(menuItems, 0);
    }
    
    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("je");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
