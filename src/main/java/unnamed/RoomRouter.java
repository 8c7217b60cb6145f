package unnamed;

import java.util.Vector;

/**
 * Passes the table-lobby packets (8, 12, 14, 16, 19, 9, 11) to the listener of the current game,
 * set by GameTypeRouter.setGameType.
 */
public final class RoomRouter {

    public TableListener handler;

    public final void updateRoom(byte playerValue, byte bankerValue, int ownerId, int bet, Vector seats) {
        handler.updateRoom(playerValue, bankerValue, ownerId, bet, seats);
    }

    public final void addPlayer(byte seatIndex, Avatar player) {
        handler.addPlayer(seatIndex, player);
    }

    public final void updateTurn(int leaverId, int ownerId) {
        handler.updateTurn(leaverId, ownerId);
    }

    public final void setPlayerReady(int playerId, boolean ready) {
        handler.setPlayerReady(playerId, ready);
    }

    public final void updateTableState(byte playerValue, byte bankerValue, int bet) {
        handler.updateSlot(playerValue, bankerValue, bet);
    }

    public final void showMessage(byte playerValue, byte bankerValue, String text, int playerId) {
        handler.showMessage(playerValue, bankerValue, text, playerId);
    }

    public final void kickPlayer(byte playerValue, byte bankerValue, int playerId) {
        handler.kickPlayer(playerValue, bankerValue, playerId);
    }
}
