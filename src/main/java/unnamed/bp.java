package unnamed;

import calrarel.CalraRel;

final class bp implements Command {

    private LoginScreen owner;

    static {
        CalraRel.classLoaded("bp");
    }

    bp(LoginScreen loginScreen) {
        owner = loginScreen;
    }

    public final void run() {
        owner.enterRegisterMode();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("bp");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
