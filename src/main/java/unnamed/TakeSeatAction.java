package unnamed;

import Main.GameCanvas;

final class TakeSeatAction implements Command {
	TakeSeatAction(TableEventHandler obj) {
	}

	public final void run() {
		GameCanvas.closeDialog();
		BoardGameSender.getInstance().sendDrawAnswer(GomokuScreen.getInstance().playerValue, GomokuScreen.getInstance().bankerValue, true);
	}
}
