/*
 * Map object drawn from a shared map item type. itemIndex looks up that type in the avatar store;
 * its imageId picks a frame region and its anchor shifts the draw point from the object's
 * position. update does nothing, so the item never changes once placed.
 */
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

    public SpriteItem(int type, int x, int y, short variant, short itemIndex){
       this.type = type;
       this.xPos = x;
       this.yPos = y;
       this.variant = variant;
       this.itemIndex = itemIndex;
    }
	
	public final void draw(Graphics g) {
            MapItemType itemType = GameCanvas.avatarStore.findMapItemType(itemIndex);
            ImageRegion region = GameCanvas.avatarStore.frames[itemType.imageId];
            
            // The cull test checks yPos against the camera top but drawY against the bottom. With
            // scrollX 100, a 32-wide frame at drawX 60 is skipped, because 92 < 100.
            int drawX = xPos + itemType.anchorX, drawY = yPos + itemType.anchorY;
            // skip frames outside the visible area
            if (drawX + region.frameWidth < Camera.scrollX || drawX - region.frameWidth > Camera.scrollX + GameCanvas.screenWidth ||
            yPos < Camera.scrollY || drawY - region.frameHeight > Camera.scrollY + GameCanvas.screenHeight) {
                return;
            }
            
            region.draw(g, drawX, drawY, 0);
	}

	public final void update() {
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ah");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
