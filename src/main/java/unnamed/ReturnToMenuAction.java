package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class ReturnToMenuAction implements Command {

	static {
		CalraRel.classLoaded("ap");
	}

	ReturnToMenuAction(ShopScreen selection) {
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
