/*
 * Command that re-enters the chat panel's parentScreen. It reaches the panel through the
 * TabMenuAction given at construction each time it runs.
 */
package unnamed;

import calrarel.CalraRel;

final class CloseChatPanelAction
        implements Command
{

    private TabMenuAction menu;

    static
    {
        CalraRel.classLoaded("hi");
    }

    CloseChatPanelAction(TabMenuAction menu)
    {
        this.menu = menu;
    }

    public final void run()
    {
        this.menu.chatPanel.parentScreen.enter();
    }

    /**
     * Repeats the static initializer's call.
     */
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("hi");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
