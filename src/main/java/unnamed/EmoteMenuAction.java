/*
 * Opens the selection wheel with nine emote entries numbered 0 to 8. Each entry pairs an
 * EmoteMenuItem, which draws it, with an EmoteAction, which sends it.
 */
package unnamed;

import Main.GameCanvas;

import java.util.Vector;

import calrarel.CalraRel;

final class EmoteMenuAction implements Command {
	private ParkScreen owner;

	static {
		CalraRel.classLoaded("bj");
	}

	EmoteMenuAction(ParkScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		Vector items = new Vector();
		for (int i = 0; i < 9; i++) {
			items.addElement(
					new EmoteMenuItem(this.owner, new StringBuffer().append(i).toString(), new EmoteAction(this.owner, i), i));
		}
		// wheelSlots is assigned before openWheel, so the wheel opens with the value 6.
		GameCanvas.selectionWheel.wheelSlots = 6;
		GameCanvas.selectionWheel.openWheel(items, 0, 1);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("bj");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
