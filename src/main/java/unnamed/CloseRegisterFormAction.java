/*
 * Takes the login screen out of register mode and back to the plain login form. It sets the
 * owner's focus, soft-key commands and mode fields in one step, then asks the screen to lay its
 * fields out again.
 */
package unnamed;

import calrarel.CalraRel;

final class CloseRegisterFormAction implements Command {

    private LoginScreen owner;

    static {
        CalraRel.classLoaded("br");
    }

    CloseRegisterFormAction(LoginScreen loginScreen) {
        this.owner = loginScreen;
    }

    public final void run() {
        // Focus returns to the username field at index 0, so only that field keeps its focused
        // flag and both register-only fields lose theirs.
        owner.focusIndex = 0;
        owner.usernameField.focused = true;
        owner.passwordField.focused = false;
        owner.confirmField.focused = false;
        owner.rightSoftCommand = owner.usernameField.command;
        owner.registerMode = false;
        owner.leftCommand = owner.menuCommand;
        owner.fireCommand = owner.loginCommand;
        // Runs after every field above is set, so it works from the final login-mode state.
        owner.resetFieldPositions();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("br");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
