/*
 * When run, passes its table to PhomTable.takeCard.
 */
package unnamed;

final class TakeAction implements Command {

    private PhomTable table;

    TakeAction(PhomTable table) {
        this.table = table;
    }

    public final void run() {
        PhomTable.takeCard(table);
    }
}
