package unnamed;

import calrarel.CalraRel;

public final class ItemData2
{

    public byte type;

    public int id;

    public String name;

    public int price;

    public int level;

    public int quantity;


    static
    {
        CalraRel.classLoaded("k");
    }

    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("k");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
