/*
 * Builds the confirm text for the salon's current pick and shows it, with the shop's buy button
 * action as the confirm action. The tab picks the list and the index: 0 reads hairs at hairIndex,
 * 1 reads eyes at eyeIndex, and any other tab reads faces at faceIndex. The text names the part,
 * the item's name and its value followed by $.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class PurchaseMessageAction implements Command {

	private ShopScreen shop;

	static {
		CalraRel.classLoaded("am");
	}

        PurchaseMessageAction(ShopScreen shop) {
		this.shop = shop;
	}

	public final void run() {
		String preview = "Bạn đang chọn ";
		ObjectRecord source;
		if (shop.tab == 0) {
			source = (ObjectRecord) shop.hairs.elementAt(shop.hairIndex);
			preview = new StringBuffer(String.valueOf(preview)).append("tóc ").append(source.name).append(" với giá ").append(source.value).append("$").toString();
		} else if (shop.tab == 1) {
			source = (ObjectRecord) shop.eyes.elementAt(shop.eyeIndex);
			preview = new StringBuffer(String.valueOf(preview)).append("mắt ").append(source.name).append(" với giá ").append(source.value).append("$").toString();
		} else {
			source = (ObjectRecord) shop.faces.elementAt(shop.faceIndex);
			preview = new StringBuffer(String.valueOf(preview)).append("mặt ").append(source.name).append(" với giá ").append(source.value).append("$").toString();
		}
		GameCanvas.showConfirm(preview, shop.buyButton.action);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("am");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
