package unnamed;

import Main.GameMidlet;

import javax.microedition.midlet.MIDletStateChangeException;

import calrarel.CalraRel;

final class QuitAction implements Command {

    static {
        CalraRel.classLoaded("ae");
    }

    QuitAction(ExitMenu parent) {
    }

    // ===== Action implementation =====
    public final void run() {
        try {
            GameMidlet.midlet.destroyApp(true);
        } catch (MIDletStateChangeException ex) {
            ex.printStackTrace();
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ae");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
