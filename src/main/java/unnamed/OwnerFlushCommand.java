package unnamed;

import calrarel.CalraRel;

final class OwnerFlushCommand implements Command {

    private FlushOwner owner;

    static {
        CalraRel.classLoaded("eh");
    }

    OwnerFlushCommand(FlushOwner owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.target.flush();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("eh");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
