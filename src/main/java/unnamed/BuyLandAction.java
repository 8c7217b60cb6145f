/*
 * Accepts a land offer: closes the dialog, sends the purchase, restarts the growth clock and asks
 * for this farm again.
 */
package unnamed;

import Main.GameCanvas;

final class BuyLandAction implements Command {
	private FarmScreen farm;

	BuyLandAction(FarmScreen farm) {
		this.farm = farm;
	}

	public final void run() {
		GameCanvas.closeDialog();

		FarmRequests.getInstance().sendBuyLand(farm.ownerId);
		farm.lastSyncTime = System.currentTimeMillis();
		FarmScreen.requestFarm(farm.ownerId);
	}
}
