package unnamed;

import calrarel.CalraRel;

/**
 * A point with integer coordinates
 * 
 */
public final class IntPoint
{

    /*
     * X-coordinate
     */
    public int x;

    /*
     * Y-coordinate
     */
    public int y;

    /**
     * Set only by the three-argument constructor, otherwise it stays 0.
     */
    public int z;


    static
    {
        CalraRel.classLoaded("jl");
    }


    /**
     * Gives the origin; z is left at 0.
     */
    public IntPoint()
    {
        x = 0;
        y = 0;
    }


    /**
     * Construct a point from specified values
     */
    public IntPoint(final int x, final int y)
    {
        this.x = x;
        this.y = y;
    }


    /**
     * Construct a point from specified values
     */
    public IntPoint(final int x, final int y, final int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jl");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
