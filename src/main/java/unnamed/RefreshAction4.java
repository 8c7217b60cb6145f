package unnamed;

import calrarel.CalraRel;

final class RefreshAction4 implements Command {
    private FarmScreen owner;

    RefreshAction4(FarmScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        FarmScreen.handleCommand(this.owner, this.owner.sellCommand);
    }

    static {
        CalraRel.classLoaded("kv");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("kv");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
