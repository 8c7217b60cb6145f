package unnamed;

import Main.GameCanvas;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class SpriteItem extends WorldObject {

	public short variant;
	public short itemIndex;
	public int offsetX, offsetY;

	static {
		CalraRel.classLoaded("ah");
	}

    public SpriteItem() {
    }

    public SpriteItem(int x, int y, int id, short uiItemIdx, short itemIdx){
       this.type = x;
       this.xPos = y;
       this.yPos = id;
       this.variant = uiItemIdx;
       this.itemIndex = itemIdx;
    }
	
	public final void draw(Graphics g) {
            MapItemType spriteItem = GameCanvas.avatarStore.findMapItemType(itemIndex);
            AvatarStore lpicon = GameCanvas.avatarStore;
            SpriteFrame2 lp = lpicon.frames[spriteItem.imageId];
            
            int lpx = xPos + spriteItem.anchorX, lpy = yPos + spriteItem.anchorY;
            // skip frames outside the visible area
            if (lpx + lp.frameWidth < Camera.scrollX || lpx - lp.frameWidth > Camera.scrollX + GameCanvas.screenWidth ||
            yPos < Camera.scrollY || lpy - lp.frameHeight > Camera.scrollY + GameCanvas.screenHeight) {
                return;
            }
            
            lp.draw(g, lpx, lpy, 0);
	}

	public final void update() {
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ah");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
