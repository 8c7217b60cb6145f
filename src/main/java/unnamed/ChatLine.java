/*
 * Holds a chat line's text and player id, and reports its class loading to CalraRel as "dp".
 */
package unnamed;

import calrarel.CalraRel;

public final class ChatLine
{

    public String text;
    public int playerId;

    static 
    {
        CalraRel.classLoaded("dp");
    }

    public static void staticSuperCleaningRoutine()
    {
    }

    public static void staticClinitSuperClone()
    {
        // Repeats the static block's load report whenever this is called.
        CalraRel.classLoaded("dp");
    }
}
