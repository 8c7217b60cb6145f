package unnamed;

import calrarel.CalraRel;

final class br implements Command {

    private LoginScreen owner;

    static {
        CalraRel.classLoaded("br");
    }

    br(LoginScreen loginScreen) {
        this.owner = loginScreen;
    }

    public final void run() {
        owner.focusIndex = 0;
        owner.usernameField.enabled = true;
        owner.passwordField.enabled = false;
        owner.confirmField.enabled = false;
        owner.centerCommand = owner.usernameField.text;
        owner.registerMode = false;
        owner.leftCommand = owner.menuCommand;
        owner.rightCommand = owner.loginCommand;
        owner.resetFieldPositions();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("br");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
