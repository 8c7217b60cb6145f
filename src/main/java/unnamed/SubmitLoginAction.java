/*
 * Login button command. It hands off to the owner's onLoginPressed, which does the work of reading
 * and submitting the form.
 */
package unnamed;

import calrarel.CalraRel;

final class SubmitLoginAction implements Command {

    private LoginScreen owner;

    static {
        CalraRel.classLoaded("bt");
    }

    SubmitLoginAction(LoginScreen loginScreen) {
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
