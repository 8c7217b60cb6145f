/*
 * Forwards each table-lobby event unchanged to whichever TableListener is stored in handler.
 * handler must be set before any of these methods is called; otherwise each call throws
 * NullPointerException.
 */
package unnamed;

import java.util.Vector;

/**
 * Passes the table-lobby packets (8, 12, 14, 16, 19, 9, 11) to the listener of the current game,
 * set by GameTypeRouter.setGameType.
 */
public final class RoomRouter {

    public TableListener handler;

    public final void updateRoom(byte roomId, byte tableId, int ownerId, int bet, Vector seats) {
        handler.updateRoom(roomId, tableId, ownerId, bet, seats);
    }

    /**
     * The byte seat index widens to int to match TableListener.addPlayer.
     */
    public final void addPlayer(byte seatIndex, Avatar player) {
        handler.addPlayer(seatIndex, player);
    }

    public final void playerLeft(int leaverId, int ownerId) {
        handler.playerLeft(leaverId, ownerId);
    }

    public final void setPlayerReady(int playerId, boolean ready) {
        handler.setPlayerReady(playerId, ready);
    }

    public final void updateBet(byte roomId, byte tableId, int bet) {
        handler.updateBet(roomId, tableId, bet);
    }

    public final void showMessage(byte roomId, byte tableId, String text, int playerId) {
        handler.showMessage(roomId, tableId, text, playerId);
    }

    public final void kickPlayer(byte roomId, byte tableId, int playerId) {
        handler.kickPlayer(roomId, tableId, playerId);
    }
}
