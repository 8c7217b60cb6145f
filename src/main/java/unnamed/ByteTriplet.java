/*
 * Plain mutable holder for three public bytes, with no behaviour beyond its constructors and the
 * registration calls shared by this package's classes.
 */
package unnamed;

import calrarel.CalraRel;

/**
 *
 * A structure of  byte (1):byte (2):byte :(3)
*/
public final class ByteTriplet
{
    public byte first;
    
    public byte second;
    
    public byte third;


    static
    {
        CalraRel.classLoaded("jf");
    }


    public ByteTriplet(final byte first, final byte second, final byte third, final byte fourth)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }
    
    
    /**
     * Leaves all three bytes at zero for the caller to assign.
     */
    public ByteTriplet()
    {
        
    }
    
   
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jf");
    }
   

    public static void staticSuperCleaningRoutine()
    {

    }
}
