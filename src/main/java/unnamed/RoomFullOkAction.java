package unnamed;

import Main.GameCanvas;

// OK of "Phòng đã hết chỗ."
final class RoomFullOkAction implements Command {
    private ParkScreen owner;

    RoomFullOkAction(ParkScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
