/*
 * Shows a short hit animation at a point; when it ends, it resets its owner's pending action to 0.
 * If the owner is the local player, it also sends action 4 and emote 20 through ParkScreen.
 * update() counts ticks and removes the effect from TileMap.entities after the count passes 40.
 * draw() cycles the inherited layer field over two 48-pixel frames.
 */
package unnamed;

import Main.GameMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class HitEffect extends WorldObject {

    private Image hitImage;
    private Avatar owner;
    private int frameTick;

    static {
        CalraRel.classLoaded("lj");
    }

    public HitEffect(Avatar owner, int kind, int x, int y) {
        super(0, x, y);
        if (hitImage == null) {
            hitImage = GameUtils.loadImage("/map/effect/hit.png");
        }
        this.owner = owner;
    }

    /**
     * frameTick starts at 0, so the ending branch first runs on the 42nd call.
     */
    public final void update() {
        if (frameTick > 40) {
            owner.setPendingAction(0);
            if (owner == GameMidlet.myAvatar) {
                ParkScreen.sendAction(4);
                owner.action = 4;
                ParkScreen.sendEmote(20);
                GameMidlet.myAvatar.pendingAction = 0;
            }
            TileMap.entities.removeElement(this);
        }
        frameTick++;
    }

    public final void draw(Graphics graphics) {
        if (super.layer >= 10) {
            super.layer = 0;
        }
        // Layers 0-4 show the top frame and layers 5-9 the frame 48 pixels below; the image is
        // drawn 10 pixels left of xPos.
        graphics.drawRegion(hitImage, 0, super.layer / 5 * 48, 50, 48, 0, super.xPos - 10, super.yPos, Graphics.HCENTER | Graphics.BOTTOM);
        super.layer++;
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("lj");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
