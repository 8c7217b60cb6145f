package unnamed;

// "Đánh nhau" with the selected player (59, action 100)
final class FightAction implements Command {
    private ParkScreen owner;

    FightAction(ParkScreen owner) {
        this.owner = owner;
    }

    /**
     * Sends interaction code 100 for the player selected in the park, so selectedPlayer must not
     * be null.
     */
    public final void run() {
        Dispatcher.getInstance().sendInteraction(this.owner.selectedPlayer.id, 100);
    }
}
