/*
 * Command that, when run, asks its FarmScreen to buy the item at the grid index fixed at
 * construction.
 */
package unnamed;

import calrarel.CalraRel;

final class BuyFarmItemAction implements Command {
    private FarmScreen owner;
    private final int index;

    BuyFarmItemAction(FarmScreen owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public final void run() {
        this.owner.buyItem(this.index);
    }

    static {
        CalraRel.classLoaded("kx");
    }

    /**
     * Repeats the static initializer's work so it can be run again by hand.
     */
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("kx");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
