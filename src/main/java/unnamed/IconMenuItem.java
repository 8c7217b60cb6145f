/*
 * Menu entry that draws itself as one frame of the selection wheel's command icons, picked by this
 * entry's index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

final class IconMenuItem extends MenuItem
{
    private SelectionWheel owner;

    private final int index;


    static
    {
        CalraRel.classLoaded("jx");
    }


    IconMenuItem(final SelectionWheel owner, final String text, final Command action, final int index)
    {
        super(text, action);
        this.owner = owner;
        this.index = index;
    }


    public final void draw(final Graphics g, final int x, final int y)
    {

        // Subtracting 12 from both coordinates moves the frame's top-left 12 pixels up and left;
        // for example, a point at (60, 40) draws from (48, 28).
        owner.commandIcons.drawFrame(index, x -12, y -12, 0, g);
    }


    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jx");
    }


    public static void staticSuperCleaningRoutine()
    {
    
    }
}
