package unnamed;

import calrarel.CalraRel;

/**
 * The player's seven stats. PacketReader reads them in the order typeG
 * (level), typeF (experience % of the level), typeA (kindness), typeB
 * (mischief), typeE (style), typeC (appearance), typeD (health).
 */
public final class Stats {
    public byte typeA;
    public byte typeB;
    public byte typeC;
    public byte typeD;
    public byte typeE;
    public byte typeF;
    public byte typeG;

    static {
        CalraRel.classLoaded("gr");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("gr");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
