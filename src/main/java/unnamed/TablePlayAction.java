/*
 * A Command that, when run, calls playTurn on the RoomScreen given at construction; its static
 * hooks only call CalraRel.classLoaded.
 */
package unnamed;

import calrarel.CalraRel;

final class TablePlayAction implements Command {
	private RoomScreen table;

	TablePlayAction(RoomScreen table) {
		this.table = table;
	}

	public final void run() {
		table.playTurn();
	}

	static {
		CalraRel.classLoaded("cj");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("cj");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
