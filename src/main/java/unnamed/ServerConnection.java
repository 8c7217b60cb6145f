/*
 * Holds the one socket link to the game server, shared through getInstance. connect starts a
 * ConnectTask thread only when neither connected nor connecting. Packets given to send go to a
 * SendQueue, while writePacket frames each one as a type byte, two length bytes and the body. When
 * encrypted is set, outgoing bytes are XORed with key at keyOffset and incoming bytes are decoded
 * by decrypt at keyPosition, each position wrapping at the key's end. disconnect clears the key
 * and both positions and closes the socket and streams.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

import calrarel.CalraRel;

public final class ServerConnection {
	private static ServerConnection instance;

	private SocketConnection socket;

	private DataOutputStream output;

	public DataInputStream input;

	public GameSession handler;

	public boolean connected;

	public boolean connecting;

	private final SendQueue sender = new SendQueue(this);

	private Thread connectThread;

	public Thread readerThread;

	public int bytesSent;

	public int bytesReceived;

	boolean encrypted;

	public byte[] key = null;

	private byte keyPosition;

	private byte keyOffset;

	static {
		CalraRel.classLoaded("ij");
		instance = new ServerConnection();
	}

	public static ServerConnection getInstance() {
		return instance;
	}

	public final boolean isConnected() {
		return connected;
	}

	public final void setHandler(final GameSession sessionCallback) {
		handler = sessionCallback;
	}

	public final void connect(final String ip, final int port) {
		// Each new attempt turns encryption off and drops the old socket, so packets go out in
		// plain form until encrypted is set again.
		if (!connected && !connecting) {
			encrypted = false;
			socket = null;
			connectThread = new Thread(new ConnectTask(this, ip, port));
			connectThread.start();
		}
	}

	public final void send(final PacketBuffer packet) {
		sender.enqueue(packet);
	}

	/**
	 * Synchronized so two writers cannot interleave bytes on the stream. A 300-byte body gives
	 * length bytes 0x01 then 0x2C. When encrypted, these two bytes pass through encrypt in the
	 * same high-then-low order writeShort uses.
	 */
	private synchronized void writePacket(final PacketBuffer packetBuffer) {
		final byte[] data = packetBuffer.toByteArray();
		try {
			if (encrypted) {
				output.writeByte(encrypt(packetBuffer.type));
			} else {
				output.writeByte(packetBuffer.type);
			}
			if (data != null) {
				int length = data.length;
				if (encrypted) {
					output.writeByte(encrypt((byte) (length >> 8)));
					output.writeByte(encrypt((byte) length));
				} else {
					output.writeShort(length);
				}
				if (encrypted) {
					for (int n = 0; n < data.length; ++n) {
						// The body is encrypted only after the type and length bytes, so keyOffset
						// advances in the same order the bytes go out.
						data[n] = encrypt(data[n]);
					}
				}
				output.write(data);
				bytesSent += 5 + data.length;
			} else {
				output.writeShort(0);
				bytesSent += 5;
			}
			output.flush();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Uses keyOffset, kept apart from the read position, so sending and receiving each walk the
	 * key on their own. With a 4-byte key the offset runs 0, 1, 2, 3, 0.
	 */
	private byte encrypt(final byte b) {
		final byte result;
		result = (byte) ((key[keyOffset++] & 0xFF) ^ (b & 0xFF));
		if (keyOffset >= key.length) {
			keyOffset %= key.length;
		}
		return result;
	}

	public final void close() {
		disconnect();
	}

	/**
	 * Clears the key and both positions first so the next connection starts at the key's
	 * beginning. An exception while closing skips the remaining steps.
	 */
	private void disconnect() {
		key = null;
		keyPosition = 0;
		keyOffset = 0;
		try {
			connected = false;
			connecting = false;
			if (socket != null) {
				socket.close();
				socket = null;
			}
			if (output != null) {
				output.close();
				output = null;
			}
			if (input != null) {
				input.close();
				input = null;
			}
			readerThread = null;
			System.gc();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	static SocketConnection getSocket(final ServerConnection connection) {
		return connection.socket;
	}

	static void setSocket(final ServerConnection connection,
			final SocketConnection socket) {
		connection.socket = socket;
	}

	static void setOutput(final ServerConnection connection,
			final DataOutputStream output) {
		connection.output = output;
	}

	static SendQueue getSender(final ServerConnection connection) {
		return connection.sender;
	}

	static void writeNow(final ServerConnection connection,
			final PacketBuffer packet) {
		connection.writePacket(packet);
	}

	static void shutdown(final ServerConnection connection) {
		connection.disconnect();
	}

	// XORs one incoming byte with the key, using the separate read position.
	static byte decrypt(final ServerConnection connection, final byte b) {
		final byte result = (byte) ((connection.key[connection.keyPosition++] & 0xFF) ^ (b & 0xFF));
		if (connection.keyPosition >= connection.key.length) {
			connection.keyPosition %= connection.key.length;
		}
		return result;
	}

	/**
	 * Recreates the singleton as the static initializer does; staticSuperCleaningRoutine drops it
	 * again.
	 */
	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ij");
		instance = new ServerConnection();
	}

	public static boolean stopped;

	public static void staticSuperCleaningRoutine() {
		instance = null;
		stopped = false;
	}

}
