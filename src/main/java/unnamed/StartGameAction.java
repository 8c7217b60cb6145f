package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class StartGameAction implements Command {
	private LoginScreen target;

	static {
		CalraRel.classLoaded("aw");
	}

	StartGameAction(LoginScreen loginScreen) {
		this.target = loginScreen;
	}

	public final void run() {
		this.target.focusIndex = 1;
		this.target.usernameField.editable = false;
		this.target.passwordField.editable = true;
		this.target.confirmField.editable = false;
		this.target.pendingText = this.target.passwordField.text;
		GameCanvas.closeDialog();

	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("aw");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
