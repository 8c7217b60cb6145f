/*
 * Toggles the login screen's remember-password flag. It keeps the soft key's label in step, so the
 * key shows the other label for each state.
 */
package unnamed;

import calrarel.CalraRel;

final class ToggleRememberAction implements Command {

    private LoginScreen owner;

    static {
        CalraRel.classLoaded("bs");
    }

    ToggleRememberAction(LoginScreen loginScreen) {
        this.owner = loginScreen;
    }

    public final void run() {
        // The flag and the label always change together. Off to on sets "Bỏ", and the next press
        // sets the flag off and the label to "Nhớ".
        if (!this.owner.rememberPassword) {
            this.owner.rememberPassword = true;
            this.owner.rememberCommand.label = "Bỏ";
        } else {
            this.owner.rememberPassword = false;
            this.owner.rememberCommand.label = "Nhớ";
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("bs");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
