/*
 * Menu entry that draws a character profile card in place of a label: the sprite, then the name,
 * then the balance formatted by Avatar.formatMoney.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

final class ProfileMenuItem extends MenuItem {

    private final Avatar character;

    static {
        CalraRel.classLoaded("bw");
    }

    ProfileMenuItem(ParkScreen owner, String name, Command command, Avatar character) {
        super(name, command);
        this.character = character;
    }

    /**
     * Draws at fixed positions and ignores the x and y it is given: the sprite at (95, 50), and
     * the text rows at x 3, y 15 and y 30.
     */
    public final void draw(Graphics g, int x, int y) {
        // Character Sprite
        this.character.paintAt(g, 95, 50);

        // Character Name
        TextRenderer.font.drawText(g, new StringBuffer("Tên: ").append(this.character.name).toString(), 3, 15,
                0);

        // Balance
        TextRenderer.font.drawText(g, new StringBuffer("Tiền: ")
                .append(Avatar.formatMoney(this.character.getBalance())).toString(), 3, 30,
                0);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("bw");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
