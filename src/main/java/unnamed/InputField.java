package unnamed;

import Main.GameCanvas;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

// One-line text field. Phone keys 0-9 type letters by multi-tap (a pause of 1 s or another key
// commits the letter); characters typed on a PC keyboard arrive as their char code and are taken as they are.
// Input modes: 0 free text, 1 digits only, 2 password (shown as '*'), 3 login text (no spaces).
public final class InputField {
    public int x, y, width, height;
    public boolean focused;
    public String text = "";
    // Right soft key of the field: "Xóa" deletes one character
    public MenuItem command;

    private int inputMode;
    private int maxLength = 100;
    private int lastKey = -1;
    private int tapIndex;
    private long lastTapTime;
    // Set once a letter key arrives: the user has a keyboard, so digits are typed as digits
    private static boolean keyboard;
    /**
     * The index is the digit: KEY_CHARS[2] is "abc2", so tapping 2 four times quickly ends on the
     * digit itself.
     */
    private static final String[] KEY_CHARS = { " 0", ".,?!1@-_", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9" };

    static {
        CalraRel.classLoaded("lg");
    }

    public InputField() {
        command = new MenuItem("Xóa", new DeleteCharAction(this));
    }

    public final String getText() {
        return text;
    }

    public final void setText(String s) {
        // null becomes "", so text is never null; any pending multi-tap letter is committed.
        text = s == null ? "" : s;
        lastKey = -1;
    }

    public final void setInputMode(int mode) {
        inputMode = mode;
        lastKey = -1;
    }

    public final void setMaxLength(int length) {
        // This only caps further typing; text already longer than the new limit is kept.
        maxLength = length;
    }

    public final void keyPressed(int key) {
        if (key == 8 || key == -8) { // backspace / clear key
            deleteLastChar();
            return;
        }
        if ((key >= 'a' && key <= 'z') || (key >= 'A' && key <= 'Z')) {
            // The flag is static, so one letter key switches every field to direct digit entry
            // until staticSuperCleaningRoutine clears it.
            keyboard = true;
        }
        long now = System.currentTimeMillis();
        if (key >= '0' && key <= '9' && inputMode != 1 && !keyboard) {
            // In login mode key 0 yields only "0", so multi-tap cannot produce a space there.
            String chars = (inputMode == 3 && key == '0') ? "0" : KEY_CHARS[key - '0'];
            // The same key within 1000 ms cycles through its characters and wraps: tapping 2 five
            // times gives a, b, c, 2, then a again.
            if (key == lastKey && now - lastTapTime < 1000) {
                tapIndex = (tapIndex + 1) % chars.length();
                // Replaces the last character, which is the one appended by the first tap of this
                // key.
                text = text.substring(0, text.length() - 1) + chars.charAt(tapIndex);
            } else if (text.length() < maxLength) {
                text += chars.charAt(0);
                tapIndex = 0;
                lastKey = key;
            }
            lastTapTime = now;
            return;
        }
        lastKey = -1;
        // Rejects every code below 32, negative ones included, and anything past maxLength;
        // digit-only and login modes filter further.
        if (key < 32 || text.length() >= maxLength || (inputMode == 1 && (key < '0' || key > '9')) || (inputMode == 3 && key == ' ')) {
            return;
        }
        text += (char) key;
    }

    public final void handleKey(int key) {
        keyPressed(key);
    }

    public final void onKeyEvent(int key) {
        keyPressed(key);
    }

    public final void onKey(int key) {
        keyPressed(key);
    }

    // Per frame: commit the multi-tap letter after the pause
    public final void update() {
        // After 1 s without a tap the letter is committed, and paint then masks it too in password
        // mode.
        if (lastKey != -1 && System.currentTimeMillis() - lastTapTime >= 1000) {
            lastKey = -1;
        }
    }

    // Delete the last character
    public final void deleteLastChar() {
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        }
        lastKey = -1;
    }

    public final void paint(Graphics g) {
        g.setColor(focused ? 0xffffff : 0xd8d8d8);
        g.fillRect(x, y, width, height);
        g.setColor(focused ? 0x000000 : 0x808080);
        g.drawRect(x, y, width - 1, height - 1);
        String shown = text;
        if (inputMode == 2) {
            StringBuffer mask = new StringBuffer();
            // While a letter is still pending it is left out of the mask and shown in clear after
            // it.
            for (int i = lastKey != -1 ? 1 : 0; i < text.length(); i++) {
                mask.append('*');
            }
            shown = lastKey != -1 ? mask.toString() + text.charAt(text.length() - 1) : mask.toString();
        }
        int textWidth = TextRenderer.darkFont.getWidth(shown);
        int textX = x + 3;
        if (textWidth > width - 8) { // keep the end of the text (the caret) in view
            // With width 100 and textWidth 120, textX becomes x - 25, so the text ends 5 px inside
            // the right border.
            textX = x + width - 5 - textWidth;
        }
        g.setClip(x + 1, y + 1, width - 2, height - 2);
        TextRenderer.darkFont.drawString(g, shown, textX, y + (height - TextRenderer.darkFont.getHeight()) / 2, 0);
        // The caret is visible on 5 of every 10 ticks.
        if (focused && GameCanvas.tickCounter % 10 < 5) {
            g.setColor(0x000000);
            g.fillRect(textX + textWidth + 1, y + 3, 1, height - 6);
        }
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("lg");
    }

    public static void staticSuperCleaningRoutine() {
        keyboard = false;
    }
}
