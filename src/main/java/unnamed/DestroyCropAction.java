/*
 * Tool-bar action that destroys the crop on the plot under the cursor.
 */
package unnamed;

final class DestroyCropAction implements Command {
	private FarmScreen farm;

	DestroyCropAction(FarmScreen farm) {
		this.farm = farm;
	}

	public final void run() {
		FarmScreen.tryDestroyCrop(farm);
	}
}
