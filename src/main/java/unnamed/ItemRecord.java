package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

public final class ItemRecord
{

    public short id;
    public String title;
    public short level;
    public int price;
    public byte status;
    public String note;
    public int quantity;

    public static ItemRecord findById(Vector records, int id)
    {
        for (int j = 0; j < records.size(); j++)
        {
            ItemRecord record = (ItemRecord)records.elementAt(j);
            if (record.id == id)
            {
                return record;
            }
        }

        return null;
    }

    static 
    {
        CalraRel.classLoaded("dr");
    }

    public static void staticSuperCleaningRoutine()
    {
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("dr");
    }

    public ItemRecord()
    {
        note = "";
    }
}
