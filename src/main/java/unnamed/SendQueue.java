/*
 * Outgoing packet queue drained by a background loop: callers enqueue PacketBuffers, and run,
 * while the connection stays connected, writes them oldest first through ServerConnection.writeNow
 * once the connection is encrypted, polling every 10 ms.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import calrarel.CalraRel;

final class SendQueue implements Runnable {
    private final Vector queue;
    private ServerConnection connection;

    public SendQueue(ServerConnection connection) {
        this.connection = connection;
        this.queue = new Vector();
    }

    public final void enqueue(PacketBuffer packet) {
        this.queue.addElement(packet);
    }

    public final void run() {
        try {
            while (this.connection.connected) {
                // Until encrypted is true, packets wait in the queue rather than being dropped.
                if (this.connection.encrypted) {
                    while (this.queue.size() > 0) {
                        PacketBuffer packet = (PacketBuffer) this.queue.elementAt(0);
                        // The head is removed before writing, so a packet whose write throws is
                        // not retried, and the exception ends the loop.
                        this.queue.removeElementAt(0);
                        ServerConnection.writeNow(this.connection, packet);
                    }
                }

                try {
                    Thread.sleep(10L);
                } catch (InterruptedException ex) {
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    static {
        CalraRel.classLoaded("ky");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ky");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
