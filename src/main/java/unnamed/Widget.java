/*
 * Base for drawable elements: subclasses must implement paint, and update does nothing unless
 * overridden.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {

    public abstract void paint(final Graphics g);

    public void update() {
    }

    static {
        calrarel.CalraRel.classLoaded("il");
    }

    public static void staticClinitSuperClone() {
        calrarel.CalraRel.classLoaded("il");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
