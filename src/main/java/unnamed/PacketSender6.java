package unnamed;

import calrarel.CalraRel;

public final class PacketSender6 {
	static {
		CalraRel.classLoaded("v");
	}

	private ServerConnection network = ServerConnection.getInstance();
	private PacketBuffer packet;
	private static PacketSender6 instance;

	public static PacketSender6 getInstance() {
		if (instance == null) {
			instance = new PacketSender6();

		}
		return instance;
	}

	public final void sendByteByteInt(byte b1, byte b2, int i1) {
		// Packet Buffer
		PacketBuffer pkt = new PacketBuffer((byte) 56);
		// Sending
		try {
			pkt.openOutput().writeByte(b1);
			pkt.openOutput().writeByte(b2);
			pkt.openOutput().writeByte(i1);

		} catch (Exception e) {
		}
		network.send(pkt);
		pkt.close();
	}

	public final void sendThreeBytes(byte b1, byte b2, byte b3) {
		// Packet Buffer
		packet = new PacketBuffer((byte) 21);
		// Sending
		try {
			packet.openOutput().writeByte(b1);
			packet.openOutput().writeByte(b2);
			packet.openOutput().writeByte(b3);

		} catch (Exception e) {
		}
		network.send(packet);
		packet.close();
	}

	public final void sendTwoBytes(byte b1, byte b2) {
		// Packet Buffer
		packet = new PacketBuffer((byte) 63);
		// Sending
		try {
			packet.openOutput().writeByte(b1);
			packet.openOutput().writeByte(b2);
		} catch (Exception e) {
		}
		network.send(packet);
		packet.close();
	}

	public final void sendByteArrayByte(byte b1, byte b2, int[] values, byte b3) {
		// Packet Buffer
		packet = new PacketBuffer((byte) 64);
		// Sending
		try {
			packet.openOutput().writeByte(b1);
			packet.openOutput().writeByte(b2);
			for (int i = 0; i < values.length; i++) {
				packet.openOutput().writeByte(values[i]);
			}
			packet.openOutput().writeByte(b3);

		} catch (Exception e) {
		}
		network.send(packet);
		packet.close();
	}

	public final void sendSlots(int b1, int b2, Card[] slots) {
		// Packet Buffer
		packet = new PacketBuffer((byte) 65);
		// Sending
		try {
			packet.openOutput().writeByte(b1);
			packet.openOutput().writeByte(b2);

			// -1 separates runs of cards that share the same state
			byte last = -1;
			for (int i = 0; i < 10; i++) {
				if (slots[i].group != 0) {
					if (slots[i].group != last && last != -1) {
						packet.openOutput().writeByte(-1);
					}
					last = slots[i].group;
					packet.openOutput().writeByte(slots[i].cardValue);
				} else if (last != -1) {
					packet.openOutput().writeByte(-1);
					last = -1;
				}
			}
		} catch (Exception e) {
		}
		network.send(packet);
		packet.close();
	}

	public final void sendFilteredArray(byte b1, byte b2, int[] values) {
		// Packet Buffer
		packet = new PacketBuffer((byte) 67);
		// Sending
		try {
			packet.openOutput().writeByte(b1);
			packet.openOutput().writeByte(b2);

			for (int i = 0; i < values.length; i++) {
				// Skip empty entries
				if (values[i] != -1) {
					packet.openOutput().writeByte(values[i]);
				}
			}
		} catch (Exception e) {
		}
		network.send(packet);
		packet.close();
	}

	public final void sendFixedArray(byte b1, byte b2, int[] values, int total) {
		// Packet Buffer
		packet = new PacketBuffer((byte) 68);
		// Sending
		try {
			packet.openOutput().writeByte(b1);
			packet.openOutput().writeByte(b2);
			packet.openOutput().writeByte(total);

			for (int i = 0; i < 5; i++) {
				// Stop
				if (values[i] == -1) {
					break;
				}
				packet.openOutput().writeByte(values[i]);
			}
		} catch (Exception e) {
		}
		network.send(packet);
		packet.close();
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("v");
	}

	public static void staticSuperCleaningRoutine() {
		instance = null;
	}
}
