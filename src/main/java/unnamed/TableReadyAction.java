/*
 * A Command that, when run, calls tryReady on the RoomScreen given at construction; its static
 * hooks only call CalraRel.classLoaded.
 */
package unnamed;

import calrarel.CalraRel;

final class TableReadyAction implements Command {
	private RoomScreen table;

	TableReadyAction(RoomScreen table) {
		this.table = table;
	}

	public final void run() {
		table.tryReady();
	}

	static {
		CalraRel.classLoaded("ch");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ch");
	}

	public static void staticSuperCleaningRoutine() {
	}

}
