package unnamed;

// "Kết bạn" on the selected player
final class AddFriendAction implements Command {
    private ParkScreen owner;

    AddFriendAction(ParkScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.addFriend(this.owner.selectedPlayer);
    }
}
