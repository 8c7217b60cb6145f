package unnamed;

import calrarel.CalraRel;

final class PhomTableCommand implements Command {

    private PhomTable table;

    static {
        CalraRel.classLoaded("db");
    }

    PhomTableCommand(PhomTable table) {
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
