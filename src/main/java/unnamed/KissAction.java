/*
 * selectedPlayer is read when run is called, so the interaction goes to whoever is selected at
 * that moment.
 */
package unnamed;

// "Hôn" the selected player (59, action 101)
final class KissAction implements Command {
    private ParkScreen owner;

    KissAction(ParkScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        Dispatcher.getInstance().sendInteraction(this.owner.selectedPlayer.id, 101);
    }
}
