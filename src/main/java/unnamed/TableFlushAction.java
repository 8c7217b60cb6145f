package unnamed;

final class TableFlushAction implements Command {
	private FarmScreen table;

	TableFlushAction(FarmScreen table) {
		this.table = table;
	}

	public final void run() {
		table.showToolBar();
	}
}
