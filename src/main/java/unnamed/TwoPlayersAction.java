/*
 * Asks the server through PhomSender to set this room's table to two seats.
 */
package unnamed;

final class TwoPlayersAction implements Command {
	private RoomScreen room;

	TwoPlayersAction(RoomScreen room) {
		this.room = room;
	}

	public final void run() {
		PhomSender.getInstance().sendSeatCount(room.roomId, room.tableId, 2);
	}
}
