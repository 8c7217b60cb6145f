/*
 * A command that does nothing when run. The park screen argument is ignored, so it only fills a
 * command slot.
 */
package unnamed;

import calrarel.CalraRel;

final class ParkNoopAction implements Command {

    static {
        CalraRel.classLoaded("bz");
    }

    ParkNoopAction(ParkScreen parkScreen) {
    }

    public final void run() {
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("bz");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
