/*
 * Guards dropping an item from the park screen. It shows a confirm dialog naming the part, and
 * hands that dialog a DropItemAction for the part, the screen's last slot item and the part
 * record.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import calrarel.CalraRel;

final class ConfirmDropItemAction implements Command {

    private ParkScreen owner;
    private final ObjectRecord product;
    private final int ownerId;

    static {
        CalraRel.classLoaded("cd");
    }

    ConfirmDropItemAction(ParkScreen parkScreen, ObjectRecord product, int ownerId) {
        this.owner = parkScreen;
        this.product = product;
        this.ownerId = ownerId;
    }

    public final void run() {
        // Goes on only if the level is none of 10, 20, 30, 40 or 50 and the owner is the local
        // avatar; otherwise run does nothing. For example, level 15 with the player's own id shows
        // the dialog, while level 20, or another player's id, shows nothing.
        if (this.product.level != 10 && this.product.level != 20 && this.product.level != 30 && this.product.level != 40
                && this.product.level != 50 && this.ownerId == GameMidlet.myAvatar.id) {
            GameCanvas.instance.showConfirm(
                    new StringBuffer("Bạn co muốn bỏ ")
                            .append(GameCanvas.instance.avatarStore.parts[this.product.typeId].name)
                            .append(" không ?")
                            .toString(),
                    new DropItemAction(this.owner, this.product.typeId, this.owner.lastSlotItem,
                            GameCanvas.instance.avatarStore.parts[this.product.typeId]));
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("cd");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
