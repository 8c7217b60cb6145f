package unnamed;

import calrarel.CalraRel;

public final class PacketSender4
{
    private ServerConnection connection = ServerConnection.getInstance();
    private static PacketSender4 instance;

    public static PacketSender4 getInstance()
    {
        if (instance == null) {
            instance = new PacketSender4();
        }
        return instance;
    }

    public final void sendQuad(byte room, byte table, byte first, byte second)
    {
        PacketBuffer packet = new PacketBuffer((byte) 21);
        try
        {
            packet.openOutput().writeByte(room);
            packet.openOutput().writeByte(table);
            packet.openOutput().writeByte(first);
            packet.openOutput().writeByte(second);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        this.connection.send(packet);
        packet.close();
    }

    public final void sendPair(byte room, byte table)
    {
        PacketBuffer packet = new PacketBuffer((byte) 27);
        try
        {
            packet.openOutput().writeByte(room);
            packet.openOutput().writeByte(table);
        } catch (Exception e) {
        }
        this.connection.send(packet);
        packet.close();
    }

    public final void sendReady(byte room, byte table)
    {
        PacketBuffer packet = new PacketBuffer((byte) 24);
        try
        {
            packet.openOutput().writeByte(room);
            packet.openOutput().writeByte(table);
            packet.openOutput().writeBoolean(true);
        } catch (Exception e) {
        }
        this.connection.send(packet);
        packet.close();
    }

    public final void sendMove(byte room, byte table, int fromX, int fromY, int toX, int toY, int extra1, int extra2)
    {
        PacketBuffer packet = new PacketBuffer((byte) 22);
        try
        {
            packet.openOutput().writeByte(room);
            packet.openOutput().writeByte(table);
            packet.openOutput().writeByte(extra1);
            packet.openOutput().writeByte(extra2);
            packet.openOutput().writeByte(fromX);
            packet.openOutput().writeByte(fromY);
            packet.openOutput().writeByte(toX);
            packet.openOutput().writeByte(toY);
        } catch (Exception e) {
        }
        this.connection.send(packet);
        packet.close();
    }

    public final void sendFlag(byte room, byte table, boolean flag)
    {
        PacketBuffer packet = new PacketBuffer((byte) 24);
        try
        {
            packet.openOutput().writeByte(room);
            packet.openOutput().writeByte(table);
            packet.openOutput().writeBoolean(flag);
        } catch (Exception e) {
        }
        this.connection.send(packet);
        packet.close();
    }

    static
    {
        CalraRel.classLoaded("iu");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("iu");
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
