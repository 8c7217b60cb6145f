package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class GiftPrompt implements Command {

	final ParkScreen owner;

	static {
		CalraRel.classLoaded("ai");
	}

	GiftPrompt(ParkScreen parent) {
		owner = parent;
	}

        public final void run() {
        String preview = "Bạn muốn tặng hoa rơi không ?";
        GameCanvas.showConfirm(preview, new GiftAction(this));
    }

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ai");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
