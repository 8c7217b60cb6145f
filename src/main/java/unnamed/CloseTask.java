/*
 * Command that, when run, asks the TopUpScreen given at construction to send its top-up SMS.
 */
package unnamed;

import calrarel.CalraRel;

final class CloseTask implements Command {
	static {
		CalraRel.classLoaded("x");
	}

	private TopUpScreen screen;

	CloseTask(TopUpScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		this.screen.sendTopUpSms();
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("x");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
