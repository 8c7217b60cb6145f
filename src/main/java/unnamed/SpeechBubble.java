/*
 * A timed bubble of wrapped text drawn over one avatar. play stores the tick count, wraps the text
 * to 120 pixels, sizes the box to the widest line plus 10, and adds the bubble to
 * GameCanvas.updatables. Each update counts down and, on reaching zero, clears playing and removes
 * the bubble from that list. paint works in screen coordinates, converting the avatar's map
 * position through the camera scroll.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import Main.GameCanvas;

// Speech bubble over an avatar (park chat, chest, table rooms)
public final class SpeechBubble extends Widget {

    public boolean playing;
    private int ticks;
    private String[] lines;
    private int width;
    private Avatar who;

    /**
     * A count of 0 ends the bubble at its first update.
     */
    public final void play(int ticks, String text, Avatar who) {
        this.ticks = ticks;
        this.who = who;
        this.lines = TextRenderer.darkFont.wrap(text, 120);
        this.width = 0;
        for (int i = 0; i < this.lines.length; i++) {
            int w = TextRenderer.darkFont.measure(this.lines[i]) + 10;
            if (this.width < w) {
                this.width = w;
            }
        }
        this.playing = true;
        // The check keeps a bubble that is replayed while still showing from being updated twice
        // per frame.
        if (!GameCanvas.updatables.contains(this)) {
            GameCanvas.updatables.addElement(this);
        }
    }

    public final void update() {
        if (this.ticks > 0) {
            this.ticks--;
        }
        if (this.ticks == 0) {
            this.playing = false;
            GameCanvas.updatables.removeElement(this);
        }
    }

    public final void paint(Graphics g) {
        // Undoes any translation left by earlier painting so the camera-based arithmetic below
        // gives screen pixels.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Each line takes 18 pixels, so two lines give h = 36 and a box 40 pixels tall.
        int h = this.lines.length * 18;
        int x = this.who.xPos - Camera.scrollX - (this.width >> 1);
        // The box ends 56 pixels above the avatar's position no matter how many lines it holds;
        // extra lines extend it upward.
        int y = this.who.yPos - 60 - Camera.scrollY - h;
        g.setColor(0xffffff);
        g.fillRoundRect(x, y, this.width, h + 4, 8, 8);
        g.setColor(0x000000);
        g.drawRoundRect(x, y, this.width, h + 4, 8, 8);
        for (int i = 0; i < this.lines.length; i++) {
            TextRenderer.darkFont.drawText(g, this.lines[i], x + 5, y + 2 + i * 18, 0);
        }
    }
}
