/*
 * Holds a level, its experience value and a percent, with no behavior beyond static setup and
 * reset hooks.
 */
package unnamed;

import calrarel.CalraRel;

public final class LevelInfo {

    public int level, levelExp, percent;

    static {
        CalraRel.classLoaded("ea");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ea");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
