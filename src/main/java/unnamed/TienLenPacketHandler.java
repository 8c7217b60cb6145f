package unnamed;

import java.util.Vector;

import Main.GameCanvas;
import calrarel.CalraRel;

public final class TienLenPacketHandler implements ResponseHandler {
    public static TienLenPacketHandler instance;

    private NetworkSession session = new NetworkSession();

    public final void handle(PacketBuffer packet) {
        try {
            switch (packet.type) {
                case 11: {
                    byte statId = packet.openInput().readByte();
                    byte heroId = packet.openInput().readByte();
                    int max = packet.openInput().readInt();
                    this.session.kickPlayer(statId, heroId, max);
                    return;
                }
                case 20: {
                    byte heroId = packet.openInput().readByte();
                    byte avatarId = packet.openInput().readByte();
                    byte size = packet.openInput().readByte();
                    Vector cards = new Vector();
                    for (byte i = 0; i < 13; ++i) {
                        cards.addElement(new Card(packet.openInput().readByte()));
                    }
                    NetworkSession.onCardsDealt(avatarId, heroId, cards, packet.openInput().readInt(), size);
                    return;
                }
                case 21: {
                    final byte heroId = packet.openInput().readByte();
                    final byte avatarId = packet.openInput().readByte();
                    final int currentWeight = packet.openInput().readInt();
                    int weightsCount = packet.openInput().readByte();
                    final byte[] weights = new byte[weightsCount];
                    for (int i = 0; i < weightsCount; i++) {
                        weights[i] = packet.openInput().readByte();
                    }
                    final int maxWeight = packet.openInput().readInt();
                    TienLenTable.getInstance().hasComboToBeat = true;
                    if (TienLenTable.getInstance().tableId == avatarId && TienLenTable.getInstance().roomId == heroId) {
                        TienLenTable.getInstance().applyPlay(currentWeight, weights, maxWeight);
                        TienLenTable.getInstance().refresh();
                    }
                    return;
                }
                case 54: {
                    byte heroId = packet.openInput().readByte();
                    byte avatarId = packet.openInput().readByte();
                    String infoText = packet.openInput().readUTF();
                    String listingData = infoText;
                    if (TienLenTable.getInstance().tableId == avatarId && TienLenTable.getInstance().roomId == heroId) {
                        TienLenTable.getInstance().setInfoText(listingData);
                    }
                    return;
                }
                case 52: {
                    byte avatarId = packet.openInput().readByte();
                    byte recipientHeroId = packet.openInput().readByte();
                    NetworkSession.onPlayerMessage(recipientHeroId, avatarId, packet.openInput().readInt(), packet.openInput().readInt(), packet.openInput().readUTF());
                    return;
                }
                case 51: {
                    byte avatarId = packet.openInput().readByte();
                    byte recipientHeroId = packet.openInput().readByte();
                    int orderId = packet.openInput().readInt();
                    byte heroId = packet.openInput().readByte();
                    int unitId = packet.openInput().readInt();
                    int quantity = packet.openInput().readInt();
                    if (GameCanvas.currentScreen == TienLenTable.getInstance() && TienLenTable.getInstance().roomId == avatarId && TienLenTable.getInstance().tableId == recipientHeroId) {
                        TienLenTable.getInstance().applyCut(orderId, heroId, unitId, quantity);
                    }
                    return;
                }
                case 53: {
                    byte avatarId = packet.openInput().readByte();
                    byte heroId = packet.openInput().readByte();
                    DataBlock data = new DataBlock();
                    data.length = packet.openInput().readInt();
                    data.data = new byte[13];
                    try {
                        for (int i = 0; i < 13; i++) {
                            data.data[i] = packet.openInput().readByte();
                        }
                    } catch (Exception ex) {
                        data.data = null;
                    }
                    NetworkSession.onDataBlock(avatarId, heroId, data);
                    return;
                }
                case 49: {
                    byte heroId = packet.openInput().readByte();
                    byte avatarId = packet.openInput().readByte();
                    int itemId = packet.openInput().readInt();
                    int amount = packet.openInput().readInt();
                    boolean refresh = packet.openInput().readBoolean();
                    int amountData = amount;
                    int itemIdData = itemId;
                    if (TienLenTable.getInstance().tableId == avatarId && TienLenTable.getInstance().roomId == heroId) {
                        TienLenTable.getInstance().applyPass(itemIdData, amountData, refresh);
                    }
                    return;
                }
                case 50: {
                    packet.openInput().readByte();
                    packet.openInput().readByte();
                    if (packet.openInput().available() > 0) {
                        int itemId = packet.openInput().readInt();
                        int dataSize = packet.openInput().readByte();
                        byte[] data = new byte[dataSize];
                        for (int i = 0; i < dataSize; i++) {
                            data[i] = packet.openInput().readByte();
                        }
                        NetworkSession.onTurnData(itemId, data);
                        return;
                    }
                    NetworkSession.onTurnData(-1, null);
                    return;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    static {
        CalraRel.classLoaded("kq");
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
