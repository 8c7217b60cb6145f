package unnamed;

import Main.GameCanvas;
import calrarel.CalraRel;

final class SelectItemAction2 implements Command
{
    private ScreenMenu owner;


    static
    {
        CalraRel.classLoaded("jc");
    }


    SelectItemAction2(final ScreenMenu owner)
    {
        this.owner = owner;
    }


    public final void run()
    {
        if (owner.selectedIndex < ScreenMenu.avatars.size())
        {
            final Avatar selfAvatar = (Avatar) ScreenMenu.avatars.elementAt(owner.selectedIndex);
            FarmScreen.getInstance();
            FarmScreen.sendFarmAction(selfAvatar.id);
            owner.command.run();
            GameCanvas.showLoading();
        }
    }
    
    
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("jc");
    }
    

    public static void staticSuperCleaningRoutine()
    {

    }
}
