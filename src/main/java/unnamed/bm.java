package unnamed;

import calrarel.CalraRel;

final class bm implements Command {

    static {
        CalraRel.classLoaded("bm");
    }

    bm(ParkScreen parkScreen) {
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
