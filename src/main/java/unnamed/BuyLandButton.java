package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Tool-bar entry that shows frame 3 of the farm's item sprite instead of drawing its text.
 */
final class BuyLandButton extends MenuItem {
	private FarmScreen farm;

	BuyLandButton(FarmScreen farm, String s, Command action) {
		super(s, action);
		this.farm = farm;
	}

	public final void draw(Graphics g, int x, int y) {
		farm.itemSprite.drawFrame(3, x, y, 0, g);
	}
}
