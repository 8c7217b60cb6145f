/*
 * Asks the player to confirm buying a park item. This command buys nothing itself: it gives the
 * confirm dialog a BuyFoodAction built from the same screen and item.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class ConfirmBuyFoodAction implements Command {

    private ParkScreen owner;
    private final ItemRecord product;

    static {
        CalraRel.classLoaded("bx");
    }

    ConfirmBuyFoodAction(ParkScreen owner, ItemRecord product) {
        this.owner = owner;
        this.product = product;
    }

    public final void run() {
        // A new BuyFoodAction is made on each run, carrying the item this action was built with.
        GameCanvas.instance.showConfirm("Bạn có muốn mua Không ?", new BuyFoodAction(this.owner, this.product));
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("bx");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
