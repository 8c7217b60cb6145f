/*
 * Opens a private chat with the park's selected player by passing its id and name to the chat
 * panel, then shows the panel through showScreen with the park screen as its argument.
 */
package unnamed;

import calrarel.CalraRel;

final class PrivateChatTask implements Command {
	static {
		CalraRel.classLoaded("y");
	}

	private ParkScreen parkScreen;

	PrivateChatTask(ParkScreen parkScreen) {
		this.parkScreen = parkScreen;
	}

	public final void run() {
		Main.GameCanvas.chatPanel.openChat(this.parkScreen.selectedPlayer.id, this.parkScreen.selectedPlayer.name);
		Main.GameCanvas.chatPanel.showScreen(this.parkScreen);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("y");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
