/*
 * Command that tells its AreaSelector to confirm the current selection when run.
 */
package unnamed;

import calrarel.CalraRel;

final class ChooseAreaAction implements Command {

    private AreaSelector owner;

    static {
        CalraRel.classLoaded("dz");
    }

    ChooseAreaAction(AreaSelector selector) {
        owner = selector;
    }

    public final void run() {
        owner.confirmSelection();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("dz");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
