package unnamed;

import calrarel.CalraRel;

final class OwnerFlushCommand implements Command {

    private RoomListScreen owner;

    static {
        CalraRel.classLoaded("eh");
    }

    OwnerFlushCommand(RoomListScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.selectRoom();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("eh");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
