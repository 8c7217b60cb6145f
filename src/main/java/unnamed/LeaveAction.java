/*
 * Closes the dialog, drops the current area handler and shows the login screen.
 */
package unnamed;

import Main.GameCanvas;

final class LeaveAction implements Command {
	public final void run() {
		GameCanvas.closeDialog();
		GameSession.getInstance().areaHandler = null;
		GameCanvas.loginScreen.enter();
	}
}
