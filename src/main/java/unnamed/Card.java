/*
 * Draws one playing card on a MIDP Graphics canvas from a byte value whose quotient by 4 is the
 * rank and whose remainder is the suit. Static images, loaded once from resources, supply the
 * backgrounds and the pip and corner images, and layoutTable places the pips for each layout row.
 * paint draws the full face, paintAlt a reduced face and paintHighlighted a compact corner view.
 * Each treats posX and posY as the card centre, with the top-left 27 left and 36 up.
 * staticSuperCleaningRoutine nulls the shared images, so staticClinitSuperClone must run before
 * any further painting.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class Card {
	/**
	 * Encoded card: suit is value % 4 and rank is value / 4, so 45 gives suit 1 and rank 11. A
	 * value of -1 makes every paint method draw only rankImages[12].
	 */
	public byte cardValue;
	/**
	 * Centre of the card; every paint method draws relative to posX - 27, posY - 36.
	 */
	public int posX;
	public int posY;
	public byte group;
	public boolean selected;
	private static Image cardBack;
	private static Image cardBackAlt;
	private static Image cardBackHighlight;
	private static Image[] rankImages = new Image[14];
	private static Image[][] suitImages = new Image[2][13];

	static {
		CalraRel.classLoaded("cf");
	// If a load throws, the exception is printed and that image and every later one stay null, so
	// painting would then throw.
	try {
			cardBack = CalraRel.createImage("/cardbg.png", "cf");
			cardBackAlt = CalraRel.createImage("/cardbg1.png", "cf");
			cardBackHighlight = CalraRel.createImage("/cardbg2.png", "cf");
			CalraRel.createImage("/card/c14.png", "cf");
			for (int i = 0; i < 14; i++) {
				rankImages[i] = CalraRel.createImage(
						"/card/c" + i + ".png", "cf");
			}
			for (int i = 0; i < 13; i++) {
				suitImages[0][i] = CalraRel.createImage(
						"/card/f" + i + ".png", "cf");
				suitImages[1][i] = CalraRel.createImage(
						"/card/g" + i + ".png", "cf");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Maps a rank index to the layout row and face image used to draw it
	private int[] rankOrder;
	/**
	 * Derived once in the constructor from cardValue; colorIndex is 0 for suits 0 and 1 and 1 for
	 * suits 2 and 3, and picks the suitImages row.
	 */
	private int suitIndex;
	private int rankIndex;
	private int colorIndex;
	// Per rank: triples of (image index, x offset, y offset); image indices 0 and 4 are shifted by the suit
	private static int[][] layoutTable = new int[][] { 
			new int[] { 4, 6, 17, 0, 27, 14, 0, 27, 36 }, 
			new int[] { 4, 6, 17, 0, 17, 13, 0, 37, 13 }, 
			new int[] { 4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 27, 36 }, 
			new int[] { 4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 36, 0, 
          37, 36 }, 
			new int[] { 4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 36, 0, 
          37, 36, 0, 27, 30 }, 
			new int[] { 4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 28, 0, 
          37, 28 }, 
			new int[] { 4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 28, 0, 
          37, 28, 0, 27, 36 }, 
			new int[] { 4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 28, 0, 
          37, 28, 0, 27, 20 }, 
			new int[] { 4, 6, 17, 8, 27, 36 }, 
			new int[] { 4, 6, 17, 9, 27, 36 }, 
			new int[] { 4, 6, 17, 10, 27, 36 }, 
			new int[] { 4, 6, 17, 0, 27, 36 }, 
			new int[] { 4, 6, 17, 0, 27, 14 } };

	public Card(byte cardValue, boolean aceLow) {
		this(cardValue);
		if (aceLow) {
			// Rotates layout rows so that rank 0 uses row 11, rank 1 uses row 12 and rank 2 uses
			// row 0. This replaces the identity order that the chained constructor set.
			rankOrder = new int[] { 11, 12, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
		}
	}

	public Card(byte value) {
		cardValue = value;
		group = 0;
		suitIndex = cardValue % 4;
		rankIndex = cardValue / 4;
		colorIndex = suitIndex < 2 ? 0 : 1;
		rankOrder = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
	}

	public final void paintAlt(Graphics g) {
		if (cardValue == -1) {
			g.drawImage(rankImages[12], posX - 27, posY - 36, 0);
			return;
		}
		g.drawImage(cardBackAlt, posX - 27, posY - 36, 0);
		// With i starting at 0 and each pass consuming three entries, the loop runs once and draws
		// only the first triple of the row.
		int i = 0;
		while (i < 2) {
			int ri = layoutTable[rankOrder[rankIndex]][i++];
			if (ri == 0 || ri == 4) {
				ri += suitIndex;
			}
			if (suitIndex == 0 && rankOrder[rankIndex] == 11 && ri == 0) {
				ri = 11;
			}
			int xi = layoutTable[rankOrder[rankIndex]][i++];
			int yi = layoutTable[rankOrder[rankIndex]][i++];
			g.drawImage(rankImages[ri], posX - 27 + xi, posY - 36 + yi,
					Graphics.HCENTER | Graphics.VCENTER);
		}
		g.drawImage(suitImages[colorIndex][rankOrder[rankIndex]],
				posX - 27 + 5, posY - 36 + 7, Graphics.HCENTER | Graphics.VCENTER);
	}

	public final void paint(Graphics g) {
		if (cardValue == -1) {
			g.drawImage(rankImages[12], posX - 27, posY - 36, 0);
			return;
		}
		else{
			g.drawImage(cardBack, posX - 27, posY - 36, 0);
			int i = 0;
			while (i < layoutTable[rankOrder[rankIndex]].length) {
				// Each pass reads one (image, x, y) triple; for suit 2, the triple (0, 17, 13)
				// draws image 2 centred at posX - 10, posY - 23.
				int ri = layoutTable[rankOrder[rankIndex]][i++];
				if (ri == 0 || ri == 4) {
					ri += suitIndex;
				}
				// For suit 0 on layout row 11, the index-0 image is swapped for image 11.
				if (suitIndex == 0 && rankOrder[rankIndex] == 11 && ri == 0) {
					ri = 11;
				}
				int xi = layoutTable[rankOrder[rankIndex]][i++];
				int yi = layoutTable[rankOrder[rankIndex]][i++];
				g.drawImage(rankImages[ri], posX - 27 + xi, posY - 36 + yi,
						Graphics.HCENTER | Graphics.VCENTER);
				// Pips in the upper part (y below 30) also get a rotated copy reflected through
				// the card centre, so (17, 13) is mirrored to posX + 10, posY + 23.
				if (yi < 30) {
					g.drawRegion(rankImages[ri], 0, 0, rankImages[ri].getWidth(),
							rankImages[ri].getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180, posX + 27 - xi, 
							posY + 36 - yi, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
		g.drawImage(suitImages[colorIndex][rankOrder[rankIndex]],
				posX - 27 + 5, posY - 36 + 7, Graphics.HCENTER | Graphics.VCENTER);
		// The same corner image, rotated 180 degrees, goes in the opposite corner.
		g.drawRegion(suitImages[colorIndex][rankOrder[rankIndex]],
				0, 0, suitImages[colorIndex][rankOrder[rankIndex]].getWidth(),
				suitImages[colorIndex][rankOrder[rankIndex]].getHeight(),
				javax.microedition.lcdui.game.Sprite.TRANS_ROT180, posX + 27 - 5, posY + 36 - 7, Graphics.HCENTER | Graphics.VCENTER);
		}
		
	}

	public final void paintHighlighted(Graphics g) {
		if (cardValue == -1) {
			g.drawImage(rankImages[12], posX - 27, posY - 36, 0);
			return;
		}
		// Shows only the corner: the corner image, then rankImages at suit + 4 and at suit, side
		// by side 17 pixels down.
		g.drawImage(cardBackHighlight, posX - 27, posY - 36, 0);
		g.drawImage(suitImages[colorIndex][rankOrder[rankIndex]],
				posX - 27 + 6, posY - 36 + 7, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(rankImages[suitIndex + 4],
				posX - 27 + 6, posY - 36 + 17, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(rankImages[suitIndex],
				posX - 27 + 17, posY - 36 + 17, Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * Repeats the static initializer and rebuilds layoutTable; it is required after
	 * staticSuperCleaningRoutine, before any Card is painted again.
	 */
	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("cf");
		rankImages = new Image[14];
		suitImages = new Image[2][13];
		try {
			cardBack = CalraRel.createImage("/cardbg.png", "cf");
			cardBackAlt = CalraRel.createImage("/cardbg1.png", "cf");
			cardBackHighlight = CalraRel.createImage("/cardbg2.png", "cf");
			CalraRel.createImage("/card/c14.png", "cf");
			for (int i = 0; i < 14; i++) {
				rankImages[i] = CalraRel.createImage(
						"/card/c" + i + ".png", "cf");
			}
			for (int i = 0; i < 13; i++) {
				suitImages[0][i] = CalraRel.createImage(
						"/card/f" + i + ".png", "cf");
				suitImages[1][i] = CalraRel.createImage(
						"/card/g" + i + ".png", "cf");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		layoutTable = new int[][] { 
			new int[] { 4, 6, 17, 0, 27, 14, 0, 27, 36 }, 
			new int[] { 4, 6, 17, 0, 17, 13, 0, 37, 13 }, 
			new int[] { 4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 27, 36 }, 
			new int[] { 4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 36, 0, 
          37, 36 }, 
			new int[] { 4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 36, 0, 
          37, 36, 0, 27, 30 }, 
			new int[] { 4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 28, 0, 
          37, 28 }, 
			new int[] { 4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 28, 0, 
          37, 28, 0, 27, 36 }, 
			new int[] { 4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 28, 0, 
          37, 28, 0, 27, 20 }, 
			new int[] { 4, 6, 17, 8, 27, 36 }, 
			new int[] { 4, 6, 17, 9, 27, 36 }, 
			new int[] { 4, 6, 17, 10, 27, 36 }, 
			new int[] { 4, 6, 17, 0, 27, 36 }, 
			new int[] { 4, 6, 17, 0, 27, 14 } };
	}

	/**
	 * Releases every shared image and the layout; afterwards any paint call throws
	 * NullPointerException until staticClinitSuperClone runs.
	 */
	public static void staticSuperCleaningRoutine() {
		cardBack = null;
		cardBackAlt = null;
		cardBackHighlight = null;
		rankImages = null;
		suitImages = null;
		layoutTable = null;
	}
}
