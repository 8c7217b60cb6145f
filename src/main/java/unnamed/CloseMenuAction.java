package unnamed;

import Main.GameCanvas;

final class CloseMenuAction implements Command {
	CloseMenuAction(SessionListener networkutil) {
	}

	public final void run() {
		GameCanvas.closeDialog();
	}
}
