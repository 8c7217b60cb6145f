/*
 * Command that keeps one FriendListScreen and calls its leave method when run; it holds no other
 * state.
 */
package unnamed;

import calrarel.CalraRel;

final class ReturnToCityAction
        implements Command
{
    private FriendListScreen screen;

    static
    {
        CalraRel.classLoaded("iv");
    }

    ReturnToCityAction(FriendListScreen screen)
    {
        this.screen = screen;
    }

    public final void run() {
        this.screen.leave();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("iv");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
