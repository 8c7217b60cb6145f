/*
 * Sends a refusal of the draw offer for the Gomoku screen's room and table. It closes the prompt
 * afterwards, the reverse of the accept order.
 */
package unnamed;

import Main.GameCanvas;

final class GomokuDeclineDrawAction implements Command {
	GomokuDeclineDrawAction(TableEventHandler handler) {
	}

	public final void run() {
		BoardGameSender.getInstance().sendDrawAnswer(GomokuScreen.getInstance().roomId, GomokuScreen.getInstance().tableId, false);
		GameCanvas.closeDialog();
	}
}
