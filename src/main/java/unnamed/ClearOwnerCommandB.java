package unnamed;

import calrarel.CalraRel;

final class ClearOwnerCommandB implements Command {

    private RoomListScreen owner;

    static {
        CalraRel.classLoaded("eg");
    }

    ClearOwnerCommandB(RoomListScreen _a) {
        owner = _a;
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
