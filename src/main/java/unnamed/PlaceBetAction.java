/*
 * Reads a bet from the message box and sends it for the room's table if it does not exceed the
 * local balance.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

final class PlaceBetAction implements Command {
	private RoomScreen room;

	PlaceBetAction(RoomScreen room) {
		this.room = room;
	}

	public final void run() {
		try {
			// Non-numeric text makes parseInt throw; the catch ignores it and the dialog stays
			// open. A negative amount also leaves it open.
			int amount = Integer.parseInt(GameCanvas.messageBox.textArea.getText());
			if(amount < 0) return;
			
			GameCanvas.closeDialog();
			
			// Zero passes both checks. An amount above the balance closes the dialog and shows a
			// notice instead of sending.
			if(amount > GameMidlet.myAvatar.getBalance()) {
				GameCanvas.showNotice("Bạn chỉ có " + GameMidlet.myAvatar.balanceText + ". Bạn chỉ có thể đặt tối đa được bao nhiêu đây." , true);
				return;
			}
			PacketSender.getInstance().sendBet(room.roomId, room.tableId, amount);
			
		} catch(Exception e) {
			// invalid input is ignored
		}
	}
}
