/*
 * Command that acts on a room info entry. With no mode string, it sends an SMS built from the
 * entry's fields and reports back through a sent-notice command; otherwise it hands the mode to
 * the platform and ends the midlet.
 */
package unnamed;

import Main.GameMidlet;
import Main.GameCanvas;
import calrarel.CalraRel;

final class OpenLinkAction implements Command
{

    private final RoomInfo info;


    static
    {
        CalraRel.classLoaded("jp");
    }


    OpenLinkAction(final TileMap owner, final RoomInfo info)
    {
        this.info = info;
    }


    public final void run()
    {
        if ((info.mode == null) || (info.mode.equals("")))
        {
            GameMidlet.sendSms(info.tag, "sms://" + info.notes, new SentNoticeAction(this), null);
        }
        else
        {
            try
            {
                GameMidlet.midlet.platformRequest(info.mode);
                
                GameMidlet.midlet.notifyDestroyed();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            
            // Reached even when the platform request or the shutdown throws, so the dialog is
            // closed either way.
            GameCanvas.closeDialog();
        }
    }
    
    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jp");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
