/*
 * Opens the terms page through the platform request mechanism and then asks the MIDlet to close.
 * If the platform cannot handle the request, the exception is printed and the application keeps
 * running.
 */
package unnamed;

import Main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

import calrarel.CalraRel;

final class TermsAction implements Command {

    static {
        calrarel.CalraRel.classLoaded("im");
    }

    TermsAction(LoginScreen loginScreen) {
    }

    public final void run() {
        try {
            GameMidlet.midlet.platformRequest("http://studio.example/dieukhoan.htm");
            GameMidlet.midlet.notifyDestroyed();
        } catch (ConnectionNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("im");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
