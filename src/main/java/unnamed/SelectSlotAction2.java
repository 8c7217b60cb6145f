package unnamed;

import calrarel.CalraRel;

final class SelectSlotAction2 implements Command {
    private FarmScreen owner;
    private final int index;

    SelectSlotAction2(FarmScreen owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public final void run() {
        this.owner.buyItem(this.index);
    }

    static {
        CalraRel.classLoaded("kx");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("kx");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
