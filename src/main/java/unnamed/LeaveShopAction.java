/*
 * Command that shows the loading screen, then sends request 9 through AvatarRequestSender; the
 * shop argument is ignored.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class LeaveShopAction implements Command {

	static {
		CalraRel.classLoaded("ap");
	}

	LeaveShopAction(ShopScreen shop) {
	}

	public final void run() {
		GameCanvas.showLoading();
		AvatarRequestSender.getInstance().requestHandler(9);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ap");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
