/*
 * Closes the current dialog; the NetworkUtil argument is not kept.
 */
package unnamed;

import Main.GameCanvas;

final class CloseMenuAction implements Command {
	CloseMenuAction(NetworkUtil networkutil) {
	}

	public final void run() {
		GameCanvas.closeDialog();
	}
}
