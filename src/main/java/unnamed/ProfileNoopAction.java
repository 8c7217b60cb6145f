/*
 * A command that does nothing when run. The park screen argument is ignored, so it only fills a
 * command slot.
 */
package unnamed;

import calrarel.CalraRel;

final class ProfileNoopAction implements Command {

    static {
        CalraRel.classLoaded("cb");
    }

    ProfileNoopAction(ParkScreen parkScreen) {
    }

    public final void run() {
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("cb");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
