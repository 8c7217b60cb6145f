/*
 * Closes the draw prompt, then sends an acceptance of the draw offer for the Gomoku screen's
 * current room and table.
 */
package unnamed;

import Main.GameCanvas;

final class GomokuAcceptDrawAction implements Command {
	GomokuAcceptDrawAction(TableEventHandler handler) {
	}

	public final void run() {
		GameCanvas.closeDialog();
		BoardGameSender.getInstance().sendDrawAnswer(GomokuScreen.getInstance().roomId, GomokuScreen.getInstance().tableId, true);
	}
}
