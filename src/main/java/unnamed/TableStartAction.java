package unnamed;

final class TableStartAction implements Command {
	private FarmScreen table;

	TableStartAction(FarmScreen table) {
		this.table = table;
	}

	public final void run() {
		FarmScreen.leaveFarm();
	}
}
