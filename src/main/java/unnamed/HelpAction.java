/*
 * Command holding a FriendListScreen and calling its showHelp on run; the screen reference is
 * fixed at construction.
 */
package unnamed;

import calrarel.CalraRel;

final class HelpAction
        implements Command
{
    private FriendListScreen screen;

    static
    {
        CalraRel.classLoaded("iw");
    }

    HelpAction(FriendListScreen screen)
    {
        this.screen = screen;
    }

    public final void run() {
        this.screen.showHelp();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("iw");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
