/*
 * Decodes card-game packets by type and routes each one either to TienLenListener or to the
 * TienLenTable singleton. Every handled type starts with a room byte and then a table byte; direct
 * table updates apply only when both match the table currently held, while dealt cards, player
 * messages and remaining cards go to listener methods. Any exception while reading or applying is
 * caught and printed, so a malformed packet is dropped without stopping the caller.
 */
package unnamed;

import java.util.Vector;

import Main.GameCanvas;
import calrarel.CalraRel;

public final class TienLenPacketHandler implements ResponseHandler {
    /**
     * Created by the static initializer and by staticClinitSuperClone, and cleared by
     * staticSuperCleaningRoutine.
     */
    public static TienLenPacketHandler instance;

    /**
     * Only type 11 goes through this instance; every other case calls static methods.
     */
    private TienLenListener session = new TienLenListener();

    public final void handle(PacketBuffer packet) {
        try {
            // Types without a case fall out of the switch and are ignored.
            switch (packet.type) {
                case 11: {
                    // Fields are consumed in sequence, so changing the order or the number of
                    // reads shifts every field after it.
                    byte roomId = packet.openInput().readByte();
                    byte tableId = packet.openInput().readByte();
                    int playerId = packet.openInput().readInt();
                    this.session.kickPlayer(roomId, tableId, playerId);
                    return;
                }
                case 20: {
                    byte roomId = packet.openInput().readByte();
                    byte tableId = packet.openInput().readByte();
                    byte timeLimit = packet.openInput().readByte();
                    Vector cards = new Vector();
                    // A dealt hand is always exactly 13 cards, one byte each.
                    for (byte i = 0; i < 13; ++i) {
                        cards.addElement(new Card(packet.openInput().readByte()));
                    }
                    // The call takes the table before the room, and the int after the cards is
                    // read here, even though timeLimit came first in the packet.
                    TienLenListener.onCardsDealt(tableId, roomId, cards, packet.openInput().readInt(), timeLimit);
                    return;
                }
                case 21: {
                    final byte roomId = packet.openInput().readByte();
                    final byte tableId = packet.openInput().readByte();
                    final int playerId = packet.openInput().readInt();
                    // The count is a signed byte, so a value above 127 arrives negative and
                    // allocating the array throws, which the outer catch handles.
                    int count = packet.openInput().readByte();
                    final byte[] cards = new byte[count];
                    for (int i = 0; i < count; i++) {
                        cards[i] = packet.openInput().readByte();
                    }
                    final int nextId = packet.openInput().readInt();
                    // This flag is set for every play, before the room and table check, even when
                    // the play belongs to another table.
                    TienLenTable.getInstance().hasComboToBeat = true;
                    if (TienLenTable.getInstance().tableId == tableId && TienLenTable.getInstance().roomId == roomId) {
                        TienLenTable.getInstance().applyPlay(playerId, cards, nextId);
                        TienLenTable.getInstance().refresh();
                    }
                    return;
                }
                case 54: {
                    byte roomId = packet.openInput().readByte();
                    byte tableId = packet.openInput().readByte();
                    String infoText = packet.openInput().readUTF();
                    if (TienLenTable.getInstance().tableId == tableId && TienLenTable.getInstance().roomId == roomId) {
                        TienLenTable.getInstance().setInfoText(infoText);
                    }
                    return;
                }
                case 52: {
                    byte roomId = packet.openInput().readByte();
                    byte tableId = packet.openInput().readByte();
                    TienLenListener.onPlayerMessage(tableId, roomId, packet.openInput().readInt(), packet.openInput().readInt(), packet.openInput().readUTF());
                    return;
                }
                case 51: {
                    byte roomId = packet.openInput().readByte();
                    byte tableId = packet.openInput().readByte();
                    int cutterId = packet.openInput().readInt();
                    byte type = packet.openInput().readByte();
                    int victimId = packet.openInput().readInt();
                    int amount = packet.openInput().readInt();
                    // A cut is also applied only while the table is the current screen.
                    if (GameCanvas.currentScreen == TienLenTable.getInstance() && TienLenTable.getInstance().roomId == roomId && TienLenTable.getInstance().tableId == tableId) {
                        TienLenTable.getInstance().applyCut(cutterId, type, victimId, amount);
                    }
                    return;
                }
                case 53: {
                    byte roomId = packet.openInput().readByte();
                    byte tableId = packet.openInput().readByte();
                    PlayerCards data = new PlayerCards();
                    data.playerId = packet.openInput().readInt();
                    data.cards = new byte[13];
                    // A packet shorter than 13 cards leaves cards null instead of failing, and the
                    // listener still runs with that null.
                    try {
                        for (int i = 0; i < 13; i++) {
                            data.cards[i] = packet.openInput().readByte();
                        }
                    } catch (Exception ex) {
                        data.cards = null;
                    }
                    TienLenListener.onCardsLeft(roomId, tableId, data);
                    return;
                }
                case 49: {
                    byte roomId = packet.openInput().readByte();
                    byte tableId = packet.openInput().readByte();
                    int playerId = packet.openInput().readInt();
                    int nextId = packet.openInput().readInt();
                    boolean newRound = packet.openInput().readBoolean();
                    if (TienLenTable.getInstance().tableId == tableId && TienLenTable.getInstance().roomId == roomId) {
                        TienLenTable.getInstance().applyPass(playerId, nextId, newRound);
                    }
                    return;
                }
                case 50: {
                    // Room and table are read only to skip past them; this case does not check
                    // them.
                    packet.openInput().readByte();
                    packet.openInput().readByte();
                    // When nothing follows, onTurnData receives -1 and null cards.
                    if (packet.openInput().available() > 0) {
                        int playerId = packet.openInput().readInt();
                        int count = packet.openInput().readByte();
                        byte[] cards = new byte[count];
                        for (int i = 0; i < count; i++) {
                            cards[i] = packet.openInput().readByte();
                        }
                        TienLenListener.onTurnData(playerId, cards);
                        return;
                    }
                    TienLenListener.onTurnData(-1, null);
                    return;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    static {
        CalraRel.classLoaded("kq");
        // The handler is created as soon as the class loads.
        instance = new TienLenPacketHandler();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("kq");
        instance = new TienLenPacketHandler();
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
