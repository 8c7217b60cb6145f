package unnamed;

final class ChipBetFourAction implements Command {
	private RoomScreen room;

	ChipBetFourAction(RoomScreen room) {
		this.room = room;
	}

	public final void run() {
		PhomSender.getInstance().sendSeatCount(room.playerValue, room.bankerValue, 4);
	}
}
