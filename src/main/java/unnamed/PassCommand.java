package unnamed;

import calrarel.CalraRel;

final class PassCommand implements Command {
	private RoomScreen table;

	PassCommand(RoomScreen table) {
		this.table = table;
	}

	public final void run() {
		table.onRoomClosed();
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
