/*
 * Singleton that receives events for the Phom card table and applies each one to the PhomTable
 * singleton. updateRoom builds the whole table from a player list and enters it; the other
 * callbacks change a single seat, the owner, the bet, a chat bubble or the round. updateBet,
 * showMessage, kickPlayer and startRound act only when the event's room and table ids match those
 * PhomTable currently holds.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import calrarel.CalraRel;

public final class PhomTableListener implements TableListener {

	/**
	 * Created lazily by getInstance. staticSuperCleaningRoutine resets it, so the next call builds
	 * a new one.
	 */
	private static PhomTableListener instance;

	static {
		CalraRel.classLoaded("az");
	}

	public static PhomTableListener getInstance() {
		if (instance == null) {
			instance = new PhomTableListener();
		}
		return instance;
	}

	public final void updateRoom(byte roomId, byte tableId, int ownerId, int bet, Vector players) {
		GameCanvas.closeDialog();
		// initRound runs before loadRoom. seats is then set to this same players Vector, which
		// startRound later walks.
		PhomTable.getInstance().initRound();
		PhomTable.getInstance().loadRoom(roomId, tableId, ownerId, bet, players);
		PhomTable.getInstance().seats = players;

		for (int i = 0; i < players.size(); i++) {
			Avatar player;
			if ((player = (Avatar) players.elementAt(i)).id == GameMidlet.myAvatar.id) {
				// The local player's entry takes myAvatar's own slots Vector, so both share one
				// list of worn items.
				player.slots = GameMidlet.myAvatar.slots;
			}
			// Every seated player is turned to facing 0 and given action 2, with the frame that
			// matches that action.
			player.facing = 0;
			player.setAction(2);
			player.setFrameForAction(player.action);
		}

		// A second pass marks the owner active and copies the balance from the server's entry for
		// the local player into myAvatar.
		for (int i = 0; i < players.size(); i++) {
			Avatar player;
			if ((player = (Avatar) players.elementAt(i)).id == ownerId) {
				player.active = true;
			}
			if (player.id == GameMidlet.myAvatar.id) {
				GameMidlet.myAvatar.setBalance(player.getBalance());
			}
		}

		PhomTable.getInstance().arrangeTable(17);
		PhomTable.getInstance().enter();
	}

	public final void addPlayer(int seatIndex, Avatar player) {
		PhomTable.getInstance().placeSeat(seatIndex, player);
	}

	/**
	 * The leaver's seat is cleared, ownerId becomes the owner and every ready flag is reset.
	 */
	public final void playerLeft(int leaverId, int ownerId) {
		PhomTable.getInstance().clearSeat(leaverId);
		PhomTable.getInstance().setOwner(ownerId);
		PhomTable.getInstance().clearReadyFlags();
	}

	public final void setPlayerReady(int playerId, boolean ready) {
		// Only a change to the local player's ready state closes the dialog.
		if (playerId == GameMidlet.myAvatar.id) {
			GameCanvas.closeDialog();
		}
		PhomTable.getInstance().setSeatReady(playerId, ready);
	}

	public final void updateBet(byte roomId, byte tableId, int bet) {
		if (PhomTable.getInstance().roomId == roomId && PhomTable.getInstance().tableId == tableId) {
			PhomTable.getInstance().setBet(bet);
		}
	}

	public final void showMessage(byte roomId, byte tableId, String text, int playerId) {
		if (PhomTable.getInstance().roomId == roomId && PhomTable.getInstance().tableId == tableId) {
			PhomTable.getInstance().showBubble(playerId, text);
		}
	}

	public final void kickPlayer(byte roomId, byte tableId, int playerId) {
		if (PhomTable.getInstance().roomId == roomId && PhomTable.getInstance().tableId == tableId) {
			PhomTable.getInstance().clearSeat(playerId);
			// When the local player is the one kicked, a one-option dialog leads back through
			// BackToTablesAction.
			if (playerId == GameMidlet.myAvatar.id) {
				Vector choices = new Vector();
				choices.addElement(new MenuItem("OK", new BackToTablesAction(this)));
				GameCanvas.showChoices("B\u1ea1n b\u1ecb kick b\u1edfi ch\u1ee7 b\u00e0n", choices);
			}
		}
	}

	/**
	 * Takes the table id before the room id, unlike the other callbacks. It closes any dialog even
	 * when the ids don't match. On a match, every seat's active flag is cleared before startGame
	 * gets the time limit, the cards and the two player ids.
	 */
	public static void startRound(byte tableId, byte roomId, byte timeLimit, Vector cards, int firstId, int actorId) {
		GameCanvas.closeDialog();
		if (PhomTable.getInstance().tableId == tableId && PhomTable.getInstance().roomId == roomId) {
			for (int i = 0; i < PhomTable.getInstance().seats.size(); i++) {
				Avatar player;
				(player = (Avatar) PhomTable.getInstance().seats.elementAt(i)).active = false;
			}
			PhomTable.getInstance().startGame(timeLimit, cards, firstId, actorId);
			return;
		}
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("az");
	}

	public static void staticSuperCleaningRoutine() {
		instance = null;
	}
}
