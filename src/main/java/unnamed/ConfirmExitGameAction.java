/*
 * Command bound at construction to one FriendListScreen; running it calls exitGame on that screen
 * and does nothing else.
 */
package unnamed;

import calrarel.CalraRel;

final class ConfirmExitGameAction
        implements Command
{
    private FriendListScreen screen;

    static
    {
        CalraRel.classLoaded("ix");
    }

    ConfirmExitGameAction(FriendListScreen screen)
    {
        this.screen = screen;
    }

    public final void run() {
        this.screen.exitGame();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ix");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
