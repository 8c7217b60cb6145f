/*
 * Draws a map marker made of a shadow, a small arrow and a text label that bob up and down
 * together above one world point. The arrow image is shared by every instance and is loaded when
 * the class loads; the static routines reload it or drop it.
 */
package unnamed;

import Main.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class ArrowUpIndicator extends WorldObject {
	private static Image arrowImage;
	private String label;

	static {
		CalraRel.classLoaded("bi");
		arrowImage = GameUtils.loadImage("/arrowup.png");
	}

	public ArrowUpIndicator(String text, int x, int y) {
		this.xPos = x;
		this.yPos = y;
		this.label = text;
		this.layer = 0;
	}

	public final void draw(Graphics g) {
		// Nothing is drawn while settings value 1 equals 1, while the selection wheel is visible
		// or while an overlay is set. The point must also lie on screen, with 10 extra pixels
		// allowed below the bottom edge.
		if (SettingsScreen.getInstance().values[1] != 1 && !GameCanvas.selectionWheel.visible
				&& GameCanvas.overlay == null) {
			if (this.xPos >= Camera.scrollX && this.xPos <= Camera.scrollX + GameCanvas.screenWidth
					&& this.yPos >= Camera.scrollY
					&& this.yPos <= Camera.scrollY + GameCanvas.screenHeight + 10) {
				g.drawImage(GameCanvas.parkScreen.shadowImage, this.xPos, this.yPos, Graphics.HCENTER | Graphics.VCENTER);
				// layer counts frames from 0 to 7, so layer / 2 shifts the arrow and label down by
				// 0 to 3 pixels. At layer 5 the arrow's bottom is at yPos - 8 and the label at
				// yPos - 30.
				if (this.layer >= 8) {
					this.layer = 0;
				}
				g.drawRegion(arrowImage, 0, 0, 13, 11, 1, this.xPos, this.yPos - 10 + this.layer / 2, Graphics.HCENTER | Graphics.BOTTOM);
				TextRenderer.font.drawText(g, this.label, this.xPos, this.yPos - 32 + this.layer / 2, 2);
				this.layer++;
			}
		}
	}

	/**
	 * Repeats the static initializer so the image can be loaded again after
	 * staticSuperCleaningRoutine has set it to null.
	 */
	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("bi");
		arrowImage = GameUtils.loadImage("/arrowup.png");
	}

	public static void staticSuperCleaningRoutine() {
		arrowImage = null;
	}
}
