package unnamed;

import calrarel.CalraRel;

final class FriendListConfirmAction implements Command {

    private LobbyClient owner;

    static {
        CalraRel.classLoaded("ee");
    }

    FriendListConfirmAction(LobbyClient owner) {
        this.owner = owner;
    }

    public final void run() {
        ScreenMenu.getInstance().confirm();
        owner.rightCommand = null;
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ee");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
