/*
 * Builds the park's wheel menu anew on each run: five items from createItem with their third
 * arguments, the owner's eventCommand added as is, and an exit item rebuilt from exitCommand's
 * label and action; then it opens the wheel starting at item 0.
 */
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
        Vector items = new Vector();
        items.addElement(GameCanvas.selectionWheel.createItem("T\u01b0 th\u1ebf", new PoseMenuAction(this.owner), 3));
        items.addElement(GameCanvas.selectionWheel.createItem("Bi\u1ec3u c\u1ea3m", new EmoteMenuAction(this.owner), 4));
        items.addElement(GameCanvas.selectionWheel.createItem("Th\u00f4ng tin", new ShowOwnInfoAction(this.owner), 19));
        items.addElement(GameCanvas.selectionWheel.createItem("C\u00e0i \u0111\u1eb7t", new ShowSettingsAction(this.owner), 6));
        items.addElement(GameCanvas.selectionWheel.createItem("B\u1ea1n b\u00e8", new ShowFriendsAction(this.owner), 1));
        items.addElement(this.owner.eventCommand);
        // The exit entry goes through createItem with argument 14 instead of being added directly,
        // unlike eventCommand.
        items.addElement(GameCanvas.selectionWheel.createItem(this.owner.exitCommand.label, this.owner.exitCommand.action, 14));
        // Set on every run, before openWheel, even though the list holds seven entries.
        GameCanvas.selectionWheel.wheelSlots = 6;
        GameCanvas.selectionWheel.openWheel(items, 0, 1);
    }
}
