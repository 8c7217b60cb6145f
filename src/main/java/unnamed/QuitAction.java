/*
 * Command that calls the MIDlet's destroyApp with true, an unconditional shutdown request; any
 * exception is printed and swallowed. The parent screen argument is unused.
 */
package unnamed;

import Main.GameMidlet;

import javax.microedition.midlet.MIDletStateChangeException;

import calrarel.CalraRel;

final class QuitAction implements Command {

    static {
        CalraRel.classLoaded("ae");
    }

    QuitAction(CityMapScreen parent) {
    }

    // ===== Action implementation =====
    public final void run() {
        try {
            GameMidlet.midlet.destroyApp(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ae");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
