package unnamed;

import calrarel.CalraRel;

final class ParkMenuOpen3 implements Command {
	private ParkScreen owner;

	static {
		CalraRel.classLoaded("bc");
	}

	ParkMenuOpen3(ParkScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		ParkScreen.sendAction(3);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("bc");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
