package unnamed;

final class ChipBetTwoAction implements Command {
	private RoomScreen room;

	ChipBetTwoAction(RoomScreen room) {
		this.room = room;
	}

	public final void run() {
		PhomSender.getInstance().sendSeatCount(room.playerValue, room.bankerValue, 2);
	}
}
