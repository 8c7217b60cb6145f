/*
 * Pairs a player id with a byte array of that player's cards; it holds data only.
 */
package unnamed;

import calrarel.CalraRel;

public final class PlayerCards {
  public byte[] cards;
  
  public int playerId;
  
  static {
    CalraRel.classLoaded("o");
  }
  
  public static void staticClinitSuperClone() {
    CalraRel.classLoaded("o");
  }
  
  public static void staticSuperCleaningRoutine() {}
}
