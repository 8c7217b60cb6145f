package unnamed;

import java.util.Vector;

public interface TableListener {

    public abstract void updateRoom(byte playerValue, byte bankerValue, int ownerId, int bet, Vector seats);

    public abstract void addPlayer(int seatIndex, Avatar player);

    public abstract void updateTurn(int leaverId, int ownerId);

    public abstract void setPlayerReady(int playerId, boolean ready);

    public abstract void updateSlot(byte playerValue, byte bankerValue, int bet);

    public abstract void showMessage(byte playerValue, byte bankerValue, String text, int playerId);

    public abstract void kickPlayer(byte playerValue, byte bankerValue, int playerId);
}
