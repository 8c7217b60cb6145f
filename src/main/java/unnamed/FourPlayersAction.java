/*
 * Asks the server through PhomSender to set this room's table to four seats.
 */
package unnamed;

final class FourPlayersAction implements Command {
	private RoomScreen room;

	FourPlayersAction(RoomScreen room) {
		this.room = room;
	}

	public final void run() {
		PhomSender.getInstance().sendSeatCount(room.roomId, room.tableId, 4);
	}
}
