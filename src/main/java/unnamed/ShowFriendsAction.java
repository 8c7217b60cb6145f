/*
 * Opens the friend list from the park by resuming the FriendListScreen singleton. The park screen
 * argument is not stored.
 */
package unnamed;

import calrarel.CalraRel;

final class ShowFriendsAction implements Command {

    static {
        CalraRel.classLoaded("bm");
    }

    ShowFriendsAction(ParkScreen parkScreen) {
    }

    public final void run() {
        FriendListScreen.getInstance().resume();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("bm");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
