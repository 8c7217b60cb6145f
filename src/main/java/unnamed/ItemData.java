package unnamed;

import calrarel.CalraRel;

public final class ItemData {

    public int level;
    public String label;
    public String note = "";

    static {
        CalraRel.classLoaded("ce");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ce");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
