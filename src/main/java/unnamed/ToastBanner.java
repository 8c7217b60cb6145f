/*
 * Singleton banner that scrolls a line of text from right to left across a 20-pixel strip at the
 * top of the screen. show sets the text and the start and end positions, update moves it 2 pixels
 * per call and removes it from GameCanvas.updatables once it is fully past the left edge, and
 * paint draws it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import Main.GameCanvas;
import calrarel.CalraRel;

public final class ToastBanner extends Widget {
    private static ToastBanner instance;

    private String text;
    private int offsetX;
    private int minOffsetX;

    public static ToastBanner getInstance() {
        if (instance == null) {
            instance = new ToastBanner();
        }
        return instance;
    }

    public final void show(String text) {
        this.text = text;
        this.offsetX = GameCanvas.screenWidth;
        // The end point is minus the text width, so a 100-pixel text is removed once offsetX drops
        // below -100; show does not add the banner to updatables.
        this.minOffsetX = -TextRenderer.primary.getWidth(text);
    }

    public final void update() {
        offsetX -= 2;
        if (offsetX < minOffsetX) {
            GameCanvas.updatables.removeElement(this);
        }
    }

    public final void paint(Graphics graphics) {
        // Clears any existing translation so the banner is placed from the screen origin.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Drawing is limited to the top 20 rows.
        graphics.setClip(0, 0, GameCanvas.screenWidth, 20);
        graphics.translate(offsetX, 0);
        TextRenderer.secondary.drawString(graphics, this.text, 10, 4, 0);
    }

    static {
        CalraRel.classLoaded("kz");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("kz");
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
