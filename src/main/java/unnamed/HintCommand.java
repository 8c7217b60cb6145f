package unnamed;

import calrarel.CalraRel;

final class HintCommand implements Command {
	private RoomScreen table;

	HintCommand(RoomScreen table) {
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
