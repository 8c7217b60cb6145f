/*
 * Runs when a shop item is bought. It picks the selected item on the current tab, stops with a
 * message if it is already worn, too expensive or above the player's level, and otherwise asks for
 * confirmation before the purchase is sent.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import calrarel.CalraRel;

final class BuyItemAction implements Command {
	private ShopScreen shop;

	static {
		CalraRel.classLoaded("be");
	}

	BuyItemAction(ShopScreen shop) {
		this.shop = shop;
	}

	public final void run() {
		ObjectRecord item;
		// Tab 0 reads from hairs, tab 1 from eyes and any other tab from faces, each at that
		// list's own selected index.
		if (shop.tab == 0) {
			item = (ObjectRecord) shop.hairs.elementAt(shop.hairIndex);
		} else if (shop.tab == 1) {
			item = (ObjectRecord) shop.eyes.elementAt(shop.eyeIndex);
		} else {
			item = (ObjectRecord) shop.faces.elementAt(shop.faceIndex);
		}

		ItemSlot existing;
		// item.level is the slot type searched for. The purchase is refused only when the worn
		// slot has this exact typeId, so another item of the same type can still be bought.
		if ((existing = Avatar.findSlotByType(item.level, GameMidlet.myAvatar.slots)) != null) {
			if (item.typeId == existing.templateId) {
				GameCanvas.showMessage("B\u1ea1n \u0111ang s\u1eed d\u1ee5ng lo\u1ea1i n\u00e0y.");
				return;
			}
		}

		// The price is checked before the level: item.value is compared with the balance and
		// item.count with the player's level.
		if (GameMidlet.myAvatar.getBalance() < item.value) {
			GameCanvas.showMessage("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n mua.");
			return;
		} else if (GameMidlet.stats.level < item.count) {
			GameCanvas.showMessage("B\u1ea1n ch\u01b0a \u0111\u1ee7 c\u1ea5p \u0111\u1ed9.");
			return;
		} else {
			// Choosing the first option runs SendSalonPurchaseAction with the item's typeId; the
			// second option closes the dialog through CloseAction.
			SendSalonPurchaseAction purchase = new SendSalonPurchaseAction(shop, item.typeId);
			Vector choices = new Vector();
			choices.addElement(new MenuItem("C\u00f3", purchase));
			choices.addElement(new MenuItem("Kh\u00f4ng", new CloseAction(shop)));
			GameCanvas.choiceDialog.showChoices("B\u1ea1n c\u00f3 mu\u1ed1n mua kh\u00f4ng ?", choices);
			GameCanvas.choiceDialog.show();
		}
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("be");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
