/*
 * Command for the second option of a confirm dialog: it calls GameCanvas.closeDialog, which clears
 * the overlay and also resets choiceDialog.busy.
 */
package Main;

import calrarel.CalraRel;

import unnamed.Command;

/**
 * Closes the confirm dialog.
 */
final class CloseConfirmAction implements Command {
    static {
        CalraRel.classLoaded("Main.e");
    }

    public final void run() {
        GameCanvas.closeDialog();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("Main.e");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
