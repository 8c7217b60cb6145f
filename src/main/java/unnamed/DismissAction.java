/*
 * Command that closes the current dialog; it ignores the shop given to its constructor and keeps
 * no state.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class DismissAction implements Command {

	static {
		CalraRel.classLoaded("at");
	}

	DismissAction(ShopScreen shop) {
	}

	public final void run() {
		GameCanvas.closeDialog();
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("at");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
