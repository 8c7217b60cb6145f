/*
 * A Command whose run asks its PhomTable to submit the hand.
 */
package unnamed;

final class LayDownAction implements Command {

    private PhomTable table;

    LayDownAction(PhomTable table) {
        this.table = table;
    }

    public final void run() {
        table.submitHand();
    }
}
