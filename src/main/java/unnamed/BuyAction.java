/*
 * Handles the buy command for an item cell. It takes one of two paths, chosen by which view the
 * item grid is open over. Over the shop, it checks the chosen item against the worn slot, the
 * balance and the level, and only if all three pass opens a yes/no dialog whose yes runs
 * SendPurchaseAction. Over any other view, it sends the stored entry's type as a gift to the
 * player selected in the park.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import calrarel.CalraRel;

final class BuyAction implements Command {

	private ShopScreen shop;
	private final int index;
	private final ObjectRecord entry;

	static {
		CalraRel.classLoaded("as");
	}

	BuyAction(ShopScreen shop, int slot, ObjectRecord item) {
		this.shop = shop;
		index = slot;
		entry = item;
	}

	// ===== Action implementation =====
	public final void run() {
		// An index past the end of the shop list does nothing at all.
		if (ItemGridMenu.getInstance().parentView == ShopScreen.getInstance()) {
					if (index < shop.items.size()) {
						ObjectRecord item = (ObjectRecord) shop.items.elementAt(index);
						// kiem tra slot
						ItemSlot slot = Avatar.findSlotByType(item.level, GameMidlet.myAvatar.slots);
						// The slot is found by the item's level field; the purchase is refused
						// when that slot already holds the same template.
						if (slot != null && item.typeId == slot.templateId) {
							GameCanvas.showMessage("Bạn đang sử dụng loại này.");
							return;
						}
						// kiem tra tien mua
						if (GameMidlet.myAvatar.getBalance() < item.value) {
							GameCanvas.showMessage("Bạn không đủ tiền mua.");
							return;
						}
						// kiem tra level
						if (GameMidlet.stats.level < item.count) {
							GameCanvas.showMessage("Bạn chưa đủ cấp độ.");
							return;
						}

						// thuc hien mua
						SendPurchaseAction purchase = new SendPurchaseAction(shop, index);
						Vector buttons = new Vector();
						buttons.addElement(new MenuItem("Có", purchase));
						buttons.addElement(new MenuItem("Không", new CancelBuyAction(shop)));
						GameCanvas.choiceDialog.showChoices("Bạn có muốn mua không?", buttons);
					    GameCanvas.choiceDialog.show();
					}
		} else{	ParkScreen park = GameCanvas.parkScreen;
			int itemId = entry.typeId;
			if(park.selectedPlayer != null)
                            Dispatcher.getInstance().sendGift(park.selectedPlayer.id, itemId);
                        CalraRel.out.println("do giving: " + itemId);
			ItemGridMenu.getInstance().fireCommand.action.run();
			GameCanvas.closeDialog();
                        
                    }
		
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("as");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
