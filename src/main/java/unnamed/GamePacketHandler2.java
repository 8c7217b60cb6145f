package unnamed;

import java.util.Vector;

import Main.GameCanvas;
import calrarel.CalraRel;

public final class GamePacketHandler2 implements ResponseHandler {
    public static GamePacketHandler2 instance;

    private TienLenListener session = new TienLenListener();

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
                    TienLenListener.onCardsDealt(avatarId, heroId, cards, packet.openInput().readInt(), size);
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
                    GameState.getInstance().updated = true;
                    if (GameState.getInstance().bankerValue == avatarId && GameState.getInstance().playerValue == heroId) {
                        GameState.getInstance().applyUpdate(currentWeight, weights, maxWeight);
                        GameState.getInstance().refresh();
                    }
                    return;
                }
                case 54: {
                    byte heroId = packet.openInput().readByte();
                    byte avatarId = packet.openInput().readByte();
                    String listing = packet.openInput().readUTF();
                    String listingData = listing;
                    if (GameState.getInstance().bankerValue == avatarId && GameState.getInstance().playerValue == heroId) {
                        GameState.getInstance().setListing(listingData);
                    }
                    return;
                }
                case 52: {
                    byte avatarId = packet.openInput().readByte();
                    byte recipientHeroId = packet.openInput().readByte();
                    TienLenListener.onPlayerMessage(recipientHeroId, avatarId, packet.openInput().readInt(), packet.openInput().readInt(), packet.openInput().readUTF());
                    return;
                }
                case 51: {
                    byte avatarId = packet.openInput().readByte();
                    byte recipientHeroId = packet.openInput().readByte();
                    int orderId = packet.openInput().readInt();
                    byte heroId = packet.openInput().readByte();
                    int unitId = packet.openInput().readInt();
                    int quantity = packet.openInput().readInt();
                    if (GameCanvas.currentScreen == GameState.getInstance() && GameState.getInstance().playerValue == avatarId && GameState.getInstance().bankerValue == recipientHeroId) {
                        GameState.getInstance().applyOrder(orderId, heroId, unitId, quantity);
                    }
                    return;
                }
                case 53: {
                    byte avatarId = packet.openInput().readByte();
                    byte heroId = packet.openInput().readByte();
                    PlayerCards data = new PlayerCards();
                    data.playerId = packet.openInput().readInt();
                    data.cards = new byte[13];
                    try {
                        for (int i = 0; i < 13; i++) {
                            data.cards[i] = packet.openInput().readByte();
                        }
                    } catch (Exception ex) {
                        data.cards = null;
                    }
                    TienLenListener.onCardsLeft(avatarId, heroId, data);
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
                    if (GameState.getInstance().bankerValue == avatarId && GameState.getInstance().playerValue == heroId) {
                        GameState.getInstance().updateItem(itemIdData, amountData, refresh);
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
                        TienLenListener.onTurnData(itemId, data);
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
        instance = new GamePacketHandler2();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("kq");
        instance = new GamePacketHandler2();
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
