/*
 * Receives table events as a TableListener singleton and turns them into updates on the
 * LobbyScreen singleton, plus dialogs for the local player. Events that carry a room and table id
 * are dropped unless they match the table LobbyScreen currently holds. updateResults applies game
 * results to the local avatar and to the seated avatars, then stores the list in
 * GameCanvas.resultPanel.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import calrarel.CalraRel;

public final class TableEventHandler
implements TableListener {
    private static TableEventHandler instance;

    static {
        CalraRel.classLoaded("if");
    }

    public static TableEventHandler getInstance() {
        if (instance == null) {
            TableEventHandler.instance = new TableEventHandler();
        }
        return instance;
    }

    public final void updateRoom(byte roomId, byte tableId, int ownerId, int bet, Vector seats) {
        GameCanvas.closeDialog();
        LobbyScreen.getInstance().loadRoom(roomId, tableId, ownerId, bet, seats);
        // The seat whose id matches the owner is marked active. This runs after loadRoom and
        // before arrangeTable and enter.
        for (int i = 0; i < seats.size(); ++i) {
            Avatar avatar = (Avatar)seats.elementAt(i);
            if (avatar.id != ownerId) continue;
            avatar.active = true;
        }
        LobbyScreen.getInstance().arrangeTable(16);
        LobbyScreen.getInstance().enter();
    }

    public final void addPlayer(int seat, Avatar avatar) {
        LobbyScreen.getInstance().placeSeat(seat, avatar);
    }

    public final void playerLeft(int leaverId, int ownerId) {
        // The notice is shown only while a game is running; the seat, owner and ready flags are
        // updated either way.
        if (GomokuScreen.getInstance().playing) {
            GomokuScreen.getInstance().showStatus("\u0110\u1ed1i th\u1ee7 tho\u00e1t ngang kh\u1ecfi b\u00e0n. B\u1ea1n gi\u00e0nh chi\u1ebfn th\u1eafng");
        }
        LobbyScreen.getInstance().clearSeat(leaverId);
        LobbyScreen.getInstance().setOwner(ownerId);
        LobbyScreen.getInstance().clearReadyFlags();
    }

    public final void setPlayerReady(int playerId, boolean ready) {
        // Only the local player's own ready change closes the open dialog.
        if (playerId == GameMidlet.myAvatar.id) {
            GameCanvas.closeDialog();
        }
        LobbyScreen.getInstance().setSeatReady(playerId, ready);
    }

    public final void updateBet(byte roomId, byte tableId, int bet) {
        if (LobbyScreen.getInstance().roomId == roomId && LobbyScreen.getInstance().tableId == tableId) {
            LobbyScreen.getInstance().setBet(bet);
        }
    }

    public final void showMessage(byte roomId, byte tableId, String text, int playerId) {
        if (LobbyScreen.getInstance().roomId == roomId && LobbyScreen.getInstance().tableId == tableId) {
            LobbyScreen.getInstance().showBubble(playerId, text);
        }
    }

    public final void kickPlayer(byte roomId, byte tableId, int playerId) {
        if (LobbyScreen.getInstance().roomId == roomId && LobbyScreen.getInstance().tableId == tableId) {
            LobbyScreen.getInstance().clearSeat(playerId);
            // Only when the local player is the one kicked: the wheel is hidden and a single OK
            // choice, bound to LoadTableListAction, is shown.
            if (playerId == GameMidlet.myAvatar.id) {
                GameCanvas.selectionWheel.visible = false;
                Vector vector = new Vector();
                vector.addElement(new MenuItem("OK", new LoadTableListAction(this)));
                GameCanvas.showChoices("B\u1ea1n b\u1ecb kick b\u1edfi ch\u1ee7 b\u00e0n", vector);
            }
        }
    }

    public static void updateResults(Vector results) {
        for (int i = 0; i < results.size(); ++i) {
            ResultLine line = (ResultLine)results.elementAt(i);
            // The local avatar's money and exp change by the deltas, with exp clamped at 0.
            if (line.id == GameMidlet.myAvatar.id) {
                GameMidlet.myAvatar.setBalance(GameMidlet.myAvatar.getBalance() + line.moneyChange);
                int exp = GameMidlet.myAvatar.getExp() + line.expChange;
                if (exp < 0) {
                    exp = 0;
                }
                GameMidlet.myAvatar.setExp(exp);
            }
            for (int j = 0; j < LobbyScreen.getInstance().seats.size(); ++j) {
                Avatar avatar = (Avatar)LobbyScreen.getInstance().seats.elementAt(j);
                if (line.id != avatar.id) continue;
                line.name = avatar.name;
                // Computed from the change and the avatar's levelExp before setExp updates it,
                // with integer division: 25 exp of a 200 levelExp gives 12.
                line.levelChange = line.expChange * 100 / avatar.levelInfo.levelExp;
                int exp = avatar.getExp() + line.expChange;
                if (exp < 0) {
                    exp = 0;
                }
                avatar.setExp(exp);
                avatar.setBalance(avatar.getBalance() + line.moneyChange);
            }
        }
        // The list, now carrying names and level changes, is stored as the result panel's results.
        GameCanvas.resultPanel.results = results;
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("if");
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
