/*
 * Command that cancels the friend list screen, then clears the room list's fire command so that
 * button no longer acts.
 */
package unnamed;

import calrarel.CalraRel;

final class FriendListCancelAction implements Command {

    private RoomListScreen owner;

    static {
        CalraRel.classLoaded("eg");
    }

    FriendListCancelAction(RoomListScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        FriendListScreen.getInstance().cancel();
        owner.fireCommand = null;
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("eg");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
