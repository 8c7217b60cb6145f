package unnamed;

import Main.GameMidlet;

import java.io.DataOutputStream;
import java.io.IOException;

import calrarel.CalraRel;

public final class PacketSender {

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

    public final void sendTextAction(byte value1, byte value2, String inStr) {
        PacketBuffer packet = new PacketBuffer((byte) 9);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeByte(value1);
            stream.writeByte(value2);
            stream.writeUTF(inStr);
        } catch (IOException e) {
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendByteAction(byte value1, byte value2) {
        PacketBuffer packet = new PacketBuffer((byte) 15);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeByte(value1);
            stream.writeByte(value2);
        } catch (IOException e) {
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendFlagAction(byte value1, byte value2, boolean inValue) {
        PacketBuffer packet = new PacketBuffer((byte) 16);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeByte(value1);
            stream.writeByte(value2);
            stream.writeBoolean(inValue);
        } catch (IOException e) {
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendValueAction(byte value1, byte value2, int amount) {
        PacketBuffer packet = new PacketBuffer((byte) 19);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeByte(value1);
            stream.writeByte(value2);
            stream.writeInt(amount);
        } catch (IOException e) {
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendNamedText(byte value1, byte value2, String category) {
        PacketBuffer packet = new PacketBuffer((byte) 18);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeByte(value1);
            stream.writeByte(value2);
            stream.writeUTF(category);
        } catch (IOException e) {
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendIntAction(byte value1, byte value2, int inValue) {
        PacketBuffer packet = new PacketBuffer((byte) 11);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeByte(value1);
            stream.writeByte(value2);
            stream.writeInt(inValue);
        } catch (IOException e) {
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendPlainAction(byte value1, byte value2) {
        PacketBuffer packet = new PacketBuffer((byte) 20);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeByte(value1);
            stream.writeByte(value2);
        } catch (IOException e) {
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendClientLogin() {
        CalraRel.out.println("CLIENTTYPE: " + GameMidlet.currentArea + " PROVIDER: " + 0);
        PacketBuffer packet = new PacketBuffer((byte) -1);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeByte(GameMidlet.currentArea);
        } catch (IOException e) {
        }
        connection.send(packet);

        PacketBuffer packet1 = new PacketBuffer((byte) -17);
        try {
            DataOutputStream stream = packet1.openOutput();
            stream.writeByte(0);
        } catch (IOException e) {
        }
        connection.send(packet1);
    }

    public final void sendRequestDetail(int value) {
        CalraRel.out.println("do request detail");
        PacketBuffer packet1 = new PacketBuffer((byte) 34);
        try {
            DataOutputStream stream = packet1.openOutput();
            stream.writeInt(value);
        } catch (Exception ex) {
        }
        connection.send(packet1);
    }

    public final void sendThreeStrings(String username, String password, String customsign) {
        PacketBuffer packet = new PacketBuffer((byte) -2);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeUTF(username);
            stream.writeUTF(password);
            stream.writeUTF(customsign);

            connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendTlValue(int value) {
        CalraRel.out.println("do TL");
        PacketBuffer packet1 = new PacketBuffer((byte) 61);
        try {
            DataOutputStream stream = packet1.openOutput();
            stream.writeByte(value);
        } catch (Exception ex) {
        }
        connection.send(packet1);
        packet1.close();
    }

    public final void sendRegister(String name) {
        CalraRel.out.println("do register");
        PacketBuffer packet1 = new PacketBuffer((byte) -30);
        try {
            DataOutputStream stream = packet1.openOutput();
            stream.writeUTF(name);
        } catch (IOException e) {
        }
        connection.send(packet1);
        packet1.close();

    }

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

    public final void sendIntAndText(int value, String message) {
        PacketBuffer packet = new PacketBuffer((byte) -6);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeInt(value);
            stream.writeUTF(message);
        } catch (IOException e) {
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendMoneyRequest() {
        CalraRel.out.println("do money");
        PacketBuffer packet1 = new PacketBuffer((byte) -23);
        connection.send(packet1);
    }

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

    public final void sendItemList() {
        PacketBuffer packet = new PacketBuffer((byte) -35);
        try {
            DataOutputStream stream = packet.openOutput();
            int i;
            stream.writeByte(GameMidlet.myAvatar.kind);
            stream.writeByte(GameMidlet.myAvatar.slots.size());
            for (i = 0; i < GameMidlet.myAvatar.slots.size(); i++) {
                ItemSlot item = (ItemSlot) GameMidlet.myAvatar.slots.elementAt(i);
                stream.writeShort(item.templateId);
            }
        } catch (Exception e) {
        }
        connection.send(packet);
    }

    public final void sendShortValue(int value) {
        PacketBuffer packet = new PacketBuffer((byte) -36);
        try {
            DataOutputStream stream = packet.openOutput();
            stream.writeShort(value);
        } catch (Exception e) {
        }
        connection.send(packet);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("al");
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
