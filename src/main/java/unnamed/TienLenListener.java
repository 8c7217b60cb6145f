/*
 * Handles the table-lobby and game events for the Tiến lên table. The lobby calls from the
 * TableListener interface go through one lazily created instance, and the static methods take the
 * game packets. Every call works on the TienLenTable singleton. Most events are ignored unless
 * their two id bytes match the table's current roomId and tableId, so late packets for another
 * table change nothing. onTurnData does no such check and writes the table's combination directly.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import calrarel.CalraRel;

// The Tiến lên lobby listener, counterpart of PhomTableListener, and the game packets TienLenPacketHandler passes on.
public final class TienLenListener implements TableListener {

    private static TienLenListener instance;

    static {
        CalraRel.classLoaded("kj");
    }

    public static TienLenListener getInstance() {
        if (instance == null) {
            instance = new TienLenListener();
        }
        return instance;
    }

    /**
     * The order matters: the room is loaded and its seats arranged before the screen is entered,
     * with playing cleared so the screen opens in the waiting state.
     */
    public final void updateRoom(byte playerValue, byte bankerValue, int ownerId, int bet, Vector seats) {
        GameCanvas.closeDialog();
        TienLenTable.getInstance().loadRoom(playerValue, bankerValue, ownerId, bet, seats);
        TienLenTable.getInstance().playing = false;
        TienLenTable.getInstance().arrangeTable(17);
        TienLenTable.getInstance().enter();
    }

    public final void addPlayer(int seatIndex, Avatar player) {
        TienLenTable.getInstance().placeSeat(seatIndex, player);
    }

    /**
     * After someone leaves, the owner may have changed and every ready flag is cleared, so
     * everyone has to get ready again.
     */
    public final void playerLeft(int leaverId, int ownerId) {
        TienLenTable.getInstance().clearSeat(leaverId);
        TienLenTable.getInstance().setOwner(ownerId);
        TienLenTable.getInstance().clearReadyFlags();
    }

    public final void setPlayerReady(int playerId, boolean ready) {
        if (playerId == GameMidlet.myAvatar.id) {
            // Only the player's own ready change closes the waiting dialog that the ready command
            // left open.
            GameCanvas.closeDialog();
        }
        TienLenTable.getInstance().setSeatReady(playerId, ready);
    }

    public final void updateBet(byte playerValue, byte bankerValue, int bet) {
        if (TienLenTable.getInstance().roomId == playerValue && TienLenTable.getInstance().tableId == bankerValue) {
            TienLenTable.getInstance().setBet(bet);
        }
    }

    public final void showMessage(byte playerValue, byte bankerValue, String text, int playerId) {
        if (TienLenTable.getInstance().roomId == playerValue && TienLenTable.getInstance().tableId == bankerValue) {
            TienLenTable.getInstance().showBubble(playerId, text);
        }
    }

    public final void kickPlayer(byte playerValue, byte bankerValue, int playerId) {
        // playerValue must equal the table's roomId and bankerValue its tableId.
        if (TienLenTable.getInstance().roomId == playerValue && TienLenTable.getInstance().tableId == bankerValue) {
            TienLenTable.getInstance().clearSeat(playerId);
            // When the kicked player is this one, an OK dialog is shown whose command goes through
            // TableListCommand.
            if (playerId == GameMidlet.myAvatar.id) {
                Vector choices = new Vector();
                choices.addElement(new MenuItem("OK", new TableListCommand(this)));
                GameCanvas.showChoices("Bạn bị kick bởi chủ bàn", choices);
            }
        }
    }

    public static void onCardsDealt(byte bankerValue, byte playerValue, Vector cards, int firstId, byte timeLimit) {
        // The dialog is closed before the id check, so it closes even when the deal is for another
        // table.
        GameCanvas.closeDialog();
        // Here bankerValue is matched against tableId and playerValue against roomId, the reverse
        // of the pairing in updateBet.
        if (TienLenTable.getInstance().tableId == bankerValue && TienLenTable.getInstance().roomId == playerValue) {
            TienLenTable.getInstance().clearReadyFlags();
            TienLenTable.getInstance().startGame(cards, firstId, timeLimit);
        }
    }

    // 52: as GamePacketHandler's 52 for Phỏm.
    public static void onPlayerMessage(byte bankerValue, byte playerValue, int playerId, int delta, String text) {
        RoomScreen room = TienLenTable.getInstance();
        if (room.tableId == bankerValue && room.roomId == playerValue) {
            Avatar player = Avatar.findAvatarById(room.seats, playerId);
            if (player != null) {
                // delta is added to the seat's balance: 1000 with delta -200 becomes 800. For the
                // player's own seat, the same total is copied to myAvatar.
                player.setBalance(player.getBalance() + delta);
                if (GameMidlet.myAvatar.id == playerId) {
                    GameMidlet.myAvatar.setBalance(player.getBalance());
                }
                room.showScoreChange(playerId, delta);
                room.showBubble(playerId, text);
            }
        }
    }

    // 53: a player and his remaining cards (null for the winner).
    public static void onCardsLeft(byte roomId, byte tableId, PlayerCards block) {
        if (TienLenTable.getInstance().roomId == roomId && TienLenTable.getInstance().tableId == tableId) {
            // A null card array marks the winner; endGame then shows the winner's name.
            TienLenTable.getInstance().endGame(block.playerId, block.cards);
        }
    }

    // 50: the combination on the table and who played it; none when the table is clear.
    public static void onTurnData(int playerId, byte[] cards) {
        TienLenTable.getInstance().tableCards = cards;
        // A null array means a clear table, so the next play may be any valid combination.
        TienLenTable.getInstance().hasComboToBeat = cards != null;
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("kj");
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
