/*
 * Applies a chosen catalog entry to the shop's preview avatar. If an existing slot was given, its
 * template is replaced by the entry's type; otherwise a new slot with that type is appended to the
 * preview's slot list. Nothing happens when the index is past the shop's item list; otherwise the
 * dialog closes afterwards.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class ItemAddAction implements Command {

	private ShopScreen shop;
	private final int index;
	private final ItemSlot existingItem;
	private final ObjectRecord entry;

	static {
		CalraRel.classLoaded("ar");
	}

	ItemAddAction(ShopScreen shop, int slot, ItemSlot item, ObjectRecord catalogEntry) {
		this.shop = shop;
		index = slot;
		existingItem = item;
		entry = catalogEntry;
	}

	// ===== Action implementation =====
	public final void run() {
		if (index >= shop.items.size()) {
			return;
		} else{
                        if(existingItem != null){
                            existingItem.templateId = entry.typeId;
                        } else{
				ItemSlot item = new ItemSlot();
                                item.templateId = entry.typeId;
				ShopScreen.getPreview(shop).slots.addElement(item);
			}
                            
			GameCanvas.closeDialog();
                    }
		
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ar");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
