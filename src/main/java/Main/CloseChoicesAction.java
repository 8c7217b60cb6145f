/*
 * Command behind the empty-labelled item of a choices dialog: it nulls GameCanvas.overlay, hiding
 * the dialog without resetting choiceDialog.busy.
 */
package Main;

import calrarel.CalraRel;

import unnamed.Command;

/**
 * Closes the selection dialog.
 */
final class CloseChoicesAction implements Command {
    static {
        CalraRel.classLoaded("Main.f");
    }

    public final void run() {
        GameCanvas.overlay = null;
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("Main.f");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
