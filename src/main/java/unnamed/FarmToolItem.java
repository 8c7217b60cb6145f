/*
 * Menu entry that keeps the base text and action but draws itself as one frame of the farm
 * screen's item sprite.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

final class FarmToolItem extends MenuItem
{
    
    private FarmScreen owner;

    private final int index;


    static
    {
        CalraRel.classLoaded("jz");
    }


    FarmToolItem(final FarmScreen owner, final String text, final Command action, final int index)
    {
        super(text, action);
        this.owner = owner;
        this.index = index;
    }



    /**
     * The frame is chosen by this entry's index and drawn at the given point with no offset,
     * unlike the icon entry, which shifts its frame by 12.
     */
    public final void draw(final Graphics g, final int x, final int y)
    {
        owner.itemSprite.drawFrame(index, x, y, 0, g);
    }
    
    
    public static void staticClinitSuperClone()
    { 
        CalraRel.classLoaded("jz");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
