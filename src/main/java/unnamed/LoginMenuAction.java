/*
 * Opens the login screen's soft menu with two entries, register and quit, on the selection wheel.
 */
package unnamed;

import java.util.Vector;

import Main.GameCanvas;

import calrarel.CalraRel;

final class LoginMenuAction implements Command {

    private LoginScreen owner;

    static {
        CalraRel.classLoaded("bv");
    }

    LoginMenuAction(LoginScreen loginScreen) {
        this.owner = loginScreen;
    }

    public final void run() {
        Vector items = new Vector();
        // Screens 200 pixels wide or narrower get the short label. The item is also stored on the
        // owner, so LoginScreen can reach the register entry later.
        this.owner.registerMenuItem = new MenuItem(GameCanvas.instance.screenWidth > 200 ? "Đăng ký" : "Đ.Ký",
                new OpenRegisterFormAction(this.owner));
        items.addElement(this.owner.registerMenuItem);
        items.addElement(new MenuItem("Thoát",
                new ConfirmQuitAction(this.owner)));

        // The second argument, 0, is passed with the list; what it selects is set by showMenu.
        GameCanvas.instance.selectionWheel.showMenu(items, 0);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("bv");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
