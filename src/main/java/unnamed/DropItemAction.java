/*
 * Takes one worn part off the local avatar after the player has confirmed. It updates the avatar's
 * slot list, the server and the open item grid page, then always closes the dialog.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import calrarel.CalraRel;

final class DropItemAction implements Command {

    private ParkScreen owner;
    private final int partId;
    private final MenuItem item;
    private final ObjectRecord product;

    static {
        CalraRel.classLoaded("cc");
    }

    DropItemAction(ParkScreen parkScreen, int partId, MenuItem item, ObjectRecord product) {
        this.owner = parkScreen;
        this.partId = partId;
        this.item = item;
        this.product = product;
    }

    public final void run() {
        // A null result means the avatar no longer wears this part; the removal steps are then
        // skipped, but the cleanup below still runs.
        ItemSlot slot = GameMidlet.myAvatar.findSlotByPart(this.partId);
        if (slot != null) {
            GameMidlet.myAvatar.slots.removeElement(slot);
            // The packet carries the slot's template id, not the part id used for the lookup.
            PacketSender.getInstance().sendTakeOff(slot.templateId);

            // Removes the entry only from the grid page that is showing now.
            ItemGridMenu.getInstance().pages[ItemGridMenu.getInstance().pageIndex].removeElement(this.item);
            GameCanvas.instance.showMessage(new StringBuffer("Đã bỏ ").append(this.product.name).append(" ra khỏi giỏ đồ")
                    .toString());
        }

        // Runs whether or not a slot was found, so the park screen loses its fire command and the
        // dialog closes in both cases.
        this.owner.fireCommand = null;
        GameCanvas.instance.closeDialog();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("cc");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
