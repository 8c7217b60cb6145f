/*
 * Plain record of one result row: an outcome byte, an id and a name, and the changes in money,
 * level and experience.
 */
package unnamed;

import calrarel.CalraRel;

public final class ResultLine
{

    public byte outcome;

    public int id;

    public String name;

    public int moneyChange;

    public int levelChange;

    public int expChange;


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
