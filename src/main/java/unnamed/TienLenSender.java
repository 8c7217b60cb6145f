/*
 * Builds and sends the two outgoing packets of a card table through the shared ServerConnection: a
 * play carrying cards and a pass. Both packets start with the room byte and then the table byte.
 */
package unnamed;

import calrarel.CalraRel;

public final class TienLenSender {

	/**
	 * Taken once, when the singleton is constructed.
	 */
	ServerConnection connection = ServerConnection.getInstance();
	private static TienLenSender instance;

	static {
		CalraRel.classLoaded("ay");
	}

	public static TienLenSender getInstance() {
		if (instance == null) {
			instance = new TienLenSender();
		}
		return instance;
	}

	/**
	 * Type 0x15 layout: room, table, the card count as one byte, then one byte per card. writeByte
	 * keeps only the low 8 bits of the count, so 256 cards would be sent as 0.
	 */
	public final void sendPlay(byte room, byte table, byte[] cards) {
		PacketBuffer buffer = new PacketBuffer((byte) 0x15);
		try {
			buffer.openOutput().writeByte(room);
			buffer.openOutput().writeByte(table);
			buffer.openOutput().writeByte(cards.length);
			for (int i = 0; i < cards.length; i++) {
				buffer.openOutput().write(cards[i]);
			}
		} catch (Exception ex) {
		}
		// send and then close run after the try block, whatever happened inside it.
		connection.send(buffer);
		buffer.close();
	}

	/**
	 * Type 0x31 carries only the room and table bytes.
	 */
	public final void sendPass(byte room, byte table) {
		PacketBuffer buffer = new PacketBuffer((byte) 0x31);
		try {
			buffer.openOutput().writeByte(room);
			buffer.openOutput().writeByte(table);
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
