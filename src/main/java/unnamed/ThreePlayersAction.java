/*
 * Asks the server through PhomSender to set this room's table to three seats.
 */
package unnamed;

final class ThreePlayersAction implements Command {
	private RoomScreen room;

	ThreePlayersAction(RoomScreen room) {
		this.room = room;
	}

	public final void run() {
		PhomSender.getInstance().sendSeatCount(room.roomId, room.tableId, 3);
	}
}
