/*
 * Builds outgoing request packets and sends them over the connection fetched from
 * ServerConnection.getInstance when the dispatcher is made. Each method creates a PacketBuffer
 * with its type byte, writes the fields in order through openOutput, sends it and closes it. A
 * write error is caught, logged or ignored, and the packet is still sent with whatever was
 * written. getInstance creates one shared dispatcher on first use. staticSuperCleaningRoutine
 * clears it, so the next call builds a new one with a fresh connection lookup.
 */
package unnamed;

import Main.GameMidlet;

import java.io.IOException;

import calrarel.CalraRel;

public final class Dispatcher {

    /**
     * Taken once in the constructor; a cleared and rebuilt dispatcher looks it up again.
     */
    private ServerConnection connection;
    /**
     * Holds only the packet being built; every send method replaces it, so nothing is kept between
     * calls.
     */
    private PacketBuffer packet;
    private static Dispatcher instance;

    static {
        CalraRel.classLoaded("de");
    }
    
    public Dispatcher() {
        this.connection = ServerConnection.getInstance();
    }
    
    public static Dispatcher getInstance() {
        if (instance == null) {
            instance = new Dispatcher();
        }
        return instance;
    }
    
    /**
     * Type 50 payload: room and table as single bytes, then the local avatar's x and y as shorts.
     * GameTypeRouter passes -1 as the table for area 9.
     */
    public final void joinRoom(int roomIndex, int tableIndex) {
        
        CalraRel.out.println(new StringBuffer("do joins: ").append(roomIndex).append("   ").append(tableIndex).toString());
        this.packet = new PacketBuffer((byte)50);
        try {
            this.packet.openOutput().writeByte(roomIndex);
            this.packet.openOutput().writeByte(tableIndex);
            this.packet.openOutput().writeShort(GameMidlet.myAvatar.xPos);
            this.packet.openOutput().writeShort(GameMidlet.myAvatar.yPos);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        connection.send(this.packet);
        this.packet.close();
    }
    
    /**
     * Type 54: x and y as shorts and facing as one byte.
     */
    public final void sendMove(final int x, final int y, final int facing) {
        this.packet = new PacketBuffer((byte)54);
        try {
            this.packet.openOutput().writeShort(x);
            this.packet.openOutput().writeShort(y);
            this.packet.openOutput().writeByte(facing);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        connection.send(this.packet);
        this.packet.close();
    }
    
    /**
     * Type 55 carries only the text; a write error here is dropped without logging.
     */
    public final void sendText(final String text) {
        this.packet = new PacketBuffer((byte)55);
        try {
            this.packet.openOutput().writeUTF(text);
        }
        catch (IOException ex) {}
        connection.send(this.packet);
        this.packet.close();
    }
    
    public final void requestAddFriend(int userId) {
        CalraRel.out.println("do request add friend");
        this.packet = new PacketBuffer((byte)-21);
        try {
            this.packet.openOutput().writeInt(userId);
        }
        catch (Exception e) {}
        connection.send(this.packet);
        this.packet.close();
    }
    
    /**
     * Type -19 answers a friend request: the user id, then the accept flag.
     */
    public final void sendAddFriend(int userId, boolean accepted) {
        CalraRel.out.println(new StringBuffer("on add Friend: ").append(accepted).toString());
        this.packet = new PacketBuffer((byte)-19);
        try {
            this.packet.openOutput().writeInt(userId);
            this.packet.openOutput().writeBoolean(accepted);
        }
        catch (Exception e) {}
        connection.send(this.packet);
        this.packet.close();
    }
    
    /**
     * Type 58: target id as an int, part id as a short.
     */
    public final void sendGift(final int targetId, final int partId) {
        this.packet = new PacketBuffer((byte)58);
        try {
            this.packet.openOutput().writeInt(targetId);
            this.packet.openOutput().writeShort(partId);
        }
        catch (Exception ex) {}
        connection.send(this.packet);
        this.packet.close();
    }
    
    /**
     * Type 59 uses the same layout as sendGift, with the action in place of the part id.
     */
    public final void sendInteraction(final int targetId, final int action) {
        this.packet = new PacketBuffer((byte)59);
        try {
            this.packet.openOutput().writeInt(targetId);
            this.packet.openOutput().writeShort(action);
        }
        catch (Exception ex) {}
        connection.send(this.packet);
        this.packet.close();
    }
    
    public final void requestStats(int playerId) {
        this.packet = new PacketBuffer((byte)-22);
        try {
            this.packet.openOutput().writeInt(playerId);
        }
        catch (Exception e) {}
        connection.send(this.packet);
        this.packet.close();
    }
    
    public final void requestParkList(byte type) {
        CalraRel.out.println("request park list");
        this.packet = new PacketBuffer((byte)60);
        try {
            this.packet.openOutput().writeByte(type);
        }
        catch (Exception e) {}
        connection.send(this.packet);
        this.packet.close();
    }
    
    /**
     * Type -38 sends only the item id as a short.
     */
    public final void buyItem(short itemId) {
        CalraRel.out.println("do buy item");
        this.packet = new PacketBuffer((byte)-38);
        try {
            this.packet.openOutput().writeShort(itemId);
        }
        catch (Exception e) {
            CalraRel.out.println("error in function dobuyItem");
            e.printStackTrace();
        }
        connection.send(this.packet);
        this.packet.close();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("de");
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
