/*
 * Moves one petal of the flower effect: each update moves it down by speed and sideways by 2
 * pixels, and picks a new random frame every few calls. Once it has fallen far enough below the
 * view it jumps back to a random spot above or beside the view. After more than five such jumps it
 * removes itself from FlowerEffect.flowers, and the last petal to leave stops the effect.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class FallingFlower {
   private int x;
   private int y;
   private int speed;
   private int frame;
   private int tick;
   private int passes;

   static {
      CalraRel.classLoaded("hu");
   }

   public FallingFlower(int x, int y, int speed) {
      this.x = x;
      this.y = y;
      this.speed = speed;
      this.frame = 0;
      this.tick = 0;
      this.passes = 0;
   }

   public final void update() {
      this.y += this.speed;
      // tick reaches 6 before a new frame is picked, then restarts at 1 after the increment at the
      // end, so the frame changes about every six calls.
      if(this.tick > 5) {
         // An even frame picks from 0 to 2 and an odd one from 0 to 3; the parity of the result
         // decides both the drift direction and the drawn region.
         if(this.frame % 2 == 0) {
            this.frame = Main.GameCanvas.tileMap.random.nextInt(3);
         } else {
            this.frame = Main.GameCanvas.tileMap.random.nextInt(4);
         }

         this.tick = 0;
      }

      this.x += this.frame % 2 == 0?2:-2;
      // The limit grows with speed: with a screen height of 320, (320-50)/3 is 90, so a speed-1
      // petal jumps back once it is 270 pixels below scrollY.
      if(this.y > Camera.scrollY + (Main.GameCanvas.screenHeight - 50) / 3 * (this.speed + 2)) {
         // The new x lies in a band two screen widths wide starting centerX left of scrollX; over
         // the visible width it starts up to 20 pixels above the top, otherwise anywhere down the
         // side from 20 above the top to the bottom.
         this.x = Camera.scrollX - Main.GameCanvas.centerX + Main.GameCanvas.tileMap.random.nextInt(Main.GameCanvas.screenWidth << 1);
         if(this.x >= Camera.scrollX && this.x <= Camera.scrollX + Main.GameCanvas.screenWidth) {
            this.y = Camera.scrollY - Main.GameCanvas.tileMap.random.nextInt(20);
         } else {
            this.y = Camera.scrollY + Main.GameCanvas.screenHeight - Main.GameCanvas.tileMap.random.nextInt(Main.GameCanvas.screenHeight + 20);
         }

         ++this.passes;
      }

      if(this.passes > 5) {
         FlowerEffect.flowers.removeElement(this);
         if(FlowerEffect.flowers.size() == 0) {
            FlowerEffect.getInstance();
            FlowerEffect.stop();
         }
      }

      ++this.tick;
   }

   public final void draw(Graphics graphics) {
      // Even frames take the 7x4 region at y 0 of the shared image and odd frames the one at y 4.
      graphics.drawRegion(FlowerEffect.flowerImage, 0, this.frame % 2 == 0?0:4, 7, 4, 0, this.x, this.y, Graphics.HCENTER | Graphics.VCENTER);
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("hu");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
