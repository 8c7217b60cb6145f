/*
 * Holds the part id for one entry in an avatar's slot list and reports its class load to CalraRel.
 */
package unnamed;

import calrarel.CalraRel;

public final class ItemSlot {

    public int templateId;

    static {
        CalraRel.classLoaded("li");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("li");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
