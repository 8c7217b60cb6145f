package unnamed;

import Main.GameCanvas;

// "Từ chối" on a friend request tab of the message centre (-19, false)
final class RejectFriendAction implements Command {
    private ParkScreen owner;
    private Avatar player;

    RejectFriendAction(ParkScreen owner, Avatar player) {
        this.owner = owner;
        this.player = player;
    }

    /**
     * The refusal is sent first. Then the chat at the panel's current selection is removed, so the
     * selection must still be this request's tab.
     */
    public final void run() {
        Dispatcher.getInstance().sendAddFriend(this.player.id, false);
        GameCanvas.chatPanel.removeChat(GameCanvas.chatPanel.getChat(GameCanvas.chatPanel.selectedIndex));
    }
}
