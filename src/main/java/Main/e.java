package Main;

import calrarel.CalraRel;

import unnamed.Command;

/**
 * Closes the confirm dialog.
 */
final class e implements Command {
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
