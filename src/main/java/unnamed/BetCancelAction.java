/*
 * Dismisses the bet dialog without sending anything; the room argument is ignored.
 */
package unnamed;

import Main.GameCanvas;

final class BetCancelAction implements Command {
	BetCancelAction(RoomScreen room) {
	}

	public final void run() {
		GameCanvas.closeDialog();
	}
}
