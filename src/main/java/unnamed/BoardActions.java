/*
 * Applies server table events to the Xiangqi room screen and to the local player. Each callback
 * works through the XiangqiRoomScreen singleton. Bet, message and kick events are ignored unless
 * their room and table ids match the room currently loaded. Join, leave and ready events are
 * applied without that check. applyResults updates the local avatar and any matching seated
 * avatar, then hands the changed list to the result panel.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

public final class BoardActions implements TableListener {
	private static BoardActions instance;

	public static BoardActions getInstance() {
		if(instance == null) instance = new BoardActions();
		return instance;
	}

	/**
	 * Closes any open dialog and loads the room. It then marks the owner's avatar active and
	 * arranges the table. Only after that is the screen entered, so it appears with the owner and
	 * layout already set.
	 */
	public final void updateRoom(byte roomId, byte tableId, int ownerId, int bet, Vector seats) {
		GameCanvas.closeDialog();
		XiangqiRoomScreen.getInstance().loadRoom(roomId, tableId, ownerId, bet, seats);
		
		// flag the seat whose id matches ownerId
		for(int i = 0; i < seats.size(); i++) {
			Avatar player = (Avatar) seats.elementAt(i);
			if(player.id == ownerId) {
				player.active = true;
			}
		}
		
		XiangqiRoomScreen.getInstance().arrangeTable(16);
		XiangqiRoomScreen.getInstance().enter();
	}

	public final void addPlayer(int seatIndex, Avatar player) {
		XiangqiRoomScreen.getInstance().placeSeat(seatIndex, player);
	}

	/**
	 * The win notice is shown only while a game is being played. In every case the leaver's seat
	 * is cleared, ownership passes to ownerId and the ready flags are cleared.
	 */
	public final void playerLeft(int leaverId, int ownerId) {
		if(XiangqiScreen.getInstance().playing) XiangqiScreen.getInstance().showStatus("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng");
		XiangqiRoomScreen.getInstance().clearSeat(leaverId);
		XiangqiRoomScreen.getInstance().setOwner(ownerId);
		XiangqiRoomScreen.getInstance().clearReadyFlags();
	}

	/**
	 * A ready update about the local player also closes the open dialog before the seat flag is
	 * changed.
	 */
	public final void setPlayerReady(int playerId, boolean ready) {
		if(playerId == GameMidlet.myAvatar.id) {
			GameCanvas.closeDialog();
		}
		XiangqiRoomScreen.getInstance().setSeatReady(playerId, ready);
	}

	public final void updateBet(byte roomId, byte tableId, int bet) {
		if(XiangqiRoomScreen.getInstance().roomId == roomId && XiangqiRoomScreen.getInstance().tableId == tableId) {
			XiangqiRoomScreen.getInstance().setBet(bet);
		}
	}

	public final void showMessage(byte roomId, byte tableId, String text, int playerId) {
		if(XiangqiRoomScreen.getInstance().roomId == roomId && XiangqiRoomScreen.getInstance().tableId == tableId) {
			XiangqiRoomScreen.getInstance().showBubble(playerId, text);
		}
	}

	public final void kickPlayer(byte roomId, byte tableId, int playerId) {
		if(XiangqiRoomScreen.getInstance().roomId == roomId && XiangqiRoomScreen.getInstance().tableId == tableId) {
			XiangqiRoomScreen.getInstance().clearSeat(playerId);
			// Being kicked ourselves hides the selection wheel. It also offers a single OK choice
			// whose action is a ListTablesAction.
			if(playerId == GameMidlet.myAvatar.id) {
				GameCanvas.selectionWheel.visible = false;
				Vector menuitems = new Vector();
				menuitems.addElement(new MenuItem("OK", new ListTablesAction(this)));
				GameCanvas.showChoices("Bạn bị kick bởi chủ bàn", menuitems);
			}
		}
	}

	/**
	 * A line whose id is ours updates the local avatar. A seated avatar with the same id is also
	 * updated, so our own seat entry changes too. Experience is clamped at zero but balance is
	 * not. levelChange is the exp change as a percentage of levelExp, e.g. 50 exp with levelExp
	 * 200 gives 25, and integer division truncates, so -7 gives -3.
	 */
	public static void applyResults(Vector changes) {
		for(int i = 0; i < changes.size(); i++) {
			ResultLine change = (ResultLine) changes.elementAt(i);

			// our change?
			if(change.id == GameMidlet.myAvatar.id) {
				GameMidlet.myAvatar.setBalance(GameMidlet.myAvatar.getBalance() + change.moneyChange);
				int newExp = GameMidlet.myAvatar.getExp() + change.expChange;
				if(newExp < 0) newExp = 0;
				GameMidlet.myAvatar.setExp(newExp);
			}

			// change on board
			for(int j = 0; j < XiangqiRoomScreen.getInstance().seats.size(); j++) {
				Avatar player = (Avatar) XiangqiRoomScreen.getInstance().seats.elementAt(j);

				if(change.id == player.id) {
					// Fills in the result's name from the matching seat.
					change.name = player.name;
					change.levelChange = (change.expChange * 100) / player.levelInfo.levelExp;
					int newExp = player.getExp() + change.expChange;
					if(newExp < 0) newExp = 0;
					player.setExp(newExp);
					player.setBalance(player.getBalance() + change.moneyChange);
				}
			}
		}

		// set result lists
		GameCanvas.resultPanel.results = changes;
	}

	public static void staticClinitSuperClone() {
	}

	/**
	 * Drops the singleton so the next getInstance builds a fresh one.
	 */
	public static void staticSuperCleaningRoutine() {
		instance = null;
	}
}
