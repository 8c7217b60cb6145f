package unnamed;

final class TwoPlayersAction implements Command {
	private RoomScreen room;

	TwoPlayersAction(RoomScreen room) {
		this.room = room;
	}

	public final void run() {
		PacketSender6.getInstance().sendByteByteInt(room.roomId, room.tableId, 2);
	}
}
