package unnamed;

final class TableModeAction implements Command {
	private FarmScreen table;

	TableModeAction(FarmScreen table) {
		this.table = table;
	}

	public final void run() {
		FarmScreen.waterOrHarvest(table, (byte) 1);
	}
}
