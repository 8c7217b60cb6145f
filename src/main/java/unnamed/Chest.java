/*
 * World object of type 15 that shows a speech bubble when the local avatar comes near, and is
 * drawn as a two-frame animation.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class Chest extends WorldObject {

   private Avatar speaker;

   static {
      CalraRel.classLoaded("lb");
   }

   public Chest(int unused, int x, int y) {
      super(15, x, y);
   }

   public final void update() {
      if(Math.abs(GameMidlet.myAvatar.xPos - this.xPos) < 30 && Math.abs(GameMidlet.myAvatar.yPos - this.yPos) < 30) {
         // speaker doubles as a greeted flag, so the bubble plays once on entering the 30 px box
         // and again only after the avatar has left and speaker was cleared.
         if(this.speaker == null) {
            this.speaker = new Avatar();
            this.speaker.xPos = this.xPos;
            this.speaker.yPos = this.yPos;
            GameCanvas.parkScreen.speechBubble.play(20, "Bạn muốn mua gì không ?", this.speaker);
         }

      } else {
         this.speaker = null;
      }
   }

   public final void draw(Graphics g) {
      // tickCounter % 10 / 5 is 0 for ticks 0-4 and 1 for 5-9, and shifting by 5 picks source row
      // 0 or 32.
      g.drawRegion(TileMap.objectImages[type], 0, GameCanvas.tickCounter % 10 / 5 << 5, 22, 32, 0, this.xPos, this.yPos + 2, Graphics.HCENTER | Graphics.BOTTOM);
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("lb");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
