/*
 * Menu entry for the emote wheel, drawn as avatar part 0 with an emote part on top. Each part is
 * offset by its own first amount and first duration.
 */
package unnamed;

import Main.GameCanvas;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

final class EmoteMenuItem extends MenuItem {
	private final int index;

	static {
		CalraRel.classLoaded("bf");
	}

	EmoteMenuItem(ParkScreen owner, String label, Command action, int index) {
		super(label, action);
		this.index = index;
	}

	public final void draw(Graphics g, int x, int y) {
		ObjectRecord part;
		(part = GameCanvas.avatarStore.parts[0])
				.draw(g, x + 2 + part.amounts[0], y + 21 + part.durations[0], 0);
		// Entry i draws part i + 4 over the base part. That emote part is drawn only while the
		// store's images are loaded.
		part = GameCanvas.avatarStore.parts[this.index + 4];
		if (GameCanvas.avatarStore != null && GameCanvas.avatarStore.images != null) {
			part.draw(g, x + 2 + part.amounts[0], y + 21 + part.durations[0], 0);
		}
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("bf");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
