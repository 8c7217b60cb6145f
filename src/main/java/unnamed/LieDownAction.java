/*
 * Command that, when run, sends park action code 4 through the static ParkScreen.sendAction.
 */
package unnamed;

import calrarel.CalraRel;

final class LieDownAction implements Command {
	private ParkScreen owner;

	static {
		CalraRel.classLoaded("ba");
	}

	LieDownAction(ParkScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		ParkScreen.sendAction(4);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ba");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
