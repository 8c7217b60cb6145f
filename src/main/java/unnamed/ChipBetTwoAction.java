package unnamed;

final class ChipBetTwoAction implements Command {
	private RoomScreen room;

	ChipBetTwoAction(RoomScreen room) {
		this.room = room;
	}

	public final void run() {
		PacketSender6.getInstance().sendByteByteInt(room.playerValue, room.bankerValue, 2);
	}
}
