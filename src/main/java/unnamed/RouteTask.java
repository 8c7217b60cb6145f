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
		Main.GameCanvas.chatPanel.openChat(screen.selectedPlayer.id, screen.selectedPlayer.name);
		Main.GameCanvas.chatPanel.showScreen(screen);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("y");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
