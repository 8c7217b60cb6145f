/*
 * Shows a message box near the bottom of the screen, optionally with a row of choices the player
 * cycles through and an animated busy spinner. One of the show variants must set the wrapped text
 * before the first paint, since paint reads lines without a null check; show() then installs the
 * dialog as the canvas overlay. handleKeys steps the selection and copies the chosen option's
 * action into centerKey, so the center soft key always carries the action of the option on screen.
 * Two static sprite sheets are shared by every instance.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class ChoiceDialog extends SoftKeyBar {
    /**
     * Message text already wrapped to the box width; its length drives the box height and text
     * placement in paint.
     */
    private String[] lines;
    /**
     * MenuItem entries; when empty, paint shows the center key label instead of a choice.
     */
    private Vector options = new Vector();
    private int selectedIndex = 0;
    /**
     * Total horizontal space left outside the box, split evenly on both sides (the box starts at
     * margin / 2).
     */
    private int margin;
    private int spinnerFrame = 0;
    /**
     * Set by callers; adds the spinner below the text and lifts the text 10 pixels.
     */
    public boolean busy = false;
    private int busyFrame = 0;
    public static SpriteSheet arrowSprite;
    private static SpriteSheet busySprite;

    public final void show() {
        Main.GameCanvas.overlay = this;
    }

    /**
     * Only center is kept and both side keys are cleared, so the dialog offers a single soft key.
     */
    public final void show(String text, MenuItem left, MenuItem center, MenuItem right) {
        // Narrow screens get a smaller margin: a 240-wide screen wraps at 160 pixels, a 176-wide
        // one at 136.
        this.margin = 80;
        if (Main.GameCanvas.screenWidth < 200) {
            this.margin = 40;
        }

        this.lines = TextRenderer.mainFont.wrap(text, Main.GameCanvas.screenWidth - this.margin);
        this.leftKey = null;
        this.centerKey = center;
        this.rightKey = null;
        this.selectedIndex = 0;
        if (this.busy) {
            this.busyFrame = 0;
        }

        // Clearing the choices makes paint fall back to drawing the center key label.
        this.options.removeAllElements();
    }

    /**
     * choices must hold at least one MenuItem, as elementAt(0) throws
     * ArrayIndexOutOfBoundsException on an empty Vector.
     */
    public final void showChoices(String text, Vector choices) {
        this.spinnerFrame = 0;
        this.margin = 80;
        if (Main.GameCanvas.screenWidth < 200) {
            this.margin = 40;
        }

        this.lines = TextRenderer.mainFont.wrap(text, Main.GameCanvas.screenWidth - this.margin);
        this.options = choices;
        this.selectedIndex = 0;
        MenuItem first = (MenuItem)choices.elementAt(this.selectedIndex);
        // A fresh OK item is built so cycling choices rewrites this item's action rather than one
        // the caller owns.
        this.centerKey = new MenuItem("OK", first.action);
        Main.GameCanvas.clearInput();
    }

    /**
     * Unlike showChoices, the caller's center item is reused and its action is overwritten with
     * the first choice's action.
     */
    public final void showWithOptions(String text, MenuItem left, MenuItem center, MenuItem right, Vector choices) {
        this.margin = 90;
        if (Main.GameCanvas.screenWidth < 200) {
            this.margin = 50;
        }

        // Wraps 20 pixels narrower than the box to leave room for the choice row; a 240-wide
        // screen wraps at 130.
        this.lines = TextRenderer.mainFont.wrap(text, Main.GameCanvas.screenWidth - (this.margin + 20));
        this.leftKey = null;
        this.centerKey = center;
        this.rightKey = null;
        this.options = choices;
        this.selectedIndex = 0;
        center.action = ((MenuItem)choices.elementAt(this.selectedIndex)).action;
    }

    public final void paint(Graphics g) {
        // Box grows upward by 10 pixels per extra line; with 3 lines on a 320-high screen it
        // starts at y 220 and is 82 tall.
        WidgetPainter.drawRoundedBox(g, this.margin / 2, Main.GameCanvas.screenHeight - 80 - (this.lines.length - 1) * 10, Main.GameCanvas.screenWidth - this.margin, 58 + (this.lines.length - 1) * 12, WidgetPainter.panelColor, WidgetPainter.borderColor, 0);
        int baseY = Main.GameCanvas.screenHeight - 18 - 45;
        int textY;
        // Odd multi-line text is lifted by half its lines rounded up, less 5; with 3 lines and a
        // line height of 12 that is 24 - 5 = 19 above baseY, while 1 line adds no lift and 2 lines
        // lift one line.
        if (this.lines.length > 1 && this.lines.length % 2 == 1) {
            textY = baseY - ((this.lines.length + 1) / 2 * TextRenderer.mainFont.getLineHeight() - 5);
        } else {
            textY = baseY - this.lines.length / 2 * TextRenderer.mainFont.getLineHeight();
        }

        if (this.busy) {
            textY -= 10;
        }

        // Strip behind the label drawn at screenHeight - 49, one pixel below its top.
        if (this.centerKey != null) {
            g.setColor(15530985);
            g.fillRect(this.margin / 2 + 2, Main.GameCanvas.screenHeight - 50, Main.GameCanvas.screenWidth - this.margin - 4, 16);
        }

        if (this.options.size() > 0) {
            MenuItem current = (MenuItem)this.options.elementAt(this.selectedIndex);
            TextRenderer.mainFont.drawString(g, current.label, Main.GameCanvas.centerX, Main.GameCanvas.screenHeight - 49, 2);
            // spinnerFrame runs 0 to 7, so spinnerFrame / 4 shifts each arrow outward by one pixel
            // for half of every 8-paint cycle.
            if (this.spinnerFrame >= 8) {
                this.spinnerFrame = 0;
            }

            int labelWidth = TextRenderer.mainFont.stringWidth(current.label);
            // Arrows on both sides of the option label move outwards as the frame advances
            arrowSprite.drawFrame(0, Main.GameCanvas.centerX - labelWidth / 2 - 11 - this.spinnerFrame / 4, Main.GameCanvas.screenHeight - 45, 0, g);
            arrowSprite.drawFrame(0, Main.GameCanvas.centerX + labelWidth / 2 + 6 + this.spinnerFrame / 4, Main.GameCanvas.screenHeight - 45, 3, g);
            ++this.spinnerFrame;
            // The choice row takes the bottom line, so the text moves up 12 pixels.
            textY -= 12;
        } else if (this.centerKey != null) {
            textY -= 12;
            TextRenderer.mainFont.drawString(g, this.centerKey.label, Main.GameCanvas.centerX, Main.GameCanvas.screenHeight - 49, 2);
        }

        int lineY = textY;

        for(int line = 0; line < this.lines.length; line++) {
            // Each line is placed relative to the first, shifted up 5 pixels per extra line, with
            // 5 added back when there is more than one line.
            TextRenderer.messageFont.drawString(g, this.lines[line], Main.GameCanvas.centerX, lineY + 5 - (this.lines.length - 1) * 5 + (this.lines.length > 1 ? 5 : 0), 2);
            lineY += TextRenderer.mainFont.getLineHeight();
        }

        // Only the spinner position uses textY after this point, so this nudges the spinner for
        // two-line text.
        if (this.lines.length == 2) {
            textY += 7;
        }

        if (this.busy) {
            // Counter advances once per paint and wraps after 8, cycling the busy sprite's frames.
            if (this.busyFrame >= 8) {
                this.busyFrame = 0;
            }

            busySprite.drawFrame(this.busyFrame, Main.GameCanvas.centerX - 8, textY + 23, 0, g);
            ++this.busyFrame;
        }

    }

    /**
     * Flag 4 steps back and flag 6 forward, each wrapping around: with 3 options, stepping back
     * from 0 selects 2. The flag is cleared so one press moves one step.
     */
    public final void handleKeys() {
        if (Main.GameCanvas.keyPressedFlags[4]) {
            Main.GameCanvas.keyPressedFlags[4] = false;
            if (this.options.size() > 0) {
                if (this.selectedIndex > 0) {
                    this.selectedIndex--;
                } else {
                    this.selectedIndex = this.options.size() - 1;
                }

                MenuItem current = (MenuItem)this.options.elementAt(this.selectedIndex);
                // Keeps the center key's action in step with the option now shown.
                this.centerKey.action = current.action;
            }
        } else if (Main.GameCanvas.keyPressedFlags[6]) {
            Main.GameCanvas.keyPressedFlags[6] = false;
            if (this.options.size() > 0) {
                if (this.selectedIndex < this.options.size() - 1) {
                    this.selectedIndex++;
                } else {
                    this.selectedIndex = 0;
                }

                MenuItem current = (MenuItem)this.options.elementAt(this.selectedIndex);
                this.centerKey.action = current.action;
            }
        }

        super.handleKeys();
    }

    /**
     * Reloads the same sprites the static initializer loads, restoring them after
     * staticSuperCleaningRoutine.
     */
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("gj");
        arrowSprite = new SpriteSheet(GameUtils.loadImage("/map/ar2.png"), 4, 6);
        busySprite = new SpriteSheet(GameUtils.loadImage("/map/busy.png"), 16, 16);
    }

    /**
     * After this, paint throws NullPointerException until staticClinitSuperClone runs again.
     */
    public static void staticSuperCleaningRoutine() {
        arrowSprite = null;
        busySprite = null;
    }

    static {
        CalraRel.classLoaded("gj");
        arrowSprite = new SpriteSheet(GameUtils.loadImage("/map/ar2.png"), 4, 6);
        busySprite = new SpriteSheet(GameUtils.loadImage("/map/busy.png"), 16, 16);
    }
}
