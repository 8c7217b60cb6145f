/*
 * Command that, when run, enters Main.GameCanvas.parkScreen; the TopUpScreen given to its
 * constructor is not kept.
 */
package unnamed;

import calrarel.CalraRel;

final class RefreshTask implements Command {
	static {
		CalraRel.classLoaded("w");
	}

	RefreshTask(TopUpScreen screen) {
	}

	public final void run() {
		Main.GameCanvas.parkScreen.enter();
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("w");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
