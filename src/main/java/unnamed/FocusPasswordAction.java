/*
 * Command that moves focus on the login screen to the password field, makes that field's command
 * the right soft key, and closes the open dialog.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class FocusPasswordAction implements Command {
	private LoginScreen target;

	static {
		CalraRel.classLoaded("aw");
	}

	FocusPasswordAction(LoginScreen loginScreen) {
		this.target = loginScreen;
	}

	public final void run() {
		// Exactly one of the three fields is left focused, and focusIndex 1 is the index that
		// stands for the password field.
		this.target.focusIndex = 1;
		this.target.usernameField.focused = false;
		this.target.passwordField.focused = true;
		this.target.confirmField.focused = false;
		this.target.rightSoftCommand = this.target.passwordField.command;
		GameCanvas.closeDialog();

	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("aw");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
