/*
 * Animates one bus that drives left across the map, brakes to a halt near busOffsets[0], then
 * pulls away and turns off once it is past the left of the view. While it moves, update drags
 * avatars whose pendingAction is -4 along with it. When the bus is halted it releases those
 * riders, or boards an avatar waiting with -5 and asks FarmRequests for handler 8. The image, the
 * offsets and the active flag are static and so shared by every Bus object, while position and
 * speed belong to each one.
 */
package unnamed;

import Main.GameMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class Bus {
   private static Image busImage;
   public static int[] busOffsets;
   private int direction = 0;
   private int speed = 0;
   private int acceleration = 0;
   private int timer = 0;
   public int x;
   public int y;
   public static boolean active;

   static {
      CalraRel.classLoaded("hv");
      // Two slots are allocated but update reads only index 0, the x of the stop.
      busOffsets = new int[2];
      active = false;
   }

   public Bus() {
      if(busImage == null) {
         busImage = GameUtils.loadImage("/map/bus.png");
      }

   }

   public final void start(int x, int y) {
      this.x = x;
      this.y = y;
      this.speed = 10;
      this.acceleration = 0;
      active = true;
   }

   public final void update() {
      if(!active) {
         return;
      }

      // Once every ten ticks (counter mod 10 equals 5) the acceleration is applied to speed and
      // the bus bobs one pixel, alternating up and down.
      if(Main.GameCanvas.tickCounter % 10 == 5) {
         this.speed += this.acceleration;
         if(this.direction == 1) {
            this.direction = -1;
         } else {
            this.direction = 1;
         }

         this.y += this.direction;
      }

      this.x -= this.speed;
      // brake when approaching the stop, halt once it is reached
      if(this.x - busOffsets[0] - 30 < 130 && this.x - busOffsets[0] - 30 > 0 && this.acceleration != -1) {
         this.acceleration = -1;
      }

      // With busOffsets[0] at 0, braking starts once x is between 30 and 160, speed then falls by
      // one every ten ticks, and it is forced to 0 as soon as x drops below 30.
      if(this.x - busOffsets[0] - 30 < 0 && this.acceleration == -1) {
         this.speed = 0;
      }

      if(this.speed == 0) {
         // A halted bus gets acceleration 1, so on a later tenth tick it starts again at speed 1
         // unless boarding already set that.
         this.acceleration = 1;
      }

      // The bus turns off 30 pixels left of the view; if the player's own avatar is still riding
      // with -4, the loading screen is shown.
      if(this.x < Camera.scrollX - 30) {
         active = false;
         if(GameMidlet.myAvatar.pendingAction == -4) {
            Main.GameCanvas.showLoading();
         }
      }

      for(int i = 0; i < TileMap.sprites.size(); ++i) {
         Avatar avatar;
         if((avatar = (Avatar)TileMap.sprites.elementAt(i)).pendingAction == -4) {
            // Riders follow the bus x each tick and are set back to 0, with the camera unlocked,
            // only while the bus stands still.
            avatar.xPos = this.x;
            if(this.speed == 0) {
               avatar.pendingAction = 0;
               Camera.locked = false;
            }
         } else if(avatar.pendingAction == -5 && this.speed == 0) {
            // Boarding happens only at a halt: the avatar becomes a rider at the bus y, handler 8
            // is requested and speed 1 sends the bus off right away.
            avatar.pendingAction = -4;
            avatar.yPos = this.y;
            FarmRequests.getInstance().requestHandler(8);
            this.speed = 1;
         }
      }

   }

   public final void paint(Graphics graphics) {
      if(!active) {
         return;
      }

      graphics.drawImage(busImage, this.x, this.y, Graphics.HCENTER | Graphics.VCENTER);
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("hv");
      busOffsets = new int[2];
      active = false;
   }

   public static void staticSuperCleaningRoutine() {
      // Clearing the shared image makes the next constructor load it again.
      busImage = null;
      busOffsets = null;
      active = false;
   }
}
