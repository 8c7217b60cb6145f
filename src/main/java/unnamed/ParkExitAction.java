package unnamed;

import Main.GameCanvas;

// "Thoát": leave the park for the city map (-1[8])
final class ParkExitAction implements Command {
    private ParkScreen owner;

    ParkExitAction(ParkScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        // The loading screen goes up before the handler-8 request is sent.
        GameCanvas.showLoading();
        AvatarRequestSender.getInstance().requestHandler(8);
    }
}
