package unnamed;

final class TableStartAction implements Action {
	private FarmScreen table;

	TableStartAction(FarmScreen table) {
		this.table = table;
	}

	public final void run() {
		FarmScreen.leaveFarm();
	}
}
