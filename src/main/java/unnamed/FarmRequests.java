/*
 * Builds and sends farm requests to the server through the shared ServerConnection. Each public
 * method creates a PacketBuffer with its own type code and writes any arguments into its output in
 * a fixed order. It then sends the packet and closes it, so the packet field holds only the buffer
 * of the call in progress. Three requests also put up a waiting message on GameCanvas after
 * sending. One instance is built lazily and can be dropped by the static cleanup hook.
 */
package unnamed;

import java.io.IOException;

import Main.GameCanvas;

import calrarel.CalraRel;

public final class FarmRequests {

    /**
     * Fetched once when the instance is built; this object keeps that reference for all of its
     * requests.
     */
    private ServerConnection connection = ServerConnection.getInstance();

    /**
     * Reassigned by every request and closed before the method returns, so it must not be used
     * between calls.
     */
    private PacketBuffer packet;

    static {
        CalraRel.classLoaded("fc");
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards, until
     * staticSuperCleaningRoutine clears it.
     */
    public static FarmRequests getInstance() {
        if (instance == null)
            instance = new FarmRequests();
        return instance;
    }

    public final void requestVersions() {
        packet = new PacketBuffer((byte) 51);
        connection.send(packet);

        packet.close();
    }

    public final void requestImage(short id) {
        CalraRel.out.println("do get big");
        packet = new PacketBuffer((byte) 54);
        try {
            // The id is written with writeShort. If writing fails, the trace is printed and the
            // packet is still sent, possibly without the id.
            packet.openOutput().writeShort(id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        connection.send(packet);
        packet.close();
        // The waiting message is shown only after the packet has gone to the connection.
        GameCanvas.instance.showWaiting("Đang lấy dữ liệu nông trại...");
    }

    public final void requestFrames() {
        packet = new PacketBuffer((byte) 55);
        connection.send(packet);
        packet.close();
        GameCanvas.instance.showWaiting("Đang lấy dữ liệu nông trại...");
    }

    public final void requestCrops() {
        packet = new PacketBuffer((byte) 56);
        connection.send(packet);
        packet.close();
        GameCanvas.instance.showWaiting("Đang lấy dữ liệu nông trại...");
    }

    public final void requestWarehouse() {
        packet = new PacketBuffer((byte) 60);
        connection.send(packet);
        packet.close();
    }

    public final void requestFarm(int ownerId) {
        packet = new PacketBuffer((byte) 61);
        try {
            // The owner id goes first as an int. sendPlant, sendCare, sendHarvest, sendBuyLand and
            // requestLandPrice open their bodies the same way.
            packet.openOutput().writeInt(ownerId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendBuy(short itemId, byte quantity) {
        packet = new PacketBuffer((byte) 62);
        try {
            // The fields are written in call order, item then quantity, each through a fresh
            // openOutput() call.
            packet.openOutput().writeByte(itemId);
            packet.openOutput().writeByte(quantity);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendSellProduce() {
        packet = new PacketBuffer((byte) 63);
        connection.send(packet);
        packet.close();
    }

    public final void sendPlant(int ownerId, int plot, int seed) {
        packet = new PacketBuffer((byte) 64);
        try {
            packet.openOutput().writeInt(ownerId);
            // Plot and seed follow the owner id, in that order, each written with writeByte.
            packet.openOutput().writeByte(plot);
            packet.openOutput().writeByte(seed);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendCare(int ownerId, int plot, int action) {
        packet = new PacketBuffer((byte) 65);
        try {
            packet.openOutput().writeInt(ownerId);
            packet.openOutput().writeByte(plot);
            // The layout matches sendPlant, with the action byte in the seed's place.
            packet.openOutput().writeByte(action);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendHarvest(int ownerId, int plot) {
        packet = new PacketBuffer((byte) 66);
        try {
            packet.openOutput().writeInt(ownerId);
            packet.openOutput().writeByte(plot);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendBuyLand(int ownerId) {
        packet = new PacketBuffer((byte) 70);
        try {
            packet.openOutput().writeInt(ownerId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        connection.send(packet);
        packet.close();
    }

    public final void requestHandler(int index) {
        CalraRel.out.println(new StringBuffer("do get handler: ").append(8).toString());
        // The index parameter is not written; the body is the single byte 8. A write failure is
        // dropped here without printing a trace.
        packet = new PacketBuffer((byte) -1);
        try {
            packet.openOutput().writeByte(8);
        } catch (Exception ex) {
        }
        connection.send(packet);
        packet.close();
    }

    public final void requestLandPrice(int ownerId) {
        CalraRel.out.println("do price plant");
        packet = new PacketBuffer((byte) 69);
        try {
            packet.openOutput().writeInt(ownerId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        connection.send(packet);
        packet.close();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("fc");
    }

    public static void staticSuperCleaningRoutine() {
        // After this, the next getInstance builds a new object, which also fetches the connection
        // again.
        instance = null;
    }

    /**
     * Starts as null by default, so the first getInstance call creates it.
     */
    private static FarmRequests instance;
}
