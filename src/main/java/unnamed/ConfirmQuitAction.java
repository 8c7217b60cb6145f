/*
 * Shows a quit confirmation whose accept command is an ExitGameAction. The LoginScreen given to
 * the constructor is not stored.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class ConfirmQuitAction implements Command {

    static {
        CalraRel.classLoaded("bo");
    }

    ConfirmQuitAction(LoginScreen loginScreen) {
    }

    public final void run() {
        // Passes itself to ExitGameAction as that command's constructor argument.
        GameCanvas.instance.showConfirm("Bạn có chắc muốn thoát không ?", new ExitGameAction(this));
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("bo");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
