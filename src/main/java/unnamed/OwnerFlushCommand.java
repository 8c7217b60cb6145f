package unnamed;

import calrarel.CalraRel;

final class OwnerFlushCommand implements Command {

    private LobbyClient owner;

    static {
        CalraRel.classLoaded("eh");
    }

    OwnerFlushCommand(LobbyClient owner) {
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
