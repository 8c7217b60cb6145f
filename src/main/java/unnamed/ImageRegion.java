/*
 * Holds a source rectangle within one of GameCanvas.avatarStore's images and draws that rectangle
 * at a given point with the caller's anchor.
 */
package unnamed;

import Main.GameCanvas;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class ImageRegion {
    public int transform;
    public int imageIndex;
    public int sourceX;
    public int sourceY;
    public int frameWidth;
    public int frameHeight;

    static {
        CalraRel.classLoaded("id");
    }

    /**
     * imageIndex must index avatarStore.images, and drawRegion throws if the source rectangle
     * leaves that image.
     */
    public final void draw(Graphics graphics, int x, int y, int anchor) {
        graphics.drawRegion(GameCanvas.avatarStore.images[this.imageIndex], this.sourceX, this.sourceY, this.frameWidth, this.frameHeight, 0, x, y, anchor);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("id");
    }

    public static void staticSuperCleaningRoutine() {}
}
