/*
 * Command whose run does nothing; the FarmScreen passed to its constructor is ignored.
 */
package unnamed;

import calrarel.CalraRel;

final class NoopAction implements Command {
    NoopAction(FarmScreen farm) {
    }

    public final void run() {
    }

    static {
        CalraRel.classLoaded("kr");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("kr");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
