/*
 * Runs the farm's static water-or-harvest routine with mode 1 when the command fires.
 */
package unnamed;

final class HarvestAction implements Command {
	private FarmScreen farm;

	HarvestAction(FarmScreen farm) {
		this.farm = farm;
	}

	public final void run() {
		FarmScreen.waterOrHarvest(farm, (byte) 1);
	}
}
