/*
 * Command that shows the player-count menu on the room of the OpenTableOptionsAction given at
 * construction, reading that room each time it runs.
 */
package unnamed;

import calrarel.CalraRel;

final class PlayerCountMenuAction
        implements Command
{

    private OpenTableOptionsAction menu;

    static
    {
        CalraRel.classLoaded("hc");
    }

    PlayerCountMenuAction(OpenTableOptionsAction menuAction)
    {
        this.menu = menuAction;
    }

    public final void run()
    {
        this.menu.room.showPlayerCountMenu();
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("hc");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
