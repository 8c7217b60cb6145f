package unnamed;

import calrarel.CalraRel;

final class bz implements Command {

    static {
        CalraRel.classLoaded("bz");
    }

    bz(ParkScreen parkScreen) {
    }

    public final void run() {
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("bz");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
