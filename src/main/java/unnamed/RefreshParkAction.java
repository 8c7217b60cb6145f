package unnamed;

import calrarel.CalraRel;

final class RefreshParkAction implements Command {
	private ShopScreen owner;

	static {
		CalraRel.classLoaded("bg");
	}

	RefreshParkAction(ShopScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.onReset();
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("bg");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
