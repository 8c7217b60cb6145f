/*
 * Command bound to one slot of the emote wheel; when run, it sends an emote code through
 * ParkScreen.sendEmote.
 */
package unnamed;

import calrarel.CalraRel;

final class EmoteAction implements Command {
	private ParkScreen owner;
	private final int index;

	static {
		CalraRel.classLoaded("bh");
	}

	EmoteAction(ParkScreen owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	/**
	 * Index 0 sends emote 0 and any other index i sends i + 4, so slots 1 to 8 send emotes 5 to
	 * 12.
	 */
	public final void run() {
		if (this.index == 0) {
			ParkScreen.sendEmote(0);
			return;
		}
		ParkScreen.sendEmote(this.index + 4);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("bh");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
