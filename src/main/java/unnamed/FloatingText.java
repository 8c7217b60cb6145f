/*
 * Text that moves vertically by speed on each update and removes itself from GameCanvas.effects
 * once it is old enough.
 */
package unnamed;

import Main.GameCanvas;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class FloatingText {
    private String text;
    private int x;
    private int y;
    private int age;
    private int speed;

    static {
        CalraRel.classLoaded("ia");
    }

    public FloatingText(int x, int y, String text, int speed) {
        this.speed = speed;
        this.x = x;
        this.y = y;
        this.text = text;
        this.age = 0;
    }

    public final void update() {
        ++this.age;
        // age passes 30 on the 31st update, and that call removes the text; y still moves on that
        // same call.
        if (this.age > 30) {
            GameCanvas.effects.removeElement(this);
        }
        this.y += this.speed;
    }

    public final void draw(Graphics graphics) {
        TextRenderer.boldFont.drawString(graphics, this.text, this.x, this.y, 2);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ia");
    }

    public static void staticSuperCleaningRoutine() {}
}
