package unnamed;

import calrarel.CalraRel;

final class ParkMenuOpen5 implements Command {
	private ParkScreen owner;

	static {
		CalraRel.classLoaded("bd");
	}

	ParkMenuOpen5(ParkScreen owner) {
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
