package unnamed;

import calrarel.CalraRel;

public final class PacketSender2 {

	ServerConnection connection = ServerConnection.getInstance();
	private static PacketSender2 instance;

	static {
		CalraRel.classLoaded("ay");
	}

	public static PacketSender2 getInstance() {
		if (instance == null) {
			instance = new PacketSender2();
		}
		return instance;
	}

	public final void sendParkData(byte first, byte second, byte[] data) {
		PacketBuffer buffer = new PacketBuffer((byte) 0x15);
		try {
			buffer.openOutput().writeByte(first);
			buffer.openOutput().writeByte(second);
			buffer.openOutput().writeByte(data.length);
			for (int i = 0; i < data.length; i++) {
				buffer.openOutput().write(data[i]);
			}
		} catch (Exception ex) {
		}
		connection.send(buffer);
		buffer.close();
	}

	public final void sendParkRequest(byte zoneId, byte roomId) {
		PacketBuffer buffer = new PacketBuffer((byte) 0x31);
		try {
			buffer.openOutput().writeByte(zoneId);
			buffer.openOutput().writeByte(roomId);
		} catch (Exception ex) {
		}
		connection.send(buffer);
		buffer.close();
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ay");
	}

	public static void staticSuperCleaningRoutine() {
		instance = null;
	}
}
