package unnamed;

final class TableFlushAction implements Action {
	private FarmScreen table;

	TableFlushAction(FarmScreen table) {
		this.table = table;
	}

	public final void run() {
		table.onSelect();
	}
}
