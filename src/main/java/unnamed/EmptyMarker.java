/*
 * Reports the tag "ic" to CalraRel.classLoaded at class load and again from
 * staticClinitSuperClone.
 */
package unnamed;

import calrarel.CalraRel;

public final class EmptyMarker {
    static {
        CalraRel.classLoaded("ic");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ic");
    }

    public static void staticSuperCleaningRoutine() {}
}
