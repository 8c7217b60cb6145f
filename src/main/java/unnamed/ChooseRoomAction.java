/*
 * Menu action that passes the choice to its room list screen; it registers its short name with
 * CalraRel on load and again on each reinitialisation.
 */
package unnamed;

import calrarel.CalraRel;

final class ChooseRoomAction implements Command {

    private RoomListScreen owner;

    static {
        CalraRel.classLoaded("eh");
    }

    ChooseRoomAction(RoomListScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.selectRoom();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("eh");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
