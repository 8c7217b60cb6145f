package unnamed;

import calrarel.CalraRel;

final class ExitCommand implements Command {
	private RoomScreen table;

	ExitCommand(RoomScreen table) {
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
