package unnamed;

import calrarel.CalraRel;

final class OwnerRunCommandA implements Command {

    private AreaSelector owner;

    static {
        CalraRel.classLoaded("dy");
    }

    OwnerRunCommandA(AreaSelector _a) {
        owner = _a;
    }

    public final void run() {
        owner.parent.enter();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("dy");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
