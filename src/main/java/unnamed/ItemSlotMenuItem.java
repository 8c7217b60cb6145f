package unnamed;

import Main.GameCanvas;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

final class ItemSlotMenuItem extends MenuItem {
	private final int index;

	static {
		CalraRel.classLoaded("bf");
	}

	ItemSlotMenuItem(ParkScreen owner, String label, Command action, int slotIndex) {
		super(label, action);
		this.index = slotIndex;
	}

	public final void draw(Graphics g, int x, int y) {
		AvatarStore store = GameCanvas.avatarStore;
		ObjectRecord parr;
		(parr = store.parts[0])
				.draw(g, x + 2 + parr.amounts[0], y + 21 + parr.durations[0], 0);
		AvatarStore av = GameCanvas.avatarStore;
		parr = av.parts[this.index + 4];
		if (GameCanvas.avatarStore != null && GameCanvas.avatarStore.images != null) {
			parr.draw(g, x + 2 + parr.amounts[0], y + 21 + parr.durations[0], 0);
		}
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("bf");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
