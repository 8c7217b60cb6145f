/*
 * Callbacks for table-lobby events, called through RoomRouter and implemented per game, as by
 * TienLenListener.
 */
package unnamed;

import java.util.Vector;

public interface TableListener {

    public abstract void updateRoom(byte roomId, byte tableId, int ownerId, int bet, Vector seats);

    /**
     * Unlike RoomRouter, the seat index here is an int.
     */
    public abstract void addPlayer(int seatIndex, Avatar player);

    public abstract void playerLeft(int leaverId, int ownerId);

    public abstract void setPlayerReady(int playerId, boolean ready);

    public abstract void updateBet(byte roomId, byte tableId, int bet);

    public abstract void showMessage(byte roomId, byte tableId, String text, int playerId);

    public abstract void kickPlayer(byte roomId, byte tableId, int playerId);
}
