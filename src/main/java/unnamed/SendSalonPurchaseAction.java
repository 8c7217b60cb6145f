/*
 * Command that holds one item id, sends a buy request for it through AvatarRequestSender, then
 * closes the dialog. The shop argument is not kept.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class SendSalonPurchaseAction implements Command {

	private final int itemId;

	static {
		CalraRel.classLoaded("an");
	}

	SendSalonPurchaseAction(ShopScreen shop, int itemId) {
		this.itemId = itemId;
	}

	public final void run() {
		// send to server
		AvatarRequestSender.getInstance().sendBuy(itemId);

		GameCanvas.closeDialog();
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("an");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
