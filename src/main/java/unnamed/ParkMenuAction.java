package unnamed;

import Main.GameCanvas;

import java.util.Vector;

// "Menu" in the park: poses, emotes, own info, settings, friends, events, exit
final class ParkMenuAction implements Command {
    private ParkScreen owner;

    ParkMenuAction(ParkScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        ParkScreen park = this.owner;
        Vector items = new Vector();
        items.addElement(GameCanvas.selectionWheel.createItem("T\u01b0 th\u1ebf", new PoseMenuAction(park), 3));
        items.addElement(GameCanvas.selectionWheel.createItem("Bi\u1ec3u c\u1ea3m", new ShowItemMenuAction(park), 4));
        items.addElement(GameCanvas.selectionWheel.createItem("Th\u00f4ng tin", new JoinParkAction(park), 19));
        items.addElement(GameCanvas.selectionWheel.createItem("C\u00e0i \u0111\u1eb7t", new ShowPanelAction(park), 6));
        items.addElement(GameCanvas.selectionWheel.createItem("B\u1ea1n b\u00e8", new bm(park), 1));
        items.addElement(park.eventCommand);
        items.addElement(GameCanvas.selectionWheel.createItem(park.exitCommand.label, park.exitCommand.action, 14));
        GameCanvas.selectionWheel.wheelSlots = 6;
        GameCanvas.selectionWheel.openWheel(items, 0, 1);
    }
}
