package unnamed;

import calrarel.CalraRel;

// One farm plot (packet 61); drawn by WorldObject (type 100 + plot index).
public final class PlotData {
    /**
     * A new instance is an unplanted plot with health 100. All fields are public and are written
     * directly.
     */
    public int cropType = -1;      // -1 = empty
    public int growTime;           // minutes since planting
    public int startTime;          // seconds since planting
    public int frame;              // growth stage = crop frame 0..6
    public int harvestedPercent;
    public int health = 100;
    public boolean needsWater;
    public boolean hasWeeds;       // weeds (drawn as grass)
    public boolean hasPests;       // pests (drawn as a worm)

    static {
        CalraRel.classLoaded("kf");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("kf");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
