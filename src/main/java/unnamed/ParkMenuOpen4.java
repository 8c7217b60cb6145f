package unnamed;

import calrarel.CalraRel;

final class ParkMenuOpen4 implements Command {
	private ParkScreen owner;

	static {
		CalraRel.classLoaded("ba");
	}

	ParkMenuOpen4(ParkScreen owner) {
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
