/*
 * Register button command. It hands off to the owner's onRegisterPressed, so the form handling
 * stays inside LoginScreen.
 */
package unnamed;

import calrarel.CalraRel;

final class SubmitRegisterAction implements Command {

    private LoginScreen owner;

    static {
        CalraRel.classLoaded("bq");
    }

    SubmitRegisterAction(LoginScreen loginScreen) {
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
