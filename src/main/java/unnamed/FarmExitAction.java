/*
 * Right soft key action that asks whether to leave the farm.
 */
package unnamed;

final class FarmExitAction implements Command {
	private FarmScreen farm;

	FarmExitAction(FarmScreen farm) {
		this.farm = farm;
	}

	public final void run() {
		farm.showExitMenu();
	}
}
