/*
 * The register entry of the login menu. Running it calls the owner's enterRegisterMode, which
 * switches the login screen into register mode.
 */
package unnamed;

import calrarel.CalraRel;

final class OpenRegisterFormAction implements Command {

    private LoginScreen owner;

    static {
        CalraRel.classLoaded("bp");
    }

    OpenRegisterFormAction(LoginScreen loginScreen) {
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
