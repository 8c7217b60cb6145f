/*
 * Command that, when run, tells the shop screen it was built with to close the salon.
 */
package unnamed;

import calrarel.CalraRel;

final class CloseSalonAction implements Command {
	private ShopScreen owner;

	static {
		CalraRel.classLoaded("bg");
	}

	CloseSalonAction(ShopScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.closeSalon();
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("bg");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
