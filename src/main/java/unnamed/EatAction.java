/*
 * Command that runs PhomTable.onEat on the table it was built with; it keeps no other state and
 * does nothing more.
 */
package unnamed;

import calrarel.CalraRel;

final class EatAction implements Command {

    private PhomTable table;

    static {
        CalraRel.classLoaded("db");
    }

    EatAction(PhomTable table) {
        this.table = table;
    }

    public final void run() {
        PhomTable.onEat(table);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("db");
    }

    public static void staticSuperCleaningRoutine() {}

}
