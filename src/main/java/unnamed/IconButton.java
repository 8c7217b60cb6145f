/*
 * Menu entry that paints its item record's icon, looked up by the record's id in the crop
 * registry. The icon is placed seven and eight pixels from the given position, and no label is
 * drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import Main.GameCanvas;

final class IconButton extends MenuItem {
	private final ItemRecord seed;

	IconButton(FarmScreen farm, String label, Command action, ItemRecord seed) {
		super(label, action);
		this.seed = seed;
	}

	public final void draw(Graphics g, int x, int y) {
		GameCanvas.cropRegistry.itemIcons[seed.id].draw(g, 7, x + 7, y + 8, 3);
	}
}
