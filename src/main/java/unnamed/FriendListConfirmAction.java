/*
 * Command that confirms the friend list screen, then clears the room list's fire command so that
 * button no longer acts.
 */
package unnamed;

import calrarel.CalraRel;

final class FriendListConfirmAction implements Command {

    private RoomListScreen owner;

    static {
        CalraRel.classLoaded("ee");
    }

    FriendListConfirmAction(RoomListScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        FriendListScreen.getInstance().confirm();
        owner.fireCommand = null;
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ee");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
