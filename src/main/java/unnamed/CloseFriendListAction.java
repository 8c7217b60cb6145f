/*
 * Command that, when run, calls goBack on the FriendListScreen it was built with; it keeps no
 * other state.
 */
package unnamed;

import calrarel.CalraRel;

final class CloseFriendListAction
        implements Command
{
    private FriendListScreen screen;

    static
    {
        CalraRel.classLoaded("it");
    }

    CloseFriendListAction(FriendListScreen screen)
    {
        this.screen = screen;
    }

    public final void run() {
        this.screen.goBack();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("it");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
