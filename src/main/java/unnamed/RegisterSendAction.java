/*
 * Shows success before sending. It then passes one string and the stored address to PacketSender,
 * where the string is prefix, tail, a space and the password field text, e.g. "A", "B" and "p"
 * give "AB p".
 */
package unnamed;

import Main.GameCanvas;

final class RegisterSendAction implements Command {
	private final String prefix;
	private final String tail;
	private final String address;

	RegisterSendAction(NetworkUtil networkutil, String prefix, String tail, String address) {
		this.prefix = prefix;
		this.tail = tail;
		this.address = address;
	}

	public final void run() {
		GameCanvas.showMessage("Đã gửi thông tin đăng ký thành công. Xin thoát game và chờ giây lát.");
		PacketSender.getInstance().sendTwoStrings(new StringBuffer().append(prefix).append(tail).append(" ").append(GameCanvas.loginScreen.passwordField.getText()).toString(), address);
	}
}
