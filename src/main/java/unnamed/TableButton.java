package unnamed;

import javax.microedition.lcdui.Graphics;

final class TableButton extends MenuItem {
	private FarmScreen table;

	TableButton(FarmScreen table, String s, Command action) {
		super(s, action);
		this.table = table;
	}

	public final void draw(Graphics g, int i, int j) {
		table.itemSprite.drawFrame(3, i, j, 0, g);
	}
}
