package unnamed;

import Main.GameCanvas;

import java.util.Vector;

import calrarel.CalraRel;

/**
 * Mở menu tư thế tại công viên với 4 lựa chọn: Nhảy, Nằm, Quỳ, Ngồi bệt.
 */
final class PoseMenuAction implements Command {
    private ParkScreen target;

    static {
        CalraRel.classLoaded("ad");
    }

    PoseMenuAction(ParkScreen target) {
        this.target = target;
    }

    public final void run() {
        ParkScreen owner = target;
        Vector actions = new Vector();
        MenuItem item1 = GameCanvas.selectionWheel.createItem("Nhảy", new ParkMenuOpen10(owner), 7);
        MenuItem item2 = GameCanvas.selectionWheel.createItem("Nằm", new ParkMenuOpen4(owner), 8);
        MenuItem item3 = GameCanvas.selectionWheel.createItem("Quỳ", new ParkMenuOpen5(owner), 9);
        MenuItem item4 = GameCanvas.selectionWheel.createItem("Ngồi bệt", new ParkMenuOpen3(owner), 10);
        actions.addElement(item1);
        actions.addElement(item2);
        actions.addElement(item3);
        actions.addElement(item4);
        GameCanvas.selectionWheel.wheelSlots = 6;
        GameCanvas.selectionWheel.openWheel(actions, 0, 1);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ad");
    }

    public static void staticSuperCleaningRoutine() {}
}
