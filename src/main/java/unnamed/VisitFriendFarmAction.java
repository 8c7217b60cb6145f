/*
 * Command that opens the selected friend's farm: it requests that farm by the friend's id, closes
 * the friend list, and shows the loading indicator.
 */
package unnamed;

import Main.GameCanvas;
import calrarel.CalraRel;

final class VisitFriendFarmAction implements Command
{
    private FriendListScreen owner;


    static
    {
        CalraRel.classLoaded("jc");
    }


    VisitFriendFarmAction(final FriendListScreen owner)
    {
        this.owner = owner;
    }


    public final void run()
    {
        // An index past the end of the shared avatar list does nothing.
        if (owner.selectedIndex < FriendListScreen.avatars.size())
        {
            final Avatar friend = (Avatar) FriendListScreen.avatars.elementAt(owner.selectedIndex);
            // The returned instance is not used.
            FarmScreen.getInstance();
            FarmScreen.requestFarm(friend.id);
            owner.closeAction.run();
            GameCanvas.showLoading();
        }
    }
    
    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jc");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
