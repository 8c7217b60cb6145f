package unnamed;

import Main.GameCanvas;

final class GomokuDeclineDrawAction implements Command {
	GomokuDeclineDrawAction(TableEventHandler handler) {
	}

	public final void run() {
		PacketSender4.getInstance().sendFlag(GomokuScreen.getInstance().roomId, GomokuScreen.getInstance().tableId, false);
		GameCanvas.closeDialog();
	}
}
