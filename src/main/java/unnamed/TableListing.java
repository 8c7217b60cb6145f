/*
 * Plain holder for one table's entry fields; its static hooks do nothing.
 */
package unnamed;

public final class TableListing {
	public byte index;
	public byte playerCount;
	public boolean locked;
	public int bet;
	public String betText;

	public TableListing() {
	}

	public static void staticClinitSuperClone() {
	}

	public static void staticSuperCleaningRoutine() {
	}
}
