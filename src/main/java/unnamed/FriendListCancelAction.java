package unnamed;

import calrarel.CalraRel;

final class FriendListCancelAction implements Command {

    private LobbyClient owner;

    static {
        CalraRel.classLoaded("eg");
    }

    FriendListCancelAction(LobbyClient owner) {
        this.owner = owner;
    }

    public final void run() {
        ScreenMenu.getInstance().cancel();
        owner.rightCommand = null;
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("eg");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
