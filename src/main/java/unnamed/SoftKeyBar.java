/*
 * Base for screens with three soft keys. paint draws each non-null key's label along the bottom
 * edge, and handleKeys runs the action of a pressed key. The key fields are package-private and
 * set outside this class.
 */
package unnamed;

import Main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public abstract class SoftKeyBar {
	MenuItem leftKey;
	MenuItem centerKey;
	MenuItem rightKey;
	
	public void paint(Graphics g) {
		int y;
		
		// Undoes any translation and clip left by earlier drawing, so labels use absolute screen
		// coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		
		int margin;
		// The label's y is screenHeight minus font height minus margin plus y. Screens taller than
		// 200 get a net offset of -5, so the text sits five pixels higher. Shorter screens get -10
		// + 10 = 0, so it sits flush with the bottom.
		if(GameCanvas.screenHeight > 200) {
			margin = 5;
			y = 0;
		} else {
			margin = 10;
			y = 10;
		}
		if(leftKey != null) TextRenderer.labelFont.drawText(g, leftKey.label, 5, GameCanvas.screenHeight - TextRenderer.defaultFont.getHeight() - margin + y, 0);
		if(centerKey != null) TextRenderer.labelFont.drawText(g, centerKey.label, GameCanvas.centerX, GameCanvas.screenHeight - TextRenderer.defaultFont.getHeight() - margin + y, 2);
		if(rightKey != null) TextRenderer.labelFont.drawText(g, rightKey.label, GameCanvas.screenWidth - 5, GameCanvas.screenHeight - TextRenderer.defaultFont.getHeight() - margin + y, 1);
	}
	
	public void onKeyEvent(int key) {
	}
	
	public void handleKeys() {
		// Each flag is cleared before its action runs, so one press fires once. All three flags
		// are checked in every call, so several keys can fire in one pass, with centre first, then
		// left, then right.
		if(GameCanvas.keyPressedFlags[5]) {
			GameCanvas.keyPressedFlags[5] = false;
			if(centerKey != null && centerKey.action != null) {
				centerKey.action.run();
			}
		}
		if(GameCanvas.keyPressedFlags[12]) {
			GameCanvas.keyPressedFlags[12] = false;
			if(leftKey != null && leftKey.action != null) {
				leftKey.action.run();
			}
		}
		if(GameCanvas.keyPressedFlags[13]) {
			GameCanvas.keyPressedFlags[13] = false;
			if(rightKey != null && rightKey.action != null) {
				rightKey.action.run();
			}
		}
	}
}
