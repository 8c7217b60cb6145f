package unnamed;

import Main.GameCanvas;

final class CloseMenuAction implements Action {
	CloseMenuAction(NetworkUtil networkutil) {
	}

	public final void run() {
		GameCanvas.closeDialog();
	}
}
