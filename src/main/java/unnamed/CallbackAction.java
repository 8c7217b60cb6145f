package unnamed;

import calrarel.CalraRel;

final class CallbackAction implements Command {

	private ActionHandler handler;

	static {
		CalraRel.classLoaded("aj");
	}

        CallbackAction(ActionHandler handler) {
		this.handler = handler;
	}

	public final void run() {
		handler.handle();
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("aj");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
