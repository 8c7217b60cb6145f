/*
 * Plain data record for one room: free-text notes, name, host, mode and tag strings, plus a Vector
 * of players; it holds no behaviour of its own.
 */
package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

public final class RoomInfo
{

    static
    {
        CalraRel.classLoaded("gq");
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("gq");
    }

    public static void staticSuperCleaningRoutine()
    {
    }

    public String notes;
    public String name;
    public String host;
    public String mode;
    public String tag;
    public Vector players;
}
