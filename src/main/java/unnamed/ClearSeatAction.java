package unnamed;

import Main.GameCanvas;

final class ClearSeatAction implements Command {
	ClearSeatAction(TableEventHandler obj) {
	}

	public final void run() {
		BoardGameSender.getInstance().sendDrawAnswer(GomokuScreen.getInstance().playerValue, GomokuScreen.getInstance().bankerValue, false);
		GameCanvas.closeDialog();
	}
}
