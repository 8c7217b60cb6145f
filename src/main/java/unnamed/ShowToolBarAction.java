/*
 * Runs the farm screen's showToolBar when the command fires.
 */
package unnamed;

final class ShowToolBarAction implements Command {
	private FarmScreen farm;

	ShowToolBarAction(FarmScreen farm) {
		this.farm = farm;
	}

	public final void run() {
		farm.showToolBar();
	}
}
