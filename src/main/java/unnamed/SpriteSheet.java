/*
 * Cuts one image into equal-height frames stacked top to bottom, and draws the frame chosen by
 * index at a point with a transform.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class SpriteSheet {

    private Image image;
    private int frameWidth;
    private int frameHeight;
    private int[] frameOffsets;
    private int frameCount;
    private int imageHeight;

    static {
        CalraRel.classLoaded("bn");
    }

    public SpriteSheet(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;

        this.imageHeight = image.getHeight();
        // Integer division drops any partial strip at the bottom: a 100-pixel-high image with
        // 30-pixel frames gives 3 frames.
        this.frameCount = this.imageHeight / frameHeight;

        this.frameOffsets = new int[this.frameCount];
        for (int i = 0; i < this.frameCount; i++) {
            this.frameOffsets[i] = i * frameHeight;
        }
    }

    public final void drawFrame(int index, int x, int y, int flip, Graphics g) {
        // An out-of-range index draws nothing rather than throwing.
        if (index >= 0 && index < this.frameCount) {
            // The flip value is passed to drawRegion as its transform, and anchor 0 puts the
            // frame's top-left corner at x, y.
            g.drawRegion(this.image,
                    0,
                    this.frameOffsets[index],
                    this.frameWidth,
                    this.frameHeight,
                    flip,
                    x,
                    y,
                    0);
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("bn");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
