package unnamed;

final class TableSetStateAction implements Command {
	private FarmScreen table;
	private final int state;

	TableSetStateAction(FarmScreen table, int state) {
		this.table = table;
		this.state = state;
	}

	public final void run() {
		FarmScreen.tryPlant(table, state);
	}
}
