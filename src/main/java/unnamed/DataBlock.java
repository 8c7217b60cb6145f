package unnamed;

import calrarel.CalraRel;

public final class DataBlock {
  public byte[] data;
  
  public int length;
  
  static {
    CalraRel.classLoaded("o");
  }
  
  public static void staticClinitSuperClone() {
    CalraRel.classLoaded("o");
  }
  
  public static void staticSuperCleaningRoutine() {}
}
