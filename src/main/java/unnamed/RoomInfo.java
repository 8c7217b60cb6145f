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

    public String id;
    public String name;
    public String owner;
    public String bet;
    public String status;
    public Vector players;
}
