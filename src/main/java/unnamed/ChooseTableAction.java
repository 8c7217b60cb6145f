/*
 * Command that makes its table list screen join a table; which table is left to that screen's own
 * state, since no argument is passed.
 */
package unnamed;

import calrarel.CalraRel;

final class ChooseTableAction implements Command
{
    private TableListScreen owner;


    static
    {
        CalraRel.classLoaded("ji");
    }


    ChooseTableAction(final TableListScreen owner)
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
