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

    public final void updateRoom(byte tableX, byte tableY, int playerId, int tableValue, Vector vector) {
        GameCanvas.closeDialog();
        GomokuRoomScreen.getInstance().loadRoom(tableX, tableY, playerId, tableValue, vector);
        for (int i = 0; i < vector.size(); ++i) {
            Avatar avatar = (Avatar)vector.elementAt(i);
            if (avatar.id != playerId) continue;
            avatar.active = true;
        }
        GomokuRoomScreen.getInstance().arrangeTable(16);
        GomokuRoomScreen.getInstance().enter();
    }

    public final void addPlayer(int seat, Avatar avatar) {
        GomokuRoomScreen.getInstance().placeSeat(seat, avatar);
    }

    public final void playerLeft(int playerId, int ownerId) {
        if (GomokuScreen.getInstance().playing) {
            GomokuScreen.getInstance().showStatus("\u0110\u1ed1i th\u1ee7 tho\u00e1t ngang kh\u1ecfi b\u00e0n. B\u1ea1n gi\u00e0nh chi\u1ebfn th\u1eafng");
        }
        GomokuRoomScreen.getInstance().clearSeat(playerId);
        GomokuRoomScreen.getInstance().setOwner(ownerId);
        GomokuRoomScreen.getInstance().clearReadyFlags();
    }

    public final void setPlayerReady(int playerId, boolean ready) {
        if (playerId == GameMidlet.myAvatar.id) {
            GameCanvas.closeDialog();
        }
        GomokuRoomScreen.getInstance().setSeatReady(playerId, ready);
    }

    public final void updateBet(byte tableX, byte tableY, int value) {
        if (GomokuRoomScreen.getInstance().roomId == tableX && GomokuRoomScreen.getInstance().tableId == tableY) {
            GomokuRoomScreen.getInstance().setBet(value);
        }
    }

    public final void showMessage(byte tableX, byte tableY, String text, int playerId) {
        if (GomokuRoomScreen.getInstance().roomId == tableX && GomokuRoomScreen.getInstance().tableId == tableY) {
            GomokuRoomScreen.getInstance().showBubble(playerId, text);
        }
    }

    public final void kickPlayer(byte tableX, byte tableY, int playerId) {
        if (GomokuRoomScreen.getInstance().roomId == tableX && GomokuRoomScreen.getInstance().tableId == tableY) {
            GomokuRoomScreen.getInstance().clearSeat(playerId);
            if (playerId == GameMidlet.myAvatar.id) {
                GameCanvas.selectionWheel.visible = false;
                Vector vector = new Vector();
                vector.addElement(new MenuItem("OK", new LoadTableListAction(this)));
                GameCanvas.showChoices("B\u1ea1n b\u1ecb kick b\u1edfi ch\u1ee7 b\u00e0n", vector);
            }
        }
    }

    public static void updateResults(Vector vector) {
        for (int i = 0; i < vector.size(); ++i) {
            ItemData2 itemData2 = (ItemData2)vector.elementAt(i);
            if (itemData2.id == GameMidlet.myAvatar.id) {
                GameMidlet.myAvatar.setBalance(GameMidlet.myAvatar.getBalance() + itemData2.price);
                int exp = GameMidlet.myAvatar.getExp() + itemData2.quantity;
                if (exp < 0) {
                    exp = 0;
                }
                GameMidlet.myAvatar.setExp(exp);
            }
            for (int j = 0; j < GomokuRoomScreen.getInstance().seats.size(); ++j) {
                Avatar avatar = (Avatar)GomokuRoomScreen.getInstance().seats.elementAt(j);
                if (itemData2.id != avatar.id) continue;
                itemData2.name = avatar.name;
                itemData2.level = itemData2.quantity * 100 / avatar.levelInfo.y;
                int exp = avatar.getExp() + itemData2.quantity;
                if (exp < 0) {
                    exp = 0;
                }
                avatar.setExp(exp);
                avatar.setBalance(avatar.getBalance() + itemData2.price);
            }
        }
        GameCanvas.resultPanel.results = vector;
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("if");
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
