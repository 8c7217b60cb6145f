/*
 * Opens a six-entry interaction wheel for the player currently selected in the park, and does
 * nothing when no player is selected. Each entry pairs a label, a command built on the park screen
 * and an icon number.
 */
package unnamed;

import Main.GameCanvas;

import java.util.Vector;

import calrarel.CalraRel;

final class ShowSocialMenuAction implements Command {
	private ParkScreen owner;

	static {
		CalraRel.classLoaded("bk");
	}

	ShowSocialMenuAction(ParkScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		if (this.owner.selectedPlayer != null) {
			Vector items = new Vector();
			MenuItem addFriend = GameCanvas.selectionWheel.createItem("K\u1ebft b\u1ea1n", new AddFriendAction(this.owner), 11);
			MenuItem gift = GameCanvas.selectionWheel.createItem("T\u1eb7ng qu\u00e0", new GiveGiftAction(this.owner), 12);
			MenuItem fight = GameCanvas.selectionWheel.createItem("\u0110\u00e1nh nhau", new FightAction(this.owner), 13);
			MenuItem kiss = GameCanvas.selectionWheel.createItem("H\u00f4n", new KissAction(this.owner), 21);
			MenuItem info = GameCanvas.selectionWheel.createItem("Xem th\u00f4ng tin", new ParkInfoTask(this.owner), 19);
			MenuItem send = GameCanvas.selectionWheel.createItem("Nh\u1eafn tin ri\u00eang", new PrivateChatTask(this.owner), 2);
			// The wheel order follows these addElement calls, not the order of creation:
			// FightAction, PrivateChatTask, AddFriendAction, GiveGiftAction, KissAction,
			// ParkInfoTask.
			items.addElement(fight);
			items.addElement(send);
			items.addElement(addFriend);
			items.addElement(gift);
			items.addElement(kiss);
			items.addElement(info);
			// Six slots for the six entries, set before openWheel runs.
			GameCanvas.selectionWheel.wheelSlots = 6;
			GameCanvas.selectionWheel.openWheel(items, 0, 1);
		}
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("bk");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
