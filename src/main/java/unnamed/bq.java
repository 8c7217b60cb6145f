package unnamed;

import calrarel.CalraRel;

final class bq implements Command {

    private LoginScreen owner;

    static {
        CalraRel.classLoaded("bq");
    }

    bq(LoginScreen loginScreen) {
        owner = loginScreen;
    }

    public final void run() {
        owner.onRegisterPressed();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("bq");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
