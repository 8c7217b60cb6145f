/*
 * Command that closes the current dialog through GameCanvas; the shop passed to the constructor is
 * not kept.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class CloseAction implements Command {

	static {
		CalraRel.classLoaded("ao");
	}

	CloseAction(ShopScreen shop) {
	}

	public final void run() {
		GameCanvas.closeDialog();
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ao");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
