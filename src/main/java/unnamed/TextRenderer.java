/*
 * Draws text with a small system font in one colour, optionally ringed by an outline colour.
 * createFonts builds four painters and points every alias field at one of them, so the aliases
 * share objects. drawString strips a "#...$" wrapper and hands such text to boldFont, then draws
 * four outline copies offset by one pixel before the main colour. wrapText splits text into
 * word-wrapped lines by pixel width, and wrap returns them as an array. The several size methods
 * are synonyms that ask the same Font.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

// Text painter: a device font with a colour and an optional outline colour (-1 = none).
// Anchors: 0 left, 1 right, 2 centre; y is the top of the text.
public final class TextRenderer {
    // Light text with a dark outline, readable on the map and on the panels
    public static TextRenderer font;
    // Bold yellow: titles, money, floating numbers
    public static TextRenderer boldFont;
    // Bold red: countdowns
    public static TextRenderer timerFont;
    // Dark text without outline, for the white boxes (speech bubbles, text fields)
    public static TextRenderer darkFont;

    // The same painters under the names the screens use
    public static TextRenderer mainFont, defaultFont, labelFont, commandFont, captionFont, messageFont,
            panelFont, noteFont, normalFont, infoFont, nameFont, smallFont, regular, primary, secondary;
    /**
     * The bold aliases all point to boldFont.
     */
    public static TextRenderer titleFont, moneyFont, badgeFont, amountFont, largeFont;

    /**
     * Every painter uses FACE_SYSTEM at SIZE_SMALL; only the style differs.
     */
    private Font face;
    private int color;
    /**
     * -1 means no outline; any other value is the RGB colour drawn around the text.
     */
    private int outline;

    static {
        CalraRel.classLoaded("aq");
        // The fonts are built as soon as the class loads, so the static fields are ready before
        // any screen paints.
        createFonts();
    }

    private TextRenderer(int style, int color, int outline) {
        this.face = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_SMALL);
        this.color = color;
        this.outline = outline;
    }

    private static void createFonts() {
        font = new TextRenderer(Font.STYLE_PLAIN, 0xffffff, 0x000000);
        boldFont = new TextRenderer(Font.STYLE_BOLD, 0xffff00, 0x000000);
        timerFont = new TextRenderer(Font.STYLE_BOLD, 0xff3030, 0x000000);
        darkFont = new TextRenderer(Font.STYLE_PLAIN, 0x000000, -1);
        // These assignments copy references, so every alias here is the same object as font.
        mainFont = defaultFont = labelFont = commandFont = captionFont = messageFont = font;
        panelFont = noteFont = normalFont = infoFont = nameFont = smallFont = regular = primary = secondary = font;
        titleFont = moneyFont = badgeFont = amountFont = largeFont = boldFont;
    }

    public final void drawString(Graphics g, String text, int x, int y, int anchor) {
        // "#Gold$" is drawn as "Gold" in boldFont. The length check stops a lone "#" from being
        // treated as marked-up text; "#$" becomes an empty string.
        if (text.length() > 1 && text.charAt(0) == '#' && text.endsWith("$")) { // "#...$": highlighted
            text = text.substring(1, text.length() - 1);
            // When boldFont itself gets marked-up text, it falls through and draws the stripped
            // text directly, which avoids calling itself again.
            if (this != boldFont) {
                boldFont.drawString(g, text, x, y, anchor);
                return;
            }
        }
        // Any anchor value other than 1 or 2 is treated as left-aligned. y is always the top edge.
        int a = Graphics.TOP | (anchor == 1 ? Graphics.RIGHT : anchor == 2 ? Graphics.HCENTER : Graphics.LEFT);
        g.setFont(face);
        // Four copies shifted one pixel left, right, up and down form the outline; the main colour
        // is drawn over them last.
        if (outline != -1) {
            g.setColor(outline);
            g.drawString(text, x - 1, y, a);
            g.drawString(text, x + 1, y, a);
            g.drawString(text, x, y - 1, a);
            g.drawString(text, x, y + 1, a);
        }
        g.setColor(color);
        g.drawString(text, x, y, a);
    }

    public final void drawText(Graphics g, String text, int x, int y, int anchor) {
        drawString(g, text, x, y, anchor);
    }

    public final void draw(Graphics g, String text, int x, int y, int anchor) {
        drawString(g, text, x, y, anchor);
    }

    public final int getHeight() {
        return face.getHeight();
    }

    public final int getLineHeight() {
        return face.getHeight();
    }

    public final int lineHeight() {
        return face.getHeight();
    }

    public final int getWidth(String text) {
        return face.stringWidth(text);
    }

    public final int stringWidth(String text) {
        return face.stringWidth(text);
    }

    public final int measure(String text) {
        return face.stringWidth(text);
    }

    // Word wrap to lines no wider than width; '\n' starts a new line
    public final Vector wrapText(String text, int width) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        // The <= lets the loop handle the word after the last separator, including an empty one.
        while (start <= text.length()) {
            int end = start;
            // end stops at the next space, newline or end of text, so a word never contains either
            // separator.
            while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '\n') {
                end++;
            }
            String word = text.substring(start, end);
            String joined = line.length() == 0 ? word : line + " " + word;
            // The first word on a line is kept even if it is wider than width, so one long word is
            // never broken. Example: for "ab cd" with a narrow width, "ab cd" does not fit, so
            // "ab" is pushed and the line restarts as "cd".
            if (line.length() > 0 && face.stringWidth(joined) > width) {
                lines.addElement(line);
                joined = word;
            }
            line = joined;
            // A newline pushes the current line even if it is short, and starts an empty one.
            if (end < text.length() && text.charAt(end) == '\n') {
                lines.addElement(line);
                line = "";
            }
            start = end + 1;
        }
        // Empty text still gives one empty line, so callers such as SpeechBubble always get at
        // least one entry.
        if (line.length() > 0 || lines.size() == 0) {
            lines.addElement(line);
        }
        return lines;
    }

    public final String[] wrap(String text, int width) {
        Vector lines = wrapText(text, width);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("aq");
        createFonts();
    }

    /**
     * Clears every painter and alias; staticClinitSuperClone builds them again.
     */
    public static void staticSuperCleaningRoutine() {
        font = boldFont = timerFont = darkFont = null;
        mainFont = defaultFont = labelFont = commandFont = captionFont = messageFont = null;
        panelFont = noteFont = normalFont = infoFont = nameFont = smallFont = regular = primary = secondary = null;
        titleFont = moneyFont = badgeFont = amountFont = largeFont = null;
    }
}
