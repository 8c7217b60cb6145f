package unnamed;

import java.util.Vector;

import Main.GameCanvas;

import calrarel.CalraRel;

final class bv implements Command {

    private LoginScreen owner;

    static {
        CalraRel.classLoaded("bv");
    }

    bv(LoginScreen loginScreen) {
        this.owner = loginScreen;
    }

    public final void run() {
        LoginScreen screen = this.owner;
        Vector items = new Vector();
        screen.spareCommand = new MenuItem(GameCanvas.instance.screenWidth > 200 ? "Đăng ký" : "Đ.Ký",
                new bp(screen));
        items.addElement(screen.spareCommand);
        items.addElement(new MenuItem("Thoát",
                new bo(screen)));

        GameCanvas.instance.selectionWheel.showMenu(items, 0);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("bv");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
