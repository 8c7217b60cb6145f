/*
 * Acts as a second game client over a raw socket. The constructor reads the unencrypted key frame.
 * After that, every byte sent or read passes through xor, which keeps one key position for each
 * direction. logIn and enterPark chain send and expect to bring the player into a room, and tests
 * build their own payloads with Packet. expect keeps frames of other types in a backlog, so
 * replies can be awaited in any order.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

/**
 * The other player in a test: a second client that speaks the wire protocol directly
 * (frames, the -27 key, XOR as ServerConnection does), so one JVM can hold two players.
 */
class Peer {
    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;
    private final byte[] key;
    /**
     * Separate key positions for outgoing and incoming bytes. Each advances by one per byte and
     * wraps at key.length, so both must stay in step with the server's counters.
     */
    private int sendPos, readPos;
    /**
     * Frames read while waiting for another type, each as Object[] {Integer type, plain payload},
     * in arrival order.
     */
    private final Vector backlog = new Vector();
    /**
     * The player's id taken from the -4 reply; it stays 0 until logIn returns.
     */
    int id;

    Peer(int port) throws IOException {
        socket = new Socket("127.0.0.1", port);
        // Reads block for at most five seconds, so an expect for a frame that never comes fails
        // with a timeout instead of hanging the test.
        socket.setSoTimeout(5000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        if (in.readByte() != -27) {
            throw new IOException("no key frame");
        }
        in.readUnsignedShort();
        key = new byte[in.readByte()];
        in.readFully(key);
        // Each key byte becomes the XOR of itself and every byte before it, so {1, 2, 4} turns
        // into {1, 3, 7}.
        for (int i = 0; i < key.length - 1; i++) {
            key[i + 1] = (byte) (key[i + 1] ^ key[i]);
        }
    }

    /** Logs in and reads the profile (-4); returns this peer. */
    Peer logIn(String user, String password) throws IOException {
        send(-1, new Packet().b(8));
        send(-17, new Packet().b(0));
        send(-2, new Packet().u(user).u(password).u("1.2"));
        id = expect(-4).readInt();
        return this;
    }

    /** Switches to the park (-1[9]) and joins room 0 of area 0 (50). */
    Peer enterPark() throws IOException {
        send(-1, new Packet().b(9));
        expect(-1);
        send(50, new Packet().b(0).b(0).s(240).s(320));
        expect(50);
        return this;
    }

    static final class Packet {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream data = new DataOutputStream(bytes);

        Packet b(int v) throws IOException { data.writeByte(v); return this; }
        Packet s(int v) throws IOException { data.writeShort(v); return this; }
        Packet i(int v) throws IOException { data.writeInt(v); return this; }
        Packet u(String v) throws IOException { data.writeUTF(v); return this; }
        Packet z(boolean v) throws IOException { data.writeBoolean(v); return this; }
    }

    private byte xor(byte b, boolean sending) {
        int pos = sending ? sendPos++ : readPos++;
        // Increment first, then wrap: with a three-byte key and sendPos 2, key[2] is used and
        // sendPos goes back to 0.
        if (sending) { sendPos %= key.length; } else { readPos %= key.length; }
        return (byte) (key[pos] ^ b);
    }

    void send(int type, Packet packet) throws IOException {
        byte[] data = packet.bytes.toByteArray();
        // The type and both length bytes also consume key positions, so one frame advances sendPos
        // by 3 plus the payload length.
        out.writeByte(xor((byte) type, true));
        out.writeByte(xor((byte) (data.length >> 8), true));
        out.writeByte(xor((byte) data.length, true));
        for (int i = 0; i < data.length; i++) {
            // toByteArray returns a copy, so encrypting it in place leaves the Packet's own bytes
            // plain.
            data[i] = xor(data[i], true);
        }
        out.write(data);
        out.flush();
    }

    /** The next frame of this type (others are kept for later), as a stream over its payload. */
    DataInputStream expect(int type) throws IOException {
        // Saved frames are checked first, oldest first.
        for (int i = 0; i < backlog.size(); i++) {
            Object[] frame = (Object[]) backlog.elementAt(i);
            if (((Integer) frame[0]).intValue() == type) {
                backlog.removeElementAt(i);
                return new DataInputStream(new ByteArrayInputStream((byte[]) frame[1]));
            }
        }
        while (true) {
            int t = xor(in.readByte(), false);
            // The length is big-endian: bytes 0x01 and 0x2C give 300.
            int length = (xor(in.readByte(), false) & 255) << 8 | xor(in.readByte(), false) & 255;
            byte[] payload = new byte[length];
            in.readFully(payload);
            for (int i = 0; i < length; i++) {
                // Every payload is decoded, even one of an unwanted type, because skipping it
                // would leave readPos out of step.
                payload[i] = xor(payload[i], false);
            }
            if (t == type) {
                return new DataInputStream(new ByteArrayInputStream(payload));
            }
            backlog.addElement(new Object[] {Integer.valueOf(t), payload});
        }
    }

    void close() throws IOException {
        socket.close();
    }
}
