package unnamed;

import Main.GameCanvas;

final class GomokuAcceptDrawAction implements Command {
	GomokuAcceptDrawAction(TableEventHandler handler) {
	}

	public final void run() {
		GameCanvas.closeDialog();
		PacketSender4.getInstance().sendFlag(GomokuScreen.getInstance().roomId, GomokuScreen.getInstance().tableId, true);
	}
}
