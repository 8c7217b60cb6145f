package unnamed;

final class TableResetAction implements Command {
	private FarmScreen table;

	TableResetAction(FarmScreen table) {
		this.table = table;
	}

	public final void run() {
		table.showExitMenu();
	}
}
