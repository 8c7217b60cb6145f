/*
 * Builds game action packets and sends them through the shared ServerConnection, one public method
 * per action. Each method opens a PacketBuffer with its own type byte, writes room then table,
 * then the action's card bytes, sends it and closes it. getInstance creates the single instance
 * lazily, and staticSuperCleaningRoutine drops it.
 */
package unnamed;

import calrarel.CalraRel;

public final class PhomSender {
	static {
		CalraRel.classLoaded("v");
	}

	private ServerConnection network = ServerConnection.getInstance();
	/**
	 * Holds the packet built by the most recent sender other than sendSeatCount; each call
	 * replaces it.
	 */
	private PacketBuffer packet;
	private static PhomSender instance;

	public static PhomSender getInstance() {
		if (instance == null) {
			instance = new PhomSender();

		}
		return instance;
	}

	/**
	 * Unlike the other senders, it keeps its packet in a local variable, so the shared packet
	 * field is left as it was.
	 */
	public final void sendSeatCount(byte room, byte table, int seats) {
		// Packet Buffer
		PacketBuffer pkt = new PacketBuffer((byte) 56);
		// Sending
		try {
			pkt.openOutput().writeByte(room);
			pkt.openOutput().writeByte(table);
			pkt.openOutput().writeByte(seats);

		} catch (Exception e) {
		}
		network.send(pkt);
		pkt.close();
	}

	public final void sendDiscard(byte room, byte table, byte card) {
		// Packet Buffer
		packet = new PacketBuffer((byte) 21);
		// Sending
		try {
			packet.openOutput().writeByte(room);
			packet.openOutput().writeByte(table);
			packet.openOutput().writeByte(card);

		} catch (Exception e) {
		}
		network.send(packet);
		packet.close();
	}

	public final void sendDraw(byte room, byte table) {
		// Packet Buffer
		packet = new PacketBuffer((byte) 63);
		// Sending
		try {
			packet.openOutput().writeByte(room);
			packet.openOutput().writeByte(table);
		} catch (Exception e) {
		}
		network.send(packet);
		packet.close();
	}

	public final void sendEat(byte room, byte table, int[] cards, byte meldType) {
		// Packet Buffer
		packet = new PacketBuffer((byte) 64);
		// Sending
		try {
			packet.openOutput().writeByte(room);
			packet.openOutput().writeByte(table);
			// Every entry is written, including -1, unlike sendAddToMeld.
			for (int i = 0; i < cards.length; i++) {
				packet.openOutput().writeByte(cards[i]);
			}
			packet.openOutput().writeByte(meldType);

		} catch (Exception e) {
		}
		network.send(packet);
		packet.close();
	}

	public final void sendLayDown(int room, int table, Card[] slots) {
		// Packet Buffer
		packet = new PacketBuffer((byte) 65);
		// Sending
		try {
			packet.openOutput().writeByte(room);
			packet.openOutput().writeByte(table);

			// -1 separates runs of cards that share the same state
			byte last = -1;
			// Exactly ten slots are read, so slots needs at least ten entries, and group 0 means
			// the slot is not sent. Example: groups 1,1,2,0 with values a,b,c,d give a, b, -1, c,
			// -1.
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

	public final void sendAddToMeld(byte room, byte table, int[] cards) {
		// Packet Buffer
		packet = new PacketBuffer((byte) 67);
		// Sending
		try {
			packet.openOutput().writeByte(room);
			packet.openOutput().writeByte(table);

			// A -1 anywhere is skipped and the loop goes on, so gaps are allowed in the middle of
			// cards.
			for (int i = 0; i < cards.length; i++) {
				// Skip empty entries
				if (cards[i] != -1) {
					packet.openOutput().writeByte(cards[i]);
				}
			}
		} catch (Exception e) {
		}
		network.send(packet);
		packet.close();
	}

	public final void sendRegroup(byte room, byte table, int[] meld, int keyCard) {
		// Packet Buffer
		packet = new PacketBuffer((byte) 68);
		// Sending
		try {
			packet.openOutput().writeByte(room);
			packet.openOutput().writeByte(table);
			packet.openOutput().writeByte(keyCard);

			// The key card is already written ahead of these. At most five entries are read,
			// stopping at the first -1, so meld needs five entries unless a -1 comes earlier.
			for (int i = 0; i < 5; i++) {
				// Stop
				if (meld[i] == -1) {
					break;
				}
				packet.openOutput().writeByte(meld[i]);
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
		// The next getInstance call then builds a fresh instance.
		instance = null;
	}
}
