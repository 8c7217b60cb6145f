/*
 * Command that tells its friend list screen to refresh, through the screen's own instance method.
 */
package unnamed;

import calrarel.CalraRel;

final class RefreshListAction implements Command
{
    private FriendListScreen owner;


    static
    {
        CalraRel.classLoaded("ju");
    }


    RefreshListAction(final FriendListScreen owner)
    {
        this.owner = owner;
    }



    public final void run()
    {
        owner.refresh();
    }
    
    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("ju");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
