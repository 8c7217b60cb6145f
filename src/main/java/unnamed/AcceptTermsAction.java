/*
 * Runs the registration step after the terms are accepted. It shows a waiting message, opens the
 * server connection, then queues a client-login packet and a register packet. The register packet
 * carries the owning login screen's username in lower case.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

final class AcceptTermsAction implements Command {
	private LoginScreen owner;

	static {
		calrarel.CalraRel.classLoaded("ik");
	}

	/**
	 * Keeps the login screen so run can read its username field when the command fires.
	 */
	AcceptTermsAction(final LoginScreen loginScreen) {
		owner = loginScreen;
	}

	public final void run() {
		GameCanvas.showWaiting("Đang đăng ký...");
		ServerConnection.getInstance().connect(GameMidlet.serverHost, GameMidlet.serverPort);
		PacketSender.getInstance().sendClientLogin();
		PacketSender.getInstance().sendRegister(owner.usernameField.getText().toLowerCase());
	}

	public static void staticClinitSuperClone() {
		calrarel.CalraRel.classLoaded("ik");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
