package unnamed;

import calrarel.CalraRel;

public final class Point3 {

    public int x, y, z;

    static {
        CalraRel.classLoaded("ea");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ea");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
