/*
 * Command that shows a cancelable waiting notice and then asks Dispatcher for the stats of the
 * park screen's selectedPlayer. It reads that field only when run, so selectedPlayer must be
 * non-null at that moment.
 */
package unnamed;

import calrarel.CalraRel;

final class ParkInfoTask implements Command {
	private ParkScreen parkScreen;

	static {
		CalraRel.classLoaded("lm");
	}

	ParkInfoTask(ParkScreen parkScreen) {
		this.parkScreen = parkScreen;
	}

	public final void run() {
		Main.GameCanvas.showCancelable("Đang lấy thông tin...");
		Dispatcher.getInstance().requestStats(this.parkScreen.selectedPlayer.id);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("lm");
	}

	public static void staticSuperCleaningRoutine() {}
}
