/*
 * Builds request packets and sends them to the server. Each method makes a PacketBuffer tagged
 * with a command byte, writes its fields in a fixed order through the buffer's DataOutputStream,
 * and hands it to the ServerConnection held by the single shared instance. Write failures are
 * caught and dropped, so in most methods the packet is sent anyway. Some methods close their
 * buffer after sending and others do not.
 */
package unnamed;

import Main.GameMidlet;

import java.io.DataOutputStream;
import java.io.IOException;

import calrarel.CalraRel;

public final class PacketSender {

    /**
     * Taken once at construction. A different connection is picked up only after
     * staticSuperCleaningRoutine clears the instance.
     */
    private ServerConnection connection;
    private static PacketSender instance;

    static {
        CalraRel.classLoaded("al");
    }

    public PacketSender() {
        connection = ServerConnection.getInstance();
    }

    public static PacketSender getInstance() {
        if (instance == null) {
            instance = new PacketSender();
        }
        return instance;
    }

    /**
     * Room/table packets start with a room byte and a table byte, followed by the command's own
     * fields.
     */
    public final void sendChat(byte room, byte table, String text) {
        PacketBuffer packet = new PacketBuffer((byte) 9);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeByte(room);
            stream.writeByte(table);
            // writeUTF writes a two-byte length before the encoded text; text over 65535 encoded
            // bytes throws, the exception is caught here, and the packet is still sent.
            stream.writeUTF(text);
        } catch (IOException e) {
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendLeave(byte room, byte table) {
        PacketBuffer packet = new PacketBuffer((byte) 15);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeByte(room);
            stream.writeByte(table);
        } catch (IOException e) {
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendReady(byte room, byte table, boolean ready) {
        PacketBuffer packet = new PacketBuffer((byte) 16);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeByte(room);
            stream.writeByte(table);
            stream.writeBoolean(ready);
        } catch (IOException e) {
        }
        connection.send(packet);
        packet.close();
    }

    /**
     * The amount goes out as a 4-byte big-endian int.
     */
    public final void sendBet(byte room, byte table, int amount) {
        PacketBuffer packet = new PacketBuffer((byte) 19);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeByte(room);
            stream.writeByte(table);
            stream.writeInt(amount);
        } catch (IOException e) {
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendPassword(byte room, byte table, String password) {
        PacketBuffer packet = new PacketBuffer((byte) 18);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeByte(room);
            stream.writeByte(table);
            stream.writeUTF(password);
        } catch (IOException e) {
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendKick(byte room, byte table, int playerId) {
        PacketBuffer packet = new PacketBuffer((byte) 11);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeByte(room);
            stream.writeByte(table);
            stream.writeInt(playerId);
        } catch (IOException e) {
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendStart(byte room, byte table) {
        PacketBuffer packet = new PacketBuffer((byte) 20);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeByte(room);
            stream.writeByte(table);
        } catch (IOException e) {
        }
        connection.send(packet);
        packet.close();
    }

    /**
     * Sends two packets in a row: one with the area byte, then one holding a single zero byte,
     * which matches the PROVIDER 0 in the log line. Neither buffer is closed here.
     */
    public final void sendClientLogin() {
        CalraRel.out.println("CLIENTTYPE: " + GameMidlet.currentArea + " PROVIDER: " + 0);
        PacketBuffer packet = new PacketBuffer((byte) -1);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeByte(GameMidlet.currentArea);
        } catch (IOException e) {
        }
        connection.send(packet);

        PacketBuffer providerPacket = new PacketBuffer((byte) -17);
        try {
            DataOutputStream stream = providerPacket.openOutput();
            stream.writeByte(0);
        } catch (IOException e) {
        }
        connection.send(providerPacket);
    }

    /**
     * Payload is the player id as a 4-byte int; any exception during writing is caught and the
     * packet is still sent.
     */
    public final void sendRequestDetail(int playerId) {
        CalraRel.out.println("do request detail");
        PacketBuffer packet = new PacketBuffer((byte) 34);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeInt(playerId);
        } catch (Exception ex) {
        }
        connection.send(packet);
    }

    /**
     * Here the send and close sit inside the try, so a failed write sends nothing at all.
     */
    public final void sendLogin(String username, String password, String version) {
        PacketBuffer packet = new PacketBuffer((byte) -2);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeUTF(username);
            stream.writeUTF(password);
            stream.writeUTF(version);

            connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendGameKind(int kind) {
        CalraRel.out.println("do TL");
        PacketBuffer packet = new PacketBuffer((byte) 61);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeByte(kind);
        } catch (Exception ex) {
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendRegister(String name) {
        CalraRel.out.println("do register");
        PacketBuffer packet = new PacketBuffer((byte) -30);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeUTF(name);
        } catch (IOException e) {
        }
        connection.send(packet);
        packet.close();

    }

    /**
     * Payload is a single 4-byte int.
     */
    public final void sendIntCode(int value) {
        PacketBuffer packet = new PacketBuffer((byte) -20);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeInt(value);
        } catch (IOException e) {
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendPrivateMessage(int receiverId, String message) {
        PacketBuffer packet = new PacketBuffer((byte) -6);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeInt(receiverId);
            stream.writeUTF(message);
        } catch (IOException e) {
        }
        connection.send(packet);
        packet.close();
    }

    /**
     * Sends the command byte alone, with no payload written.
     */
    public final void sendMoneyRequest() {
        CalraRel.out.println("do money");
        PacketBuffer packet1 = new PacketBuffer((byte) -23);
        connection.send(packet1);
    }

    /**
     * Two UTF strings in order: the code first, then the raw price.
     */
    public final void sendTwoStrings(String code, String rawPrice) {
        PacketBuffer packet1 = new PacketBuffer((byte) 57);
        try {
            DataOutputStream stream = packet1.openOutput();
            stream.writeUTF(code);
            stream.writeUTF(rawPrice);
        } catch (Exception ex) {
        }
        connection.send(packet1);
    }

    /**
     * Payload is the gender byte, then the slot count as a byte, then each slot's templateId as a
     * 2-byte short in list order.
     */
    public final void sendCharacter() {
        PacketBuffer packet = new PacketBuffer((byte) -35);
        try {
            DataOutputStream stream = packet.openOutput();
            int i;
            stream.writeByte(GameMidlet.myAvatar.gender);
            stream.writeByte(GameMidlet.myAvatar.slots.size());
            for (i = 0; i < GameMidlet.myAvatar.slots.size(); i++) {
                ItemSlot slot = (ItemSlot) GameMidlet.myAvatar.slots.elementAt(i);
                stream.writeShort(slot.templateId);
            }
        } catch (Exception e) {
        }
        connection.send(packet);
    }

    /**
     * templateId goes out as a short, so only its low 16 bits are sent.
     */
    public final void sendTakeOff(int templateId) {
        PacketBuffer packet = new PacketBuffer((byte) -36);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeShort(templateId);
        } catch (Exception e) {
        }
        connection.send(packet);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("al");
    }

    /**
     * With instance cleared, the next getInstance builds a new sender bound to whatever
     * ServerConnection.getInstance returns at that time.
     */
    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
