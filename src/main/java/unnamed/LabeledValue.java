package unnamed;

import calrarel.CalraRel;

public final class LabeledValue
{

    public String label;
    public int amount;

    static 
    {
        CalraRel.classLoaded("dp");
    }

    public static void staticSuperCleaningRoutine()
    {
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("dp");
    }
}
