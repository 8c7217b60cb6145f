/*
 * Static drawing helpers for the game's UI: rounded panels assembled from 8x8 corner frames of one
 * sprite sheet plus filled rectangles, tab strips over a panel, a progress bar and plain frames.
 * All helpers share the static sprites and palette set in the static initializer; ChoiceDialog
 * draws its box through drawRoundedBox with panelColor and borderColor. staticSuperCleaningRoutine
 * nulls the sprites and zeroes the colors, so drawing calls throw NullPointerException until
 * staticClinitSuperClone reloads them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class WidgetPainter {
    private static SpriteSheet roundSprite;
    public static SpriteSheet arrowUpSprite;
    private static SpriteSheet arrowSprite;
    private static Image barImage;
    public static int panelColor;
    public static int borderColor;
    private static int accentColor;
    private static int shadowColor;
    private static int highlightColor;
    private static int selectedColor;

    /**
     * MIDP drawRect covers width + 1 pixels, so the three nested outlines, each inset one pixel,
     * end flush at x + size.
     */
    public static void drawFrame(Graphics g, int x, int y, int size) {
        g.setColor(panelColor);
        g.fillRect(x, y, size, size);
        g.setColor(accentColor);
        g.drawRect(x, y, size, size);
        g.setColor(12450472);
        g.drawRect(x + 1, y + 1, size - 2, size - 2);
        g.setColor(5738823);
        g.drawRect(x + 2, y + 2, size - 4, size - 4);
    }

    /**
     * Tabs are tabWidth wide but start 10 pixels apart, so they overlap. Drawing left to right up
     * to the selected tab, then right to left back down to it, paints the selected tab last so it
     * lies over both neighbours.
     */
    public static void drawScrollList(Graphics g, String label, int selected, int count, int x, int y, int width, int height, int tabWidth, int unused) {
        drawRoundedBox(g, x, y, width, height, panelColor, borderColor, 0);
        // Tabs left of the selected one
        for (int tab = 0; tab < selected; ++tab) {
            roundSprite.drawFrame(4, x + 3 + tab * 10, y + 3, 0, g);
            roundSprite.drawFrame(5, x + 3 + tabWidth - 8 + tab * 10, y + 3, 0, g);
            g.setColor(accentColor);
            g.fillRect(x + 11 + tab * 10, y + 3, tabWidth - 16, 8);
            g.fillRect(x + 3 + tab * 10, y + 11, tabWidth - 1, tabWidth + 10);
            g.setColor(shadowColor);
            g.fillRect(x + 11 + tab * 10, y + 3, tabWidth - 16, 1);
            g.fillRect(x + 3 + tab * 10, y + 11, 1, y + 11);
            g.fillRect(x + 2 + tabWidth + tab * 10, y + 11, 1, y + 11);
        }

        // Tabs from the last one back to the selected one
        for (int tab = count - 1; tab >= selected; --tab) {
            roundSprite.drawFrame(4, x + 3 + tab * 10, y + 3, 0, g);
            roundSprite.drawFrame(5, x + 3 + tabWidth - 8 + tab * 10, y + 3, 0, g);
            g.setColor(accentColor);
            g.fillRect(x + 11 + tab * 10, y + 3, tabWidth - 16, 8);
            g.fillRect(x + 3 + tab * 10, y + 11, tabWidth - 1, tabWidth + 10);
            g.setColor(shadowColor);
            g.fillRect(x + 11 + tab * 10, y + 3, tabWidth - 16, 1);
            g.fillRect(x + 3 + tab * 10, y + 11, 1, y + 11);
            g.fillRect(x + 2 + tabWidth + tab * 10, y + 11, 1, y + 11);
        }

        // Inner body panel in corner style 1, whose top corners are frames 4 and 5, the same
        // frames the tabs use.
        drawRoundedBox(g, x + 3, y + 18, width - 6, height - 21, accentColor, shadowColor, 1);
        g.setColor(accentColor);
        // Fills across the body's top edge under the selected tab, joining the two.
        g.fillRect(x + 4 + selected * 10, y + 14, tabWidth - 2, 10);
        TextRenderer.mainFont.drawString(g, label, x + 3 + tabWidth / 2 + selected * 10, y + 3 + 10 - 7, 2);
    }

    /**
     * Like drawScrollList, but scrolls the tab strip so the selected tab fits and colours tabs
     * whose marked entry is set. marked needs an entry for every index the loops touch, which is
     * at least count.
     */
    public static void drawScrollListSelect(Graphics g, String label, int selected, int count, int x, int y, int width, int height, int tabWidth, int unused, boolean[] marked) {
        drawRoundedBox(g, x, y, width, height, panelColor, borderColor, 0);
        // Number of tabs scrolled off to the left so the selected tab fits
        int scroll = 0;
        // Example: width 100, tabWidth 30, selected 8 gives 110 > 90, so scroll = 11 - 9 = 2 tabs
        // hidden on the left.
        if (selected * 10 + tabWidth > width - 10) {
            scroll = (selected * 10 + tabWidth) / 10 - (width - 10) / 10;
        }

        int offset = 0;
        if (scroll != 0) {
            // Shifts every tab 5 pixels right once scrolled, leaving room for the left arrow.
            offset = 5;
        }

        boolean markedLeft = false;
        boolean markedRight = false;

        // Also checks the first visible tab (index scroll), so the left arrow uses its marked
        // frame whenever any tab up to that one is marked.
        for (int tab = 0; tab <= scroll; ++tab) {
            if (marked[tab]) {
                markedLeft = true;
                break;
            }
        }

        for (int tab = scroll; tab < selected; ++tab) {
            int frame;
            int fillColor;
            int edgeColor;
            if (marked[tab]) {
                frame = 8;
                fillColor = highlightColor;
                edgeColor = selectedColor;
            } else {
                frame = 4;
                fillColor = accentColor;
                edgeColor = shadowColor;
            }

            drawSlot(g, 0, frame, x + 3 + tab * 10 - scroll * 10 + offset, y + 3, tabWidth, fillColor, edgeColor);
        }

        int lastVisible = count - 1;
        // When the tabs overflow the width, only tabs up to lastVisible + scroll are drawn; with
        // count 12, width 100 and tabWidth 30, 15 > 10 gives lastVisible 6.
        if ((count * 10 + tabWidth) / 10 > width / 10) {
            lastVisible = (width - tabWidth) / 10 - 1;
        }

        for (int tab = lastVisible + scroll; tab < count; ++tab) {
            if (marked[tab]) {
                markedRight = true;
                break;
            }
        }

        for (int tab = lastVisible + scroll; tab >= selected; --tab) {
            int frame;
            int fillColor;
            int edgeColor;
            if (marked[tab]) {
                frame = 8;
                fillColor = highlightColor;
                edgeColor = selectedColor;
            } else {
                frame = 4;
                fillColor = accentColor;
                edgeColor = shadowColor;
            }

            // Tabs left of the selection draw only their left corner and tabs right of it only
            // their right corner, so overlapping edges stay hidden; the selected tab draws both.
            drawSlot(g, tab == selected ? 2 : 1, frame, x + 3 + tab * 10 - scroll * 10 + offset, y + 3, tabWidth, fillColor, edgeColor);
        }

        drawRoundedBox(g, x + 3, y + 18, width - 6, height - 21, accentColor, shadowColor, 1);
        g.setColor(accentColor);
        g.fillRect(x + 4 + selected * 10 - scroll * 10 + offset, y + 14, tabWidth - 2, 10);
        TextRenderer.mainFont.drawString(g, label, x + 3 + tabWidth / 2 + selected * 10 - scroll * 10 + offset, y + 3 + 10 - 7, 2);
        int arrowFrame;
        // A right arrow appears when the tabs overflow and the selection is not the last tab; it
        // uses frame 1 if a marked tab lies at or past the right edge.
        if ((count * 10 + tabWidth) / 10 > width / 10 && selected != count - 1) {
            arrowFrame = markedRight ? 1 : 0;
            arrowSprite.drawFrame(arrowFrame, x + width - 8, y + 8, 3, g);
        }

        if (scroll != 0) {
            arrowFrame = markedLeft ? 1 : 0;
            arrowSprite.drawFrame(arrowFrame, x + 3, y + 8, 0, g);
        }

    }

    public static void drawVerticalBar(Graphics g, int x, int unused, int length, int y) {
        g.setColor(panelColor);
        g.fillRect(x, y + 44, 4, length);
    }

    public static void drawBox(Graphics g, int x, int y, int width, int height) {
        drawRoundedBox(g, x, y, width, height, panelColor, borderColor, 0);
        drawRoundedBox(g, x + 3, y + 3, width - 6, height - 6, accentColor, shadowColor, 1);
    }

    /**
     * style selects frames 4 * style to 4 * style + 3 as the top-left, top-right, bottom-left and
     * bottom-right corners. Width and height below 16 make the fill and edge sizes negative.
     */
    public static void drawRoundedBox(Graphics g, int x, int y, int width, int height, int fillColor, int edgeColor, int style) {
        // Each style uses four corner frames of the round sprite
        roundSprite.drawFrame(0 + (style << 2), x, y, 0, g);
        roundSprite.drawFrame(1 + (style << 2), x + width - 8, y, 0, g);
        roundSprite.drawFrame(2 + (style << 2), x, y + height - 8, 0, g);
        roundSprite.drawFrame(3 + (style << 2), x + width - 8, y + height - 8, 0, g);
        g.setColor(fillColor);
        g.fillRect(x + 8, y, width - 16, 8);
        // The bottom band is 7 tall; the edge line below fills the last row.
        g.fillRect(x + 8, y + height - 8, width - 16, 7);
        g.fillRect(x, y + 8, width, height - 16);
        g.setColor(edgeColor);
        g.fillRect(x + 8, y, width - 16, 1);
        g.fillRect(x + 8, y + height - 1, width - 16, 1);
        g.fillRect(x, y + 8, 1, height - 16);
        g.fillRect(x + width - 1, y + 8, 1, height - 16);
    }

    // side: 0 draws only the left corner, 1 only the right corner, anything else both
    private static void drawSlot(Graphics g, int side, int frame, int x, int y, int width, int fillColor, int edgeColor) {
        if (side != 1) {
            roundSprite.drawFrame(frame, x, y, 0, g);
        }

        if (side != 0) {
            roundSprite.drawFrame(frame + 1, x + width - 8, y, 0, g);
        }

        g.setColor(fillColor);
        g.fillRect(x + 8, y, width - 16, 8);
        g.fillRect(x, y + 8, width - 1, width + 10);
        g.setColor(edgeColor);
        g.fillRect(x + 8, y, width - 16, 1);
        g.fillRect(x, y + 8, 1, y + 8);
        g.fillRect(x + width - 1, y + 8, 1, y + 8);
    }

    public static void fillBackground(Graphics g, int x, int y, int width, int height) {
        g.setColor(14279153);
        g.fillRect(x, y, width, height);
    }

    /**
     * Fill width is scaled to the bar interior, which is 4 pixels narrower than the image: with a
     * 104-wide image, 50 gives 50 pixels. Out-of-range percent values are clamped to 0 or the full
     * interior.
     */
    public static void drawProgressBar(Graphics g, String label, int unused, int y, int percent) {
        g.drawImage(barImage, 40, y + 2, 0);
        int fill;
        fill = percent * (barImage.getWidth() - 4) / 100;

        int maxFill;
        if (fill > (maxFill = barImage.getWidth() - 4)) {
            fill = maxFill;
        }

        if (fill < 0) {
            fill = 0;
        }

        TextRenderer.labelFont.drawString(g, label, 2, y, 0);
        g.setColor(47084);
        // The fill starts at x 42, 2 pixels inside the image drawn at x 40; a second colour covers
        // row y + 5, and a 1-pixel line marks the fill's end.
        g.fillRect(42, y + 4, fill, 4);
        g.setColor(8575990);
        g.fillRect(42, y + 5, fill, 1);
        g.setColor(13379);
        g.fillRect(fill + 42, y + 4, 1, 4);
    }

    /**
     * Repeats the static initializer so the sprites and palette can be restored after
     * staticSuperCleaningRoutine.
     */
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("gi");
        roundSprite = new SpriteSheet(GameUtils.loadImage("/map/round.png"), 8, 8);
        arrowUpSprite = new SpriteSheet(GameUtils.loadImage("/map/arrowup.png"), 9, 6);
        arrowSprite = new SpriteSheet(GameUtils.loadImage("/map/ar2.png"), 4, 6);
        barImage = GameUtils.loadImage("/map/bar.png");
        panelColor = 6201499;
        borderColor = 2378578;
        accentColor = 8705740;
        shadowColor = 2716523;
        highlightColor = 16701696;
        selectedColor = 7042560;
    }

    public static void staticSuperCleaningRoutine() {
        roundSprite = null;
        arrowUpSprite = null;
        arrowSprite = null;
        barImage = null;
        panelColor = 0;
        borderColor = 0;
        accentColor = 0;
        shadowColor = 0;
        highlightColor = 0;
        selectedColor = 0;
    }

    static {
        CalraRel.classLoaded("gi");
        roundSprite = new SpriteSheet(GameUtils.loadImage("/map/round.png"), 8, 8);
        arrowUpSprite = new SpriteSheet(GameUtils.loadImage("/map/arrowup.png"), 9, 6);
        arrowSprite = new SpriteSheet(GameUtils.loadImage("/map/ar2.png"), 4, 6);
        barImage = GameUtils.loadImage("/map/bar.png");
        panelColor = 6201499;
        borderColor = 2378578;
        accentColor = 8705740;
        shadowColor = 2716523;
        highlightColor = 16701696;
        selectedColor = 7042560;
    }
}
