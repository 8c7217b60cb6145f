package unnamed;

import calrarel.CalraRel;

final class SitDownAction implements Command {
	private ParkScreen owner;

	static {
		CalraRel.classLoaded("bc");
	}

	SitDownAction(ParkScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		// sendAction is static, so no screen instance is needed to send it.
		ParkScreen.sendAction(3);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("bc");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
