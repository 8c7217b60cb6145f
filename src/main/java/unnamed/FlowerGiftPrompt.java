/*
 * Command that asks the player to confirm the flower gift, passing a FlowerGiftAction as the
 * confirm action; that action reaches the selected player through this prompt's owner.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class FlowerGiftPrompt implements Command {

	final ParkScreen owner;

	static {
		CalraRel.classLoaded("ai");
	}

	FlowerGiftPrompt(ParkScreen parent) {
		owner = parent;
	}

        public final void run() {
        GameCanvas.showConfirm("Bạn muốn tặng hoa rơi không ?", new FlowerGiftAction(this));
    }

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ai");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
