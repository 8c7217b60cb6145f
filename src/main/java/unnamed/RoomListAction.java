package unnamed;

import Main.GameCanvas;
import calrarel.CalraRel;

final class RoomListAction implements Command
{
    private GameMenu owner;


    static
    {
        CalraRel.classLoaded("ja");
    }


    RoomListAction(final GameMenu owner)
    {
        this.owner = owner;
    }


    public final void run()
    {
        GameCanvas.showWaiting("L\u1ea5y danh s\u00e1ch ph\u00f2ng..");
        
        BoardRequestSender.getInstance().requestTables(owner.owner.roomId);
    }
    
    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("ja");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
