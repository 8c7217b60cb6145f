/*
 * Settings screen with three rows: two rows toggle between 0 and 1 in values, and the third row
 * sets a separate volume. tick moves the selection and changes the selected row from the key
 * flags, and paint draws the rows over the park scene. fireCommand holds a SaveSettingsAction
 * bound to this screen. saveSettings writes the values and the volume to the record "ShowName",
 * applies the volume and re-enters the park screen, and loadSettings reads the same layout back.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class SettingsScreen extends GameScreen {
   private static SettingsScreen instance;
   private static SpriteSheet cursorSprite;
   private int animFrame = 0;
   private int selected = 0;
   private int rowCount = 3;
   /**
    * Each row's entry 2 is its title, and entries 0 and 1 are the captions shown for value 0 and
    * value 1.
    */
   private String[][] labels;
   public int[] values;
   /**
    * Kept from 0 to 100 in steps of 10 by tick.
    */
   private int volume = 0;

   static {
      CalraRel.classLoaded("hn");
      // Loaded once when the class loads and shared by every instance.
      cursorSprite = new SpriteSheet(GameUtils.loadImage("/map/ar2.png"), 4, 6);
   }

   public static SettingsScreen getInstance() {
      if (instance == null) {
         instance = new SettingsScreen();
      }

      return instance;
   }

   public final void enter() {
      super.enter();
   }

   public SettingsScreen() {
      this.labels = new String[this.rowCount][];
      this.labels[0] = new String[]{"hi\u1ec7n", "\u1ea9n", "T\u00ean"};
      this.labels[1] = new String[]{"hi\u1ec7n", "\u1ea9n", "Ch\u1ec9 \u0111\u01b0\u1eddng"};
      this.labels[2] = new String[]{"", "", "\u00e2m thanh"};
      this.values = new int[this.rowCount];
      this.fireCommand = new MenuItem("Xong", new SaveSettingsAction(this));
   }

   protected final void saveSettings() {
      // Record layout is one byte per row and then the volume byte; values {1,0,0} with volume 70
      // give the four bytes 1,0,0,70.
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(stream);

      try {
         for (int i = 0; i < this.rowCount; ++i) {
            output.writeByte(this.values[i]);
         }

         output.writeByte(this.volume);
      } catch (IOException e) {
         CalraRel.out.println("error in saving show name");
         e.printStackTrace();
      }

      try {
         GameUtils.saveBytes("ShowName", stream.toByteArray());
         output.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

      // The player gets a tenth of the volume, so 70 becomes 7; the park screen is then entered
      // again.
      MidiPlayer.setVolume(this.volume / 10);
      Main.GameCanvas.parkScreen.enter();
   }

   public final void loadSettings() {
      byte[] data;
      // With no stored record the current values and volume are left as they are.
      if ((data = GameUtils.loadBytes("ShowName")) != null) {
         ByteArrayInputStream stream = new ByteArrayInputStream(data);
         DataInputStream input = new DataInputStream(stream);

         try {
            for (int i = 0; i < this.rowCount; ++i) {
               // Values are read back in the order saveSettings wrote them; a shorter record stops
               // with an IOException, leaving the unread fields as they were, and the volume is
               // still applied.
               this.values[i] = input.readByte();
            }

            this.volume = input.readByte();
            stream.close();
         } catch (IOException e) {
            e.printStackTrace();
         }

         MidiPlayer.setVolume(this.volume / 10);
      }
   }

   public final void tick() {
      // Each key flag is cleared as it is handled, so one press acts once; flags 2 and 8 move the
      // selection up and down, wrapping at both ends.
      if (Main.GameCanvas.keyPressedFlags[2]) {
         Main.GameCanvas.keyPressedFlags[2] = false;
         --this.selected;
         if (this.selected < 0) {
            this.selected = this.rowCount - 1;
         }
      } else if (Main.GameCanvas.keyPressedFlags[8]) {
         Main.GameCanvas.keyPressedFlags[8] = false;
         ++this.selected;
         if (this.selected >= this.rowCount) {
            this.selected = 0;
         }
      } else if (Main.GameCanvas.keyPressedFlags[4]) {
         Main.GameCanvas.keyPressedFlags[4] = false;
         // Row 2 changes the volume rather than values; going down from 0 gives -10, which wraps
         // to 100.
         if (this.selected == 2) {
            this.volume -= 10;
            if (this.volume < 0) {
               this.volume = 100;
            }
         } else if (this.values[this.selected] == 0) {
            this.values[this.selected] = 1;
         } else {
            this.values[this.selected] = 0;
         }
      } else if (Main.GameCanvas.keyPressedFlags[6]) {
         Main.GameCanvas.keyPressedFlags[6] = false;
         if (this.selected == 2) {
            // Going up from 100 gives 110, which wraps to 0.
            this.volume += 10;
            if (this.volume > 100) {
               this.volume = 0;
            }
         } else if (this.values[this.selected] == 0) {
            this.values[this.selected] = 1;
         } else {
            this.values[this.selected] = 0;
         }
      }

      super.tick();
   }

   public final void refresh() {
      Main.GameCanvas.parkScreen.refresh();
   }

   public final void paint(Graphics g) {
      Main.GameCanvas.parkScreen.paintScene(g);
      // Places the 131-by-144 list so its origin sits 65 left of and 72 above the canvas centre.
      g.translate(Main.GameCanvas.centerX - 65, Main.GameCanvas.centerY - 72);
      WidgetPainter.drawScrollList(g, "C\u00e0i \u0111\u1eb7t..", 0, 1, 0, 0, 131, 144, 60, 20);
      g.translate(0, 25);
      // animFrame cycles from 0 to 3, so offset for the selected row alternates between 0 and 1
      // and the cursors pulse.
      if (this.animFrame >= 4) {
         this.animFrame = 0;
      }

      for (int row = 0; row < this.rowCount; ++row) {
         TextRenderer.defaultFont.drawText(g, this.labels[row][2], 10, 10 + row * 15, 0);
         TextRenderer.defaultFont.drawText(g, this.labels[row][this.values[row]], 92, 10 + row * 15, 2);
         int frame = 0;
         int offset = 0;
         if (row == this.selected) {
            frame = 1;
            offset = this.animFrame / 2;
         }

         // The cursors sit either side of the value column at x 75 and 105, and on the selected
         // row they move outward by the offset.
         cursorSprite.drawFrame(frame, 75 - offset, 15 + row * 15, 0, g);
         cursorSprite.drawFrame(frame, offset + 105, 15 + row * 15, 3, g);
      }

      StringBuffer volumeText = new StringBuffer(String.valueOf(this.volume));
      // Drawn at y 40, the same y as row 2 (10 + 2*15), so the number appears as that row's value.
      TextRenderer.defaultFont.drawText(g, volumeText.toString(), 92, 40, 2);
      ++this.animFrame;
      super.paint(g);
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("hn");
      cursorSprite = new SpriteSheet(GameUtils.loadImage("/map/ar2.png"), 4, 6);
   }

   public static void staticSuperCleaningRoutine() {
      instance = null;
      cursorSprite = null;
   }
}
