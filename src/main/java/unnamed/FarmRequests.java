package unnamed;

import java.io.IOException;

import Main.GameCanvas;

import calrarel.CalraRel;

public final class FarmRequests {

    private ServerConnection connection = ServerConnection.getInstance();

    private PacketBuffer packet;

    static {
        CalraRel.classLoaded("fc");
    }

    public static FarmRequests getInstance() {
        if (instance == null)
            instance = new FarmRequests();
        return instance;
    }

    public final void requestFarmState() {
        packet = new PacketBuffer((byte) 51);
        connection.send(packet);

        packet.close();
    }

    public final void requestImage(short id) {
        CalraRel.out.println("do get big");
        packet = new PacketBuffer((byte) 54);
        try {
            packet.openOutput().writeShort(id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        connection.send(packet);
        packet.close();
        GameCanvas.instance.showWaiting("Đang lấy dữ liệu nông trại...");
    }

    public final void requestLevelData() {
        packet = new PacketBuffer((byte) 55);
        connection.send(packet);
        packet.close();
        GameCanvas.instance.showWaiting("Đang lấy dữ liệu nông trại...");
    }

    public final void requestSaleData() {
        packet = new PacketBuffer((byte) 56);
        connection.send(packet);
        packet.close();
        GameCanvas.instance.showWaiting("Đang lấy dữ liệu nông trại...");
    }

    public final void finishLoading() {
        packet = new PacketBuffer((byte) 60);
        connection.send(packet);
        packet.close();
    }

    public final void sendValue(int index) {
        packet = new PacketBuffer((byte) 61);
        try {
            packet.openOutput().writeInt(index);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendShortByte(short x, byte y) {
        packet = new PacketBuffer((byte) 62);
        try {
            packet.openOutput().writeByte(x);
            packet.openOutput().writeByte(y);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        connection.send(packet);
        packet.close();
    }

    public final void requestFarmClose() {
        packet = new PacketBuffer((byte) 63);
        connection.send(packet);
        packet.close();
    }

    public final void sendIntBytes(int x, int y, int z) {
        packet = new PacketBuffer((byte) 64);
        try {
            packet.openOutput().writeInt(x);
            packet.openOutput().writeByte(y);
            packet.openOutput().writeByte(z);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendIntBytesAlt(int x, int y, int z) {
        packet = new PacketBuffer((byte) 65);
        try {
            packet.openOutput().writeInt(x);
            packet.openOutput().writeByte(y);
            packet.openOutput().writeByte(z);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendIntByte(int x, int y) {
        packet = new PacketBuffer((byte) 66);
        try {
            packet.openOutput().writeInt(x);
            packet.openOutput().writeByte(y);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendPriceQuery(int index) {
        packet = new PacketBuffer((byte) 70);
        try {
            packet.openOutput().writeInt(index);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        connection.send(packet);
        packet.close();
    }

    public final void requestHandler(int index) {
        CalraRel.out.println(new StringBuffer("do get handler: ").append(8).toString());
        packet = new PacketBuffer((byte) -1);
        try {
            packet.openOutput().writeByte(8);
        } catch (Exception ex) {
        }
        connection.send(packet);
        packet.close();
    }

    public final void sendPricePlant(int index) {
        CalraRel.out.println("do price plant");
        packet = new PacketBuffer((byte) 69);
        try {
            packet.openOutput().writeInt(index);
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
        instance = null;
    }

    private static FarmRequests instance;
}
