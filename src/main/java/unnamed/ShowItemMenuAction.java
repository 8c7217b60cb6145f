package unnamed;

import Main.GameCanvas;

import java.util.Vector;

import calrarel.CalraRel;

final class ShowItemMenuAction implements Command {
	private ParkScreen owner;

	static {
		CalraRel.classLoaded("bj");
	}

	ShowItemMenuAction(ParkScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		ParkScreen owner = this.owner;
		Vector items = new Vector();
		for (int i = 0; i < 9; i++) {
			int slotIndex = i;
			items.addElement(
					new ItemSlotMenuItem(owner, new StringBuffer().append(slotIndex).toString(), new SelectSlotAction(owner, slotIndex), slotIndex));
		}
		GameCanvas.selectionWheel.wheelSlots = 6;
		GameCanvas.selectionWheel.openWheel(items, 0, 1);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("bj");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
