package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import calrarel.CalraRel;

// The Tiến lên lobby listener, counterpart of ParkRoomController, and the game packets GamePacketHandler2 passes on.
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

    public final void updateRoom(byte playerValue, byte bankerValue, int ownerId, int bet, Vector seats) {
        GameCanvas.closeDialog();
        GameState.getInstance().loadRoom(playerValue, bankerValue, ownerId, bet, seats);
        GameState.getInstance().playing = false;
        GameState.getInstance().arrangeTable(17);
        GameState.getInstance().enter();
    }

    public final void addPlayer(int seatIndex, Avatar player) {
        GameState.getInstance().placeSeat(seatIndex, player);
    }

    public final void updateTurn(int leaverId, int ownerId) {
        GameState.getInstance().clearSeat(leaverId);
        GameState.getInstance().setOwnerSeat(ownerId);
        GameState.getInstance().clearReadyFlags();
    }

    public final void setPlayerReady(int playerId, boolean ready) {
        if (playerId == GameMidlet.myAvatar.id) {
            GameCanvas.closeDialog();
        }
        GameState.getInstance().setSeatReady(playerId, ready);
    }

    public final void updateSlot(byte playerValue, byte bankerValue, int bet) {
        if (GameState.getInstance().playerValue == playerValue && GameState.getInstance().bankerValue == bankerValue) {
            GameState.getInstance().setBet(bet);
        }
    }

    public final void showMessage(byte playerValue, byte bankerValue, String text, int playerId) {
        if (GameState.getInstance().playerValue == playerValue && GameState.getInstance().bankerValue == bankerValue) {
            GameState.getInstance().showBubble(playerId, text);
        }
    }

    public final void kickPlayer(byte playerValue, byte bankerValue, int playerId) {
        if (GameState.getInstance().playerValue == playerValue && GameState.getInstance().bankerValue == bankerValue) {
            GameState.getInstance().clearSeat(playerId);
            if (playerId == GameMidlet.myAvatar.id) {
                Vector choices = new Vector();
                choices.addElement(new MenuItem("OK", new TableListCommand(this)));
                GameCanvas.showChoices("Bạn bị kick bởi chủ bàn", choices);
            }
        }
    }

    public static void onCardsDealt(byte bankerValue, byte playerValue, Vector cards, int firstId, byte timeLimit) {
        GameCanvas.closeDialog();
        if (GameState.getInstance().bankerValue == bankerValue && GameState.getInstance().playerValue == playerValue) {
            GameState.getInstance().clearReadyFlags();
            GameState.getInstance().startGame(cards, firstId, timeLimit);
        }
    }

    // 52: as GamePacketHandler's 52 for Phỏm.
    public static void onPlayerMessage(byte bankerValue, byte playerValue, int playerId, int delta, String text) {
        RoomScreen room = GameState.getInstance();
        if (room.bankerValue == bankerValue && room.playerValue == playerValue) {
            Avatar player = Avatar.findAvatarById(room.seats, playerId);
            if (player != null) {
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
    public static void onCardsLeft(byte playerValue, byte bankerValue, PlayerCards block) {
        if (GameState.getInstance().playerValue == playerValue && GameState.getInstance().bankerValue == bankerValue) {
            GameState.getInstance().endGame(block.playerId, block.cards);
        }
    }

    // 50: the combination on the table and who played it; none when the table is clear.
    public static void onTurnData(int playerId, byte[] cards) {
        GameState.getInstance().tableCards = cards;
        GameState.getInstance().updated = cards != null;
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("kj");
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
