package unnamed;

import calrarel.CalraRel;

final class cb implements Command {

    static {
        CalraRel.classLoaded("cb");
    }

    cb(ParkScreen parkScreen) {
    }

    public final void run() {
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("cb");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
