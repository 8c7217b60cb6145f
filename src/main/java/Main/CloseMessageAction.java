/*
 * Command behind the OK item of a plain message: nulling GameCanvas.overlay lets the game loop
 * resume ticking the current screen.
 */
package Main;

import calrarel.CalraRel;

import unnamed.Command;

/**
 * Closes the notice dialog.
 */
final class CloseMessageAction implements Command {
    static {
        CalraRel.classLoaded("Main.c");
    }

    public final void run() {
        GameCanvas.overlay = null;
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("Main.c");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
