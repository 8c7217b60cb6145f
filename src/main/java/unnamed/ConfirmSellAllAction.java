/*
 * Command that passes its FarmScreen and that screen's sellCommand to FarmScreen.confirmSellAll
 * when run.
 */
package unnamed;

import calrarel.CalraRel;

final class ConfirmSellAllAction implements Command {
    private FarmScreen owner;

    ConfirmSellAllAction(FarmScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        // sellCommand is read at run time, not at construction, so the screen's current value is
        // used.
        FarmScreen.confirmSellAll(this.owner, this.owner.sellCommand);
    }

    static {
        CalraRel.classLoaded("kv");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("kv");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
