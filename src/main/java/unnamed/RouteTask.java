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
		Main.GameCanvas.soundManager.openChat(screen.selectedPlayer.id, screen.selectedPlayer.name);
		Main.GameCanvas.soundManager.showScreen(screen);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("y");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
