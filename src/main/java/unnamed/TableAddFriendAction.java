/*
 * Command that passes the avatar given at construction to the park screen's addFriend, so a player
 * seen at a table can be added as a friend.
 */
package unnamed;

import calrarel.CalraRel;

final class TableAddFriendAction
    implements Command
{

    static
    {
        CalraRel.classLoaded("gl");
    }

    TableAddFriendAction(RoomScreen roomscreen, Avatar player)
    {
        avatar = player;
    }

    public final void run()
    {
        Main.GameCanvas.parkScreen.addFriend(avatar);
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("gl");
    }

    public static void staticSuperCleaningRoutine()
    {
    }

    private final Avatar avatar;
}
