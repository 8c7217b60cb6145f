package unnamed;

import calrarel.CalraRel;

/**
 * The player's seven stats. PacketReader reads them in the order level,
 * expPercent (experience % of the level), kindness, mischief, style,
 * appearance, health.
 */
public final class Stats {
    /**
     * Bytes, so each stat holds -128 to 127. Field order differs from the read order given above.
     */
    public byte kindness;
    public byte mischief;
    public byte appearance;
    public byte health;
    public byte style;
    public byte expPercent;
    public byte level;

    static {
        CalraRel.classLoaded("gr");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("gr");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
