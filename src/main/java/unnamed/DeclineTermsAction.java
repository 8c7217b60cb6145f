/*
 * Closes the open dialog when the terms are declined; the login screen passed in is not kept.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class DeclineTermsAction implements Command {

	static {
		calrarel.CalraRel.classLoaded("ii");
	}

	DeclineTermsAction(LoginScreen loginScreen) {
	}

	public final void run() {
		GameCanvas.closeDialog();
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ii");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
