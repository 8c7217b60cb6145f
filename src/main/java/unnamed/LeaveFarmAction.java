/*
 * Calls the static FarmScreen.leaveFarm when the command fires.
 */
package unnamed;

final class LeaveFarmAction implements Command {
	private FarmScreen farm;

	LeaveFarmAction(FarmScreen farm) {
		this.farm = farm;
	}

	public final void run() {
		FarmScreen.leaveFarm();
	}
}
