/*
 * Command that, when run, passes its stored farm screen and item id to FarmScreen.tryPlant.
 */
package unnamed;

final class UseFarmItemAction implements Command {
	private FarmScreen farm;
	private final int itemId;

	UseFarmItemAction(FarmScreen farm, int itemId) {
		this.farm = farm;
		this.itemId = itemId;
	}

	public final void run() {
		FarmScreen.tryPlant(farm, itemId);
	}
}
