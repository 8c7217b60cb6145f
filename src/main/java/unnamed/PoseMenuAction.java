/*
 * Builds a four-item pose menu for the park screen and opens it on the shared selection wheel;
 * each item wraps a pose command bound to that same park screen, so choosing an item runs the pose
 * against it.
 */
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
        Vector actions = new Vector();
        MenuItem jump = GameCanvas.selectionWheel.createItem("Nhảy", new JumpAction(target), 7);
        MenuItem lieDown = GameCanvas.selectionWheel.createItem("Nằm", new LieDownAction(target), 8);
        MenuItem kneel = GameCanvas.selectionWheel.createItem("Quỳ", new KneelAction(target), 9);
        MenuItem sitDown = GameCanvas.selectionWheel.createItem("Ngồi bệt", new SitDownAction(target), 10);
        actions.addElement(jump);
        actions.addElement(lieDown);
        actions.addElement(kneel);
        actions.addElement(sitDown);
        // The slot count is set before openWheel is called, so the wheel opens with six slots even
        // though only four items are passed.
        GameCanvas.selectionWheel.wheelSlots = 6;
        GameCanvas.selectionWheel.openWheel(actions, 0, 1);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ad");
    }

    public static void staticSuperCleaningRoutine() {}
}
