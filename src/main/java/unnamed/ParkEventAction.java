package unnamed;

import Main.GameCanvas;

// "Sự kiện": the incoming events (friend requests, private messages) of the message centre
final class ParkEventAction implements Command {
    private ParkScreen owner;

    ParkEventAction(ParkScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        // Opens the chat panel and passes it whichever screen is current at the time of the call.
        GameCanvas.chatPanel.showScreen(GameCanvas.currentScreen);
    }
}
