package unnamed;

import Main.GameCanvas;

final class ClearSeatAction implements Command {
	ClearSeatAction(TableEventHandler obj) {
	}

	public final void run() {
		PacketSender4.getInstance().sendFlag(GomokuScreen.getInstance().playerValue, GomokuScreen.getInstance().bankerValue, false);
		GameCanvas.closeDialog();
	}
}
