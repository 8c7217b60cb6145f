package unnamed;

import Main.GameCanvas;

final class TableJoinAction implements Command {
	private FarmScreen table;

	TableJoinAction(FarmScreen table) {
		this.table = table;
	}

	public final void run() {
		GameCanvas.closeDialog();

		FarmRequests.getInstance().sendBuyLand(table.ownerId);
		table.lastSyncTime = System.currentTimeMillis();
		FarmScreen.requestFarm(table.ownerId);
	}
}
