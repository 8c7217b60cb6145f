/*
 * Command that, when run, sends park action code 5 through the static ParkScreen.sendAction.
 */
package unnamed;

import calrarel.CalraRel;

final class KneelAction implements Command {
	private ParkScreen owner;

	static {
		CalraRel.classLoaded("bd");
	}

	KneelAction(ParkScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		ParkScreen.sendAction(5);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("bd");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
