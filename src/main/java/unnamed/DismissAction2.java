package unnamed;

import Main.GameCanvas;

final class DismissAction2 implements Command {
	DismissAction2(RoomScreen room) {
	}

	public final void run() {
		GameCanvas.closeDialog();
	}
}
