package unnamed;

import calrarel.CalraRel;

final class OwnerRunCommandB implements Command {

    private AreaSelector owner;

    static {
        CalraRel.classLoaded("dz");
    }

    OwnerRunCommandB(AreaSelector _a) {
        owner = _a;
    }

    public final void run() {
        owner.confirmSelection();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("dz");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
