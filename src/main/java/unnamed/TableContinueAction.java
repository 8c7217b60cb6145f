/*
 * A Command that, when run, makes the RoomScreen given at construction refresh its seat positions;
 * its static hooks only call CalraRel.classLoaded.
 */
package unnamed;

import calrarel.CalraRel;

final class TableContinueAction implements Command {
	private RoomScreen table;

	TableContinueAction(RoomScreen table) {
		this.table = table;
	}

	public final void run() {
		table.refreshSeatPositions();
	}

	static {
		CalraRel.classLoaded("ck");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ck");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
