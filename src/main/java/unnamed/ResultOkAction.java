/*
 * OK command for a result panel. Running it only closes the current dialog, and the ResultPanel
 * argument is not stored.
 */
package unnamed;

import Main.GameCanvas;

import calrarel.CalraRel;

final class ResultOkAction implements Command {

    static {
        CalraRel.classLoaded("bu");
    }

    ResultOkAction(ResultPanel resultPanel) {
    }

    public final void run() {
        GameCanvas.instance.closeDialog();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("bu");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
