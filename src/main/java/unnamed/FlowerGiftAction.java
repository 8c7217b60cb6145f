/*
 * Confirmed step of the flower gift. It sends an interaction with code 0 to the player selected on
 * the park screen that owns the prompt. It then runs the item grid's fire action when one is set,
 * and closes the dialog.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class FlowerGiftAction implements Command {

    private FlowerGiftPrompt giftPrompt;

    static {
        CalraRel.classLoaded("ag");
    }

    FlowerGiftAction(FlowerGiftPrompt prompt) {
        this.giftPrompt = prompt;
    }

    // ===== Action implementation =====
    public final void run() {
        int command = 0;
       CalraRel.out.println("do gift giving defferent: " + command);
        Dispatcher.getInstance().sendInteraction(giftPrompt.owner.selectedPlayer.id, command);
        if (ItemGridMenu.getInstance().fireCommand != null) {
            ItemGridMenu.getInstance().fireCommand.action.run();
        }

        GameCanvas.closeDialog();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ag");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
