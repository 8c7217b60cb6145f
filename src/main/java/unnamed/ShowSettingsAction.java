/*
 * Command that switches to the settings screen by entering the SettingsScreen singleton, whose
 * values ArrowUpIndicator reads.
 */
package unnamed;

import calrarel.CalraRel;

final class ShowSettingsAction implements Command {
	private ParkScreen owner;

	static {
		CalraRel.classLoaded("ax");
	}

	ShowSettingsAction(ParkScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		SettingsScreen.getInstance().enter();
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ax");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
