package unnamed;

public final class ActionParams {
	public byte kind;
	public byte sub;
	public boolean ready;
	public int amount;
	public String label;

	public ActionParams() {
	}

	public static void staticClinitSuperClone() {
	}

	public static void staticSuperCleaningRoutine() {
	}
}
