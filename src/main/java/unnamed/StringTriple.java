/*
 * Plain holder for three public strings, with no constructor of its own and no behaviour beyond
 * registration.
 */
package unnamed;

import calrarel.CalraRel;

public final class StringTriple
{
    public String first;
    
    public String second;
    
    public String third;


    static
    {
        CalraRel.classLoaded("jw");
    }

    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jw");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
