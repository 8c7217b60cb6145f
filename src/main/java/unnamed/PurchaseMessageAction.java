package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class PurchaseMessageAction implements Command {

	private ShopScreen selection;

	static {
		CalraRel.classLoaded("am");
	}

        PurchaseMessageAction(ShopScreen selection) {
		this.selection = selection;
	}

	public final void run() {
		ShopScreen item = selection;
		String preview = "Bạn đang chọn ";
		ObjectRecord source = new ObjectRecord();
		source = null;
		if (item.tab == 0) {
			source = (ObjectRecord) item.listB.elementAt(item.listIndex);
			preview = new StringBuffer(String.valueOf(preview)).append("tóc ").append(source.name).append(" với giá ").append(source.value).append("$").toString();
		} else if (item.tab == 1) {
			source = (ObjectRecord) item.listC.elementAt(item.secondIndex);
			preview = new StringBuffer(String.valueOf(preview)).append("mắt ").append(source.name).append(" với giá ").append(source.value).append("$").toString();
		} else {
			source = (ObjectRecord) item.listD.elementAt(item.thirdIndex);
			preview = new StringBuffer(String.valueOf(preview)).append("mặt ").append(source.name).append(" với giá ").append(source.value).append("$").toString();
		}
		GameCanvas.showConfirm(preview, item.buyButton.action);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("am");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
