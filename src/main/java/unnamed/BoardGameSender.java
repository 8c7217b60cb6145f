/*
 * Builds board-game table packets and sends them over the shared ServerConnection, through a
 * lazily created singleton. Each send method creates a PacketBuffer tagged with a one-byte opcode.
 * It writes room and table first, then the move bytes, hands the buffer to the connection and
 * closes it after the send. Opcode 24 carries both the draw offer and the draw answer, which
 * differ only in the trailing boolean.
 */
package unnamed;

import calrarel.CalraRel;

public final class BoardGameSender
{
    private ServerConnection connection = ServerConnection.getInstance();
    private static BoardGameSender instance;

    /**
     * Not synchronized: the first caller creates the sender, and later calls return it until
     * staticSuperCleaningRoutine clears it.
     */
    public static BoardGameSender getInstance()
    {
        if (instance == null) {
            instance = new BoardGameSender();
        }
        return instance;
    }

    public final void sendMove(byte room, byte table, byte first, byte second)
    {
        PacketBuffer packet = new PacketBuffer((byte) 21);
        // A write failure is printed but not rethrown, so the packet is still sent with the bytes
        // written before the failure.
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

    public final void sendResign(byte room, byte table)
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

    public final void sendDrawOffer(byte room, byte table)
    {
        PacketBuffer packet = new PacketBuffer((byte) 24);
        try
        {
            packet.openOutput().writeByte(room);
            packet.openOutput().writeByte(table);
            // The fixed true makes this packet byte-for-byte the same as sendDrawAnswer(room,
            // table, true).
            packet.openOutput().writeBoolean(true);
        } catch (Exception e) {
        }
        this.connection.send(packet);
        packet.close();
    }

    public final void sendWinningMove(byte room, byte table, int lineX, int lineY, int dirX, int dirY, int col, int row)
    {
        PacketBuffer packet = new PacketBuffer((byte) 22);
        try
        {
            packet.openOutput().writeByte(room);
            packet.openOutput().writeByte(table);
            // Wire order is col, row, then lineX, lineY, dirX, dirY, not the parameter order, so
            // callers and the reading side must agree on this layout.
            packet.openOutput().writeByte(col);
            packet.openOutput().writeByte(row);
            packet.openOutput().writeByte(lineX);
            packet.openOutput().writeByte(lineY);
            packet.openOutput().writeByte(dirX);
            packet.openOutput().writeByte(dirY);
        } catch (Exception e) {
        }
        this.connection.send(packet);
        packet.close();
    }

    public final void sendDrawAnswer(byte room, byte table, boolean accept)
    {
        PacketBuffer packet = new PacketBuffer((byte) 24);
        try
        {
            packet.openOutput().writeByte(room);
            packet.openOutput().writeByte(table);
            packet.openOutput().writeBoolean(accept);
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
