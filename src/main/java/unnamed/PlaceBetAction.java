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
			int nAmount = Integer.parseInt(GameCanvas.messageBox.textArea.getText());
			if(nAmount < 0) return;
			
			GameCanvas.closeDialog();
			
			if(nAmount > GameMidlet.myAvatar.getBalance()) {
				GameCanvas.showNotice("Bạn chỉ có " + GameMidlet.myAvatar.balanceText + ". Bạn chỉ có thể đặt tối đa được bao nhiêu đây." , true);
				return;
			}
			PacketSender.getInstance().sendValueAction(room.roomId, room.tableId, nAmount);
			
		} catch(Exception e) {
			// invalid input is ignored
		}
	}
}
