package unnamed;

final class TableLeaveAction implements Command {
	private FarmScreen table;

	TableLeaveAction(FarmScreen table) {
		this.table = table;
	}

	public final void run() {
		FarmScreen.tryDestroyCrop(table);
	}
}
