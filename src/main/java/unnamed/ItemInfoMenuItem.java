/*
 * Shop grid entry that draws one shop item and, when selected while under the grid cursor, shows
 * that item's details and a preview avatar.
 */
package unnamed;

import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

final class ItemInfoMenuItem extends MenuItem
{

    private ShopScreen owner;
    
    private final int index;
    

    static
    {
        CalraRel.classLoaded("jq");
    }


    ItemInfoMenuItem(final ShopScreen owner, final String text, final Command action, final int index)
    {
        super(text, action);
        this.owner = owner;
        this.index = index;
    }



    /**
     * The item is looked up by index each time, so the index must stay valid for the owner's items
     * vector; drawing is inset 5 pixels on both axes.
     */
    public final void draw(final Graphics g, final int x, final int y)
    {
        ((ObjectRecord) owner.items.elementAt(index)).draw(g, x + 5, y + 5, 0);
    }


    public final void onSelect()
    {
        if (index == ItemGridMenu.getInstance().cursor)
        {
            final ObjectRecord info = (ObjectRecord) owner.items.elementAt(index);

            String title = null;
            // Level 20 and level 10 records get different title prefixes; any other level shows
            // the bare name.
            if (info.level == 20)
                title = "\u00c1o " + info.name;
            else if (info.level == 10)
                title = "Qu\u1ea7n " + info.name;
            else
                title = info.name;

            // Notes go in this order: title, formatted value, the count line, then the player's
            // balance.
            final Vector notes = new Vector();
            notes.addElement(title);
            notes.addElement(Avatar.formatMoney(info.value));
            notes.addElement("C\u1ea5p \u0111\u1ed9: " + info.count);
            notes.addElement("Ti\u1ec1n: " + GameMidlet.myAvatar.balanceText);

            ItemGridMenu.getInstance().setNotes(notes);

            if (ItemGridMenu.getInstance().parentView == ShopScreen.getInstance())
            {
                if (index == ItemGridMenu.getInstance().cursor)
                {
                    // The preview is moved to (100, 95) and attached only when the grid's parent
                    // view is the shop screen.
                    ShopScreen.getPreview(owner).xPos = 100;
                    ShopScreen.getPreview(owner).yPos = 95;
                    ItemGridMenu.getInstance().setPreviewAvatar(ShopScreen.getPreview(owner));
                }
            }
        }
    }
    
    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jq");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
