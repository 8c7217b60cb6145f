/*
 * Command that ends the application by calling notifyDestroyed on the shared MIDlet.
 */
package unnamed;

import Main.GameMidlet;

import calrarel.CalraRel;

final class ExitGameAction implements Command {

	static {
		CalraRel.classLoaded("av");
	}

	ExitGameAction(ConfirmQuitAction screen) {
	}

	public final void run() {
		GameMidlet.midlet.notifyDestroyed();
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("av");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
