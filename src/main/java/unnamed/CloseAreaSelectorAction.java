/*
 * Command that returns from an AreaSelector by entering the selector's parent screen.
 */
package unnamed;

import calrarel.CalraRel;

final class CloseAreaSelectorAction implements Command {

    private AreaSelector owner;

    static {
        CalraRel.classLoaded("dy");
    }

    CloseAreaSelectorAction(AreaSelector selector) {
        owner = selector;
    }

    public final void run() {
        owner.parent.enter();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("dy");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
