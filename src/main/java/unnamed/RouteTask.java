package unnamed;

import calrarel.CalraRel;

final class RouteTask implements Command {
	static {
		CalraRel.classLoaded("y");
	}

	private ParkScreen request;

	RouteTask(ParkScreen request) {
		this.request = request;
	}

	public final void run() {
		ParkScreen screen = this.request;
		Main.GameCanvas.comboManager.setSelection(screen.selectedPlayer.group, screen.selectedPlayer.id);
		Main.GameCanvas.comboManager.show(screen);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("y");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
