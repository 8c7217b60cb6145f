/*
 * Command that reads a table number typed into the message box and asks its table list screen for
 * that table's password.
 */
package unnamed;

import Main.GameCanvas;
import calrarel.CalraRel;

final class TableNumberAction implements Command
{
    private TableListScreen owner;


    static
    {
        CalraRel.classLoaded("jg");
    }


    TableNumberAction(final TableListScreen owner)
    {
        this.owner = owner;
    }


    public final void run()
    {
        try
        {
            owner.tableIndex = Integer.parseInt(GameCanvas.messageBox.textArea.getText());
        }
        catch (Exception e)
        {
            // Text that does not parse as an int returns here, leaving the dialog open and the
            // previous table index unchanged.
            return;
        }
        owner.askPassword();
    }
    
    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jg");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
