package unnamed;

import javax.microedition.lcdui.Graphics;

import Main.GameCanvas;

final class IconButton extends MenuItem {
	private final ItemRecord icon;

	IconButton(FarmScreen table, String s, Command action, ItemRecord icon) {
		super(s, action);
		this.icon = icon;
	}

	public final void draw(Graphics g, int i, int j) {
		GameCanvas.cropRegistry.itemIcons[icon.id].draw(g, 7, i + 7, j + 8, 3);
	}
}
