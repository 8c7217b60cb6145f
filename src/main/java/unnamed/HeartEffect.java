/*
 * Floating heart sprite linked to two avatars; it rises, sways and then restores both avatars'
 * disguises and removes itself from the map entities.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

// hieu ung tinh yeu
public final class HeartEffect extends WorldObject{

    /**
     * One sheet shared by all hearts, loaded by the first constructor call.
     */
    private static SpriteSheet heartImage;
    private int frame = 0;
    private int life = 0;
    private int bobOffset = 0;
    private int bobDirection = 1;
    private int bobAmplitude = 6;
    private Avatar owner, partner;

    static {
        CalraRel.classLoaded("ed");
    }

    public HeartEffect(Avatar owner, Avatar partner, int index, int x, int y) {
        super(0, x - 20, y - 20);
        this.owner = owner;
        this.partner = partner;
        if (heartImage == null) {
            heartImage = new SpriteSheet(GameUtils.loadImage("/map/heart.png"), 11, 10);
        }
        // Shifts the heart 5 pixels toward the side the owner faces, +5 for facing 0.
        if (owner.facing == 0) {
            xPos += 5;
        } else {
            xPos -= 5;
        }
    }

    // update trang thai
    @Override
    public void update() {
        // life counts down from 0 and is added to yPos in draw, so the heart rises one pixel per
        // update.
        life--;
        bobOffset += bobDirection;

        if (bobOffset > bobAmplitude && bobDirection == 1) {
            bobDirection = -1;
        }

        // Each full swing to the left ends one pixel narrower, so the sway settles.
        if (bobOffset < -bobAmplitude && bobDirection == -1) {
            bobDirection = 1;
            bobAmplitude--;
        }

        // After 51 updates the owner's pending action and both disguises are reset; until then the
        // owner keeps disguise 107.
        if (life < -50) {
            owner.setPendingAction(0);
            owner.setDisguise(12);
            partner.setDisguise(12);
            TileMap.entities.removeElement(this);
        } else {
            owner.setDisguise(107);
        }
    }

    // ve doi tuong
    public void draw(Graphics g) {
        if (frame >= 6) {
            frame = 0;
        }
        // frame runs 0 to 5, so frame / 3 shows sprite frame 0 for three draws, then frame 1 for
        // three.
        heartImage.drawFrame(frame / 3, xPos + bobOffset, yPos + life, 0, g);
        frame++;
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ed");
    }

    public static void staticSuperCleaningRoutine() {
        heartImage = null;
    }
}
