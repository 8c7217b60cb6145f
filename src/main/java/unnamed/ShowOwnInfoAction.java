/*
 * Command that opens the park screen's player detail view for the local avatar and its stats.
 */
package unnamed;

import Main.GameMidlet;

import calrarel.CalraRel;

final class ShowOwnInfoAction implements Command {
	private ParkScreen owner;

	static {
		CalraRel.classLoaded("bl");
	}

	ShowOwnInfoAction(ParkScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.showPlayerDetail(GameMidlet.myAvatar, GameMidlet.stats);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("bl");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
