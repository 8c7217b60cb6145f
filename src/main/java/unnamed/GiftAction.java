package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class GiftAction implements Command {

    private GiftPrompt giftPrompt;

    static {
        CalraRel.classLoaded("ag");
    }

    GiftAction(GiftPrompt item) {
        this.giftPrompt = item;
    }

    // ===== Action implementation =====
    public final void run() {
        ParkScreen scr = giftPrompt.owner;
        int totalCost = 0;
        ParkScreen strToAdd = scr;
       CalraRel.out.println("do gift giving defferent: " + totalCost);
        ParkRequestSender.getInstance().sendInteraction(strToAdd.selectedPlayer.id, totalCost);
        if (ItemGridMenu.getInstance().rightCommand != null) {
            ItemGridMenu.getInstance().rightCommand.action.run();
        }

        GameCanvas.closeDialog();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ag");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
