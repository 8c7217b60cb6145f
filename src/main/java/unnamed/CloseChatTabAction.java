/*
 * Command that removes from the chat panel the chat at the panel's current selectedIndex. The
 * panel comes through the TabMenuAction, so the selection is read when run.
 */
package unnamed;

import calrarel.CalraRel;

final class CloseChatTabAction
        implements Command
{

    private TabMenuAction menu;

    static
    {
        CalraRel.classLoaded("hh");
    }

    CloseChatTabAction(TabMenuAction menu)
    {
        this.menu = menu;
    }

    public final void run()
    {
        this.menu.chatPanel.removeChat(this.menu.chatPanel.getChat(this.menu.chatPanel.selectedIndex));
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("hh");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
