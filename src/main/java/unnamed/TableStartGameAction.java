/*
 * A Command that, when run, calls tryStartGame on the RoomScreen given at construction; its static
 * hooks only call CalraRel.classLoaded.
 */
package unnamed;

import calrarel.CalraRel;

final class TableStartGameAction implements Command {
	private RoomScreen table;

	TableStartGameAction(RoomScreen table) {
		this.table = table;
	}

	public final void run() {
		table.tryStartGame();
	}

	static {
		CalraRel.classLoaded("cl");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("cl");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
