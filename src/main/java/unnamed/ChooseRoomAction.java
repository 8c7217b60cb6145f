package unnamed;

import calrarel.CalraRel;

final class ChooseRoomAction implements Command {

    private LobbyClient owner;

    static {
        CalraRel.classLoaded("eh");
    }

    ChooseRoomAction(LobbyClient owner) {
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
