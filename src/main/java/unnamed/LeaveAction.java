package unnamed;

import Main.GameCanvas;

final class LeaveAction implements Command {
	public final void run() {
		GameCanvas.closeDialog();
		GameSession.getInstance().currentTable = null;
		GameCanvas.loginScreen.enter();
	}
}
