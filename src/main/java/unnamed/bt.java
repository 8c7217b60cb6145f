package unnamed;

import calrarel.CalraRel;

final class bt implements Command {

    private LoginScreen owner;

    static {
        CalraRel.classLoaded("bt");
    }

    bt(LoginScreen loginScreen) {
        this.owner = loginScreen;
    }

    public final void run() {
        this.owner.onLoginPressed();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("bt");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
