package unnamed;

import calrarel.CalraRel;

final class ClearOwnerCommandA implements Command {

    private RoomListScreen owner;

    static {
        CalraRel.classLoaded("ee");
    }

    ClearOwnerCommandA(RoomListScreen _a) {
        owner = _a;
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
