package unnamed;

import calrarel.CalraRel;

final class PlayCommand implements Command {
	private RoomScreen table;

	PlayCommand(RoomScreen table) {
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
