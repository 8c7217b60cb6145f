/*
 * Command that reloads a friend list through the screen's static reload method, passing the screen
 * it was built with.
 */
package unnamed;

import calrarel.CalraRel;

final class ReloadAction implements Command
{
    private FriendListScreen owner;


    static
    {
        CalraRel.classLoaded("jv");
    }


    ReloadAction(final FriendListScreen owner)
    {
        this.owner = owner;
    }


    public final void run()
    {
        FriendListScreen.reload(owner);
    }

    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jv");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
