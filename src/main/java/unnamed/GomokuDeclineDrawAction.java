package unnamed;

import Main.GameCanvas;

final class GomokuDeclineDrawAction implements Command {
	GomokuDeclineDrawAction(TableEventHandler obj) {
	}

	public final void run() {
		PacketSender4.getInstance().sendFlag(GomokuScreen.getInstance().playerValue, GomokuScreen.getInstance().bankerValue, false);
		GameCanvas.closeDialog();
	}
}
