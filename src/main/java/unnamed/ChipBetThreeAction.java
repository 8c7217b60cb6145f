package unnamed;

final class ChipBetThreeAction implements Command {
	private RoomScreen room;

	ChipBetThreeAction(RoomScreen room) {
		this.room = room;
	}

	public final void run() {
		PacketSender6.getInstance().sendByteByteInt(room.playerValue, room.bankerValue, 3);
	}
}
