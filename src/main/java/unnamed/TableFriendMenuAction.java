/*
 * A Command that, when run, makes the RoomScreen given at construction show its friend menu; its
 * static hooks only call CalraRel.classLoaded.
 */
package unnamed;

import calrarel.CalraRel;

final class TableFriendMenuAction implements Command {
	private RoomScreen table;

	TableFriendMenuAction(RoomScreen table) {
		this.table = table;
	}

	public final void run() {
		table.showFriendMenu();
	}

	static {
		CalraRel.classLoaded("cm");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("cm");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
