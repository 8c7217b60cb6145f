package unnamed;

final class ChipBetThreeAction implements Command {
	private RoomScreen room;

	ChipBetThreeAction(RoomScreen room) {
		this.room = room;
	}

	public final void run() {
		PhomSender.getInstance().sendSeatCount(room.playerValue, room.bankerValue, 3);
	}
}
