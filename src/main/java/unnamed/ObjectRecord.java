/*
 * Plain record of an object's type, level, name, kind, value, gender and sprite frame, with three
 * int arrays of 15 slots each; draw renders its frame from the shared avatar store.
 */
package unnamed;

import Main.GameCanvas;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class ObjectRecord {
  public int typeId;
  
  public int level;
  
  public String name;
  
  public byte kind;
  
  public int value;
  
  public byte gender;
  
  public int frameIndex;
  
  public int count;
  
  public int[] ids = new int[15];
  
  public int[] amounts = new int[15];
  
  public int[] durations = new int[15];
  
  static {
    CalraRel.classLoaded("r");
  }
  
  /**
   * Only frameIndex matters here: style is ignored and the frame is always drawn with 0.
   */
  public final void draw(Graphics g, int posX, int posY, int style) {
    GameCanvas.avatarStore.frames[this.frameIndex].draw(g, posX, posY, 0);
  }
  
  public static void staticClinitSuperClone() {
    CalraRel.classLoaded("r");
  }
  
  public static void staticSuperCleaningRoutine() {}
}
