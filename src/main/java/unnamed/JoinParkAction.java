package unnamed;

import Main.GameMidlet;

import calrarel.CalraRel;

final class JoinParkAction implements Command {
	private ParkScreen owner;

	static {
		CalraRel.classLoaded("bl");
	}

	JoinParkAction(ParkScreen owner) {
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
