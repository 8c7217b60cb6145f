/*
 * Command that, when run, sends park action code 10 through the static ParkScreen.sendAction.
 */
package unnamed;

import calrarel.CalraRel;

final class JumpAction implements Command {
	private ParkScreen owner;

	static {
		CalraRel.classLoaded("bb");
	}

	JumpAction(ParkScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		ParkScreen.sendAction(10);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("bb");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
