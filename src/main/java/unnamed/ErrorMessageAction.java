/*
 * Shows a fixed message that the registration text could not be sent, asking the user to check
 * money and restart.
 */
package unnamed;

import Main.GameCanvas;

final class ErrorMessageAction implements Command {
	ErrorMessageAction(NetworkUtil networkutil) {
	}

	public final void run() {
		GameCanvas.showMessage("Không thể gởi tin nhắn đăng ký. Xin kiểm tra tiền và thử khởi động lại game.");
	}
}
