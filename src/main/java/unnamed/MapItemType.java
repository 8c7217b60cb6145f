package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

/**
 * A map-item type (-40): its frame in AvatarStore.frames, its anchor and the
 * cells (IntPoint) it blocks on the map.
 */
public final class MapItemType {
    /**
     * Public fields and no constructor: ints start at 0, and name, description and cells start at
     * null until assigned.
     */
    public int id;
    public String name;
    public String description;
    public int imageId;
    public int iconId;
    public int anchorX;
    public int anchorY;
    public int price;
    public int kind;
    public Vector cells;

    static {
        CalraRel.classLoaded("ew");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ew");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
