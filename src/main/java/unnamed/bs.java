package unnamed;

import calrarel.CalraRel;

final class bs implements Command {

    private LoginScreen owner;

    static {
        CalraRel.classLoaded("bs");
    }

    bs(LoginScreen loginScreen) {
        this.owner = loginScreen;
    }

    public final void run() {
        LoginScreen screen = this.owner;
        if (!screen.rememberPassword) {
            screen.rememberPassword = true;
            screen.rememberCommand.label = "Bỏ";
        } else {
            screen.rememberPassword = false;
            screen.rememberCommand.label = "Nhớ";
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("bs");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
