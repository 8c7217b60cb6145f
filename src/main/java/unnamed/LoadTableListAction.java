/*
 * Replaces the dialog with a waiting notice and requests the table list for the lobby's current
 * room.
 */
package unnamed;

import Main.GameCanvas;

final class LoadTableListAction implements Command {
	LoadTableListAction(TableEventHandler handler) {
	}

	public final void run() {
		GameCanvas.closeDialog();
		GameCanvas.showWaiting("Lấy danh sách bàn..");
		BoardRequestSender.getInstance().requestTables(LobbyScreen.getInstance().roomId);
	}
}
