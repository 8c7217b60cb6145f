/*
 * Command that buys the shop item at a fixed index by sending its type id, then closes the dialog.
 */
package unnamed;

import Main.GameCanvas;
import calrarel.CalraRel;

final class SendPurchaseAction implements Command
{

    private ShopScreen owner;

    private final int index;


    static
    {
        CalraRel.classLoaded("jm");
    }


    SendPurchaseAction(final ShopScreen owner, final int index)
    {
        this.owner = owner;
        this.index = index;
    }


    public final void run()
    {
        // The record is read when the command runs, so the index must still be valid for the
        // owner's items vector at that time.
        final ObjectRecord info = (ObjectRecord) owner.items.elementAt(index);

        AvatarRequestSender.getInstance().sendBuy(info.typeId);

        GameCanvas.closeDialog();
    }
    
    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jm");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
