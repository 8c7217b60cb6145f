/*
 * Command behind the Cancel item of the cancelable dialog: it clears GameCanvas.overlay only,
 * leaving choiceDialog.busy as it was.
 */
package Main;

import calrarel.CalraRel;

import unnamed.Command;

/**
 * Closes the cancelable dialog.
 */
final class CloseCancelableAction implements Command {
    static {
        CalraRel.classLoaded("Main.d");
    }

    public final void run() {
        GameCanvas.overlay = null;
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("Main.d");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
