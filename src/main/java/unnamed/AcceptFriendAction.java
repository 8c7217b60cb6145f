package unnamed;

import Main.GameCanvas;

// "Đồng ý" on a friend request tab of the message centre (-19, true)
final class AcceptFriendAction implements Command {
    private ParkScreen owner;
    private Avatar player;

    AcceptFriendAction(ParkScreen owner, Avatar player) {
        this.owner = owner;
        this.player = player;
    }

    public final void run() {
        // true sends the acceptance; the player's id identifies the request.
        Dispatcher.getInstance().sendAddFriend(this.player.id, true);
        // Removes the chat at the current selectedIndex, so the request must still be the selected
        // entry.
        GameCanvas.chatPanel.removeChat(GameCanvas.chatPanel.getChat(GameCanvas.chatPanel.selectedIndex));
    }
}
