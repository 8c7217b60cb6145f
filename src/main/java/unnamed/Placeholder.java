/*
 * Reports its class key on load or when asked again; its cleanup hook does nothing.
 */
package unnamed;

import calrarel.CalraRel;

public final class Placeholder {

    static {
        CalraRel.classLoaded("ff");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ff");
    }


    public static void staticSuperCleaningRoutine() {
    }
}
